/*
 * Holds one lazily made Volley queue. getInstance, get and getQueue all return the same holder,
 * and add and addToRequestQueue both hand the request to that queue.
 */
package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole process, made on the application context.
 */
public class RequestQueueHolder {

    private static RequestQueueHolder instance;

    private final RequestQueue requestQueue;

    private RequestQueueHolder(Context context) {
        this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so concurrent first calls build only one queue; later calls ignore their
     * context.
     */
    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public static RequestQueueHolder get(Context context) {
        return getInstance(context);
    }

    public static RequestQueueHolder getQueue(Context context) {
        return getInstance(context);
    }

    public <T> Request<T> add(Request<T> request) {
        return this.requestQueue.add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }
}
