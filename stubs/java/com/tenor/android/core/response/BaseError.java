// Small replacement for Tenor's Android core SDK (BaseError), written from the project's callers.
package com.tenor.android.core.response;

/** What a failed request reports to its callback. */
public class BaseError {
    public BaseError() {
    }
}
