/*
 * Animation listener that holds a visibility flag and an internal visibility-changed listener,
 * both fixed when it is constructed.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FabShowHideListener extends AnimatorListenerAdapter {

  /**
   * Visibility value given by the creator; it is final, so it cannot change after construction.
   */
  public final boolean visible;
  /**
   * Internal visibility-changed listener handed in by the creator and kept for this listener's
   * lifetime.
   */
  public final com.google.android.material.floatingactionbutton.FloatingActionButtonImpl.InternalVisibilityChangedListener button;

  public FabShowHideListener(com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fabBehavior, boolean visible,
      com.google.android.material.floatingactionbutton.FloatingActionButtonImpl.InternalVisibilityChangedListener button) {
    this.visible = visible;
    this.button = button;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    throw null;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    throw null;
  }
}
