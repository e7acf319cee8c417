// Small replacement for Tenor's Android core SDK (ApiClient), written from the project's callers.
package com.tenor.android.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The shared service client, set up once by init with the app's API key. */
public final class ApiClient {
    private static IApiClient instance;
    private static String apiKey = "";

    private ApiClient() {
    }

    public static synchronized void init(Context context, ApiService.IBuilder<IApiClient> builder) {
        apiKey = builder.getApiKey();
        instance = builder.build();
    }

    /** The client; built without a key when init was never called. */
    public static synchronized IApiClient getInstance(Context context) {
        if (instance == null) {
            init(context, new ApiService.Builder<>(context, IApiClient.class));
        }
        return instance;
    }

    /** The query parameters every request carries: the API key. */
    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", apiKey);
        return ids;
    }
}
