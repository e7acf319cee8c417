package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import app.keyboard.theme.ThemeSettingsSaver
import app.keyboard.theme.SharedPrefs
import colorsettings.VolumeAdapter
import model.ThemeConfig
import ads.AdManager
import base.HostActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager

import java.io.File
import java.util.ArrayList
import java.util.Collections

class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Shared static state. keyboardContainer, appPreferences and prefsEditor must be set before
     * SaveDiyTask runs, because onPreExecute dereferences them with !! on both branches.
     */
    companion object {
        @JvmField
        var keyboardContainer: RelativeLayout? = null
        @JvmField
        var prefsHolder: VolumeAdapter? = null
        @JvmField
        var keyboardBackgroundView: ImageView? = null
        @JvmField
        var appPreferences: SharedPreferences? = null
        @JvmField
        var prefsEditor: SharedPreferences.Editor? = null
        @JvmField
        var editMode = false
        @JvmField
        var overlayImage: ImageView? = null
        @JvmField
        var frameImage: ImageView? = null
    }

    var currentName: String? = null
    var isFromKeyboard = false
    var backgroundImage2: ImageView? = null
    var drawingCache: Bitmap? = null
    lateinit var progressBar: ProgressBar
    var hasChanges = false
    var labelR: TextView? = null
    var labelS: TextView? = null
    var titleText: TextView? = null
    var sourceBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    lateinit var displayMetrics: DisplayMetrics
    var rootView: View? = null
    lateinit var contentImage: ImageView
    var logoImage: ImageView? = null
    var adHelper: AdManager? = null
    var popupWindow: PopupWindow? = null
    var fromTheme: String? = null

    /**
     * Saves the current DIY layout as a theme. The layout is captured on the UI thread in
     * onPreExecute, settings are written in doInBackground, and onPostExecute continues to the
     * test screen. If either capture is null, the background work is skipped and an error toast is
     * shown.
     */
    inner class SaveDiyTask : AsyncTask<Any?, Any?, Any?>() {
        var layoutBitmap: Bitmap? = null
        var scaledPreview: Bitmap? = null
        var failed: Boolean = false
        var themeName: String? = null
        var themeDescription: AppInstalledThemeDescription? = null

        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            val X = this@AppDiyActivity
            X.progressBar.setVisibility(View.VISIBLE)
            X.contentImage.setVisibility(View.GONE)
            showLoadingPanel()
            if (getBooleanPref("gif_select", false) == true) {
                // The drawing cache is kept only for GIF previews whose path lies outside
                // OnlineDataPaths.mainPath.
                if (!appPreferences!!.getString("keyboard_gif_bigPreview", "")!!.startsWith(OnlineDataPaths.mainPath)) {
                    keyboardBackgroundView!!.buildDrawingCache()
                    X.drawingCache = keyboardBackgroundView!!.getDrawingCache()
                }
                // In GIF mode the container colour and image are cleared before capture. This
                // means the snapshot omits the GIF frame, and its path is stored separately as
                // diy_bg_path.
                keyboardContainer!!.setBackgroundColor(0)
                prefsEditor!!.putString("diy_bg_path", appPreferences!!.getString("keyboard_gif_bigPreview", ""))
                prefsEditor!!.commit()
                keyboardBackgroundView!!.setImageResource(0)
                this.scaledPreview = captureLayout(keyboardContainer!!)
                try {
                    // The thumbnail is a fixed 240x164, whatever the source size.
                    this.layoutBitmap = Bitmap.createScaledBitmap(
                        this.scaledPreview!!,
                        240,
                        164,
                        true
                    )
                } catch (e: Exception) {
                } catch (e2: OutOfMemoryError) {
                }
            } else {
                this.scaledPreview = captureLayout(keyboardContainer!!)
                try {
                    this.layoutBitmap = Bitmap.createScaledBitmap(
                        this.scaledPreview!!,
                        240,
                        164,
                        true
                    )
                } catch (e3: Exception) {
                } catch (e22: OutOfMemoryError) {
                }
            }
            X.hideEditorPanel()
            // Capture failures and OutOfMemoryError are swallowed above. A null bitmap is the only
            // failure signal left.
            if (this.layoutBitmap == null || this.scaledPreview == null) {
                this.failed = true
            }
        }

        public override fun doInBackground(vararg o: Any?): Any? {
            if (!this.failed) {
                if (prefsHolder != null) {
                    val position = VolumeAdapter.currentPosition
                    // Opacity and the two sound values are zeroed before the theme is built. This
                    // only happens when prefsHolder exists.
                    KeyboardBackgroundUtils.defaultOpacity = 0.0f
                    val editor = prefsHolder!!.editor
                    editor.putFloat("soundProgress", 0.0f)
                    editor.putFloat("soundLevel", 0.0f)
                    editor.commit()
                }
                val X = this@AppDiyActivity
                val preferences = appPreferences
                var number: Int
                if (preferences != null) {
                    number = preferences.getInt("customThemeCount", 1)
                } else {
                    number = 1
                }
                // The next theme number follows the highest "My Theme N" folder already saved
                try {
                    val numbers = ArrayList<Int>()
                    val directory = File(OnlineDataPaths.getDiyThemeDirectory())
                    if (directory.exists()) {
                        val fileList = directory.list()
                        if (fileList != null) {
                            for (i in fileList.indices) {
                                Log.w("msg", "file " + fileList[i] + " " + fileList[i].replace("My Theme ", ""))
                                // A folder name that is not a number after removing "My Theme "
                                // throws here. The catch below then restarts numbering at 1.
                                numbers.add(fileList[i].replace("My Theme ", "").toInt())
                            }
                            // An existing but empty directory makes Collections.max throw
                            // NoSuchElementException. That also falls through to number = 1.
                            val highest = Collections.max(numbers)
                            Log.w("msg", "final $highest")
                            // The stored count is used only when it is above every saved folder.
                            // With "My Theme 1" and "My Theme 3" and a stored count of 2, the
                            // highest is 3 and the number becomes 4.
                            if (number <= highest) {
                                number = highest + 1
                            }
                        } else {
                            number = 1
                        }
                    } else {
                        // A missing directory is created and numbering restarts at 1, whatever
                        // customThemeCount holds.
                        directory.mkdirs()
                        number = 1
                    }
                } catch (e: Exception) {
                    number = 1
                }
                this.themeName = "My Theme " + number
                if (!editMode) {
                    // The count advances only for new themes. Editing a theme leaves
                    // customThemeCount and Customize_Theme unchanged.
                    prefsEditor!!.putInt("customThemeCount", number + 1)
                    prefsEditor!!.commit()
                    putStringPref("Customize_Theme", OnlineDataPaths.getDiyThemeDirectory() + themeName)
                }
                val themeNameString = themeName
                try {
                    // These lines copy the temporary "_tmp" choices into the live keys before
                    // ThemeConfig reads them.
                    SharedPrefs.putBoolean(X, "keyboard_effect_on", SharedPrefs.getBoolean(X, "effect_on_tmp", false))
                    SharedPrefs.putInt(X, SharedPrefs.getInt(X, 0, "effect_pos_tmp"), "effect_pos")
                    SharedPrefs.putString(X, "effect_path", SharedPrefs.getString(X, "effect_path_tmp"))
                    SharedPrefs.putBoolean(X, "soundEnable", SharedPrefs.getBoolean(X, "sound_on_tmp", false))
                    SharedPrefs.putString(X, "sound_path", SharedPrefs.getString(X, "sound_path_tmp"))
                    SharedPrefs.putString(X, "sparkle_path", SharedPrefs.getString(X, "sparkle_path_tmp"))
                    SharedPrefs.putString(X, "animation_path", SharedPrefs.getString(X, "animation_path_tmp"))
                    SharedPrefs.putString(X, "falling_path", SharedPrefs.getString(X, "falling_path_tmp"))
                    val background = SharedPrefs.getString(X, "bg_bitmap_tmp")
                    val colorCode = SharedPrefs.getInt(X, -1, "ColorCode")
                    val previewColor = SharedPrefs.getInt(X, -1, "preview_color")
                    val fontPath = OnlineDataPaths.getFontDirectory() + "/" + SharedPrefs.getString(X, "font_path_tmp")
                    // "Default" is stored as the literal name. Any other choice becomes a full
                    // path under the font directory.
                    val font = if (!SharedPrefs.getString(X, "font_path_tmp").equals("Default")) fontPath else "Default"
                    // The float shadow value is truncated. For example, 2.7 becomes 2.
                    val shadowValue = appPreferences!!.getFloat("text_shadow_value_tmp", 0.0f).toInt()
                    val list = com.squareup.kotlinpoet.b_2.p(X)
                    val themeConfig = ThemeConfig(
                        themeNameString,
                        background,
                        colorCode,
                        previewColor,
                        font,
                        SharedPrefs.getBoolean(X, "preview_color_change", false),
                        SharedPrefs.getBoolean(X, "menu_color_check", false),
                        SharedPrefs.getBoolean(X, "text_shadow", false),
                        SharedPrefs.getBoolean(X, "effect_on_tmp", false),
                        SharedPrefs.getBoolean(X, X.resources.getString(2131952025), true),
                        SharedPrefs.getInt(X, 0, "live_preview_color_tmp"),
                        SharedPrefs.getInt(X, 0, "menu_color_final_tmp"),
                        KeyboardBackgroundUtils.textAlpha,
                        SharedPrefs.getString(X, "sound_path_tmp"),
                        SharedPrefs.getInt(X, 0, "effect_pos_tmp"),
                        SharedPrefs.getInt(X, 0, "suggestion_size"),
                        SharedPrefs.getInt(X, 0, "key_size"),
                        shadowValue,
                        SharedPrefs.getString(X, "keyboard_gif_bigPreview"),
                        SharedPrefs.getString(X, "keyboard_gif_smallPreview"),
                        SharedPrefs.getString(X, "gif_bg_image"),
                        SharedPrefs.getString(X, "effect_path_tmp"),
                        SharedPrefs.getInt(X, 0, "height"),
                        SharedPrefs.getString(X, "sparkle_path_tmp"),
                        SharedPrefs.getString(X, "animation_path_tmp"),
                        SharedPrefs.getString(X, "falling_path_tmp"),
                        KeyboardBackgroundUtils.textGreen,
                        KeyboardBackgroundUtils.textBlue,
                        KeyboardBackgroundUtils.backgroundAlpha,
                        KeyboardBackgroundUtils.textRed,
                        SharedPrefs.getInt(X, -1, "popup_text_color"),
                        list
                    )
                    // currentTheme is assigned before saving, so it holds the new config even if
                    // saveTheme2 throws and only logs.
                    KeyboardBackgroundUtils.currentTheme = themeConfig
                    try {
                        ThemeSettingsSaver.saveTheme2(X, themeConfig)
                    } catch (e: Exception) {
                        Log.v("Error in Save Diy", e.message)
                    }
                } catch (e: Exception) {
                    Log.v("Error in Save Diy", e.message)
                }
                val saveThread = DiyThemeSaveThread(this)
                saveThread.start()
            }
            return null
        }

        @SuppressLint("WrongThread", "WrongConstant")
        public override fun onPostExecute(s: Any?) {
            if (!this.failed) {
                try {
                    val X = this@AppDiyActivity
                    val i = Intent(X, AppDiyKeyboardOpenTestActivity::class.java)
                    i.putExtra("isFromKbd", X.isFromKeyboard)
                    // In edit mode, a fromTheme of "diy" or null throws here. The empty catch
                    // swallows it, so no ad request is made and no intent is passed on.
                    if (editMode && X.fromTheme!! == "diy") {
                        throw NullPointerException()
                    }
                    // In edit mode, the gif_select, itemPath and checkThemeEdit extras are not
                    // set.
                    if (!editMode) {
                        // bg_select takes precedence over gif_select. Only the GIF case adds an
                        // itemPath extra.
                        if (appPreferences!!.getBoolean("bg_select", false)) {
                            i.putExtra("gif_select", false)
                        } else if (appPreferences!!.getBoolean("gif_select", false)) {
                            i.putExtra(
                                "itemPath",
                                appPreferences!!.getString("diy_bg_path", "")
                            )
                            i.putExtra("gif_select", true)
                        } else {
                            i.putExtra("gif_select", false)
                        }
                        i.putExtra("checkThemeEdit", false)
                    }
                    i.putExtra("fromtheme", X.fromTheme)
                    // The prepared intent is handed to DiyLaunchCallback together with the
                    // full-screen ad request.
                    X.adHelper!!.showFullScreenAd(X, "FancyThemeFull", DiyLaunchCallback(this, i))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(this@AppDiyActivity, "Error in save keyboard try again !", Toast.LENGTH_LONG).show()
            }
            super.onPostExecute(s as? String)
        }
    }

}
