/*
 * Declares the Retrofit endpoint that posts profile updates as multipart and builds its
 * implementation. Creator.getNetApi takes the shared OkHttp builder and adds an interceptor that
 * passes each request on rebuilt but unchanged. It sets a connection pool and a connect timeout,
 * points Retrofit at ServerConfig.getHost() with a Gson converter, and returns the proxy that
 * DataSource stores once.
 */
package com.ralderio.veed.data;

import com.google.gson.GsonBuilder;
import com.ralderio.veed.data.bean.PushResponse;
import com.ralderio.veed.data.newnet.OkHttpClientUtils;
import com.ralderio.veed.module.net.ServerConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface NetApi {
    /**
     * The leading slash makes "/116/" resolve against the root of the base URL. The three
     * arguments are the named text parts, an optional file part that may be null, and the common
     * string parameters.
     */
    @Multipart
    @POST("/116/")
    Call<PushResponse> pushUserInfo(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part, @PartMap Map<String, String> common);

    class Creator {

        static NetApi getNetApi() {
            OkHttpClient.Builder client = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request newRequest;
                    Request.Builder builder = request.newBuilder();

                    newRequest = builder.build();
                    return chain.proceed(newRequest);
                }
            });
            // Keeps up to 10 idle connections, each for at most 5 minutes.
            client.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
            Retrofit.Builder retrofit = new Retrofit.Builder();
            retrofit.baseUrl(ServerConfig.getHost());
            new GsonBuilder()
                    //把GSON设置为宽松模式
                    .setLenient()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();

            // Responses such as PushResponse are parsed from JSON through this converter.
            retrofit.addConverterFactory(GsonConverterFactory.create());
            client.connectTimeout(15, TimeUnit.SECONDS);
            // The client is built only after all of its options are set, because options set after
            // build() would not apply.
            retrofit.client(client.build());
            return retrofit.build().create(NetApi.class);
        }
    }
}
