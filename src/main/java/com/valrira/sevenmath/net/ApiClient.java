/*
 * Lazily builds one shared ApiService and hands it out until reset. The base URL is fixed when the
 * service is built, while the token is read again for every request. A new login therefore takes
 * effect at once, but a new base URL needs reset first.
 */
package com.valrira.sevenmath.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.application.MyApplication;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import prefs.SpUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService. The base URL is the "base_url" preference, or the string
 * resource base_url when unset; the stored login token goes out as the "token" header of each
 * request. Callbacks run on the main thread.
 */
public class ApiClient {

    public static final String KEY_BASE_URL = "base_url";

    private static ApiService apiService;

    /**
     * synchronized, so two threads calling at first use cannot build two services; later calls
     * return the cached one.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            Context context = MyApplication.getInstance();
            String baseUrl = SpUtils.getString(context, KEY_BASE_URL);
            // Only a null preference falls back to the resource. Retrofit rejects a base URL whose
            // path does not end in '/', so a stored value must keep that form.
            if (baseUrl == null) {
                baseUrl = context.getString(R.string.base_url);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            String token = TokenStore.getTokenStore().getToken();
                            // With no token the header is left off entirely.
                            if (token != null) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Drops the built service, so the next getApiService() reads the base URL again.
     */
    public static synchronized void reset() {
        // Callers still holding the old ApiService keep its base URL; only later getApiService
        // calls build with the new one.
        apiService = null;
    }
}
