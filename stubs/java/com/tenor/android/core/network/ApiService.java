// Small replacement for Tenor's Android core SDK (ApiService), written from the project's callers.
package com.tenor.android.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiService {
    private ApiService() {
    }

    public interface IBuilder<T> {
        IBuilder<T> apiKey(String apiKey);

        String getApiKey();

        T build();
    }

    /**
     * Builds the Retrofit service for the base URL in the app's string resource tenor_base_url,
     * reading JSON with Gson and answering callbacks on the main looper.
     */
    public static class Builder<T> implements IBuilder<T> {
        private final Context context;
        private final Class<T> serviceClass;
        private String apiKey = "";

        public Builder(Context context, Class<T> serviceClass) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.serviceClass = serviceClass;
        }

        @Override
        public IBuilder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @Override
        public String getApiKey() {
            return apiKey;
        }

        @Override
        public T build() {
            int id = context.getResources().getIdentifier("tenor_base_url", "string", context.getPackageName());
            Handler main = new Handler(Looper.getMainLooper());
            return new Retrofit.Builder()
                    .baseUrl(context.getString(id))
                    .addConverterFactory(new GsonConverter())
                    .callbackExecutor(main::post)
                    .build()
                    .create(serviceClass);
        }
    }

    private static final class GsonConverter extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                try {
                    return gson.fromJson(body.charStream(), type);
                } finally {
                    body.close();
                }
            };
        }
    }
}
