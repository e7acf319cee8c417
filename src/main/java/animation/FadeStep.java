/*
 * One step of an image's exit animation, run as a Kotlin callback: kind 0 dims the image in two
 * stages, and any other kind fades it out while shrinking it.
 */
package animation;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FadeStep implements Function0<Unit> {
   public final int kind;
   public final ImageView view;
   public final BubbleOverlay task;

   public FadeStep(ImageView view, BubbleOverlay task, int kind) {
      this.kind = kind;
      this.view = view;
      this.task = task;
   }

   @Override
   public Unit invoke() {
      switch (kind) {

         case 0:
            ImageView image = this.view;
            image.animate().alpha(0.5F).setDuration(70L);
            // After 80 ms, just past the 70 ms dim, ValueSupplier kind 0 takes the alpha on down
            // to 0.4.
            task.runAfterDelay(80L, new ValueSupplier(image, 0));
            return Unit.INSTANCE;

         default:
            image = this.view;
            ViewPropertyAnimator animator = image.animate().alpha(0.0F);
            // 600 / 3 gives 200 ms, shared by the fade and both scale animations.
            long duration = 600 / 3L;
            animator.setDuration(duration);
            image.animate().scaleX(0.7F).setDuration(duration);
            image.animate().scaleY(0.7F).setDuration(duration);
            return Unit.INSTANCE;
      }
   }
}
