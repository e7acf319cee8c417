// Small replacement for AndEngine (NullBitmapException), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.util.exception;

/** Thrown when an image source gives no bitmap. */
public class NullBitmapException extends RuntimeException {
    public NullBitmapException(String message) {
        super(message);
    }
}
