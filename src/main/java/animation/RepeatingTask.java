/*
 * Drives a periodic loop on BubbleOverlay's Handler: each run invokes the action and then reposts
 * itself after delay ms, until the overlay is no longer active.
 */
package animation;

import android.os.Handler;
import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RepeatingTask implements Runnable {
   public final long delay;
   public final Function0<Unit> action;

   public final BubbleOverlay owner;

   public RepeatingTask(BubbleOverlay owner, Function0<Unit> action, long tickMs) {
      this.owner = owner;
      this.action = action;
      this.delay = tickMs;
   }

   @Override
   public void run() {
      BubbleOverlay overlay = this.owner;
      if (!overlay.active) {
         // Clearing the handler stops the loop, since nothing is reposted on this path.
         overlay.handler = null;
      } else {
         try {
            this.action.invoke();
         } catch (Exception e) {
            // An exception from the action is logged, and the loop keeps going.
            Log.d("Twinkle error", String.valueOf(e.getLocalizedMessage()));
         }

         Handler handler = overlay.handler;
         if (handler != null) {
            handler.postDelayed((Runnable) this, this.delay);
         }
      }
   }
}
