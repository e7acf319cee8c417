// A small replacement for the keyboard engine, written from the project's callers: a helper that refers back to its service.
package com.android.inputmethod.latin.utils;

import com.android.inputmethod.latin.o_2;

/**
 * An object the keyboard service hands out through p(); {@link #listener} is the service it
 * belongs to. The engine itself keeps nothing else in it.
 */
public class m_2 {
    public o_2 listener;
}
