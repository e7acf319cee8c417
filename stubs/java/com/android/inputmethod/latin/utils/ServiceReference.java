// A small replacement for the keyboard engine, written from the project's callers: a helper that refers back to its service.
package com.android.inputmethod.latin.utils;

import com.android.inputmethod.latin.KeyboardService;

/**
 * An object the keyboard service hands out through p(); {@link #listener} is the service it
 * belongs to. The engine itself keeps nothing else in it.
 */
public class ServiceReference {
    public KeyboardService listener;
}
