/*
 * Runs one of several app actions, chosen by a numeric id, on an untyped target, so a single
 * Runnable class can serve many callers. The id decides which type target must have, and a target
 * of any other type throws ClassCastException when run. Ids 0 to 3 scroll a list back to its top.
 * The other ids dismiss a dialog, start activities, load an ad, set a flag or cancel a download.
 */
package app.themes

import android.content.Intent
import app.diy.background.AnimatedPickerFragment
import com.downloader.request.DownloadRequest
import app.theme.ThemeListLayout
import ads.NativeAdObserver
import ui.customtheme.CustomThemeAdapter
import com.crowdfire.cfalertdialog.CFAlertDialog
import jack.martin.mykeyboard.myphotokeyboard.main.bannerapp.GuideActivity
import jack.martin.mykeyboard.myphotokeyboard.main.effectsapp.AppEffectListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity

class TaskRunnable(val target: Any?, val id: Int): Runnable {
    override fun run() {
        // Any id not listed below falls to else, which expects an AppSimpleSetupActivity.
        when (id) {
            0 -> (target as ThemeCategoryFragment).categoryRecyclerView.scrollToPosition(0)
            1 -> (target as AnimatedPickerFragment).recyclerView.scrollToPosition(0)
            2 -> (target as AppEffectListActivity).recyclerView.scrollToPosition(0)
            3 -> (target as AppFontsActivity).recyclerView.scrollToPosition(0)
            7 -> (target as CFAlertDialog).dismiss()
            // Starts AppCustomActivity from the layout's context with isFromKbd set to true;
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when that context is not an activity.
            8 -> { val intent = Intent(
                (target as ThemeListLayout).context,
                AppCustomActivity::class.java
            )
                intent.putExtra("isFromKbd", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (target as ThemeListLayout).context.startActivity(intent) }
            9 -> (target as NativeAdObserver).adManager.loadAd((target as NativeAdObserver).context)
            10 -> (target as MyKeyboardApplication).pendingFlag = true
            11 -> run{
                // Stops the running download and drops the request.
                (target as DownloadRequest).cancel()
            }
            // Starts AppCustomActivity with isFromKbd false and request code 91, so the result
            // comes back to the host activity, and then redraws every adapter item.
            12 -> { val intent = Intent((target as CustomThemeAdapter).host.baseContext, AppCustomActivity::class.java)
                intent.putExtra("isFromKbd", false)
                (target as CustomThemeAdapter).host.startActivityForResult(intent, 91)
                (target as CustomThemeAdapter).notifyDataSetChanged() }
            else -> run{
                // Opens GuideActivity from the setup activity with guide_type 100.
                val intent = Intent(target as AppSimpleSetupActivity, GuideActivity::class.java)
                intent.putExtra("guide_type", 100)
                (target as AppSimpleSetupActivity).startActivity(intent)
            }
        }

    }
}
