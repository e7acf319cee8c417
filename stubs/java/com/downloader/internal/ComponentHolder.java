// Small replacement for PRDownloader's internal ComponentHolder, written from the project's callers.
package com.downloader.internal;

/** Settings shared by all downloads. */
public final class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();

    /** User agent sent by requests that have none of their own; null sends the platform's default. */
    public String userAgent;

    private ComponentHolder() {
    }
}
