/*
 * Sends an outcome payload with the path "outcomes/measure" through t1_2.b, wrapping the caller's
 * i1_2 callback in an x1_2; the cast throws unless client is a y1_2.
 */
package app.outcomes;

import com.onesignal.i1_2;
import com.onesignal.t1_2;
import com.onesignal.x1_2;
import com.onesignal.y1_2;

import org.json.JSONObject;

public final class OutcomeMeasureRequest extends OutcomeRequestBase {
   @Override
   public final void measureOutcome(JSONObject payload, i1_2 callback) {
      ((y1_2)this.client).getClass();
      t1_2.b("outcomes/measure", payload, new x1_2(callback));
   }

   public OutcomeMeasureRequest(y1_2 client) {
      super(client);
   }
}
