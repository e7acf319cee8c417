// A small replacement for the keyboard engine, written from the project's callers: the keyboard service's shared state.
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;

/**
 * Base of the keyboard service, holding what the app reads without a service reference:
 * {@link #q} and {@link #r} are the running service, {@link #t} tells whether the current field
 * takes suggestions, {@link #w} and {@link #x} are the editor's demo and onboarding flags, and
 * {@link #y} asks the strip to pick a new text style.
 */
public abstract class KeyboardServiceBase extends InputMethodService {
    public static KeyboardService q;
    public static KeyboardService r;
    public static boolean t;
    public static boolean w;
    public static boolean x;
    public static boolean y;
}
