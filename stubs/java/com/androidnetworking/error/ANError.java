// Small replacement for Fast Android Networking's ANError, written from the project's callers.
package com.androidnetworking.error;

/** Why a request failed; getMessage() is never null. */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
