package com.priratix.sportschina.exglide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp interceptor of Glide's image client: wraps each response body so that the
 * {@link ProgressListener} registered in {@link #LISTENER_MAP} under the image URL hears the
 * download progress.
 */
public class ProgressInterceptor implements Interceptor {

    /** image URL -> listener */
    public static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String url = request.url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }
}
