// Small replacement for Fast Android Networking's Priority, written from the project's callers.
package com.androidnetworking.common;

/** Kept on the request only: every request of this replacement runs on its own thread. */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
