// A small replacement for the keyboard engine, written from the project's callers: the input method manager and its looked-up call.
package com.android.inputmethod.compat;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

/**
 * Holds the system InputMethodManager (as {@link #a} and {@link #manager}, the two names the
 * callers use) and the method shouldOfferSwitchingToNextInputMethod(IBinder), looked up once so
 * callers can invoke it reflectively.
 */
public class InputMethodManagerCompat {
    public static final Method shouldOfferSwitchingMethod = findMethod("shouldOfferSwitchingToNextInputMethod", IBinder.class);

    public final InputMethodManager a;
    public final InputMethodManager manager;

    public InputMethodManagerCompat(Context context) {
        a = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager = a;
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        try {
            return InputMethodManager.class.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    /** Whether the system wants a key that switches to the next input method; false without a token. */
    public boolean shouldOfferSwitchingToNextInputMethod(IBinder token) {
        if (token == null || shouldOfferSwitchingMethod == null || a == null) {
            return false;
        }
        try {
            return (Boolean) shouldOfferSwitchingMethod.invoke(a, token);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
