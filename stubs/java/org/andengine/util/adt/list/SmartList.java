// Small replacement for AndEngine (SmartList), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
    public SmartList(int capacity) {
        super(capacity);
    }
}
