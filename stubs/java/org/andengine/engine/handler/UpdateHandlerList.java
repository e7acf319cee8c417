// Small replacement for AndEngine (UpdateHandlerList), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.engine.handler;

import java.util.ArrayList;

/** A list of update handlers that is itself one: each call goes to every handler in order. */
public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
    @Override
    public void onUpdate(float secondsElapsed) {
        for (int i = 0; i < size(); i++) {
            get(i).onUpdate(secondsElapsed);
        }
    }

    @Override
    public void reset() {
        for (int i = 0; i < size(); i++) {
            get(i).reset();
        }
    }
}
