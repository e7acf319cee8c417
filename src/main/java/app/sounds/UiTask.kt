package app.sounds

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.diy.background.FallingsFragment
import attribution.InfluenceSource
import com.onesignal.A0_2
import com.onesignal.F0_2
import com.onesignal.OSNotificationAction
import com.onesignal.OneSignal
import com.onesignal.influence.domain.OSInfluenceType
import com.downloader.request.DownloadRequest
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppCopyDataActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity
import jack.martin.mykeyboard.myphotokeyboard.main.soundsapp.AppSoundListActivity
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.TextStkFontsActivity
import org.json.JSONArray
import org.json.JSONObject
import refresh.Refreshable
import java.util.Locale

/**
 * Runs one UI action chosen by type. The target must be the class that type expects, or the cast
 * throws ClassCastException.
 */
class UiTask : Runnable {
    val target: Any?
    val type: Int

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * The exception is ignored. This constructor always makes a type 5 (refresh) task.
     */
    constructor(target: Refreshable, e: Exception?) {
        this.target = target
        this.type = 5
    }

    override fun run() {
        when (type) {
            0 -> {
                val stkListAct: AppSoundListActivity =
                    target as AppSoundListActivity
                stkListAct.recyclerView.scrollToPosition(0)
            }

            1 -> {
                val stkListAct: FallingsFragment =
                    target as FallingsFragment
                stkListAct.recyclerView.scrollToPosition(0)
            }

            2 -> {
                val editor: View = target as View
                val imm: InputMethodManager =
                    editor.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
            }

            3 -> {
                // This raises the calling thread's priority, and it stays raised after run
                // returns.
                Thread.currentThread().priority = Thread.MAX_PRIORITY
                val runnable_0: F0_2 = target as F0_2
                // The timestamp is set before the row is built, so the stored timestamp is
                // runnable_0.b.
                runnable_0.a.timestamp = runnable_0.b
                val repository = runnable_0.d.b.c()
                val outcome = runnable_0.a
                val cache = repository.cache
                // The whole row is built and inserted while holding the cache lock.
                synchronized(cache) {
                    var direct_ids: JSONArray = JSONArray()
                    var indirect_ids: JSONArray = JSONArray()
                    var directAttrType: OSInfluenceType = OSInfluenceType.UNATTRIBUTED
                    var indirectAttrType: OSInfluenceType = OSInfluenceType.UNATTRIBUTED
                    val direct: InfluenceSource? = outcome.influences.direct as InfluenceSource?
                    if (direct != null) {
                        var ids: JSONArray? = direct.primary as JSONArray?
                        if (ids != null && ids.length() > 0) {
                            directAttrType = OSInfluenceType.DIRECT
                            direct_ids = ids
                        }
                        // Secondary ids go to the iam columns and primary ids to the notification
                        // columns.
                        ids = direct.secondary as JSONArray?
                        if (ids != null && ids.length() > 0) {
                            indirectAttrType = OSInfluenceType.DIRECT
                            indirect_ids = ids
                        }
                    }
                    // Indirect is checked after direct, so a non-empty indirect list overwrites
                    // the direct one. For example, direct primary [a] plus indirect primary [b]
                    // stores [b] with type "indirect".
                    val indirect: InfluenceSource? = outcome.influences.indirect as InfluenceSource?
                    if (indirect != null) {
                        var ids: JSONArray? = indirect.primary as JSONArray?
                        if (ids != null && ids.length() > 0) {
                            directAttrType = OSInfluenceType.INDIRECT
                            direct_ids = ids
                        }
                        ids = indirect.secondary as JSONArray?
                        if (ids != null && ids.length() > 0) {
                            indirectAttrType = OSInfluenceType.INDIRECT
                            indirect_ids = ids
                        }
                    }
                    // An empty or missing list is stored as "[]" with type "unattributed".
                    val values: ContentValues = ContentValues()
                    values.put("notification_ids", direct_ids.toString())
                    values.put("iam_ids", indirect_ids.toString())
                    values.put("notification_influence_type", directAttrType.toString().lowercase(Locale.getDefault()))
                    values.put("iam_influence_type", indirectAttrType.toString().lowercase(Locale.getDefault()))
                    values.put("name", outcome.name)
                    values.put("weight", outcome.weight)
                    values.put("timestamp", outcome.timestamp)
                    cache.dbHelper.insert("outcome", values)
                }
            }

            4 -> {
                val ctx = OneSignal.n.`this$0`
                val act: A0_2 =
                    target as A0_2
                val result: OSNotificationAction = act.d
                val additionalData: JSONObject? = act.c.h
                val customkeyfromAdditionalData: String
                if (additionalData != null) {
                    // Falls back to "none" when "customkey" is absent, so the launcher branch
                    // below handles it.
                    val customkey: String? = additionalData.optString("customkey", "none")
                    customkeyfromAdditionalData = if (customkey != null) customkey else "none"
                    if (customkey != null)
                        Log.i("OneSignalExample", "customkey set with value: $customkey")
                } else {
                    customkeyfromAdditionalData = "none"
                }
                // This only logs; the action type does not change which screen opens.
                if (OSNotificationAction.ActionType.ActionTaken == result.a)
                    Log.i("OneSignalExample", "Button pressed with id: " + act.d.b)

                try {
                    if(customkeyfromAdditionalData.startsWith("Url") || customkeyfromAdditionalData.startsWith("url")){
                        // Takes the text after the last '-' as the store id. For example,
                        // "Url-x.y" gives "x.y". With no '-', the whole key is used.
                        val myUrl: String = customkeyfromAdditionalData.substring(customkeyfromAdditionalData.lastIndexOf("-") + 1)
                        val uri: Uri = Uri.parse("http://play.google.com/store/apps/details?id=$myUrl")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // NEW_TASK lets the start succeed when ctx is not an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        try {
                            ctx.startActivity(intent)
                        } catch (googleExc: ActivityNotFoundException) {
                            Toast.makeText(ctx.applicationContext,
                                "Please Install Google Play Store!",
                                (Toast.LENGTH_LONG)
                            )
                                .show()
                        }
                    }
                    else if(customkeyfromAdditionalData.startsWith("Copy") || customkeyfromAdditionalData.startsWith("copy")){
                        try {
                            val intent: Intent = Intent(ctx.applicationContext, AppCopyDataActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            ctx.startActivity(intent)
                        } catch (e: Exception){
                        }
                    }
                    else if(customkeyfromAdditionalData == "None" || customkeyfromAdditionalData == "none"){
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }
                    else if(customkeyfromAdditionalData.startsWith("theme") || customkeyfromAdditionalData.startsWith("Theme")){
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }
                    else if(customkeyfromAdditionalData.startsWith("Web") || customkeyfromAdditionalData.startsWith("web")){
                        try {
                            // substring(4) drops the three-letter prefix and one separator. For
                            // example, "web abc" gives "abc". A key shorter than 4 characters
                            // throws, and the inner catch swallows it.
                            val myUrl: String = customkeyfromAdditionalData.substring(4).trim()
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(myUrl))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            ctx.startActivity(intent)
                        } catch (e: Exception){
                        }
                    }
                    else {
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }

                } catch (e: Exception){
                    val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    ctx.startActivity(intent)
                }
            }

            // Type 5 is the only type the Refreshable constructor produces.
            5 -> {
                val refreshable = target as Refreshable
                refreshable.refresh()
            }

            6 -> {
                val ui: TextStkFontsActivity = target as TextStkFontsActivity
                ui.progressContainer.visibility = View.VISIBLE
                ui.recyclerView.visibility = View.GONE
            }

            else -> {
                // Ends the download; the request then tells its cancel listener.
                (target as DownloadRequest).cancel()
            }
        }

    }
}
