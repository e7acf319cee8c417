/*
 * One-shot pre-draw hook that holds its view weakly: on the first pre-draw it unregisters itself
 * and passes the view to onViewReady.
 */
package app.view.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tenor.android.core.weakref.WeakRefObject;

public abstract class WeakViewPreDrawListener<T extends View> extends WeakRefObject<T> implements ViewTreeObserver.OnPreDrawListener {
    public WeakViewPreDrawListener(Object ref) {
        super(ref);
    }

    @Override
    public final boolean onPreDraw() {
        // If hasRef reports no view, or the observer is null or dead, returning false cancels this
        // draw pass and the listener stays registered.
        if (!hasRef())
            return false;
        ViewTreeObserver treeObserver = ((View) getWeakRef().get()).getViewTreeObserver();
        if (treeObserver == null || !treeObserver.isAlive())
            return false;
        treeObserver.removeOnPreDrawListener(this);
        onViewReady((View) getWeakRef().get());
        return true;
    }

    public abstract void onViewReady(View view);

}
