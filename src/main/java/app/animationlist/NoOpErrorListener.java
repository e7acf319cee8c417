package app.animationlist;

import download.ErrorListener;

/**
 * Declares no methods of its own; relies entirely on ErrorListener.
 */
public final class NoOpErrorListener implements ErrorListener {}
