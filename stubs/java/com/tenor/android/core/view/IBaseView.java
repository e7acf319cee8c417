// Small replacement for Tenor's Android core SDK (IBaseView), written from the project's callers.
package com.tenor.android.core.view;

import android.content.Context;

/** A screen or view that presenters and adapters report to; they reach it only through a weak reference. */
public interface IBaseView {
    Context getContext();
}
