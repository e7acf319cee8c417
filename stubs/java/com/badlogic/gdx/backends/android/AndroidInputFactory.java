// Small replacement for libGDX's Android backend (AndroidInputFactory), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.Context;

import com.badlogic.gdx.Application;

public final class AndroidInputFactory {
    private AndroidInputFactory() {
    }

    public static AndroidInput newAndroidInput(Application application, Context context, Object view, AndroidApplicationConfiguration config) {
        return new AndroidInput();
    }
}
