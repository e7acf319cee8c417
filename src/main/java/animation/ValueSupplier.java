/*
 * Kotlin callback whose result depends on kind: 0 fades an ImageView to alpha 0.4 over 30 ms, 1
 * wraps an Object array as a fixed-size List, and any other kind returns the stored value
 * unchanged.
 */
package animation;

import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ValueSupplier implements Function0 {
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
            return java.util.Arrays.asList((Object[]) value);
         default:
            return value;
      }
   }
}
