package network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * GET request for a JSON file; the body is handed over as text and the callers parse it.
 */
public class JsonRequest extends StringRequest {

    public JsonRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
