// Small replacement for AndEngine (WakeLockOptions), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.engine.options;

public enum WakeLockOptions {
    BRIGHT
}
