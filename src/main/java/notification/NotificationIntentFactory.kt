/*
 * Builds the intents for a tapped push notification: a receiver intent carrying the notification
 * id, and an activity PendingIntent around a given intent. The kind argument is ignored.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.onesignal.NotificationOpenedReceiver

class NotificationIntentFactory(val context: Context?, @Suppress("UNUSED_PARAMETER") kind: Int) {

    fun createPendingActivity(requestCode: Int, oneSignalIntent: Intent): PendingIntent {
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent with this request
        // code, and FLAG_IMMUTABLE blocks changes by senders.
        return PendingIntent.getActivity(
            context, requestCode, oneSignalIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun createOpenedIntent(androidNotificationId: Int): Intent {
        return Intent(context, NotificationOpenedReceiver::class.java)
            .putExtra("androidNotificationId", androidNotificationId)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
    }

}
