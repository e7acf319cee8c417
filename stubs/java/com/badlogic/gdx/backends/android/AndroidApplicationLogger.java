// Small replacement for libGDX's Android backend (AndroidApplicationLogger), written from the project's callers.
package com.badlogic.gdx.backends.android;

import android.util.Log;

import com.badlogic.gdx.ApplicationLogger;

/**
 * The logger of an Android libGDX application: log goes to Log.i, error to Log.e and debug to
 * Log.d, under the given tag.
 */
public class AndroidApplicationLogger implements ApplicationLogger {

    @Override
    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        Log.d(tag, message, exception);
    }
}
