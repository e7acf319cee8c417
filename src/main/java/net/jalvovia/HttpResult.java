/*
 * Holds a response status code with its body; HttpGetRequest stores the UTF-8 response text there,
 * or null.
 */
package net.jalvovia;

import java.io.Serializable;

public final class HttpResult {
    public final Serializable body;

    public final int responseCode;

    public HttpResult(int responseCode, Serializable serializable) {
        this.responseCode = responseCode;
        this.body = serializable;
    }
}
