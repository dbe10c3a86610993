/*
 * Stand-in for the in-house HTTP module com.zzxy.httplibrary (not published): the Retrofit factory of the
 * app's services, on the served Retrofit and OkHttp. The base URL is the one setting of where the backend
 * is: the system property backend.url, by default the backend stand-in on this machine
 * (stubs/com/brivalio/backend). Callbacks run on the main thread.
 */
package com.zzxy.httplibrary;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.GzipDecodeInterceptor;

public final class HttpClient {
    public static final String BASE_URL_PROPERTY = "backend.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8090/";
    private static HttpClient instance;

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new GzipDecodeInterceptor())
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Retrofit retrofit;

    private HttpClient() {
    }

    public static synchronized HttpClient instance() {
        if (instance == null) instance = new HttpClient();
        return instance;
    }

    /** The backend's base URL, read from the setting each time. */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public synchronized <T> T create(Class<T> service) {
        String url = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(service);
    }
}
