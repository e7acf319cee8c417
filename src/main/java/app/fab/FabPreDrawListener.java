/*
 * Pre-draw callback for a view tree, created with a floating action button implementation as its
 * constructor argument.
 */
package app.fab;

import android.view.ViewTreeObserver;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public FabPreDrawListener(com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fabBehavior) {
  }

  @Override
  public boolean onPreDraw() {
    throw null;
  }
}
