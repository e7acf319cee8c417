/*
 * Starts an image's exit: it tilts the image to -10 degrees over 100 ms, then runs BubbleSpawner
 * after 100 ms and FadeStep kind 1 after 200 ms.
 */
package animation;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RotateStep implements Function0<Unit> {
   public final ImageView view;

   public final BubbleOverlay task;

   public RotateStep(ImageView view, BubbleOverlay task) {
      this.view = view;
      this.task = task;
   }

   @Override
   public Unit invoke() {
      ImageView image = this.view;
      ViewPropertyAnimator animator = image.animate().rotation(-10.0F);
      BubbleOverlay overlay = this.task;
      long totalDuration = 600;
      // 600 / 6 gives 100 ms for the tilt, and 600 / 3 below gives the 200 ms fade delay.
      long stepDuration = totalDuration / 6L;
      animator.setDuration(stepDuration);
      overlay.runAfterDelay(stepDuration, new BubbleSpawner(image, overlay));
      overlay.runAfterDelay(totalDuration / 3L, new FadeStep(image, overlay, 1));
      return Unit.INSTANCE;
   }
}
