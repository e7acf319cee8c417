package animation;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import function.NoArgFunction;
import kotlin.Unit;
import kotlin.collections.x_2;

/**
 * value must be an ImageView for kind 0 and an Object[] for kind 1, or the cast throws. Other
 * kinds return value unchanged.
 */
public final class ValueSupplier implements NoArgFunction {
   public final int kind;
   public final Object value;

   public ValueSupplier(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public Object invoke() {

      switch (kind) {
         case 0:
            ViewPropertyAnimator animator = ((ImageView) value).animate().alpha(0.4F);
            animator.setDuration(30L);
            return Unit.INSTANCE;
         case 1:
            return new x_2((Object[]) value);
         default:
            return value;
      }
   }
}
