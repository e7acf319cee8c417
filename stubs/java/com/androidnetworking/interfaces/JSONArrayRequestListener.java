// Small replacement for Fast Android Networking's JSONArrayRequestListener, written from the project's callers.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {
    /** Called on the main thread with the parsed response body. */
    void onResponse(JSONArray response);

    /** Called on the main thread when the request fails or the body is not a JSON array. */
    void onError(ANError error);
}
