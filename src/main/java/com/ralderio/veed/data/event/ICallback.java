package com.ralderio.veed.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback that tells its listener when the answer (or the failure) came. */
public class ICallback<T> implements Callback<T> {

    private OnGetResponseTime listener;

    public interface OnGetResponseTime {
        void onResponseTime(long responseTime);
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }

    /**
     * Ignores the response body; it only stamps the wall-clock time in milliseconds and hands it
     * to the listener, if one was set.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }

    /**
     * A failure is timed the same way, so from this call alone the listener cannot tell it from a
     * success.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }
}
