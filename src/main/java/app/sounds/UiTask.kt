/*
 * Runs one of several small UI actions chosen by type. The actions are: scrolling a sound list or
 * a fragment list to the top, showing the soft keyboard for a view, routing a tapped push
 * notification to a screen, refreshing a Refreshable, switching the fonts screen to its loading
 * state, or cancelling a download. The target is held as Any and cast inside the branch for its
 * type, so the type and the target's class must match or run throws ClassCastException. Every type
 * value not listed falls to the last branch and is treated as a DownloadRequest.
 */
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
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.downloader.request.DownloadRequest
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppCopyDataActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication
import jack.martin.mykeyboard.myphotokeyboard.main.soundsapp.AppSoundListActivity
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.TextStkFontsActivity
import org.json.JSONArray
import org.json.JSONObject
import refresh.Refreshable
import java.util.Locale

class UiTask : Runnable {
    val target: Any?
    val type: Int

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * The exception argument is not stored. This constructor only fixes type 5, so run calls
     * refresh on the target.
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
                // SHOW_IMPLICIT asks for the keyboard as a non-forced request for the given view.
                imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
            }

            // Kind 3 was the push SDK's own outcome-database insert; the push stand-in has none.
            4 -> {
                // Routes on the notification's "customkey" value. Keys are tested in the order
                // below, so a key starting with "Url" never reaches a later branch. When
                // additionalData is missing, or optString falls back because the key is absent,
                // the value is "none", which opens the splash screen.
                val ctx = MyKeyboardApplication.instance
                val act: OSNotificationOpenedResult =
                    target as OSNotificationOpenedResult
                val result: OSNotificationAction = act.action
                val additionalData: JSONObject? = act.notification.additionalData
                val customkeyfromAdditionalData: String
                if (additionalData != null) {
                    val customkey: String? = additionalData.optString("customkey", "none")
                    customkeyfromAdditionalData = if (customkey != null) customkey else "none"
                    if (customkey != null)
                        Log.i("OneSignalExample", "customkey set with value: $customkey")
                } else {
                    customkeyfromAdditionalData = "none"
                }
                // ActionTaken marks a press on a notification button, so only then is the button
                // id logged.
                if (OSNotificationAction.ActionType.ActionTaken == result.type)
                    Log.i("OneSignalExample", "Button pressed with id: " + act.action.actionId)

                try {
                    // Each check accepts only a capital or lower-case first letter. A key such as
                    // "URL-x" or "WEB x" reaches the final else and opens the splash screen.
                    if(customkeyfromAdditionalData.startsWith("Url") || customkeyfromAdditionalData.startsWith("url")){
                        // The package id is whatever follows the last '-'. For example,
                        // "url-com.example.app" gives "com.example.app". With no '-', lastIndexOf
                        // is -1 and the whole key becomes the id.
                        val myUrl: String = customkeyfromAdditionalData.substring(customkeyfromAdditionalData.lastIndexOf("-") + 1)
                        val uri: Uri = Uri.parse("http://play.google.com/store/apps/details?id=$myUrl")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // NEW_TASK is what Android requires when the starting context is not an
                        // Activity. REORDER_TO_FRONT brings a running instance of the target
                        // activity forward.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        try {
                            ctx.startActivity(intent)
                        } catch (googleExc: ActivityNotFoundException) {
                            // If no app can open the store link, a toast is shown instead of the
                            // splash screen.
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
                            // Failures here are swallowed, so nothing opens if this activity
                            // cannot start.
                            ctx.startActivity(intent)
                        } catch (e: Exception){
                        }
                    }
                    else if(customkeyfromAdditionalData == "None" || customkeyfromAdditionalData == "none"){
                        // Only the exact strings "None" and "none" match here.
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }
                    else if(customkeyfromAdditionalData.startsWith("theme") || customkeyfromAdditionalData.startsWith("Theme")){
                        // Theme keys open the splash screen, the same as "none".
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }
                    else if(customkeyfromAdditionalData.startsWith("Web") || customkeyfromAdditionalData.startsWith("web")){
                        try {
                            // substring(4) drops the three-letter prefix and one separator. For
                            // example, "web abc" gives "abc". A key shorter than 4 characters
                            // throws, and the inner catch opens the splash screen.
                            val myUrl: String = customkeyfromAdditionalData.substring(4).trim()
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(myUrl))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            ctx.startActivity(intent)
                        } catch (e: Exception){
                            // Any failure from parsing or starting the address opens the splash
                            // screen instead.
                            val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            ctx.startActivity(intent)
                        }
                    }
                    else {
                        val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        ctx.startActivity(intent)
                    }

                } catch (e: Exception){
                    // Any exception from the branches above, such as a failed startActivity, ends
                    // here and opens the splash screen.
                    val intent: Intent = Intent(ctx.applicationContext, LauncherSplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    ctx.startActivity(intent)
                }
            }

            5 -> {
                val refreshable = target as Refreshable
                refreshable.refresh()
            }

            6 -> {
                val ui: TextStkFontsActivity = target as TextStkFontsActivity
                ui.progressContainer.visibility = View.VISIBLE
                // GONE hides the list and also frees its layout space while the progress container
                // shows.
                ui.recyclerView.visibility = View.GONE
            }

            else -> {
                // Ends the download; the request then tells its cancel listener.
                (target as DownloadRequest).cancel()
            }
        }

    }
}
