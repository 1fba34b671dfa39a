package com.ralderio.veed.data.newnet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Hands out the OkHttp client builder that the Retrofit requests start from. */
public class OkHttpClientUtils {

    private final OkHttpClient.Builder builder;

    private OkHttpClientUtils() {
        builder = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    public static OkHttpClientUtils newInstance() {
        return new OkHttpClientUtils();
    }

    public OkHttpClient.Builder getOkHttpBuilder() {
        return builder;
    }
}
