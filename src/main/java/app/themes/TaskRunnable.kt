package app.themes

import android.content.Intent
import android.os.Bundle
import app.diy.background.AnimatedPickerFragment
import app.download.DownloadRequest
import app.theme.ThemeListLayout
import ads.NativeAdObserver
import ui.customtheme.CustomThemeAdapter
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.onesignal.H0_2
import com.onesignal.H1_2
import com.onesignal.OneSignal
import com.onesignal.influence.domain.OSInfluenceChannel
import com.onesignal.o1_2
import com.onesignal.v_2
import jack.martin.mykeyboard.myphotokeyboard.main.bannerapp.GuideActivity
import jack.martin.mykeyboard.myphotokeyboard.main.effectsapp.AppEffectListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity
import java.lang.reflect.Method
import java.util.Locale
import org.json.JSONObject

/**
 * Runs one action picked by id; target must be the type that id casts it to, or run throws
 * ClassCastException.
 */
class TaskRunnable(val target: Any?, val id: Int): Runnable {
    override fun run() {
        // Any id outside 0 to 12 falls to else, which expects an AppSimpleSetupActivity.
        when (id) {
            0 -> (target as ThemeCategoryFragment).mActiveFragmentRCategory.scrollToPosition(0)
            1 -> (target as AnimatedPickerFragment).mRecyclerView.scrollToPosition(0)
            2 -> (target as AppEffectListActivity).mActiveFragmentR.scrollToPosition(0)
            3 -> (target as AppFontsActivity).mActiveFragment.scrollToPosition(0)
            4 -> run {
                val controller = target as v_2
                if (controller.t != null) {
                    OneSignal.o().a_5
                        .d("OSInAppMessageController onMessageWillDismiss: inAppMessageLifecycleHandler is null")
                }
                if (controller.b_4 != null) {
                    controller.e(null)
                    controller.u = null
                } else {
                    controller.l = true
                }
            }
            // Raises the running thread to the maximum priority, 10, before the database work.
            5 -> run { Thread.currentThread().priority = 10
                val database = (target as H0_2).b.c().b
                // Holding the database monitor keeps this delete from interleaving with other
                // blocks synchronized on the same object.
                synchronized(database) {
                    // Deletes cached rows with no matching notification row of the notification
                    // channel type; Locale.ROOT keeps the lowercased enum name independent of the
                    // device locale.
                    val query =
                        "NOT EXISTS(SELECT NULL FROM notification n WHERE n.notification_id = channel_influence_id AND channel_type = \"" + OSInfluenceChannel.NOTIFICATION.toString()
                            .lowercase(
                                Locale.ROOT
                            ) + "\")"
                    database.dbHelper.delete("cached_unique_outcome", query, null)
                } }
            6 ->
            run {
                val helper = target as H1_2
                // The flag is set for this whole block and cleared at the end, also after a caught
                // failure.
                helper.h = true
                try {
                    // The method is found once by its int, String, String, String signature and
                    // cached; if none matches, c!! throws and the catch handles it.
                    if (helper.c == null) {
                        for (m: Method in H1_2.j.getMethods()) {
                            val params = m.parameterTypes
                            if (params.size == 4
                                && params[0] == Int::class.javaPrimitiveType
                                && params[1] == String::class.java
                                && params[2] == String::class.java
                                && params[3] == String::class.java
                            ) {
                                helper.c = m
                                break
                            }
                        }
                        helper.c!!.isAccessible = true
                    }
                    val queryResult = helper.c!!.invoke(helper.b, 3, helper.e.packageName, "inapp", null) as Bundle

                    val responseCode = queryResult.getInt("RESPONSE_CODE")
                    // Only response code 0 reads the purchase lists.
                    if (responseCode == 0) {
                        val skuList = ArrayList<String>()
                        val tokenList = ArrayList<String>()
                        val skuBundle = queryResult.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                        val purchaseDataList = queryResult.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                        // Both lists are read by the same index; a missing list throws and is
                        // caught below.
                        for (i in 0 until purchaseDataList!!.size) {
                            val purchaseData = purchaseDataList[i]
                            val sku = skuBundle!![i]
                            val json = JSONObject(purchaseData)
                            val token = json.getString("purchaseToken")
                            // Tokens already in f or already seen in this pass are skipped, so
                            // each token is passed on once.
                            if (!helper.f.contains(token) && !tokenList.contains(token)) {
                                tokenList.add(token)
                                skuList.add(sku)
                            }
                        }
                        if (skuList.size > 0)
                            H1_2.a(helper, skuList, tokenList)
                        else if (purchaseDataList.size == 0) {
                            helper.g = false
                            o1_2.h("GTPlayerPurchases", "ExistingPurchases", false)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                helper.h = false
            }
            7 -> (target as CFAlertDialog).dismiss()
            8 -> { val intent = Intent(
                (target as ThemeListLayout).context,
                AppCustomActivity::class.java
            )
                intent.putExtra("isFromKbd", true)
                // Starting an activity from a context that is not an Activity requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (target as ThemeListLayout).context.startActivity(intent) }
            9 -> (target as NativeAdObserver).mAdManager.load((target as NativeAdObserver).context)
            10 -> (target as MyKeyboardApplication).pendingFlag = true
            11 -> run{
                val request: DownloadRequest = target as DownloadRequest
                if (request.pendingTask != null) {
                    request.pendingTask?.cancel()
                }
                request.finish()
            }
            // The result returns to host under request code 91.
            12 -> { val intent = Intent((target as CustomThemeAdapter).host.baseContext, AppCustomActivity::class.java)
                intent.putExtra("isFromKbd", false)
                (target as CustomThemeAdapter).host.startActivityForResult(intent, 91)
                (target as CustomThemeAdapter).notifyDataSetChanged() }
            else -> run{
                val intent = Intent(target as AppSimpleSetupActivity, GuideActivity::class.java)
                intent.putExtra("guide_type", 100)
                (target as AppSimpleSetupActivity).startActivity(intent)
            }
        }

    }
}
