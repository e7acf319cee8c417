// Small replacement for AndEngine (IUpdateHandler), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.engine.handler;

/** Something moved on every engine step by the seconds elapsed. */
public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);

    void reset();
}
