// Small replacement for libGDX's Android backend (AndroidApplicationBase), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

/**
 * An Android host of a libGDX application: it gives the backend its Context (AndroidGraphics builds
 * its view with it). The rest of Application answers as an application with no listener, audio,
 * input, network, preferences or clipboard; logs go to android.util.Log and posted runnables run
 * on the main looper.
 */
public interface AndroidApplicationBase extends Application {
    Context getContext();

    @Override
    default ApplicationListener getApplicationListener() {
        return null;
    }

    @Override
    default Audio getAudio() {
        return null;
    }

    @Override
    default Input getInput() {
        return null;
    }

    @Override
    default Files getFiles() {
        return null;
    }

    @Override
    default Net getNet() {
        return null;
    }

    @Override
    default void log(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    default void log(String tag, String message, Throwable exception) {
        Log.i(tag, message, exception);
    }

    @Override
    default void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    default void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }

    @Override
    default void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    default void debug(String tag, String message, Throwable exception) {
        Log.d(tag, message, exception);
    }

    @Override
    default void setLogLevel(int logLevel) {
    }

    @Override
    default int getLogLevel() {
        return LOG_INFO;
    }

    @Override
    default void setApplicationLogger(ApplicationLogger applicationLogger) {
    }

    @Override
    default ApplicationLogger getApplicationLogger() {
        return null;
    }

    @Override
    default ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    default int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    default long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    default long getNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }

    @Override
    default Preferences getPreferences(String name) {
        return null;
    }

    @Override
    default Clipboard getClipboard() {
        return null;
    }

    @Override
    default void postRunnable(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    default void exit() {
    }

    @Override
    default void addLifecycleListener(LifecycleListener listener) {
    }

    @Override
    default void removeLifecycleListener(LifecycleListener listener) {
    }
}
