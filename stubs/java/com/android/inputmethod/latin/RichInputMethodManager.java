// A small replacement for the keyboard engine, written from the project's callers: the subtype manager of the keyboard service.
package com.android.inputmethod.latin;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.compat.InputMethodManagerCompat;

/**
 * Knows this keyboard's InputMethodInfo ({@link #b()}) and its current subtype ({@link #b}).
 * {@link #c} and {@link #compatWrapper} are the same wrapper around the system manager;
 * {@link #g} is the manager made last, which views built before input starts read.
 */
public class RichInputMethodManager {
    public static RichInputMethodManager g;

    public final InputMethodManagerCompat c;
    public final InputMethodManagerCompat compatWrapper;
    public RichInputMethodSubtype b;

    private final Context context;
    private final String serviceClassName;
    private InputMethodInfo info;

    public RichInputMethodManager(Context context) {
        this.context = context;
        this.serviceClassName = context.getClass().getName();
        this.c = new InputMethodManagerCompat(context);
        this.compatWrapper = c;
        this.b = RichInputMethodSubtype.getDefault();
        g = this;
    }

    /** This keyboard's entry among the installed input methods. */
    public InputMethodInfo b() {
        if (info != null) {
            return info;
        }
        InputMethodManager manager = c.a;
        if (manager != null) {
            for (InputMethodInfo candidate : manager.getInputMethodList()) {
                if (candidate.getPackageName().equals(context.getPackageName())) {
                    info = candidate;
                    return info;
                }
            }
        }
        // Not registered with the system (yet): describe this service directly.
        info = new InputMethodInfo(context.getPackageName(), serviceClassName, context.getPackageName(), null);
        return info;
    }

    /** Reads the subtype the system has selected for this keyboard; keeps the old one if none. */
    public RichInputMethodSubtype refreshSubtype() {
        InputMethodManager manager = c.a;
        InputMethodSubtype subtype = manager == null ? null : manager.getCurrentInputMethodSubtype();
        if (subtype != null) {
            b = new RichInputMethodSubtype(subtype);
        }
        return b;
    }

    public void onSubtypeChanged(InputMethodSubtype subtype) {
        b = subtype == null ? RichInputMethodSubtype.getDefault() : new RichInputMethodSubtype(subtype);
    }
}
