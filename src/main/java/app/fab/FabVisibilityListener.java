/*
 * Animation listener that holds a visibility flag and an internal visibility-changed listener,
 * plus a flag that records whether its animation was cancelled.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FabVisibilityListener extends AnimatorListenerAdapter {

  /**
   * Starts false and becomes true in onAnimationCancel; nothing here resets it, so once set it
   * stays set for this instance.
   */
  public boolean cancelled;
  /**
   * Visibility value given by the creator and fixed at construction.
   */
  public final boolean visible;
  public final com.google.android.material.floatingactionbutton.FloatingActionButtonImpl.InternalVisibilityChangedListener button;

  public FabVisibilityListener(com.google.android.material.floatingactionbutton.FloatingActionButtonImpl fabBehavior, boolean visible,
      com.google.android.material.floatingactionbutton.FloatingActionButtonImpl.InternalVisibilityChangedListener button) {
    this.visible = visible;
    this.button = button;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    throw null;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    throw null;
  }
}
