// A small replacement for the keyboard engine, written from the project's callers: the service's word-list update receiver.
package com.android.inputmethod.latin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Reloads the service's word lists when a dictionary update is announced. */
public class DictionaryUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE_NOW = "com.android.inputmethod.dictionarypack.aosp.UPDATE_NOW";
    public static final String ACTION_INIT_AND_UPDATE_NOW = "com.android.inputmethod.dictionarypack.aosp.INIT_AND_UPDATE_NOW";

    private final KeyboardService service;

    public DictionaryUpdateReceiver(KeyboardService service) {
        this.service = service;
    }

    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(ACTION_UPDATE_NOW);
        filter.addAction(ACTION_INIT_AND_UPDATE_NOW);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.loadDictionary();
    }
}
