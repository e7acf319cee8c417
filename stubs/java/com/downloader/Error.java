// Small replacement for PRDownloader's Error, written from the project's callers.
package com.downloader;

/** Why a download failed; the callers only receive it, so it carries a readable description. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error: " + message;
    }
}
