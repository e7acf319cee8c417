// Small replacement for Tenor's Android core SDK (IGif), written from the project's callers.
package com.tenor.android.core.model;

/** One GIF of a result list. */
public interface IGif {
    String getId();
}
