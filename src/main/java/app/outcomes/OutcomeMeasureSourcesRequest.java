/*
 * Works the same way as OutcomeMeasureRequest but passes the path "outcomes/measure_sources" to
 * t1_2.b, with the caller's i1_2 callback wrapped in an x1_2.
 */
package app.outcomes;

import com.onesignal.i1_2;
import com.onesignal.t1_2;
import com.onesignal.x1_2;
import com.onesignal.y1_2;

import org.json.JSONObject;

public final class OutcomeMeasureSourcesRequest extends OutcomeRequestBase {
   @Override
   public final void measureOutcome(JSONObject payload, i1_2 callback) {
      ((y1_2)this.client).getClass();
      t1_2.b("outcomes/measure_sources", payload, new x1_2(callback));
   }

   public OutcomeMeasureSourcesRequest(y1_2 client) {
      super(client);
   }
}
