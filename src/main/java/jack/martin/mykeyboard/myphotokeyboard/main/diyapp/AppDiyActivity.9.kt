package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import ads.AdManager
import animation.BubbleOverlay
import base.HostActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.diy.background.AnimatedPickerFragment
import app.diy.background.AnimationFragment
import app.diy.background.DiyBackgroundFragment
import app.diy.background.EffectsFragment
import app.diy.background.FallingsFragment
import app.diy.background.FontPickerFragment
import app.diy.background.KeyFragment
import app.diy.background.SoundFragment
import app.diy.background.SparkleFragment
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.StoragePaths
import app.keyboard.theme.SharedPrefs
import app.keyboard.theme.ThemeDownloader
import media.ImageUriResolver

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

open class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Selects the button whose id matches and deselects the other eight. An id that is not in the
     * list leaves all nine deselected.
     */
    fun highlightSelectedButton(id: Int) {
        val ids = intArrayOf(
            R.id.btncolor1, R.id.btncolor2, R.id.btncolor3, R.id.btncolor4,
            R.id.btncolor5, R.id.btncolor6, R.id.btncolor7, R.id.btncolor8, R.id.btncolor9
        )
        for (cid in ids) {
            if (id == cid) {
                findViewById<View>(cid).isSelected = true
            } else {
                findViewById<View>(cid).isSelected = false
            }
        }
    }

    companion object {
        /**
         * Target width passed to decodeSampledBitmap for every background decode.
         */
        var designWidth = 780

        var animContainerTop: RelativeLayout? = null

        lateinit var copyImage: ImageView
        var backgroundBitmap: Bitmap? = null
        var bottomBar: LinearLayout? = null
        lateinit var appPreferences: SharedPreferences
        var editMode = false

        lateinit var bgImageView: ImageView
    }
    var currentTheme: MyAppInstalledThemeDescription? = null
    lateinit var progressBar: ProgressBar
    lateinit var contentView: View



    lateinit var contentImage: ImageView

    lateinit var themeDownloader: ThemeDownloader




    var selectedIndex2 = 0
    lateinit var labelE: TextView
    lateinit var keyLabelT: TextView
    lateinit var labelH: TextView
    lateinit var labelG: TextView
    lateinit var labelF: TextView
    lateinit var labelQ: TextView
    lateinit var labelL: TextView
    lateinit var labelN: TextView
    lateinit var labelM: TextView
    lateinit var labelO: TextView
    lateinit var labelR: TextView
    var hasChanges = false
    lateinit var labelV: TextView

    lateinit var dialogHelper: BubbleOverlay
    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var editorBottomBar: RelativeLayout
    lateinit var defaultBottomBar: RelativeLayout


    lateinit var defaultNinePatch: NinePatchDrawable
    lateinit var leftBorder: NinePatchDrawable
    lateinit var bottomBorder: NinePatchDrawable
    lateinit var cornerBorder: NinePatchDrawable
    lateinit var centerBorder: NinePatchDrawable

    lateinit var ninePatchD: NinePatchDrawable

    lateinit var fabSecondary: AppMovableFloatingActionButton

    var isFromKeyboard = false
    var snowLayout: MySnowLayout? = null


    lateinit var themeAssetNames: Array<String>
    lateinit var assetManager: AssetManager


    var currentTab = 0
    lateinit var adHelper: AdManager
    var drawingCache: Bitmap? = null


    var backgroundImage2: ImageView? = null
    var logoImage: ImageView? = null

    var bgPath: String? = null

    lateinit var popupWindow: PopupWindow
    var bitmapCache: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var bitmapK: Bitmap? = null

    var bitmapG0: Bitmap? = null
    lateinit var displayMetrics: DisplayMetrics

    lateinit var backgroundDrawable2: Drawable
    var bitmapU: Bitmap? = null
    /**
     * Created with the activity on the main thread, so delayed posts run on the main thread.
     */
    val handler = Handler()
    val fontStyleNames = arrayOf(
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    val categoryNames = arrayOf(
        "BACKGROUND",
        "GIF BACKGROUND",
        "KEY",
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun selectColor(tabIndex: Int) {
        if (animContainerTop!!.visibility == View.GONE) {
            // Reset each time the editor opens, so it starts from a not-updated state.
            StoragePaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            // The extra bottom bar is shown only when StoragePaths.migrated is set.
            if (StoragePaths.migrated) {
                bottomBar!!.visibility = View.VISIBLE
            } else {
                bottomBar!!.visibility = View.GONE
            }
        }
        currentTab = tabIndex
        setTextColors(tabIndex)
        // The tab index is saved under "ColorCode", and "color_select" is set so SaveThemeTask
        // formats and stores it.
        putIntPref(currentTab, "ColorCode")
        putBooleanPref("color_select", true)
    }

    /**
     * The three page callbacks are required by ViewPager.OnPageChangeListener and are not used
     * here.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Lets EffectsFragment tell the activity that an effect was chosen, which leads to
     * changeEffect().
     */
    interface OnActionCallback {
        fun onAction()
    }

    /**
     * Decodes the picked image on a worker thread, writes it as a full-quality JPEG to the
     * "crop_path" preference path, then shows it. Every failure, including OutOfMemoryError, is
     * swallowed, so the task always returns null.
     */
    inner class CropBackgroundTask(val sourcePath: Uri) : AsyncTask<String?, Any?, String?>() {
        lateinit var sourceFile: File
        @TargetApi(19)
        override fun doInBackground(vararg params: String?): String? {
            sourceFile = File(ImageUriResolver.resolve(this@AppDiyActivity, sourcePath))
            try {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                // A stored "height" of 0 means no height was saved yet, so a third of the screen
                // height is used. For example, a 2340 px tall screen decodes at 780 x 780.
                val bitmap = if (appPreferences.getInt("height", 0) == 0) {
                    decodeSampledBitmap(
                        designWidth,
                        displayMetrics.heightPixels / 3,
                        ImageUriResolver.resolve(this@AppDiyActivity, sourcePath)
                    )
                } else {
                    decodeSampledBitmap(
                        designWidth, appPreferences?.getInt("height", 0) ?: 0,
                        ImageUriResolver.resolve(this@AppDiyActivity, sourcePath)
                    )
                }
                // Kept in the companion object, so the decoded bitmap outlives this task and is
                // shared by every instance of the activity.
                backgroundBitmap = bitmap

                Log.w("msg", "crop_path== ${appPreferences.getString("crop_path", "")}")
                // "bg_bitmap_tmp" records the same path the JPEG is written to next, so later
                // reads find this crop.
                putStringPref("bg_bitmap_tmp", appPreferences.getString("crop_path", ""))
                val out = FileOutputStream(appPreferences.getString("crop_path", ""))
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            return null
        }

        @SuppressLint("WrongConstant")
        override fun onPostExecute(result: String?) {
            progressBar.visibility = View.GONE
            contentImage.visibility = View.VISIBLE
            try {
                // sourceFile is set in doInBackground, which always finishes before onPostExecute,
                // so the lateinit is initialised here.
                if (sourceFile.exists()) {
                    Glide.with(this@AppDiyActivity).asBitmap().load(sourceFile)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                setBackgroundBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                } else {
                    // When the resolved path is not a file on disk, the URI is loaded as a
                    // Drawable after a one second delay and set straight on bgImageView, skipping
                    // setBackgroundBitmap.
                    handler.postDelayed(Runnable {
                        Glide.with(this@AppDiyActivity).load(
                            ImageUriResolver.resolve(
                                this@AppDiyActivity,
                                sourcePath
                            )
                        )
                            .into(object : CustomTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    backgroundDrawable2 = resource
                                    bgImageView.background = resource
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }, (1000L))
                }

            } catch (e: Exception) {
                setBackgroundBitmap(null)
            } catch (ex: OutOfMemoryError) {
                setBackgroundBitmap(null)
            }
        }

        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
            contentImage.visibility = View.GONE
        }
    }

    /**
     * Copies every asset under "DiyDefaultTheme" into the default theme folder, then shows the
     * default theme once all copies are done.
     */
    inner class CopyDefaultThemeTask : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {

            assetManager =
                getAssets()
            try {
                themeAssetNames = assetManager.list("DiyDefaultTheme")!!
            } catch (e: IOException) {
            }
            for (index in themeAssetNames.indices) {
                try {
                    // Both folders are created on each pass before anything is written into them.
                    // mkdir does not create parents, so the main path must exist first.
                    if (!File(StoragePaths.getMainPath()).exists()) File(StoragePaths.getMainPath()).mkdir()
                    if (!File(StoragePaths.getDiyDefaultThemeFile()).exists()) File(StoragePaths.getDiyDefaultThemeFile()).mkdir()
                    val holder: InputStream =
                        assetManager.open("DiyDefaultTheme/" + themeAssetNames[index])
                    // An asset is skipped when a folder named after it without ".zip" already
                    // exists under the main path, so later runs do not copy it again.
                    val fileName = themeAssetNames[index].replace(".zip", "")
                    if (!File(StoragePaths.getMainPath() + fileName).exists()) copyStreamToFile(
                        holder,
                        FileOutputStream(StoragePaths.getDiyDefaultThemeFile() + themeAssetNames[index]),
                        StoragePaths.getDiyDefaultThemeFile() + themeAssetNames[index],
                        StoragePaths.getDiyDefaultThemeFile() + fileName
                    )
                } catch (e: IOException) {
                }
            }
            return null
        }

        override fun onPreExecute() {}
        override fun onPostExecute(result: Void?) {
            showDefaultTheme()
        }
    }

    /**
     * Collects the DIY choices from preferences into themeDownloader, writes resources.json, then
     * opens the keyboard test screen.
     */
    inner class SaveThemeTask : AsyncTask<String?, Any?, String?>() {
        override fun doInBackground(vararg params: String?): String? {



            // A font name that exists as a file in the font folder is stored as a full path.
            // Otherwise the stored value is passed through unchanged.
            if (File(
                    StoragePaths.getFontFilePath(),
                    SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "font_path_tmp"
                    )
                ).exists()
            ) {
                themeDownloader.fontPath =
                    StoragePaths.getFontFilePath() + "/" + SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "font_path_tmp"
                    )
            } else {
                themeDownloader.fontPath =
                    SharedPrefs.getString2(this@AppDiyActivity, "font_path_tmp")
            }

            // Masking with 0xFFFFFF drops the alpha byte before formatting. For example,
            // 0xFF3366CC gives "#3366CC", and the default of -1 gives "#FFFFFF".
            if (getBooleanPref("color_select", false)) themeDownloader.colorCode =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(this@AppDiyActivity, -1, "ColorCode")
                )

            if (getBooleanPref(
                    "preview_color_select",
                    false
                )) themeDownloader.previewColor =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "preview_color"
                    )
                )

            // The popup text and menu colours are always written, so an unset preference becomes
            // white (-1 masked).
            themeDownloader.popupTextColor =
                String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "popup_text_color"
                    )
                )

            themeDownloader.menuColorCheck =
                getBooleanPref(
                    "menu_color_check",
                    false
                )
            themeDownloader.menuColor =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "menu_color_final_tmp"
                    )
                )

            themeDownloader.textAlphaValue =
                KeyboardBackgroundUtils.textAlpha
            themeDownloader.textRedValue =
                KeyboardBackgroundUtils.textRed
            // The shadow fields are only touched when "text_shadow" is on. Turning it off does not
            // reset textShadowEnabled here.
            if (getBooleanPref(
                    "text_shadow",
                    false
                )) {
                    themeDownloader.textShadowEnabled=
                    true
                    themeDownloader.textShadowValue=
                        SharedPrefs.getFloat2(
                            this@AppDiyActivity,
                            "text_shadow_value_tmp",
                            0.0f
                        )
                }
            themeDownloader.useSystemFont =
                SharedPrefs.getBoolean2(
                    this@AppDiyActivity,
                    resources.getString(R.string.system_font),
                    false
                )
            // Effects are always marked enabled. The chosen effect comes from "effect_pos_tmp" and
            // "effect_path_tmp".
            themeDownloader.effectEnabled=
                true
            themeDownloader.effectPos=
                SharedPrefs.getInt2(
                    this@AppDiyActivity,
                    0,
                    "effect_pos_tmp"
                )
            themeDownloader.effectPath=SharedPrefs.getString2(
                    this@AppDiyActivity,
                    "effect_path_tmp"
                )

            if (File(
                    StoragePaths.getSoundFilePath(),
                    SharedPrefs.getString2(this@AppDiyActivity, "sound_path_tmp")
                ).exists()
            ) {
                themeDownloader.soundPath =
                    StoragePaths.getSoundFilePath() + SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "sound_path_tmp"
                    )
            } else {
                themeDownloader.soundPath=SharedPrefs.getString2(this@AppDiyActivity, "sound_path_tmp")
            }

            themeDownloader.sparklePath=SharedPrefs.getString2(this@AppDiyActivity, "sparkle_path_tmp")
            themeDownloader.sparkleTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "sparkle_trans_tmp"
            )
            themeDownloader.animationPath=SharedPrefs.getString2(this@AppDiyActivity, "animation_path_tmp")
            themeDownloader.animationTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "animation_trans_tmp"
            )
            themeDownloader.fallingPath=SharedPrefs.getString2(this@AppDiyActivity, "falling_path_tmp")
            themeDownloader.fallingTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "falling_trans_tmp"
            )
            // After a save, the font, sound and swipe colour are all flagged as not external.
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isFontExternal", false)
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isSoundExternal", false)
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isSwipeColorExternal", false)
            // A theme with a path gets its resources.json replaced in that folder. A "default"
            // theme without a path writes to the main path. Any other theme gets no file written.
            if (currentTheme != null && (currentTheme as AppInstalledThemeDescription).path != null) {
                val file = File((currentTheme as AppInstalledThemeDescription).path, "resources.json")
                if (file.exists()) file.delete()
                writeTextFile((currentTheme as AppInstalledThemeDescription).path, createThemeJson(), "resources.json")
            } else if (currentTheme!!.from == "default") {
                val file = File(StoragePaths.getMainPath(), "resources.json")
                if (file.exists()) file.delete()
                writeTextFile(StoragePaths.getMainPath(), createThemeJson(), "resources.json")
            }
            return null
        }

        @SuppressLint("WrongThread", "WrongConstant")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressBar.visibility = View.GONE
            contentImage.visibility = View.VISIBLE
            // The theme is applied before the test screen opens, so the keyboard there already
            // shows the saved theme.
            ThemeManager.getInstance().applyTheme(currentTheme)
            val i= Intent(
                this@AppDiyActivity,
                AppDiyKeyboardOpenTestActivity::class.java
            )
            i.putExtra("isFromKbd", isFromKeyboard)
            var ite: String?
            if (currentTheme!!.from == "diy_advanced") {
                ite =
                    (currentTheme as AppInstalledThemeDescription).path + "/DiyBg.jpg"
                val previewPath =
                    ImageUriResolver.resolve(this@AppDiyActivity, currentTheme!!.thumbnailUri)!!
                val gifFile =
                    File(previewPath.substring(0, previewPath.lastIndexOf("/") + 1) + "DiyPreview.gif")
                if (gifFile.exists()) {
                    i.putExtra("gif_path", gifFile.absolutePath)
                }
            } else if (currentTheme!!.from == "default") {
                ite =
                    "" + ImageUriResolver.resolve(this@AppDiyActivity, currentTheme!!.thumbnailUri)
            } else {
                // Other themes look for ThemePreview.webp beside the thumbnail and fall back to
                // the thumbnail itself when that file is missing.
                ite =
                    File(
                        ImageUriResolver.resolve(
                            this@AppDiyActivity,
                            currentTheme!!.thumbnailUri
                        )
                    ).parent + "/ThemePreview.webp"
                if (!File(ite).exists()) ite =
                    ImageUriResolver.resolve(this@AppDiyActivity, currentTheme!!.thumbnailUri)
            }

            // The theme list is refreshed only when an instance is active. Any error there is
            // ignored, so the test screen still opens.
            try {
                AppDiyThemeListActivity.activeInstance?.RefreshThemesTask()?.execute()
            } catch (e: Exception) {

            }
            i.putExtra("itemPath", ite)
            i.putExtra("checkThemeEdit", true)
            // Only "default" themes are tagged as such. Every other origin is reported as
            // "sdcard".
            if (currentTheme!!.from == "default") {
                i.putExtra("fromtheme", "default")
            } else {
                i.putExtra("fromtheme", "sdcard")
            }
            // The launch of the test screen is routed through the ad helper by way of
            // ActivityLaunchCallback instead of calling startActivity directly.
            adHelper.maybeShowFull(this@AppDiyActivity, "FancyThemeFull",ActivityLaunchCallback(this, i))
        }

        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
            contentImage.visibility = View.GONE
            showLoadingPanel()
        }
    }

    inner class ThemePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Edit mode offers only the effect-related pages. The normal mode adds background, GIF
         * background and key pages in front of them. Unknown positions fall back to the first page
         * of each mode.
         */
        override fun getItem(position: Int): Fragment {
            if (editMode) {
                return when (position) {
                    0 -> EffectsFragment(
                        this@AppDiyActivity,
                        object : OnActionCallback {
                            override fun onAction() {
                                changeEffect()
                            }
                        })

                    1 -> FontPickerFragment(this@AppDiyActivity)
                    2 -> SoundFragment(this@AppDiyActivity)
                    3 -> AnimationFragment(this@AppDiyActivity)
                    4 -> FallingsFragment(this@AppDiyActivity)
                    5 -> SparkleFragment(this@AppDiyActivity)
                    else -> EffectsFragment(
                        this@AppDiyActivity,
                        object : OnActionCallback {
                            override fun onAction() {
                                changeEffect()
                            }
                        })
                }
            } else {
                return when (position) {
                    0 -> DiyBackgroundFragment(this@AppDiyActivity)
                    1 -> {
                        val listener = object : AnimatedPickerFragment.ImageSelectionListener {
                            override fun onImageSelected(path: String?) {
                            }
                        }
                        // Each fragment starts at page 0 with empty lists and isFirstLoad set. Its
                        // selection listener does nothing.
                        val fragment = AnimatedPickerFragment(0)
                        fragment.page = 0
                        fragment.selectedPosition = 0
                        fragment.isLoading = false
                        fragment.isLastPage = false
                        fragment.isFirstLoad = true
                        fragment.items = ArrayList()
                        fragment.selectedItems = ArrayList()
                        fragment.hostActivity = this@AppDiyActivity
                        fragment.listener = listener
                        fragment
                    }

                    2 -> {
                        val fragment = KeyFragment(0)
                        fragment.isFirstLoad = true
                        fragment.items = ArrayList()
                        fragment.selectedItems = ArrayList()
                        fragment.itemMap = HashMap()
                        fragment.hostActivity = this@AppDiyActivity
                        fragment
                    }
                    3 -> EffectsFragment(
                        this@AppDiyActivity,
                        object : OnActionCallback {
                            override fun onAction() {
                                changeEffect()
                            }
                        })

                    4 -> FontPickerFragment(this@AppDiyActivity)
                    5 -> SoundFragment(this@AppDiyActivity)
                    6 -> AnimationFragment(this@AppDiyActivity)
                    7 -> FallingsFragment(this@AppDiyActivity)
                    8 -> SparkleFragment(this@AppDiyActivity)
                    else -> DiyBackgroundFragment(this@AppDiyActivity)
                }
            }
        }

        override fun getCount(): Int {
            return if (editMode) 5 else 8
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles are uppercased with the default locale. The array entries are already
            // uppercase.
            return if (editMode) fontStyleNames[position].uppercase(Locale.getDefault()) else categoryNames[position].uppercase(
                Locale.getDefault()
            )
        }
    }

}
