package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import app.emoji.download.ThemePagerAdapter
import app.keyboard.theme.ThemeDownloader
import app.router.DelegateHolder
import app.callbacks.KindRouter
import app.dispatch.KindDispatcher
import ads.AdCallback
import ads.AdManager
import animation.BubbleOverlay
import animation.SnowTimer
import diymodel.DiyOption
import model.ThemeItem
import model.ThemeConfig
import colorsettings.AnimationTransAdapter
import colorsettings.CategoryAdapter
import colorsettings.ColorSettingsAdapter
import colorsettings.ColorSettingsAdapter2
import colorsettings.DiySettingsAdapter
import colorsettings.FallingTransAdapter
import colorsettings.SparkleAdapter2
import colorsettings.SwitchAdapter
import colorsettings.VolumeAdapter
import app.diy.background.AnimatedPickerFragment
import app.diy.background.AnimationFragment
import app.diy.background.DiyBackgroundFragment
import app.diy.background.EffectsFragment
import app.diy.background.FallingsFragment
import app.diy.background.FontPickerFragment
import app.diy.background.KeyFragment
import app.diy.background.SoundFragment
import app.diy.background.SparkleFragment
import app.keyboard.theme.ActivityPermissionCallback
import app.keyboard.theme.BackPressClickListener
import app.keyboard.theme.DismissDialogListener
import app.keyboard.theme.LoadBackgroundsTask
import app.keyboard.theme.SharedPrefs
import app.keyboard.theme.ThemeSettingsSaver
import app.keyboard.theme.ToggleEditorViewsListener
import app.keyboard.theme.UnlockFullThemeListener
import app.media.ImageUriResolver
import app.util.MultiHandler
import app.wallpaper.DeviceUtils
import app.dialog.LoadingDialog
import display.ImageHandler
import drawables.StateDrawables
import loader.ImageDispatcher
import prefs.PrefsHelper
import density.DensityUtils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.faltenreich.skeletonlayout.createSkeleton
import com.squareup.picasso.Picasso
import com.yarolegovich.discretescrollview.DiscreteScrollView
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageRequest
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageUtils
import jack.martin.mykeyboard.myphotokeyboard.lib.RequestDispatchTask
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppNonSwipeableViewPager
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils.backgroundHelper
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils.loaderHelper
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import org.apache.commons.io.FileUtils
import org.json.JSONException
import org.json.JSONObject

class AppDiyActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Key label TextViews of the mock keyboard, bound by view id in onCreate. setTextColors,
     * setTextShadow, setTextTypeface and updateKeyTextSize each walk their own fixed list of
     * these, and the lists differ: labelR, labelS and labelT get colours and shadows but keep
     * their typeface and text size.
     */
    lateinit var labelA: TextView
    lateinit var labelB: TextView
    lateinit var keyLabelC: TextView
    lateinit var labelD: TextView
    lateinit var labelE: TextView
    lateinit var labelF: TextView
    lateinit var labelG: TextView
    lateinit var labelH: TextView
    lateinit var labelI: TextView
    lateinit var labelJ: TextView
    lateinit var labelK: TextView
    lateinit var labelL: TextView
    lateinit var labelM: TextView
    lateinit var labelN: TextView
    lateinit var labelO: TextView
    lateinit var labelP: TextView
    lateinit var labelQ: TextView
    lateinit var keyLabelR: TextView
    lateinit var keyLabelS: TextView
    lateinit var keyLabelT: TextView
    lateinit var labelR: TextView
    lateinit var labelS: TextView
    lateinit var labelT: TextView
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var keyLabelW: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView
    /**
     * Text line inside the tooltip layout held by contentView; showTooltip copies the touched
     * key's label into it and setPopupTextColor recolours it.
     */
    lateinit var headerLabel: TextView

    /**
     * Holds the single EffectView. changeEffect, showEditorPanel, applyFont and onCreate clear it
     * and add a new EffectView each time, so only one effect layer exists.
     */
    lateinit var diyContainer: RelativeLayout
    /**
     * The two bottom bars swap with the editor panel: editorBottomBar shows while animContainerTop
     * is visible and defaultBottomBar while it is hidden.
     */
    lateinit var defaultBottomBar: RelativeLayout
    lateinit var editorBottomBar: RelativeLayout
    lateinit var overlayLayout: RelativeLayout
    /**
     * fabPrimary shows while the editor panel is hidden and fabSecondary while it is open;
     * showEditorPanel and hideEditorPanel copy the x position from one to the other, so the
     * visible button keeps its place.
     */
    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton
    /**
     * Header icon of the selected tab, set by setIconByIndex from its fixed table.
     */
    lateinit var logoImage: ImageView
    /**
     * Hidden while CropBackgroundTask, SaveThemeTask or SaveDiyTask shows progressBar and shown
     * again when they finish; its click goes to KeyboardEnableClickListener.
     */
    lateinit var contentImage: ImageView
    /**
     * Shows backgroundDrawable2. Its alpha comes from the theme's paddingRight in edit mode and is
     * 255 in new mode.
     */
    lateinit var backgroundImage2: ImageView
    lateinit var progressBar: ProgressBar
    /**
     * Background of the tooltip layout; showTooltip paints it with backgroundDrawable on every
     * call.
     */
    lateinit var loadingLayout: LinearLayout
    /**
     * Tooltip layout inflated once in onCreate and set as the content of every PopupWindow that
     * showTooltip creates. The setter is exposed to Java under the name setPartView.
     */
    @set:JvmName("setPartView")
    lateinit var contentView: View
    /**
     * Most recent tooltip window; dismissTooltip, onPause, onResume and onDestroy close it only
     * when it is still showing.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Filled by showQuitDialog and shown by onBackPressed; it stays null until the first back
     * press that does not just close the editor panel.
     */
    var dialog: CFAlertDialog.Builder? = null
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Draws scene bitmaps on overlayImage inside bgContainer. setSceneBackground gives it a new
     * bitmap and restarts it, an empty scene path sets active to false, and onDestroy stops it the
     * same way.
     */
    lateinit var dialogHelper: BubbleOverlay
    /**
     * Loads the native ad for the quit dialog and runs the full-screen ad step before leaving the
     * editor or opening the test screen.
     */
    lateinit var adHelper: AdManager

    /**
     * Touch effect layer: onTouch emits at the finger while effect_on_tmp is set, and changeEffect
     * emits three sample effects. It is replaced, not reused, whenever diyContainer is rebuilt.
     */
    lateinit var effectView: EffectView
    /**
     * Sensor-driven animation currently in animContainer, or null when none was built. Its
     * accelerometer listener is unregistered before setAnimationEffect replaces it and again in
     * onDestroy.
     */
    var animView: MySimAnimView? = null
    /**
     * Falling-image layer driven by a SnowTimer started in setSnowEffect; an empty falling path
     * stops it and hides it.
     */
    lateinit var snowLayout: MySnowLayout

    /**
     * Loaded theme, set only in edit mode from ThemeManager. The edit-mode key handlers wrap every
     * read of it in try, so an unset value leaves their views unchanged.
     */
    lateinit var themeAdapter: KeyboardThemeStyle
    /**
     * Resources read from the installed theme's folder in edit mode. SaveThemeTask fills it from
     * the staged preferences, then createThemeJson serialises it into resources.json.
     */
    var themeAsset: ThemeDownloader? = null
    /**
     * Theme description passed as the theme_desc extra. Edit mode requires it to be an
     * AppInstalledThemeDescription, and onCreate and both save tasks cast it to that type.
     */
    @JvmField var currentTheme: MyAppInstalledThemeDescription? = null
    /**
     * Only the exact value "online" makes loadThemeImage use keyBitmap; any other value loads from
     * keyUnpressedPath.
     */
    @JvmField
    var fromTheme: String? = null
    /**
     * Copied in onCreate from the folderName and packName intent extras.
     */
    @JvmField
    var folderName: String? = null
    @JvmField
    var currentName: String? = null
    /**
     * Taken from the ifFromKbd extra. It decides whether exitToMainOrFinish restarts
     * AppMainActivity, and it is passed on as isFromKbd to the keyboard test screen.
     */
    var isFromKeyboard: Boolean = false

    /**
     * Last typeface applied to the key labels by applyFont or onCreate; both fall back to
     * Typeface.DEFAULT when a font cannot be loaded.
     */
    var currentTypeface: Typeface? = null
    /**
     * Pixel amount taken off the flipped touch y while the bottom bar is visible. Placeholder until
     * onCreate sets it to 65 dp in pixels.
     */
    var bottomOffset: Int = 100
    /**
     * Theme shadow radius in edit mode. onCreate saves it as shadow_progress and passes it to
     * setTextShadow when hasShadow is true.
     */
    var scale: Float = 0f
    /**
     * Copied from themeAdapter.popupEnabled; when true, onCreate applies the theme's text shadow
     * to the labels.
     */
    var hasShadow: Boolean = false
    /**
     * Copied from themeAdapter.hintEnabled; when true, onCreate tints the top-bar icons with
     * selectedIndex2 through setMenuColor.
     */
    var hasChanges: Boolean = false
    /**
     * Menu icon colour, taken from themeAdapter.indicatorStyle.indicatorHeight in edit mode.
     */
    var selectedIndex2: Int = 0
    /**
     * Last colour passed to selectColor, which also saves it as ColorCode.
     */
    var currentTab: Int = 0
    @JvmField
    var startTime: Long = 0

    /**
     * System services and display handles. sensorManager, defaultDisplay and systemWindowManager
     * are handed to each MySimAnimView this activity builds.
     */
    lateinit var sensorManager: SensorManager
    lateinit var systemWindowManager: WindowManager
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var defaultDisplay: Display
    /**
     * Filled from the default display in onCreate to set designWidth and designHeight;
     * CropBackgroundTask also uses displayMetrics.heightPixels to size the cropped background.
     */
    lateinit var display0: Display
    lateinit var displayMetrics: DisplayMetrics
    /**
     * Set by CopyDefaultThemeTask on its worker thread: the asset manager and the file names
     * listed under the DiyDefaultTheme asset folder.
     */
    lateinit var assetManager: AssetManager
    lateinit var themeAssetNames: Array<String>
    /**
     * Handler bound to the main thread, because the field is initialised while the activity is
     * constructed; CropBackgroundTask posts its delayed fallback load through it.
     */
    val handler = Handler()

    /**
     * Key images of the chosen key set: unpressed and pressed paths for the ordinary key, the side
     * key and the space key, their decoded bitmaps, and their nine-patches when the files end with
     * ".9.png". showDefaultTheme, KeyGridAdapter and LoadBackgroundsTask fill them.
     */
    @JvmField
    var keyUnpressedPath: String? = null
    /**
     * When this is null and fromTheme is "new", the ACTION_DOWN handlers for borderImage and
     * keyIconX show previewBitmap instead of reading a file.
     */
    @JvmField
    var backgroundPath: String? = null
    @JvmField
    var sideKeyUnpressedPath: String? = null
    /**
     * With fromTheme "new" and no path here, ACTION_DOWN shows sideKeyPressedBitmap on colorImage,
     * iconImage, previewImageTop and keyIconY.
     */
    @JvmField
    var sideKeyPressedPath: String? = null
    @JvmField
    var spaceKeyUnpressedPath: String? = null
    @JvmField
    var spaceKeyPressedPath: String? = null
    /**
     * Unpressed ordinary-key bitmap shown when fromTheme is "online", used by loadThemeImage,
     * borderImage and keyIconX on release.
     */
    @JvmField
    var keyBitmap: Bitmap? = null
    /**
     * Pressed ordinary-key bitmap shown on borderImage and keyIconX at ACTION_DOWN when fromTheme
     * is "online", or "new" with no backgroundPath.
     */
    @JvmField
    var previewBitmap: Bitmap? = null
    @JvmField
    var sideKeyBitmap: Bitmap? = null
    @JvmField
    var sideKeyPressedBitmap: Bitmap? = null
    @JvmField
    var spaceKeyBitmap: Bitmap? = null
    @JvmField
    var spaceKeyPressedBitmap: Bitmap? = null
    /**
     * Shown by loadThemeImage whenever keyUnpressedPath ends with ".9.png".
     */
    @JvmField
    var defaultNinePatch: NinePatchDrawable? = null
    /**
     * Nine-patch for the pressed ordinary key, used on ACTION_DOWN when backgroundPath ends with
     * ".9.png".
     */
    @JvmField
    var bottomBorder: NinePatchDrawable? = null
    /**
     * Nine-patch for the unpressed side key, used on release when sideKeyUnpressedPath ends with
     * ".9.png".
     */
    @JvmField
    var leftBorder: NinePatchDrawable? = null
    @JvmField
    var sideKeyPressedNinePatch: NinePatchDrawable? = null
    /**
     * Nine-patch for the unpressed space key on backgroundImage3; centerBorder is its pressed
     * counterpart.
     */
    @JvmField
    var cornerBorder: NinePatchDrawable? = null
    @JvmField
    var centerBorder: NinePatchDrawable? = null
    /**
     * Drawable shown on backgroundImage2. It comes from the theme in edit mode, from
     * applyBackgrounds, or from the fallback load in CropBackgroundTask.
     */
    @JvmField
    var backgroundDrawable2: Drawable? = null

    /**
     * Icon bitmaps decoded by showDefaultTheme from the theme's icons folder; bitmapCache holds
     * sym_shift_def.png. A missing file leaves its field null, and all eight are then passed to
     * setPreviewBitmaps in declaration order.
     */
    var topMenuBitmap: Bitmap? = null
    var topEmojiBitmap: Bitmap? = null
    var topVoiceBitmap: Bitmap? = null
    var topMenuRightBitmap: Bitmap? = null
    var deleteKeyBitmap: Bitmap? = null
    var enterKeyBitmap: Bitmap? = null
    var spaceIconBitmap: Bitmap? = null
    var bitmapCache: Bitmap? = null

    /**
     * Destination folder for copyDrawableFolders and must be set before it runs. showDefaultTheme
     * declares a local with the same name, so it does not write this field.
     */
    @JvmField
    var themeFolder: File? = null
    @JvmField
    var gifBgFile: File? = null
    /**
     * Drawing-cache snapshot of backgroundImage, taken by SaveDiyTask when a GIF background is
     * chosen whose preview path lies outside mainPath.
     */
    @JvmField
    var gifBgBitmap: Bitmap? = null

    /**
     * Page titles for new mode; DiyPage.getPageTitle upper-cases the entry at the pager position.
     */
    val categoryNames = arrayOf(
        "BACKGROUND",
        "GIF BACKGROUND",
        "KEY",
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    /**
     * Page titles for edit mode, read the same way by DiyPage.getPageTitle.
     */
    val fontStyleNames = arrayOf(
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )


    /**
     * Sets the alpha of all 33 key image views to a, in the 0 to 255 range that
     * ImageView.setAlpha(Int) takes. If the editor panel is hidden it is opened first:
     * OnlineDataPaths.updated is cleared, the FABs and bottom bars swap, and bottomBar shows only
     * when OnlineDataPaths.migrated is set. onCreate calls this before its last lines hide the
     * panel again.
     */
    @SuppressLint("RestrictedApi")
    fun setKeysAlpha(a: Int) {
        if (animContainerTop!!.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            if (OnlineDataPaths.migrated) {
                bottomBar!!.visibility = View.VISIBLE
            } else {
                bottomBar!!.visibility = View.GONE
            }
        }
        cropImage!!.setAlpha(a)
        copyImage!!.setAlpha(a)
        iconA2!!.setAlpha(a)
        filterImage!!.setAlpha(a)
        keyIconP!!.setAlpha(a)
        keyIconU!!.setAlpha(a)
        cutImage!!.setAlpha(a)
        keyIconE!!.setAlpha(a)
        keyIconK!!.setAlpha(a)
        flipImage!!.setAlpha(a)
        deleteIcon!!.setAlpha(a)
        gridImage!!.setAlpha(a)
        iconZ1!!.setAlpha(a)
        iconB2!!.setAlpha(a)
        iconC2!!.setAlpha(a)
        keyIconD!!.setAlpha(a)
        keyIconF!!.setAlpha(a)
        glowImage!!.setAlpha(a)
        blurImage!!.setAlpha(a)
        alignImage!!.setAlpha(a)
        keyIconT!!.setAlpha(a)
        fontImage!!.setAlpha(a)
        keyIconR!!.setAlpha(a)
        enterIcon!!.setAlpha(a)
        keyIconJ!!.setAlpha(a)
        bgImageView!!.setAlpha(a)
        iconImage!!.setAlpha(a)
        colorImage!!.setAlpha(a)
        backgroundImage3!!.setAlpha(a)
        keyIconX!!.setAlpha(a)
        borderImage!!.setAlpha(a)
        keyIconY!!.setAlpha(a)
        previewImageTop!!.setAlpha(a)
    }

    /**
     * Clearing first means a failed load leaves the view empty, not showing the previous image.
     * Every exception is swallowed, including an uninitialized fromTheme or a null
     * keyUnpressedPath.
     */
    fun loadThemeImage(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null)
            if (fromTheme == "online") {
                imageView.setImageBitmap(keyBitmap)
            } else {
                // A nine-patch file is shown through the prepared defaultNinePatch rather than
                // decoded by Glide, so the key stretches by its nine-patch regions.
                if (keyUnpressedPath!!.endsWith(".9.png")) {
                    imageView.setImageDrawable(defaultNinePatch)
                } else {
                    // Glide loads asynchronously from the file URI, so the image can appear after
                    // this method has returned.
                    Glide.with(this@AppDiyActivity.applicationContext)
                        .load(Uri.fromFile(File(keyUnpressedPath))).into(imageView)
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Used by getPressClickForEdit on ACTION_UP for the ordinary keys. Any exception, including
     * themeAdapter not yet set, leaves the view's current image.
     */
    fun setDefaultThemeImage(imageView: ImageView) {
        try {
            imageView.setImageDrawable(themeAdapter.keyDrawables.keyPressedBackground)
        } catch (e: Exception) {
        }
    }


    /**
     * Colours 29 key labels and tints the four preview icons with the same ARGB value; selectColor
     * and onCreate call it. Unlike setTextShadow it saves nothing, so selectColor stores ColorCode
     * itself.
     */
    fun setTextColors(color: Int) {
        labelH!!.setTextColor(color)
        labelN!!.setTextColor(color)
        labelV!!.setTextColor(color)
        labelI!!.setTextColor(color)
        labelK!!.setTextColor(color)
        labelP!!.setTextColor(color)
        labelL!!.setTextColor(color)
        labelZ!!.setTextColor(color)
        labelF!!.setTextColor(color)
        labelG!!.setTextColor(color)
        keyLabelR!!.setTextColor(color)
        labelJ!!.setTextColor(color)
        labelU!!.setTextColor(color)
        keyLabelW!!.setTextColor(color)
        labelX!!.setTextColor(color)
        labelY!!.setTextColor(color)
        labelA!!.setTextColor(color)
        labelB!!.setTextColor(color)
        keyLabelC!!.setTextColor(color)
        labelQ!!.setTextColor(color)
        labelO!!.setTextColor(color)
        keyLabelT!!.setTextColor(color)
        labelM!!.setTextColor(color)
        keyLabelS!!.setTextColor(color)
        labelE!!.setTextColor(color)
        labelD!!.setTextColor(color)
        labelR!!.setTextColor(color)
        labelT!!.setTextColor(color)
        labelS!!.setTextColor(color)
        bottomLeftIcon!!.setColorFilter(color)
        bottomRightIcon!!.setColorFilter(color)
        previewImageD!!.setColorFilter(color)
        previewImageE!!.setColorFilter(color)
    }

    /**
     * Applies the typeface to 26 key labels. labelR, labelS and labelT are not in the list and
     * keep their typeface; applyFont and onCreate call this with currentTypeface.
     */
    fun setTextTypeface(typeface: Typeface?) {
        labelH!!.setTypeface(typeface)
        labelN!!.setTypeface(typeface)
        labelV!!.setTypeface(typeface)
        labelI!!.setTypeface(typeface)
        labelK!!.setTypeface(typeface)
        labelP!!.setTypeface(typeface)
        labelL!!.setTypeface(typeface)
        labelZ!!.setTypeface(typeface)
        labelF!!.setTypeface(typeface)
        labelG!!.setTypeface(typeface)
        keyLabelR!!.setTypeface(typeface)
        labelJ!!.setTypeface(typeface)
        labelU!!.setTypeface(typeface)
        keyLabelW!!.setTypeface(typeface)
        labelX!!.setTypeface(typeface)
        labelY!!.setTypeface(typeface)
        labelA!!.setTypeface(typeface)
        labelB!!.setTypeface(typeface)
        keyLabelC!!.setTypeface(typeface)
        labelQ!!.setTypeface(typeface)
        labelO!!.setTypeface(typeface)
        keyLabelT!!.setTypeface(typeface)
        labelM!!.setTypeface(typeface)
        keyLabelS!!.setTypeface(typeface)
        labelE!!.setTypeface(typeface)
        labelD!!.setTypeface(typeface)
    }

    /**
     * Replaces the EffectView and, 500 ms later, emits three sample effects at fixed pixel
     * positions chosen by screen density; DiyPage passes this in each OnActionCallback given to
     * EffectsFragment. getDpiFolder is called here only for its result, which is not kept.
     */
    fun changeEffect() {
        Log.w("msg", "changeEffect==")
        // Removing every child drops the old EffectView, so after this there is exactly one effect
        // layer.
        diyContainer.removeAllViews()
        getDpiFolder(this)
        effectView = EffectView(this, true)
        diyContainer.addView((effectView))
        // Emits three sample effects at positions tuned for the screen density
        Handler().postDelayed({
            // Only 160, 240, 320, 420, 440, 480 and 640 dpi have their own positions; any other
            // density, such as 280 or 560, uses the 320 set.
            val modeD = (this.resources.displayMetrics.densityDpi )
            if (modeD == 160) {
                effectView.emitEffect(162, 262, true)
                effectView.emitEffect(360, 381, true)
                effectView.emitEffect(569, 175, true)
            } else if (modeD == 240) {
                effectView.emitEffect(109, 190, true)
                effectView.emitEffect(239, 266, true)
                effectView.emitEffect(375, 110, true)
            } else if (modeD == 320) {
                effectView.emitEffect(156, 273, true)
                effectView.emitEffect(302, 379, true)
                effectView.emitEffect(484, 146, true)
            } else if (modeD == 420) {
                effectView.emitEffect(198, 402, true)
                effectView.emitEffect(486, 570, true)
                effectView.emitEffect(741, 279, true)
            } else if (modeD == 440) {
                effectView.emitEffect(226, 432, true)
                effectView.emitEffect(482, 644, true)
                effectView.emitEffect(739, 253, true)
            } else if (modeD == 480) {
                effectView.emitEffect(247, 337, true)
                effectView.emitEffect(489, 572, true)
                effectView.emitEffect(775, 198, true)
            } else if (modeD == 640) {
                effectView.emitEffect(214, 448, true)
                effectView.emitEffect(488, 626, true)
                effectView.emitEffect(758, 284, true)
            } else {
                effectView.emitEffect(156, 273, true)
                effectView.emitEffect(302, 379, true)
                effectView.emitEffect(484, 146, true)
            }
        }, 500)
    }

    /**
     * Loads the default DIY theme from OnlineDataPaths.getDiyDefaultThemeFile(). Inside its
     * "Default" subfolder it shows Keyboard_image.jpg as the keyboard background, decodes the
     * icons from the icons folder, and resolves eight key image paths in the folder whose path
     * ends with the density drawable folder name. It returns early when the theme folder is
     * missing or empty. The paths go into the key path fields and to LoadBackgroundsTask 200 ms
     * later, and the icons go to setPreviewBitmaps.
     */
    fun showDefaultTheme() {
        var themeFolder: File? = null
        var items: Array<File>? = null
        val defaultDrawableFolder: String
        Log.w("msg", "showDefaultTheme " + OnlineDataPaths.getDiyDefaultThemeFile())
        val defaultTheme = File(OnlineDataPaths.getDiyDefaultThemeFile())
        Log.w("msg", "showDefaultTheme " + defaultTheme.exists())
        // Density drawable folder name from AppCommonMethods; folders are matched by path suffix,
        // not by exact name.
        defaultDrawableFolder = AppCommonMethods.getDrawableFolder(applicationContext)
        if (defaultTheme.exists()) {
            themeFolder = defaultTheme
            items = themeFolder!!.listFiles()
            if (items == null || items.size == 0) {
                return
            }
        } else {
            return
        }
        var b0: StringBuilder? = null
        var b1: StringBuilder? = null
        var b2: StringBuilder? = null
        var b3: StringBuilder? = null
        var b4: StringBuilder? = null
        var b5: StringBuilder? = null
        var b6: StringBuilder? = null
        var b7: StringBuilder? = null
        // Every entry is listed, but only the subfolder named exactly "Default" is read.
        for (index in items!!.indices) {
            val files = items[index].listFiles()
            if (items!![index].name == "Default") {
                for (f in files) {
                    var inputStream: FileInputStream? = null
                    // contains, not equals, so any file name that includes Keyboard_image.jpg
                    // matches.
                    if (f.name.contains("Keyboard_image.jpg")) {
                        try {
                            val file = File(f.absolutePath)
                            if (file.exists()) {
                                val picasso = Picasso.get()
                                val uri = Uri.fromFile(file)
                                val request = picasso.load(uri)
                                // Both memory policies are set so that a changed file on the same
                                // path is decoded again instead of being served from Picasso's
                                // memory cache.
                                request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE)
                                request.into(backgroundImage)
                                // baseBitmap keeps the untinted image so applyBackgroundColor can
                                // redraw it under a colour filter.
                                baseBitmap = BitmapFactory.decodeFile(f.absolutePath)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (f.name == "icons") {
                        // Each icon is opened, decoded and closed in turn. A missing file leaves
                        // inputStream null, and BitmapFactory.decodeStream(null) returns null, so
                        // that icon's field becomes null without an exception.
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_menu.png")
                        } catch (e: FileNotFoundException) {
                        }

                        topMenuBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_emoji.png")
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        topEmojiBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_voice.png")
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        topVoiceBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_menu_right.png")
                        } catch (e: FileNotFoundException) {
                        }

                        topMenuRightBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_delete.png")
                        } catch (e: FileNotFoundException) {
                        }

                        deleteKeyBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_enter.png")
                        } catch (e: FileNotFoundException) {
                        }

                        enterKeyBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_space.png")
                        } catch (e: FileNotFoundException) {
                        }

                        spaceIconBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_shift_def.png")
                        } catch (e: FileNotFoundException) {
                        }

                        bitmapCache = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                    } else if (f.absolutePath.endsWith(defaultDrawableFolder)) {
                        // Each key image prefers its nine-patch variant when the theme ships one
                        b0 = StringBuilder()
                        b0.append(f.absolutePath)
                        // Example: for a drawable-xhdpi folder, if key_unpresed.9.png exists the
                        // path ends with it; otherwise it ends with key_unpresed.png, whether or
                        // not that file exists.
                        if (File(b0!!.toString() + "/key_unpresed.9.png").exists()) {
                            b0!!.append("/key_unpresed.9.png")
                        } else {
                            b0!!.append("/key_unpresed.png")
                        }
                        b1 = StringBuilder()
                        b1.append(f.absolutePath)
                        if (File(b1!!.toString() + "/key_presed.9.png").exists()) {
                            b1!!.append("/key_presed.9.png")
                        } else {
                            b1!!.append("/key_presed.png")
                        }
                        b2 = StringBuilder()
                        b2.append(f.absolutePath)
                        if (File(b2!!.toString() + "/sidekey_unpresed.9.png").exists()) {
                            b2!!.append("/sidekey_unpresed.9.png")
                        } else {
                            b2!!.append("/sidekey_unpresed.png")
                        }
                        b3 = StringBuilder()
                        b3.append(f.absolutePath)
                        if (File(b3!!.toString() + "/sidekey_presed.9.png").exists()) {
                            b3!!.append("/sidekey_presed.9.png")
                        } else {
                            b3!!.append("/sidekey_presed.png")
                        }
                        b4 = StringBuilder()
                        b4.append(f.absolutePath)
                        if (File(b4!!.toString() + "/spacekey_unpresed.9.png").exists()) {
                            b4!!.append("/spacekey_unpresed.9.png")
                        } else {
                            b4!!.append("/spacekey_unpresed.png")
                        }
                        b5 = StringBuilder()
                        b5.append(f.absolutePath)
                        if (File(b5!!.toString() + "/spacekey_presed.9.png").exists()) {
                            b5!!.append("/spacekey_presed.9.png")
                        } else {
                            b5!!.append("/spacekey_presed.png")
                        }
                        b6 = StringBuilder()
                        b6.append(f.absolutePath)
                        if (File(b6!!.toString() + "/popup_bg.9.png").exists()) {
                            b6!!.append("/popup_bg.9.png")
                        } else {
                            b6!!.append("/popup_bg.png")
                        }
                        b7 = StringBuilder()
                        b7.append(f.absolutePath)
                        if (File(b7!!.toString() + "/top_bg.9.png").exists()) {
                            b7!!.append("/top_bg.9.png")
                        } else {
                            b7!!.append("/top_bg.png")
                        }
                    }
                }
                // If no folder matched the drawable folder name, b0 is still null and the !!
                // throws; the catch only logs it, so no paths are stored, no task is posted and
                // setPreviewBitmaps is not called.
                try {

                    val bl0: String = b0!!.toString()
                    val bl1: String = b1!!.toString()
                    val bl2: String = b2!!.toString()
                    val bl3: String = b3!!.toString()
                    val bl4: String = b4!!.toString()
                    val bl5: String = b5!!.toString()
                    val bl6: String = b6!!.toString()
                    val bl7: String = b7!!.toString()
                    // These fields take the paths in builder order: keyUnpressedPath is the
                    // unpressed key image, backgroundPath the pressed key, sideKeyUnpressedPath
                    // and sideKeyPressedPath the side keys, spaceKeyUnpressedPath the unpressed
                    // space key, and spaceKeyPressedPath the pressed space key. The popup and top
                    // background paths go only to the task.
                    keyUnpressedPath = bl0
                    backgroundPath = bl1
                    sideKeyUnpressedPath = bl2
                    sideKeyPressedPath = bl3
                    spaceKeyUnpressedPath = bl4
                    spaceKeyPressedPath = bl5
                    // LoadBackgroundsTask runs on the main thread after 200 ms and receives all
                    // eight paths in builder order, including the popup and top backgrounds.
                    Handler().postDelayed(
                        LoadBackgroundsTask(
                            this, bl0,
                            bl1,
                            bl2,
                            bl3,
                            bl4,
                            bl5,
                            bl6,
                            bl7
                        ), 200
                    )
                    // setPreviewBitmaps receives the icons in its parameter order: top menu,
                    // emoji, voice, menu right, delete, enter, space and shift.
                    setPreviewBitmaps(
                        topMenuBitmap, topEmojiBitmap, topVoiceBitmap, topMenuRightBitmap,
                        deleteKeyBitmap, enterKeyBitmap, spaceIconBitmap, bitmapCache
                    )
                } catch (e: Exception) {
                    Log.i("Exception:", e.message.toString())
                }
            }
        }
    }

    /**
     * Marks the text shadow as on, stores the radius as text_shadow_value_tmp, and draws a
     * btn_green shadow offset by 0.5 px on 29 labels. Both save tasks read the two preferences
     * back. A radius of 0 removes the shadow layer, while text_shadow stays true.
     */
    fun setTextShadow(radius: Float) {
        putBooleanPref("text_shadow", true)

        prefsEditor.putFloat("text_shadow_value_tmp", radius)

        // commit writes synchronously; the text_shadow flag before it was already committed by
        // putBooleanPref.
        prefsEditor.commit()

        labelH.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelN.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelV.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelI.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelK.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelP.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelL.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelZ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelF.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelG.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelR.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelJ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelU.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelW.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelX.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelY.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelA.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelB.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelC.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelQ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelO.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelT.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelM.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelS.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelE.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelD.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelR.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelT.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelS.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
    }

    /**
     * Copies the icons folder and the five density drawable folders from the default DIY folder
     * into themeFolder, each keeping its own folder name.
     */
    fun copyDrawableFolders() {
        try {
            // The default folder path is joined by string concatenation, so it has to end with a
            // separator. Each folder is copied only if present, and themeFolder must be set
            // before this runs. Any exception silently stops the remaining copies, so a partial
            // copy is possible.
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "icons").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "icons")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-hdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-hdpi")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-mdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-mdpi")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xhdpi")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxhdpi")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxxhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxxhdpi")
                copyDirectory(folder, File(themeFolder, folder.getName()))
            }
        } catch (E: Exception) {
        }
    }

    /**
     * Shows the text of textView as a bubble above btn and closes it again after 200 ms. The
     * bubble text comes from the label that is passed in, not from btn, and the window is placed
     * 230 px above the anchor's drop-down position.
     */
    fun showTooltip(btn: ImageView, textView: TextView) {
        try {
            // The layout is inflated once in onCreate and reused, but a new PopupWindow is still
            // made on every call, replacing the previous reference.

            loadingLayout!!.setBackground(backgroundDrawable)
            headerLabel!!.setText(textView.text)
            if (contentView != null) {
                popupWindow = PopupWindow(baseContext)
                popupWindow?.contentView = contentView
                popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.setBackgroundDrawable(null)
                popupWindow?.setFocusable(true)

            }
            if (popupWindow != null) {
                popupWindow?.showAsDropDown(btn, 0, -230, Gravity.TOP)
                popupWindow?.setAnimationStyle(R.style.PopupAnimation)

                val handler: Handler = Handler()

                // The auto-dismiss is queued only when the window actually showed and the activity
                // is not finishing.
                if (!isFinishing() && popupWindow?.isShowing() == true && popupWindow != null) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                popupWindow?.dismiss()
                            } catch (e: NullPointerException) {
                            }
                        }
                    }, 200.toLong())
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Builds, but does not show, a bottom-sheet quit dialog. Its header is a native ad layout that
     * starts as a skeleton while adHelper loads the ad. "Yes" runs UnlockFullThemeListener and
     * "No" runs DismissDialogListener(0); onBackPressed shows the builder stored in dialog.
     */
    fun showQuitDialog() {
        val adlayout = View.inflate(getApplicationContext(), R.layout.native_admob_free, null)
        val skeletonLayout = adlayout.findViewById<RelativeLayout>(R.id.native_ad_view)!!.createSkeleton()
        skeletonLayout.showSkeleton()
        adHelper.loadNativeNormal(this, adlayout.findViewById<RelativeLayout>(R.id.native_ad_view_adol_layout), "FancyThemeBackNative", skeletonLayout)
        val builder = CFAlertDialog.Builder(this)
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)
        builder.setHeaderView(adlayout)
        builder.setTitle("Quit Without Saving?")
        builder.setMessage("Do you want to discard your theme changes?")
        builder.addButton(
            "Yes",
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.POSITIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
            UnlockFullThemeListener(this)
        )
        builder.addButton(
            "No",
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.NEGATIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
            DismissDialogListener(0)
        )
        dialog = builder
    }

    /**
     * Opens the editor panel with a new EffectView and moves fabSecondary to fabPrimary's x.
     * Unlike the other open blocks, it shows bottomBar whether or not OnlineDataPaths.migrated is
     * set and does not hide fabPrimary. When the panel is already visible, nothing is rebuilt, so
     * the current effect layer stays.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showEditorPanel() {
        val startX = fabPrimary!!.x
        fabSecondary!!.x = startX

        OnlineDataPaths.updated = false
        if (animContainerTop.visibility != View.VISIBLE) {

            animContainerTop.visibility = View.VISIBLE
            fabSecondary!!.visibility = View.VISIBLE

            editorBottomBar!!.visibility = View.VISIBLE
            defaultBottomBar!!.visibility = View.GONE

            bottomBar.visibility = View.VISIBLE
            diyContainer!!.removeAllViews()
            getDpiFolder(this)
            val view = EffectView(this, true)
            effectView = view
            diyContainer!!.addView(view)
        }
    }

    /**
     * Reverse of showEditorPanel: fabPrimary takes fabSecondary's x, the default bar and
     * fabPrimary come back, and bottomBar is hidden. onBackPressed and SaveDiyTask call it.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun hideEditorPanel() {
        val startX = fabSecondary!!.x
        fabPrimary!!.x = startX

        animContainerTop.visibility = View.GONE
        fabSecondary!!.visibility = View.GONE
        fabPrimary!!.visibility = View.VISIBLE

        editorBottomBar!!.visibility = View.GONE
        defaultBottomBar!!.visibility = View.VISIBLE

        bottomBar.visibility = View.GONE
    }

    /**
     * Called at the start of every ACTION_DOWN handler, so at most one tooltip is visible. Any
     * exception is swallowed.
     */
    fun dismissTooltip() {
        try {
            if (!isFinishing()) {
                if (popupWindow != null) {
                    if (popupWindow?.isShowing() == true) {
                        popupWindow!!.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When the editor was opened from the keyboard, AppMainActivity is started with NEW_TASK and
     * CLEAR_TOP before finishing; otherwise the activity just finishes and returns to its caller.
     * FullThemeUnlockCallback calls this once the quit dialog's ad step is over.
     */
    fun exitToMainOrFinish() {
        if (!isFromKeyboard) {
            finish()
        } else {
            val intent =
                Intent(this, AppMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Builds a small JSON record for a saved DIY theme and, as a side effect, commits preferences
     * that mark it as the selected online theme with a DIY background. The id is the text after
     * the last space, so "My Theme 7" gives "7"; a name with no space gives the whole name,
     * because lastIndexOf returns -1. The result is null only on JSONException.
     */
    fun buildOnlineThemeJson(themeName: String?): String? {
        return try {
            val jSONObject = JSONObject()
            jSONObject.put("id", themeName!!.substring(themeName.lastIndexOf(" ") + 1))
            jSONObject.put("name", themeName)
            jSONObject.put("pkg_name", packageName)
            // is_live follows the staged background: a primaryFilePath ending in .gif marks the
            // theme as live, and anything else as still.
            if (KeyboardBackgroundUtils.backgroundHelper.primaryFilePath.endsWith(".gif")) {
                jSONObject.put("is_live", "true")
            } else {
                jSONObject.put("is_live", "false")
            }

            jSONObject.put("preview", "DiyResize.jpg")
            val sb = StringBuilder()
            sb.append(packageName)
            sb.append(".")
            sb.append(themeName)
            // folderName is stored as the package name, a dot, then the theme name, for example
            // the package followed by ".My Theme 7".
            prefsEditor.putString("folderName", sb.toString())
            prefsEditor.putBoolean("onlineThemeSelected", true)

            prefsEditor.putBoolean("diy_bg", true)
            prefsEditor.commit()
            jSONObject.toString()
        } catch (e: JSONException) {
            null
        }
    }




    /**
     * Serialises themeAsset into the resources.json key layout; isEdited is written as true.
     * org.json drops a key whose value is null, so unset themeAsset fields are left out. A null
     * themeAsset reaches the rgbColors loop, whose !! throws; the catch logs it and returns null.
     */
    fun createThemeJson(): String? {
        return try {
            val json = JSONObject()

            json.put("background", themeAsset?.background)
            json.put("font_file", themeAsset?.fontFile)
            json.put("top_menu", themeAsset?.topMenu)
            json.put("top_emoji", themeAsset?.topEmoji)
            json.put("top_voice", themeAsset?.topVoice)
            json.put("top_menu_right", themeAsset?.topMenuRight)
            json.put("top_menu_right_clean", themeAsset?.topMenuRightClean)
            json.put("top_battery", themeAsset?.topBattery)
            json.put("top_cool", themeAsset?.topCool)
            json.put("top_boost", themeAsset?.topBoost)
            json.put("key_presed", themeAsset?.keyPressed)
            json.put("key_unpresed", themeAsset?.keyUnpressed)
            json.put("sidekey_presed", themeAsset?.sideKeyPressed)
            json.put("sidekey_unpresed", themeAsset?.sideKeyUnpressed)
            json.put("spacekey_presed", themeAsset?.spaceKeyPressed)
            json.put("spacekey_unpresed", themeAsset?.spaceKeyUnpressed)
            json.put("sym_delete", themeAsset?.symDelete)
            json.put("sym_done", themeAsset?.symDone)
            json.put("sym_enter", themeAsset?.symEnter)
            json.put("sym_go", themeAsset?.symGo)
            json.put("sym_next", themeAsset?.symNext)
            json.put("sym_search", themeAsset?.symSearch)
            json.put("sym_send", themeAsset?.symSend)
            json.put("sym_shift_def", themeAsset?.symShiftDef)
            json.put("sym_shift_locked", themeAsset?.symShiftLocked)
            json.put("sym_shift_pressed", themeAsset?.symShiftPressed)
            json.put("sym_space", themeAsset?.symSpace)
            json.put("top_bg", themeAsset?.topBg)
            json.put("popup_bg", themeAsset?.popupBg)
            json.put("space_long_press_bg", themeAsset?.spaceLongPressBg)

            // All five key label colour keys take the single keyLabelColor, and swipe_color below
            // reuses hintColor.
            json.put("normal_key_label_color", themeAsset?.keyLabelColor)
            json.put("function_key_label_color", themeAsset?.keyLabelColor)
            json.put("space_key_label_color", themeAsset?.keyLabelColor)
            json.put("big_normal_key_label_color", themeAsset?.keyLabelColor)
            json.put("big_no_preview_key_label_color", themeAsset?.keyLabelColor)
            json.put("topmenu_color", themeAsset?.topMenuColor)
            json.put("hint_color", themeAsset?.hintColor)
            json.put("popup_text_color", themeAsset?.popupTextColor)
            json.put("swipe_color", themeAsset?.hintColor)

            json.put("opt_ram", themeAsset?.optRam)
            json.put("opt_cancel_press", themeAsset?.optCancelPress)
            json.put("opt_cancel_up", themeAsset?.optCancelUp)
            json.put("opt_fix_press", themeAsset?.optFixPress)
            json.put("opt_fix_up", themeAsset?.optFixUp)
            json.put("opt_bg_img", themeAsset?.optBgImg)
            json.put("opt_bg_color", themeAsset?.optBgColor)
            json.put("opt_status_color", themeAsset?.optStatusColor)
            json.put("opt_percent_color", themeAsset?.optPercentColor)
            json.put("opt_full_color", themeAsset?.optFullColor)
            json.put("opt_fill_color", themeAsset?.optFillColor)
            json.put("opt_unfill_color", themeAsset?.optUnfillColor)
            json.put("isBgColorApply", themeAsset?.isBgColorApply)
            json.put("bg_color", themeAsset?.bgColor)
            json.put("isMenuColorApply", themeAsset?.isMenuColorApply)
            json.put("is_text_shadow", themeAsset?.isTextShadow)
            json.put("text_shadow_value", themeAsset?.textShadowValue)
            json.put("KeyTrans", themeAsset?.keyTrans)
            json.put("TopTrans", themeAsset?.topTrans)
            json.put("SparkleTrans", themeAsset?.sparkleTrans)
            json.put("AnimationTrans", themeAsset?.animationTrans)
            json.put("FallingTrans", themeAsset?.fallingTrans)
            json.put("is_effect_on", themeAsset?.isEffectOn)
            json.put("effect_path", themeAsset?.effectPath)
            json.put("selectedSountID", themeAsset?.selectedSoundId)
            json.put("sparkle_path", themeAsset?.sparklePath)
            json.put("animation_path", themeAsset?.animationPath)
            json.put("falling_path", themeAsset?.fallingPath)
            json.put("effect_pos", themeAsset?.effectPos)
            json.put("suggestiontextsize", themeAsset?.suggestionTextSize)
            json.put("textsize", themeAsset?.textSize)
            json.put("prevEnable", themeAsset?.prevEnable)
            json.put("keyboardHeight", themeAsset?.keyboardHeight)
            json.put("package_name", themeAsset?.packageName)
            json.put("isEdited", true)

            json.put("isRgbEditable", themeAsset?.isRgbEditable)
            json.put("ledType", themeAsset?.ledType)
            json.put("ledMode", themeAsset?.ledMode)
            json.put("ledSpeed", themeAsset?.ledSpeed)
            json.put("ledColorRange", themeAsset?.ledColorRange)
            json.put("ledAngle", themeAsset?.ledAngle)

            // Comma-separated list of the RGB colors without the trailing comma
            var strColors = ""
            for (color in themeAsset!!.rgbColors) strColors += "$color,"
            // Example: colours 1, 2 and 3 build "1,2,3," and the substring cuts at the last comma
            // to "1,2,3". An empty list gives lastIndexOf -1, substring throws, and the catch
            // returns null.
            strColors = strColors.substring(0, strColors.lastIndexOf(','))
            json.put("rgbColors", strColors)

            json.toString()
        } catch (e: Exception) {
            Log.w("msg", "Error in createJsonFile== " + e.message)
            null
        }
    }

    @JvmField
    var isRunning = false


    // Copies the bundled default theme when its folder is missing or empty
    fun prepareThemeFolder() {
        isRunning = true
        val themeFolder = File(OnlineDataPaths.getDiyDefaultThemeFile())
        if (!themeFolder.exists()) {
            // mkdir creates only this last folder. CopyDefaultThemeTask creates the main path and
            // this folder again on its worker thread before unzipping.
            themeFolder.mkdir()
            CopyDefaultThemeTask().execute()
        } else {
            val files = themeFolder.listFiles()

            if (files != null && files.size != 0) {
                // A non-empty folder is taken as already copied and shown directly; its contents
                // are not checked further.
                showDefaultTheme()
            } else {
                CopyDefaultThemeTask().execute()
            }
        }
    }

    /**
     * Tab visibility is chosen from isEditMode at call time, while the click handlers read
     * isEditMode when tapped, so changing isEditMode later shifts pages without re-hiding tabs.
     * The initial branch only highlights a tab and sets its icon; it does not move keyboardPager.
     */
    fun setupTabButtons() {

        val tabView0: ImageView = findViewById(R.id.tab0)
        val tabView1: ImageView = findViewById(R.id.tab1)
        val tabView2: ImageView = findViewById(R.id.tab2)
        val tabView3: View = findViewById(R.id.tab3)
        val tabView4: View = findViewById(R.id.tab4)
        val tabView5: View = findViewById(R.id.tab5)
        val tabView6: View = findViewById(R.id.tab6)
        val tabView7: View = findViewById(R.id.tab7)
        val tabView8: View = findViewById(R.id.tab8)

        // In edit mode the first three tabs are hidden, so the other tabs open pages shifted back by three
        if (isEditMode) {
            tabView0.visibility = View.GONE
            tabView1.visibility = View.GONE
            tabView2.visibility = View.GONE
            highlightSelectedButton(R.id.tab3)
            setIconByIndex(3)
        } else {
            tabView0.visibility = View.VISIBLE
            tabView1.visibility = View.VISIBLE
            tabView2.visibility = View.VISIBLE
            highlightSelectedButton(R.id.tab0)
            setIconByIndex(0)
        }

        // Each click highlights its tab, shows its icon and moves keyboardPager. tab0 to tab2
        // always open pages 0 to 2, with no edit-mode branch, since they are hidden when the row
        // is set up in edit mode.
        tabView0.setOnClickListener {
            highlightSelectedButton(R.id.tab0)
            setIconByIndex(0)
            keyboardPager.setCurrentItem(0)
        }
        tabView1.setOnClickListener {
            highlightSelectedButton(R.id.tab1)
            setIconByIndex(1)
            keyboardPager.setCurrentItem(1)
        }
        tabView2.setOnClickListener {
            highlightSelectedButton(R.id.tab2)
            setIconByIndex(2)
            keyboardPager.setCurrentItem(2)
        }

        // Example: in edit mode, tab6 opens page 6 minus 3, which is 3, the AnimationFragment;
        // outside edit mode it opens page 6, also the AnimationFragment, in DiyPage's order.
        tabView3.setOnClickListener {
            highlightSelectedButton(R.id.tab3)
            setIconByIndex(3)
            if(isEditMode)
                keyboardPager.setCurrentItem(0)
            else
                keyboardPager.setCurrentItem(3)
        }
        tabView4.setOnClickListener {
            highlightSelectedButton(R.id.tab4)
            setIconByIndex(4)
            if(isEditMode)
                keyboardPager.setCurrentItem(1)
            else
                keyboardPager.setCurrentItem(4)
        }
        tabView5.setOnClickListener {
            highlightSelectedButton(R.id.tab5)
            setIconByIndex(5)
            if(isEditMode)
                keyboardPager.setCurrentItem(2)
            else
                keyboardPager.setCurrentItem(5)
        }
        tabView6.setOnClickListener {
            highlightSelectedButton(R.id.tab6)
            setIconByIndex(6)
            if(isEditMode)
                keyboardPager.setCurrentItem(3)
            else
                keyboardPager.setCurrentItem(6)

        }
        tabView7.setOnClickListener {
            highlightSelectedButton(R.id.tab7)
            setIconByIndex(7)
            if(isEditMode)
                keyboardPager.setCurrentItem(4)
            else
                keyboardPager.setCurrentItem(7)
        }
        tabView8.setOnClickListener {
            highlightSelectedButton(R.id.tab8)
            setIconByIndex(8)
            if(isEditMode)
                keyboardPager.setCurrentItem(5)
            else
                keyboardPager.setCurrentItem(8)
        }
    }

    /**
     * ACTION_UP handler outside edit mode: it plays the key sound when one is staged, then puts
     * the resting image back on the released view. Ordinary keys go through loadThemeImage;
     * colorImage, iconImage, previewImageTop and keyIconY use the side-key sources; borderImage
     * and keyIconX use the ordinary key; backgroundImage3 uses the space key. Every branch tries
     * the online bitmap, then a nine-patch, then the file.
     */
    fun getPressClick(view: View) {
        // An empty sound_path_tmp means no sound was chosen. playSound also does nothing until the
        // SoundPool has reported a completed load.
        if (SharedPrefs.readString(this, "sound_path_tmp") != "") {
            playSound()
        }
        if (view.id == R.id.cropImage) {
            loadThemeImage(cropImage)
        } else if (view.id == R.id.copyImage) {
            loadThemeImage(copyImage)
        } else if (view.id == R.id.iconA2) {
            loadThemeImage(iconA2)
        } else if (view.id == R.id.filterImage) {
            loadThemeImage(filterImage)
        } else if (view.id == R.id.keyIconP) {
            loadThemeImage(keyIconP)
        } else if (view.id == R.id.keyIconU) {
            loadThemeImage(keyIconU)
        } else if (view.id == R.id.cutImage) {
            loadThemeImage(cutImage)
        } else if (view.id == R.id.keyIconE) {
            loadThemeImage(keyIconE)
        } else if (view.id == R.id.keyIconK) {
            loadThemeImage(keyIconK)
        } else if (view.id == R.id.flipImage) {
            loadThemeImage(flipImage)
        } else if (view.id == R.id.deleteIcon) {
            loadThemeImage(deleteIcon)
        } else if (view.id == R.id.gridImage) {
            loadThemeImage(gridImage)
        } else if (view.id == R.id.iconZ1) {
            loadThemeImage(iconZ1)
        } else if (view.id == R.id.iconB2) {
            loadThemeImage(iconB2)
        } else if (view.id == R.id.iconC2) {
            loadThemeImage(iconC2)
        } else if (view.id == R.id.keyIconD) {
            loadThemeImage(keyIconD)
        } else if (view.id == R.id.keyIconF) {
            loadThemeImage(keyIconF)
        } else if (view.id == R.id.glowImage) {
            loadThemeImage(glowImage)
        } else if (view.id == R.id.blurImage) {
            loadThemeImage(blurImage)
        } else if (view.id == R.id.alignImage) {
            loadThemeImage(alignImage)
        } else if (view.id == R.id.keyIconT) {
            loadThemeImage(keyIconT)
        } else if (view.id == R.id.fontImage) {
            loadThemeImage(fontImage)
        } else if (view.id == R.id.keyIconR) {
            loadThemeImage(keyIconR)
        } else if (view.id == R.id.enterIcon) {
            loadThemeImage(enterIcon)
        } else if (view.id == R.id.keyIconJ) {
            loadThemeImage(keyIconJ)
        } else if (view.id == R.id.bgImageView) {
            loadThemeImage(bgImageView)
        } else if (view.id == R.id.colorImage) {
            // The side keys follow loadThemeImage's rule with their own sources: sideKeyBitmap
            // when online, leftBorder for a nine-patch, otherwise the file at
            // sideKeyUnpressedPath.
            try {
                colorImage.setImageBitmap(null)
                if (fromTheme == "online") {
                    colorImage.setImageBitmap(sideKeyBitmap)
                } else if (this.sideKeyUnpressedPath!!.endsWith(".9.png")) {
                    colorImage.setImageDrawable(this.leftBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyUnpressedPath!!))).into(colorImage)
                }
            } catch (exception: Exception) {
                // preview errors are ignored
            }
        } else if (view.id == R.id.iconImage) {
            try {
                iconImage.setImageBitmap(null)
                if (this.fromTheme == "online") {
                    iconImage.setImageBitmap(sideKeyBitmap)
                } else if (this.sideKeyUnpressedPath!!.endsWith(".9.png")) {
                    iconImage.setImageDrawable(this.leftBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyUnpressedPath!!))).into(iconImage)
                }
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageBitmap(null)
                if (this.fromTheme == "online") {
                    previewImageTop.setImageBitmap(sideKeyBitmap)
                } else if (this.sideKeyUnpressedPath!!.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(this.leftBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyUnpressedPath!!))).into(previewImageTop)
                }
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageBitmap(null)
                if (this.fromTheme == "online") {
                    keyIconY.setImageBitmap(sideKeyBitmap)
                } else if (this.sideKeyUnpressedPath!!.endsWith(".9.png")) {
                    keyIconY.setImageDrawable(this.leftBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyUnpressedPath!!))).into(keyIconY)
                }
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.borderImage) {
            try {
                borderImage.setImageBitmap(null)
                if (this.fromTheme == "online") {
                    // The border views are ordinary keys, so they take keyBitmap, not
                    // sideKeyBitmap.
                    borderImage.setImageBitmap(keyBitmap)
                } else if (this.keyUnpressedPath!!.endsWith(".9.png")) {
                    borderImage.setImageDrawable(this.defaultNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyUnpressedPath!!))).into(borderImage)
                }
            } catch (exception5: Exception) {
            }
        } else if (view.id == R.id.keyIconX) {
            try {
                keyIconX.setImageBitmap(null)
                if (this.fromTheme == "online") {
                    keyIconX.setImageBitmap(keyBitmap)
                } else if (this.keyUnpressedPath!!.endsWith(".9.png")) {
                    keyIconX.setImageDrawable(this.defaultNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyUnpressedPath!!))).into(keyIconX)
                }
            } catch (exception6: Exception) {
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                backgroundImage3.setImageBitmap(null)
                // In "new" mode with no unpressed space path, spaceKeyBitmap is shown. On release,
                // only the space key has this fallback.
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.spaceKeyUnpressedPath == null)) {
                    backgroundImage3.setImageBitmap(spaceKeyBitmap)
                } else if (this.spaceKeyUnpressedPath!!.endsWith(".9.png")) {
                    backgroundImage3.setImageDrawable(this.cornerBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.spaceKeyUnpressedPath!!))).into(backgroundImage3)
                }
            } catch (exception7: Exception) {
            }
        }
    }

    /**
     * Edit-mode ACTION_UP handler. It restores drawables from the loaded theme instead of files,
     * so it ignores fromTheme and the path fields: ordinary keys get keyPressedBackground through
     * setDefaultThemeImage, the side keys keyBackground, and backgroundImage3
     * keyCheckedBackground. It plays the key sound first, like getPressClick.
     */
    fun getPressClickForEdit(view: View) {
        if (SharedPrefs.readString(this, "sound_path_tmp") != "") {
            playSound()
        }
        if (view.id == R.id.cropImage) {
            setDefaultThemeImage(cropImage)
        } else if (view.id == R.id.copyImage) {
            setDefaultThemeImage(copyImage)
        } else if (view.id == R.id.iconA2) {
            setDefaultThemeImage(iconA2)
        } else if (view.id == R.id.filterImage) {
            setDefaultThemeImage(filterImage)
        } else if (view.id == R.id.keyIconP) {
            setDefaultThemeImage(keyIconP)
        } else if (view.id == R.id.keyIconU) {
            setDefaultThemeImage(keyIconU)
        } else if (view.id == R.id.cutImage) {
            setDefaultThemeImage(cutImage)
        } else if (view.id == R.id.keyIconE) {
            setDefaultThemeImage(keyIconE)
        } else if (view.id == R.id.keyIconK) {
            setDefaultThemeImage(keyIconK)
        } else if (view.id == R.id.flipImage) {
            setDefaultThemeImage(flipImage)
        } else if (view.id == R.id.deleteIcon) {
            setDefaultThemeImage(deleteIcon)
        } else if (view.id == R.id.gridImage) {
            setDefaultThemeImage(gridImage)
        } else if (view.id == R.id.iconZ1) {
            setDefaultThemeImage(iconZ1)
        } else if (view.id == R.id.iconB2) {
            setDefaultThemeImage(iconB2)
        } else if (view.id == R.id.iconC2) {
            setDefaultThemeImage(iconC2)
        } else if (view.id == R.id.keyIconD) {
            setDefaultThemeImage(keyIconD)
        } else if (view.id == R.id.keyIconF) {
            setDefaultThemeImage(keyIconF)
        } else if (view.id == R.id.glowImage) {
            setDefaultThemeImage(glowImage)
        } else if (view.id == R.id.blurImage) {
            setDefaultThemeImage(blurImage)
        } else if (view.id == R.id.alignImage) {
            setDefaultThemeImage(alignImage)
        } else if (view.id == R.id.keyIconT) {
            setDefaultThemeImage(keyIconT)
        } else if (view.id == R.id.fontImage) {
            setDefaultThemeImage(fontImage)
        } else if (view.id == R.id.keyIconR) {
            setDefaultThemeImage(keyIconR)
        } else if (view.id == R.id.enterIcon) {
            setDefaultThemeImage(enterIcon)
        } else if (view.id == R.id.keyIconJ) {
            setDefaultThemeImage(keyIconJ)
        } else if (view.id == R.id.bgImageView) {
            setDefaultThemeImage(bgImageView)
        } else if (view.id == R.id.borderImage) {
            setDefaultThemeImage(borderImage)
        } else if (view.id == R.id.keyIconX) {
            setDefaultThemeImage(keyIconX)
        } else if (view.id == R.id.colorImage) {
            try {
                colorImage.setImageDrawable(themeAdapter.keyDrawables.keyBackground)
            } catch (exception: Exception) {
            }
        } else if (view.id == R.id.iconImage) {
            try {
                iconImage.setImageDrawable(this.themeAdapter.keyDrawables.keyBackground)
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageDrawable(themeAdapter.keyDrawables.keyBackground)
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageDrawable(themeAdapter.keyDrawables.keyBackground)
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                backgroundImage3.setImageDrawable(themeAdapter.keyDrawables.keyCheckedBackground)
            } catch (exception5: Exception) {
            }
        }
    }

    /**
     * ACTION_DOWN handler outside edit mode. For the 26 ordinary keys listed first, it asks
     * MultiHandler.showPreview and, when that returns true, shows the key's label in a tooltip;
     * their images are not changed here. The side keys, borderImage, keyIconX and backgroundImage3
     * get their pressed images, and only colorImage, borderImage and keyIconX then show a tooltip,
     * gated by the preference named by the same string resource.
     */
    fun getUnPressClick(view: View) {
        dismissTooltip()
        if (view.id == R.id.cropImage) {
            // Example: touching cropImage shows labelH's text, copyImage shows labelN's, and
            // deleteIcon shows keyLabelR's; each key is paired with one label in every branch.
            if (MultiHandler.showPreview(this, cropImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(cropImage, labelH)
            }
        } else if (view.id == R.id.copyImage) {
            if (MultiHandler.showPreview(this, copyImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(copyImage, labelN)
            }
        } else if (view.id == R.id.iconA2) {
            if (MultiHandler.showPreview(this, iconA2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconA2, labelV)
            }
        } else if (view.id == R.id.filterImage) {
            if (MultiHandler.showPreview(this, filterImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(filterImage, labelI)
            }
        } else if (view.id == R.id.keyIconP) {
            if (MultiHandler.showPreview(this, keyIconP, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconP, labelK)
            }
        } else if (view.id == R.id.keyIconU) {
            if (MultiHandler.showPreview(this, keyIconU, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconU, labelP)
            }
        } else if (view.id == R.id.cutImage) {
            if (MultiHandler.showPreview(this, cutImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(cutImage, labelL)
            }
        } else if (view.id == R.id.keyIconE) {
            if (MultiHandler.showPreview(this, keyIconE, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconE, labelZ)
            }
        } else if (view.id == R.id.keyIconK) {
            if (MultiHandler.showPreview(this, keyIconK, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconK, labelF)
            }
        } else if (view.id == R.id.flipImage) {
            if (MultiHandler.showPreview(this, flipImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(flipImage, labelG)
            }
        } else if (view.id == R.id.deleteIcon) {
            if (MultiHandler.showPreview(this, deleteIcon, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(deleteIcon, keyLabelR)
            }
        } else if (view.id == R.id.gridImage) {
            if (MultiHandler.showPreview(this, gridImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(gridImage, labelJ)
            }
        } else if (view.id == R.id.iconZ1) {
            if (MultiHandler.showPreview(this, iconZ1, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconZ1, labelU)
            }
        } else if (view.id == R.id.iconB2) {
            if (MultiHandler.showPreview(this, iconB2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconB2, keyLabelW)
            }
        } else if (view.id == R.id.iconC2) {
            if (MultiHandler.showPreview(this, iconC2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconC2, labelX)
            }
        } else if (view.id == R.id.keyIconD) {
            if (MultiHandler.showPreview(this, keyIconD, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconD, labelY)
            }
        } else if (view.id == R.id.keyIconF) {
            if (MultiHandler.showPreview(this, keyIconF, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconF, labelA)
            }
        } else if (view.id == R.id.glowImage) {
            if (MultiHandler.showPreview(this, glowImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(glowImage, labelB)
            }
        } else if (view.id == R.id.blurImage) {
            if (MultiHandler.showPreview(this, blurImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(blurImage, keyLabelC)
            }
        } else if (view.id == R.id.alignImage) {
            if (MultiHandler.showPreview(this, alignImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(alignImage, labelQ)
            }
        } else if (view.id == R.id.keyIconT) {
            if (MultiHandler.showPreview(this, keyIconT, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconT, labelO)
            }
        } else if (view.id == R.id.fontImage) {
            if (MultiHandler.showPreview(this, fontImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(fontImage, keyLabelT)
            }
        } else if (view.id == R.id.keyIconR) {
            if (MultiHandler.showPreview(this, keyIconR, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconR, labelM)
            }
        } else if (view.id == R.id.enterIcon) {
            if (MultiHandler.showPreview(this, enterIcon, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(enterIcon, keyLabelS)
            }
        } else if (view.id == R.id.keyIconJ) {
            if (MultiHandler.showPreview(this, keyIconJ, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconJ, labelE)
            }
        } else if (view.id == R.id.bgImageView) {
            if (MultiHandler.showPreview(this, bgImageView, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(bgImageView, labelD)
            }
        } else if (view.id == R.id.colorImage) {
            try {
                colorImage.setImageBitmap(null)
                // Shows the pressed side key image. In "new" mode with no sideKeyPressedPath,
                // sideKeyPressedBitmap is used, matching the corner rule in the press handler.
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.sideKeyPressedPath == null)) {
                    colorImage.setImageBitmap(sideKeyPressedBitmap)
                } else if (this.sideKeyPressedPath!!.endsWith(".9.png")) {
                    colorImage.setImageDrawable(this.sideKeyPressedNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyPressedPath!!))).into(colorImage)
                }
            } catch (exception: Exception) {
            }
            if (getBooleanPref(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(colorImage, labelR)
            }
        } else if (view.id == R.id.iconImage) {
            try {
                iconImage.setImageBitmap(null)
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.sideKeyPressedPath == null)) {
                    iconImage.setImageBitmap(sideKeyPressedBitmap)
                } else if (this.sideKeyPressedPath!!.endsWith(".9.png")) {
                    iconImage.setImageDrawable(this.sideKeyPressedNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyPressedPath!!))).into(iconImage)
                }
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageBitmap(null)
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.sideKeyPressedPath == null)) {
                    previewImageTop.setImageBitmap(sideKeyPressedBitmap)
                } else if (this.sideKeyPressedPath!!.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(this.sideKeyPressedNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyPressedPath!!))).into(previewImageTop)
                }
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageBitmap(null)
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.sideKeyPressedPath == null)) {
                    keyIconY.setImageBitmap(sideKeyPressedBitmap)
                } else if (this.sideKeyPressedPath!!.endsWith(".9.png")) {
                    keyIconY.setImageDrawable(this.sideKeyPressedNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.sideKeyPressedPath!!))).into(keyIconY)
                }
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.borderImage) {
            try {
                borderImage.setImageBitmap(null)
                // The border views are ordinary keys, so they show the pressed key from
                // previewBitmap, bottomBorder or backgroundPath.
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.backgroundPath == null)) {
                    borderImage.setImageBitmap(previewBitmap)
                } else if (this.backgroundPath!!.endsWith(".9.png")) {
                    borderImage.setImageDrawable(this.bottomBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.backgroundPath!!))).into(borderImage)
                }
            } catch (exception5: Exception) {
            }
            if (getBooleanPref(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(borderImage, labelS)
            }
        } else if (view.id == R.id.keyIconX) {
            try {
                keyIconX.setImageBitmap(null)
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.backgroundPath == null)) {
                    keyIconX.setImageBitmap(previewBitmap)
                } else if (this.backgroundPath!!.endsWith(".9.png")) {
                    keyIconX.setImageDrawable(this.bottomBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.backgroundPath!!))).into(keyIconX)
                }
            } catch (exception6: Exception) {
            }
            if (getBooleanPref(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(keyIconX, labelT)
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                backgroundImage3.setImageBitmap(null)
                if (this.fromTheme == "online" || (this.fromTheme == "new" && this.spaceKeyPressedPath == null)) {
                    backgroundImage3.setImageBitmap(spaceKeyPressedBitmap)
                } else if (this.spaceKeyPressedPath!!.endsWith(".9.png")) {
                    backgroundImage3.setImageDrawable(this.centerBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.spaceKeyPressedPath!!))).into(backgroundImage3)
                }
            } catch (exception7: Exception) {
            }
        }
    }

    /**
     * Edit-mode ACTION_DOWN handler that compares view ids with raw integers instead of R.id
     * names, so these values must match the generated resource ids; an id that matches no branch
     * does nothing. It shows the same kind of label tooltips as getUnPressClick, while several
     * side-key branches show the unpressed state of the theme's key state drawable.
     */
    fun getUnPressClickForEdit(view: View) {
        dismissTooltip()
        if (view.id == 2131427623) {
            if (!MultiHandler.showPreview(
                    this,
                    cropImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(cropImage, labelH)
        } else if (view.id == 2131427631) {
            if (!MultiHandler.showPreview(
                    this,
                    copyImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(copyImage, labelN)
        } else if (view.id == 2131427610) {
            if (!MultiHandler.showPreview(
                    this,
                    iconA2,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(iconA2, labelV)
        } else if (view.id == 2131427624) {
            if (!MultiHandler.showPreview(
                    this,
                    filterImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(filterImage, labelI)
        } else if (view.id == 2131427628) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconP,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconP, labelK)
        } else if (view.id == 2131427633) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconU,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconU, labelP)
        } else if (view.id == 2131427629) {
            if (!MultiHandler.showPreview(
                    this,
                    cutImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(cutImage, labelL)
        } else if (view.id == 2131427614) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconE,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconE, labelZ)
        } else if (view.id == 2131427621) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconK,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconK, labelF)
        } else if (view.id == 2131427622) {
            if (!MultiHandler.showPreview(
                    this,
                    flipImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(flipImage, labelG)
        } else if (view.id == 2131427604) {
            if (!MultiHandler.showPreview(
                    this,
                    deleteIcon,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(deleteIcon, keyLabelR)
        } else if (view.id == 2131427625) {
            if (!MultiHandler.showPreview(
                    this,
                    gridImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(gridImage, labelJ)
        } else if (view.id == 2131427608) {
            if (!MultiHandler.showPreview(
                    this,
                    iconZ1,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(iconZ1, labelU)
        } else if (view.id == 2131427611) {
            if (!MultiHandler.showPreview(
                    this,
                    iconB2,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(iconB2, keyLabelW)
        } else if (view.id == 2131427612) {
            if (!MultiHandler.showPreview(
                    this,
                    iconC2,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(iconC2, labelX)
        } else if (view.id == 2131427613) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconD,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconD, labelY)
        } else if (view.id == 2131427615) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconF,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconF, labelA)
        } else if (view.id == 2131427616) {
            if (!MultiHandler.showPreview(
                    this,
                    glowImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(glowImage, labelB)
        } else if (view.id == 2131427617) {
            if (!MultiHandler.showPreview(
                    this,
                    blurImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(blurImage, keyLabelC)
        } else if (view.id == 2131427634) {
            if (!MultiHandler.showPreview(
                    this,
                    alignImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(alignImage, labelQ)
        } else if (view.id == 2131427632) {
            if (!MultiHandler.showPreview(
                    this,
                    backgroundImage3,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(backgroundImage3, labelO)
        } else if (view.id == 2131427606) {
            if (!MultiHandler.showPreview(
                    this,
                    fontImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(fontImage, keyLabelT)
        } else if (view.id == 2131427630) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconR,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconR, labelM)
        } else if (view.id == 2131427605) {
            if (!MultiHandler.showPreview(
                    this,
                    enterIcon,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(enterIcon, keyLabelS)
        } else if (view.id == 2131427619) {
            if (!MultiHandler.showPreview(
                    this,
                    keyIconJ,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconJ, labelE)
        } else if (view.id == 2131427618) {
            if (!MultiHandler.showPreview(
                    this,
                    bgImageView,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(bgImageView, labelD)
        }

        else if (view.id == 2131427609) {
            if (!MultiHandler.showPreview(
                    this,
                    borderImage,
                    2131952025,true)
            ) {
                return
            }
            showTooltip(borderImage, labelS)
        }
        else if (view.id == 2131427607) {
            if (!MultiHandler.showPreview(this, keyIconX, 2131952025, true)) {
                return
            }
            showTooltip(keyIconX, labelT)

        } else if (view.id == 2131427620) {
            try {
                // colorImage takes the drawable that StateDrawables.unpressed returns for the
                // theme's key state drawable; any exception, such as themeAdapter not loaded,
                // leaves the image as it was.
                colorImage.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyStateDrawable))
            } catch (ex: Exception) {
            }
            // The tooltip for this key shows only when the preference named by that string
            // resource is true, and it defaults to true.
            if (!getBooleanPref(resources.getString(2131952025), true)!!) {
                return
            }
            showTooltip(colorImage, labelR)
        }

        else if (view.id == 2131427627) {
            // previewImageTop gets the same unpressed side-key state as colorImage but no tooltip.
            try {
                previewImageTop.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyStateDrawable))
            } catch (exception: Exception) {
            }

        }
        else if (view.id == 2131427586) {
            try {
                keyIconT.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyStateDrawable))
            } catch (exception: Exception) {
            }
        }
        else if (view.id == 2131427588) {
            try {
                keyIconY.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyStateDrawable))
            } catch (exception: Exception) {
            }
        }
        else if (view.id == 2131427596) {
            try {
                iconImage.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyStateDrawable as StateListDrawable?))
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Colours the tooltip text and titleText, then saves popup_text_color, which both save tasks
     * read. An exception from any step is printed, and the later steps are skipped.
     */
    fun setPopupTextColor(color: Int) {
        try {
            headerLabel.setTextColor(color)
            titleText.setTextColor(color)
            putIntPref(color, "popup_text_color")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the image file s as the keyboard background through the app's own image pipeline. It
     * opens the editor panel, clears the background colour filter and preview_color_change, builds
     * an ImageRequest bound to backgroundImage, resolves the image type, and hands the request to
     * ImageDispatcher. A request whose key already equals the view's tag is dropped as a
     * duplicate, when skipDuplicates is set.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadImage(s: String) {
        if (animContainerTop!!.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE

            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }
        putBooleanPref("preview_color_change", false)
        backgroundImage.colorFilter = null
        val request = ImageRequest.forView(backgroundImage)
        val absolutePath = File(s).absolutePath
        request.source = absolutePath
        val locale = Locale.US
        val lowerPath = absolutePath.lowercase(locale)
        val context: Context = request.context
        // Detect the image type from the extension, then from the content MIME type; default to a bitmap
        val type: ImageUtils.ImageType = when {
            lowerPath.endsWith(".svg") -> ImageUtils.ImageType.SVG
            lowerPath.endsWith(".gif") -> ImageUtils.ImageType.GIF
            else -> run {
                // Any failure in the MIME lookup, including a content type that names no ImageType
                // constant, ends in the catch and falls through to BITMAP.
                try {
                    val uri = Uri.parse(URLEncoder.encode(lowerPath, "UTF-8"))
                    if (uri.scheme == "content" || uri.scheme == "android.resource") {
                        return@run ImageUtils.ImageType.valueOf(
                            context.contentResolver.getType(uri)!!.uppercase(locale)
                        )
                    }
                } catch (e: Exception) {
                }
                ImageUtils.log(
                    context,
                    String.format("Mime type not found for: %1\$s, Treating as a Bitmap", lowerPath)
                )
                ImageUtils.ImageType.BITMAP
            }
        }
        request.imageType = type
        request.typeResolved = true
        request.resourceFlag = context.resources.getBoolean(2131034117)
        request.displayHandler = ImageHandler()
        val source = request.source
        // A blank source or a missing display handler goes to deliverError instead of the
        // dispatcher.
        if (source != null && source.length > 0 && request.displayHandler != null) {
            val key = request.buildKey()
            val skipDuplicates = request.skipDuplicates
            val targetView = request.targetView
            if (skipDuplicates && targetView != null && targetView.tag != null && targetView.tag == key) {
                ImageUtils.log(context, "View already claimed by duplicate request. Ignoring this one [$key]")
            } else {
                request.requestTime = System.currentTimeMillis()
                // With no target view the request is submitted to the dispatcher directly; with a
                // view it is posted to the dispatcher's handler as a RequestDispatchTask that
                // carries the key.
                if (targetView == null) {
                    ImageDispatcher.getInstance(context).submit(request)
                } else {
                    ImageDispatcher.getInstance(context).handler.post(RequestDispatchTask(request, key))
                }
            }
        } else {
            request.deliverError(RuntimeException("No target URL or resource defined!"))
        }
    }

    /**
     * Shows the header icon for tab index 0 to 8 from a fixed table of drawable ids; an index
     * outside that range throws ArrayIndexOutOfBoundsException. onPageSelected passes position + 3
     * in edit mode.
     */
    fun setIconByIndex(index: Int) {
        val iconResources = intArrayOf(
            2131231054,
            2131231058,
            2131231059,
            2131231055,
            2131231057,
            2131231060,
            2131231053,
            2131231056,
            2131231061
        )
        logoImage.setImageResource(iconResources[index])
    }

    /**
     * Applies a font to the key labels. "Default" uses Typeface.DEFAULT, "asset" loads font.ttf
     * from the app assets, and any other value is a file path that falls back to DEFAULT when the
     * file is missing. A file that exists but fails to load throws into the empty catch, so the
     * previous typeface stays. On the first call with the panel hidden, it opens the panel, shows
     * bottomBar and rebuilds the EffectView.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun applyFont(str: String) {
        if (animContainerTop!!.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE

            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE

            diyContainer.removeAllViews()

            getDpiFolder(this)

            effectView = EffectView(this@AppDiyActivity, true)
            diyContainer.addView(effectView)


        }
        try {
            if (str == "Default") {
                currentTypeface = Typeface.DEFAULT
                setTextTypeface(currentTypeface)
            } else if (str == "asset") {
                currentTypeface = Typeface.createFromAsset(assets, "font.ttf")
                setTextTypeface(currentTypeface)
            } else {
                val file = File(str)
                if (file.exists()) {
                    currentTypeface = Typeface.createFromFile(file)
                    setTextTypeface(currentTypeface)
                } else {
                    currentTypeface = Typeface.DEFAULT
                    setTextTypeface(currentTypeface)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Back first closes the editor panel if it is open. Otherwise it resets five
     * KeyboardBackgroundUtils transparencies to 255 and shows the quit dialog; with no dialog it
     * runs the full-screen ad with DelegateHolder(this, 8), and if building the dialog throws it
     * uses KindRouter(this, 2). super.onBackPressed is never called, so the activity is left only
     * through those paths.
     */
    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        val view: View? = animContainerTop
        if (view != null && view.visibility == View.VISIBLE) {
            hideEditorPanel()
        } else {
            KeyboardBackgroundUtils.keyTransparency = 255
            KeyboardBackgroundUtils.topTransparency = 255
            KeyboardBackgroundUtils.sparkleTransparency = 255
            KeyboardBackgroundUtils.animationTransparency = 255
            KeyboardBackgroundUtils.fallingTransparency = 255

            try {
                this.showQuitDialog()

                // The dialog field is read after showQuitDialog() so that a dialog it created is
                // the one that gets show() called on it. With no dialog, the ad path runs instead.
                val alertDialog = dialog

                if (alertDialog != null) {
                    alertDialog.show()
                } else {

                    adHelper.maybeShowFull(
                        this,
                        "FancyThemeFull",
                        DelegateHolder(this, 8)
                    )
                }

            } catch (e: Exception) {
                adHelper.maybeShowFull(
                    this,
                    "FancyThemeFull",
                    KindRouter(this, 2)
                )
            }
        }
    }

    /**
     * The views are read as non-null, as this code was written against; a missing id still gives
     * null to framework callers (the cast is unchecked), and a Kotlin caller fails when it uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * Builds the editor in a fixed order: window and system services, then views, preferences,
     * mode-specific state from the intent, the pager and tabs, key sizes, colours and fonts,
     * background images, and touch listeners, and finally the panel is hidden. prefs and
     * prefsEditor are set partway through, and every put*Pref helper needs them, so no preference
     * is written before that point.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only on API 26 is orientation left unspecified; on every other version the editor is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        DeviceUtils.applyFullScreen(this, window)
        OnlineDataPaths(applicationContext)
        systemWindowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        defaultDisplay = systemWindowManager.defaultDisplay
        val powerManager =
            this.getSystemService(POWER_SERVICE) as PowerManager
        // A screen-bright wake lock keeps the preview lit while editing. onPause and onDestroy
        // release it and onResume acquires it again.
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            javaClass.name
        )
        wakeLock.acquire()
        setContentView(R.layout.activity_app_diy)
        // dialogBitmap is the first bitmap BubbleOverlay draws, until setSceneBackground supplies
        // a theme's own.
        val dialogBitmap = BitmapFactory.decodeResource(resources, R.drawable.top_bg)
        OnlineDataPaths.reloaded = false
        instance = this
        KeyboardBackgroundUtils.customBackgroundSet = false
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The tooltip layout is inflated once here, and every showTooltip call reuses it.
        contentView = layoutInflater.inflate(R.layout.main_part5, null)
        // Every lateinit view used by the setters below must be bound here first; some ids are
        // given as raw integers and must match the resource table.
        fabPrimary = findViewById(R.id.fab_toggle_mode)
        highlightLayout = findViewById(R.id.using_border)
        titleText = findViewById(R.id.logo_text)
        logoImage = findViewById(R.id.logo_image)
        diyContainer = findViewById(R.id.diy_container)
        keyboardContainer = findViewById(R.id.relLayout)
        bottomBar = findViewById(R.id.container2)
        defaultBottomBar = findViewById(R.id.bottom_bar)
        editorBottomBar = findViewById(R.id.editor_bottom_bar)
        fabSecondary = findViewById(R.id.fab_secondary)
        backgroundImage2 = findViewById(R.id.o039)
        recyclerView = findViewById(R.id.recyclerView)
        val gridView = findViewById<GridView>(R.id.gridView)
        cropImage = findViewById(R.id.cropImage)
        copyImage = findViewById(R.id.copyImage)
        iconA2 = findViewById(R.id.iconA2)
        filterImage = findViewById(R.id.filterImage)
        keyIconP = findViewById(R.id.keyIconP)
        keyIconU = findViewById(R.id.keyIconU)
        cutImage = findViewById(R.id.cutImage)
        keyIconE = findViewById(2131427614)
        keyIconK = findViewById(R.id.keyIconK)
        flipImage = findViewById(R.id.flipImage)
        deleteIcon = findViewById(R.id.deleteIcon)
        gridImage = findViewById(R.id.gridImage)
        iconZ1 = findViewById(R.id.iconZ1)
        iconB2 = findViewById(R.id.iconB2)
        iconC2 = findViewById(R.id.iconC2)
        keyIconD = findViewById(R.id.keyIconD)
        keyIconF = findViewById(R.id.keyIconF)
        glowImage = findViewById(R.id.glowImage)
        blurImage = findViewById(R.id.blurImage)
        alignImage = findViewById(R.id.alignImage)
        keyIconT = findViewById(R.id.keyIconT)
        fontImage = findViewById(R.id.fontImage)
        keyIconR = findViewById(R.id.keyIconR)
        enterIcon = findViewById(R.id.enterIcon)
        keyIconJ = findViewById(R.id.keyIconJ)
        bgImageView = findViewById(R.id.bgImageView)
        borderImage = findViewById(R.id.borderImage)
        keyIconX = findViewById(R.id.keyIconX)
        iconImage = findViewById(R.id.iconImage)
        previewImageTop = findViewById(R.id.previewImageTop)
        keyIconY = findViewById(2131427588)
        colorImage = findViewById(R.id.colorImage)
        animContainerTop = findViewById(R.id.relFront)
        val emojiBar = findViewById<LinearLayout>(R.id.llemoji)
        iconOne = findViewById(R.id.group_1)
        emojiIcon = findViewById(R.id.group_only)
        bottomTileImage = findViewById(R.id.tiles_config_btn)
        extraTileImage = findViewById(R.id.diy_btn)
        backgroundImage3 = findViewById(R.id.backgroundImage3)
        labelH = findViewById(R.id.bl)
        labelN = findViewById(R.id.n)
        labelV = findViewById(R.id.cl)
        labelI = findViewById(R.id.bu)
        labelK = findViewById(R.id.iot)
        labelP = findViewById(R.id.eme)
        labelL = findViewById(R.id.ki1)
        labelZ = findViewById(R.id.r)
        labelF = findViewById(R.id.be)
        labelG = findViewById(2131429132)
        keyLabelR = findViewById(R.id.w)
        labelJ = findViewById(R.id.it)
        labelU = findViewById(R.id.de)
        keyLabelW = findViewById(R.id.o)
        labelX = findViewById(R.id.p)
        labelY = findViewById(R.id.q)
        labelA = findViewById(R.id.carex)
        labelB = findViewById(R.id.i)
        keyLabelC = findViewById(R.id.k)
        labelQ = findViewById(R.id.fro)
        labelO = findViewById(R.id.ien)
        keyLabelT = findViewById(R.id.s)
        labelM = findViewById(2131429138)
        keyLabelS = findViewById(R.id.ah)
        labelE = findViewById(R.id.gl1)
        labelD = findViewById(R.id.bl1)
        labelS = findViewById(R.id.ah1)
        labelT = findViewById(R.id.arl1)
        labelR = findViewById(R.id.w1)
        bottomLeftIcon = findViewById(R.id.arrd)
        bottomRightIcon = findViewById(R.id.de_return)
        previewImageD = findViewById(R.id.pre_d)
        previewImageE = findViewById(R.id.pre_e)
        backgroundImage = findViewById(R.id.o016)
        overlayImage = findViewById(R.id.o008)
        animContainer = findViewById(R.id.relFront2)
        bgContainer = findViewById(R.id.relFront3)
        snowLayout = findViewById(R.id.o024)
        leftToolLayout = findViewById(R.id.llIcon)
        loadingPanel = findViewById(R.id.loadingPanel)
        suggestionText = findViewById(R.id.suggestion_text)

        // The suggestion strip starts at the saved suggestion size; saveSuggestionSize changes it
        // later.
        suggestionText.setTextSize(MyAppPreferences.getInstance().suggestionSize.toFloat())
        loadingLayout = contentView.findViewById(R.id.selectedItemAnnotation)!!
        headerLabel = contentView.findViewById(R.id.statusText)!!
        themeScrollView = findViewById(R.id.dc)
        pager = findViewById(R.id.txt_obj)
        keyboardPager = findViewById(R.id.pager)
        progressBar = findViewById(R.id.progress)
        contentImage = findViewById(R.id.wa)

        dialogHelper = BubbleOverlay(overlayImage, dialogBitmap, bgContainer)
        dialogHelper.restart()
        popupColorChanged = false
        hintColorChanged = false
        prefs = PrefsHelper.getPrefs(applicationContext)
        prefsEditor = prefs!!.edit()
        val context = applicationContext
        adHelper = AdManager(context)
        // labelR always shows the fixed "?123" text instead of a letter.
        labelR.text = "?123"
        themeScrollView.setItemTransitionTimeMillis(50)
        // The manager is created reversed and then set back to normal order with stackFromEnd off,
        // so items lay out from the left.
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, true
        )
        layoutManager.setReverseLayout(false)
        layoutManager.setStackFromEnd(false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL))
        recyclerView.layoutManager = layoutManager
        recyclerView.setNestedScrollingEnabled(false)
        AppDiyActivity.layoutInflater = getLayoutInflater()
        // Fixed sample text so the suggestion strip has something to show in the preview.
        suggestionText.text = "  \" Hell \"  |  Hello  |  Help "
        // Clearing the background and key names starts each session with nothing chosen on those
        // pages.
        putStringPref("bg_name_tmp", "")
        putStringPref("key_name_tmp", "")
        // Missing extras default to edit mode and not opened from the keyboard; the catch sets the
        // same values if reading the intent throws.
        try {
            isEditMode = intent.getBooleanExtra("thmeEdit", true)
            isFromKeyboard = intent.getBooleanExtra("ifFromKbd", false)
        } catch (e: Exception) {
            isEditMode = true
            isFromKeyboard = false
        }

        folderName = intent.getStringExtra("folderName")
        currentName = intent.getStringExtra("packName")
        putBooleanPref("key_select", false)
        // Edit mode loads the theme in two forms: themeAdapter from ThemeManager for drawing the
        // preview, and themeAsset from the theme folder for saving. A type-1 theme is read from
        // its own path and any other from OnlineDataPaths.getMainPath(); only the type-1 read is
        // guarded by try.
        if (isEditMode) {
            currentTheme = intent.getSerializableExtra("theme_desc") as MyAppInstalledThemeDescription?
            themeAdapter = ThemeManager.getInstance().getLoadedTheme(currentTheme)
            InstalledThemeProvider.getInstance()
            val myAppInstalledThemeDescription = currentTheme
            // Anything other than an AppInstalledThemeDescription, including null, stops onCreate
            // with IllegalArgumentException; the casts below rely on this check.
            if (myAppInstalledThemeDescription !is AppInstalledThemeDescription) {
                throw IllegalArgumentException()
            }
            val description = myAppInstalledThemeDescription as AppInstalledThemeDescription
            if (description.type == 1) {
                try {
                    themeAsset = InstalledThemeProvider.getInstance()
                        .readResources(BaseThemeLoader.FileThemeSource(description.path, 0))
                } catch (e: Exception) {
                }
            } else {
                themeAsset = InstalledThemeProvider.getInstance().readResources(
                    BaseThemeLoader.FileThemeSource(
                        OnlineDataPaths.getMainPath(),
                        0
                    )
                )
            }
        }

        if (isEditMode) {
            // In edit mode fromTheme comes from the intent; loadThemeImage and the key handlers
            // compare it with "online" and "new".
            fromTheme = intent.getStringExtra("fromTheme")
            // org_font and org_sound record the theme's original font and sound: a file path when
            // a "quick" theme folder holds font.ttf or sound.mp3, an empty string when it does
            // not, and "asset" and "raw" for the built-in default theme.
            if ((currentTheme as AppInstalledThemeDescription).from.equals("quick")) {
                val file =
                    File((currentTheme as AppInstalledThemeDescription).path, "font.ttf")
                if (file.exists()) {
                    SharedPrefs.putString2(
                        this,
                        "org_font",
                        (currentTheme as AppInstalledThemeDescription).path + "/font.ttf"
                    )
                } else {
                    SharedPrefs.putString2(this, "org_font", "")
                }
                val file2 = File(
                    (currentTheme as AppInstalledThemeDescription).path,
                    "sound.mp3"
                )
                if (file2.exists()) {
                    SharedPrefs.putString2(
                        this,
                        "org_sound",
                        (currentTheme as AppInstalledThemeDescription).path + "/sound.mp3"
                    )
                } else {
                    SharedPrefs.putString2(this, "org_sound", "")
                }
            } else if ((currentTheme as AppInstalledThemeDescription).from.equals("default")) {
                SharedPrefs.putString2(this, "org_font", "asset")
                SharedPrefs.putString2(this, "org_sound", "raw")
            }
        } else {
            // New mode sets fromTheme to "new" and makes the key, top, sparkle and animation
            // layers opaque before the defaults below are written.
            fromTheme = "new"
            KeyboardBackgroundUtils.keyTransparency = 255
            KeyboardBackgroundUtils.topTransparency = 255
            KeyboardBackgroundUtils.sparkleTransparency = 255
            KeyboardBackgroundUtils.animationTransparency = 255
            // defaultQuality holds the 15 dp dimension converted to pixels and is stored as the
            // starting suggestion text size under suggetiontextsize.
            KeyboardBackgroundUtils.defaultQuality =
                resources.getDimension(R.dimen.dimen_15dp).toInt()
            putIntPref(255, "sparkle_trans_tmp")
            putIntPref(255, "animation_trans_tmp")
            SharedPrefs.putInt2(
                applicationContext,
                KeyboardBackgroundUtils.defaultQuality,
                "suggetiontextsize"
            )
        }
        // Copies the loaded theme into the *_tmp preferences that the pages and save tasks read,
        // then applies it to the preview. The theme's fields are reused under other names, as the
        // keys they are written to show: versionName is the sound path, titleText the sparkle
        // path, subtitleText the animation path, fallingPath the falling path and paddingLeft the
        // effect position.
        if (isEditMode) {
            hasChanges = themeAdapter.hintEnabled
            hasShadow = themeAdapter.popupEnabled
            selectedIndex2 = themeAdapter.indicatorStyle.indicatorHeight
            scale = themeAdapter.scale
            putBooleanPref("is_edit_mode", true)
            putStringPref("sound_path_tmp", themeAdapter.versionName)
            putStringPref("sparkle_path_tmp", themeAdapter.titleText)
            putStringPref("animation_path_tmp", themeAdapter.subtitleText)
            putStringPref("falling_path_tmp", themeAdapter.fallingPath)
            putIntPref(themeAdapter.paddingLeft, "effect_pos_tmp")
            putBooleanPref("effect_on_tmp", themeAdapter.longPressEnabled)
            putStringPref("effect_path_tmp", themeAdapter.fontFamily)
            putBooleanPref("menu_color_check", themeAdapter.hintEnabled)
            putIntPref(MyAppPreferences.getInstance().suggestionSize, "suggestion_size")
            putIntPref(themeAdapter.paddingBottom, "sparkle_trans_tmp")
            putIntPref(themeAdapter.shadowColor, "animation_trans_tmp")
            putIntPref(themeAdapter.shadowRadius, "falling_trans_tmp")
            putStringPref("font_path_tmp", themeAdapter.labelText)
            putIntPref(themeAdapter.iconHeight, "keyboardfonttext_size_tmp")
            val scale2 = themeAdapter.scale
            prefsEditor.putFloat(
                "shadow_progress",
                scale2
            )
            prefsEditor.commit()
            putBooleanPref(resources.getString(R.string.is_metrial), themeAdapter.repeatEnabled)
            putIntPref(themeAdapter.textColors.disabledTextColor.defaultColor, "ColorCode")
            putBooleanPref("color_select", false)
            val hintText = themeAdapter.hintText
            val keyLabel = themeAdapter.textColors.disabledTextColor.defaultColor
            val imageColor = themeAdapter.indicatorStyle.indicatorWidth
            val alpha = themeAdapter.imageStyle.imageAlpha
            val keyState = themeAdapter.indicatorStyle.indicatorHeight
            val paddingBottom = themeAdapter.paddingBottom
            val tileMode = Shader.TileMode.MIRROR
            // The dispatcher's target is the theme's hintText; loadSound later treats that target
            // as the package whose raw "sound" resource to load.
            val dispatcher = KindDispatcher(7, false)
            dispatcher.target = hintText
            KeyboardBackgroundUtils.loaderHelper = dispatcher
            // Layer alphas come from theme fields: paddingBottom for the scene overlay,
            // paddingRight for backgroundImage2, shadowColor for the animation, shadowRadius for
            // the falling layer and paddingTop for the keys.
            overlayImage!!.setAlpha(paddingBottom)
            setSceneBackground(themeAdapter.titleText)
            val gifPath = themeAdapter.subtitleText
            val immersiveMode = themeAdapter.shadowColor
            // A non-empty animation path builds a sensor-driven MySimAnimView and starts it
            // listening to the accelerometer; an empty path just clears the animation layer.
            if (gifPath != "") {
                animContainer.removeAllViews()
                val anim = MySimAnimView(
                    applicationContext,
                    sensorManager,
                    defaultDisplay,
                    systemWindowManager,
                    gifPath
                )
                animView = anim
                anim.setAlpha(KeyboardBackgroundUtils.animationTransparency.toFloat())
                val relParams = RelativeLayout.LayoutParams(-1, -1)
                anim.setLayoutParams(relParams)
                anim.setBackgroundResource(android.R.color.transparent)
                // animContainer was cleared just above, so the child count is zero here and the
                // new view is added.
                if (animContainer.getChildCount() == 0) {
                    animContainer.removeAllViews()
                    animContainer.addView(anim)
                }
                anim.setAlpha(immersiveMode.toFloat())
                System.gc()
                anim.invalidate()
                val sensor = anim.accelerometer
                // 2 is SensorManager.SENSOR_DELAY_UI
                anim.sensorManager.registerListener(anim, sensor, 2)
            } else {
                animContainer.removeAllViews()
            }
            val fuzzy = themeAdapter.paddingRight
            backgroundImage2.setAlpha(fuzzy)
            val animView2: View? = this.animView
            if (animView2 != null) {
                animView2.setAlpha(themeAdapter.shadowColor.toFloat())
            }
            snowLayout!!.setAlpha(themeAdapter.shadowRadius.toFloat())
            this.setSnowEffect(themeAdapter.fallingPath)
            this.setKeysAlpha(themeAdapter.paddingTop)
            val kbdHeight = themeAdapter.iconHeight
            this.updateKeyTextSize()
            if (hasShadow) {
                this.setTextShadow(scale)
            }
            if (hasChanges) {
                setMenuColor(selectedIndex2)
            }
            // The theme's sound is loaded in advance, so the first key press can play it once
            // SoundPool reports the load.
            loadSound(this, SharedPrefs.getString2(this, "sound_path_tmp"))
            display0 = (applicationContext.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager).defaultDisplay
            displayMetrics = DisplayMetrics()
            display0.getMetrics(displayMetrics)
            // designWidth and designHeight hold the full display size in pixels; onTouch flips
            // touch y against designHeight, and CropBackgroundTask uses designWidth.
            designWidth = displayMetrics.widthPixels
            designHeight = displayMetrics.heightPixels
            val frag = DiyPage(supportFragmentManager)
            keyboardPager.setAdapter(frag)
            keyboardPager.addOnPageChangeListener(this)
            setupTabButtons()
            // 65 dp converted to pixels and rounded: at density 2.0 this is 130.5, truncated to
            // 130.
            bottomOffset =
                (65.0f * getResources().getDisplayMetrics().density + 0.5f).toInt()
            getDpiFolder(this)
            effectView = EffectView(this, true)
            diyContainer.addView(this.effectView)
        } else {
            // New mode writes a full set of default staged preferences, so every page starts from
            // opaque layers, white (-1) text, no sound or effects, and default sizes.
            putBooleanPref("is_edit_mode", false)
            KeyboardBackgroundUtils.loaderHelper =
                KindDispatcher(7, false)
            setKeysAlpha(255)
            backgroundImage2.setAlpha(255)
            val overlay = overlayImage
            if (overlay != null) {
                overlay.setAlpha(255)
            }
            val animLocal: View? = this.animView
            if (animLocal != null) {
                animLocal.alpha = 1.0f
            }
            val snow: View? = snowLayout
            if (snow != null) {
                snow.alpha = 1.0f
            }
            updateKeyTextSize()
            applyTextColor(-1)
            setPopupTextColor(-1)
            SharedPrefs.putString2(this, "gif_name_tmp", "")
            OnlineDataPaths.initPrefs()
            // bg_bitmap_tmp starts as the saved default background path, or
            // OnlineDataPaths.defaultBgPath when none has been saved.
            SharedPrefs.putString2(
                this,
                "bg_bitmap_tmp",
                OnlineDataPaths.prefs.getString(
                    "TDiy_Default_Bg_Path",
                    OnlineDataPaths.defaultBgPath
                )
            )
            SharedPrefs.putInt2(this, -1, "ColorCode")
            SharedPrefs.putInt2(this, -1, "preview_color")
            SharedPrefs.putString2(this, "font_path_tmp", "Default")
            SharedPrefs.putBoolean2(this, "preview_color_change", false)
            SharedPrefs.putBoolean2(this, "menu_color_check", false)
            SharedPrefs.putBoolean2(this, "text_shadow", false)
            putBooleanPref("effect_on_tmp", false)
            SharedPrefs.putInt2(this, -1, "live_preview_color_tmp")
            SharedPrefs.putInt2(this, -1, "menu_color_final_tmp")
            SharedPrefs.putString2(this, "sound_path_tmp", "")
            SharedPrefs.putString2(this, "sparkle_path_tmp", "")
            SharedPrefs.putString2(this, "animation_path_tmp", "")
            SharedPrefs.putString2(this, "falling_path_tmp", "")
            SharedPrefs.putInt2(this, 0, "effect_pos_tmp")
            SharedPrefs.putInt2(
                this,
                MyAppPreferences.getInstance().suggestionSize,
                "suggestion_size"
            )
            SharedPrefs.putInt2(this, 14, "key_size")
            SharedPrefs.putFloat2(this, "text_shadow_value_tmp", 0.0f)
            SharedPrefs.putString2(this, "keyboard_gif_bigPreview", "")
            SharedPrefs.putString2(this, "gif_bg_image", "")
            SharedPrefs.putString2(this, "effect_path_tmp", "")
            SharedPrefs.putInt2(this, KeyboardBackgroundUtils.selectedIndex, "height_tmp")
            SharedPrefs.putBoolean2(this, "sugg_first", true)
            SharedPrefs.putInt2(this, 15, "colorBarTextPosition")
            SharedPrefs.putInt2(this, 15, "colorBarHintPosition")
            SharedPrefs.putInt2(this, 15, "colorBarMenuPosition")
            SharedPrefs.putInt2(this, 15, "colorBarBgPosition")
            // height_progress starts at progressDefault, which itself defaults to 50 when unset.
            SharedPrefs.putInt2(
                this,
                prefs?.getInt("progressDefault", 50) ?: 50,
                "height_progress"
            )
            SharedPrefs.putInt2(this, 15, "keyboardfonttext_size_tmp")
            SharedPrefs.putFloat2(this, "shadow_progress", 0.0f)
            SharedPrefs.putInt2(this, 0, "blur_progress")
            SharedPrefs.putInt2(this, 0, "blur_progress_per")
            SharedPrefs.putInt2(this, 15, "key_size_per")
            SharedPrefs.putInt2(this, 15, "keyboardfonttext_size_tmp")
            SharedPrefs.putFloat2(this, "shadow_progress", 0.0f)
            SharedPrefs.putBoolean2(this, "bg_select", false)
            SharedPrefs.putBoolean2(this, "gif_select", false)
            SharedPrefs.putFloat2(this, "soundProgress", 10.0f)
            SharedPrefs.putInt2(this, 0, "height")
            loadSound(this, SharedPrefs.getString2(this, "sound_path_tmp"))
            display0 = (applicationContext.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager).defaultDisplay
            displayMetrics = DisplayMetrics()
            display0.getMetrics(displayMetrics)
            designWidth = displayMetrics.widthPixels
            designHeight = displayMetrics.heightPixels
            val frag = DiyPage(supportFragmentManager)
            keyboardPager.setAdapter(frag)
            keyboardPager.addOnPageChangeListener(this)
            setupTabButtons()
            bottomOffset =
                (65.0f * getResources().getDisplayMetrics().density + 0.5f).toInt()
            getDpiFolder(this)
            effectView = EffectView(this, true)
            diyContainer.addView(effectView)
        }
        // Runs in both modes; like the other setters it opens the editor panel, and the last lines
        // of onCreate close it again.
        adjustKeyHeights()
        // Edit mode colours the labels from the theme's disabledTextColor default, the suggestion
        // strip from indicatorWidth and the popups from imageAlpha. Its font is assets font.ttf
        // for the default theme or the file at labelText otherwise, falling back to DEFAULT when
        // that fails.
        if (isEditMode) {
            this.setTextColors(themeAdapter.textColors.disabledTextColor.defaultColor)
            applyTextColor(themeAdapter.indicatorStyle.indicatorWidth)
            this.setPopupTextColor(themeAdapter.imageStyle.imageAlpha)
            try {
                currentTypeface = if ((currentTheme as AppInstalledThemeDescription).from.equals(
                        "default"
                    )
                ) {
                    Typeface.createFromAsset(assets, "font.ttf")
                } else {
                    Typeface.createFromFile(File(themeAdapter.labelText))
                }
                setTextTypeface(currentTypeface!!)
            } catch (e: Exception) {
                currentTypeface = Typeface.DEFAULT
                setTextTypeface(currentTypeface!!)
            }
        } else {
            this.setPopupTextColor(-1)
            this.setTextColors(-1)
            applyTextColor(-1)
            currentTypeface = Typeface.DEFAULT
            setTextTypeface(currentTypeface!!)
        }
        prefsEditor.commit()
        // Only new mode asks for WRITE_EXTERNAL_STORAGE, with request code 0 and
        // ActivityPermissionCallback receiving the answer.
        if (!isEditMode) {
            PermissionHelper.showPermissionDialog(
                0,
                this,
                ActivityPermissionCallback(this),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
        if (isEditMode) {
            KeyboardBackgroundUtils.resourcePackage=SharedPrefs.getString2(this,"onlineTheme")

            // uppercaseEnabled selects a plain colour background, taken from iconWidth, over the
            // theme's background drawable. Glide loads that drawable with the disk cache and
            // memory cache both off, and keybacknine is used if the call throws.
            if (themeAdapter.uppercaseEnabled) {
                backgroundImage.setImageResource(0)
                backgroundImage.setBackgroundColor(themeAdapter.iconWidth)
            } else {
                try {
                    com.bumptech.glide.Glide.with(this)
                        .load(themeAdapter.hintDrawable)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(backgroundImage)
                } catch (e: Exception) {
                    com.bumptech.glide.Glide.with(this)
                        .load(R.drawable.keybacknine)
                        .skipMemoryCache(true)
                        .into(backgroundImage)
                }
            }
        }
        // backgroundDrawable also becomes the tooltip background and the highlight fill in
        // setupThemeList.
        if (isEditMode) {
            backgroundDrawable = themeAdapter.imageStyle.imageDrawable
            backgroundDrawable2 = themeAdapter.indicatorStyle.indicatorDrawable
            backgroundImage2.background = null
            backgroundImage2.setImageDrawable(backgroundDrawable2)
            try {
                val keyDrawables = themeAdapter.keyDrawables
                // applyThemeDrawables takes the key states, icons and bottom images in its
                // parameter order; any failure leaves the layout's own images in place.
                applyThemeDrawables(
                    keyDrawables.keyHighlightStateDrawable,
                    themeAdapter.keyPressedBackground,
                    themeAdapter.keyBackground,
                    themeAdapter.keyCheckedBackground,
                    themeAdapter.keyDisabledBackground,
                    keyDrawables.keyStateDrawable,
                    keyDrawables.keyDisabledDrawable,
                    themeAdapter.backgroundDrawable,
                    themeAdapter.buttonDrawables.normalDrawable,
                    themeAdapter.backgroundDrawables.topDrawable,
                    themeAdapter.iconDrawable
                )
            } catch (e: Exception) {
            }
            // When the theme's menu colour is on, the four top-bar icons are tinted with it using
            // SRC_IN, which keeps each icon's shape and replaces its colour.
            if (themeAdapter.hintEnabled) {
                val border = themeAdapter.indicatorStyle.indicatorHeight
                iconOne!!.setColorFilter(
                    PorterDuffColorFilter(
                        border,
                        PorterDuff.Mode.SRC_IN
                    )
                )
                emojiIcon!!.setColorFilter(
                    PorterDuffColorFilter(
                        border,
                        PorterDuff.Mode.SRC_IN
                    )
                )
                bottomTileImage!!.setColorFilter(
                    PorterDuffColorFilter(
                        border,
                        PorterDuff.Mode.SRC_IN
                    )
                )
                extraTileImage!!.setColorFilter(
                    PorterDuffColorFilter(
                        border,
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }
        }
        // Every key view sends its touches to onTouch, which splits them into the down and up
        // handlers.
        cropImage.setOnTouchListener(this)
        copyImage.setOnTouchListener(this)
        iconA2.setOnTouchListener(this)
        filterImage.setOnTouchListener(this)
        keyIconP.setOnTouchListener(this)
        keyIconU.setOnTouchListener(this)
        cutImage.setOnTouchListener(this)
        keyIconE.setOnTouchListener(this)
        keyIconK.setOnTouchListener(this)
        flipImage.setOnTouchListener(this)
        deleteIcon.setOnTouchListener(this)
        gridImage.setOnTouchListener(this)
        iconZ1.setOnTouchListener(this)
        iconB2.setOnTouchListener(this)
        iconC2.setOnTouchListener(this)
        keyIconD.setOnTouchListener(this)
        keyIconF.setOnTouchListener(this)
        glowImage.setOnTouchListener(this)
        blurImage.setOnTouchListener(this)
        alignImage.setOnTouchListener(this)
        keyIconT.setOnTouchListener(this)
        fontImage.setOnTouchListener(this)
        keyIconR.setOnTouchListener(this)
        enterIcon.setOnTouchListener(this)
        keyIconJ.setOnTouchListener(this)
        bgImageView.setOnTouchListener(this)
        borderImage.setOnTouchListener(this)
        keyIconX.setOnTouchListener(this)
        iconImage.setOnTouchListener(this)
        previewImageTop.setOnTouchListener(this)
        keyIconY.setOnTouchListener(this)
        colorImage.setOnTouchListener(this)
        backgroundImage3.setOnTouchListener(this)
        this.findViewById<View>(R.id.relBottom).setOnClickListener(
            BackPressClickListener(this)
        )
        contentImage.setOnClickListener(KeyboardEnableClickListener(this))
        fabSecondary.setOnClickListener(ToggleEditorViewsListener(this))
        fabPrimary.setOnClickListener(DiyEditorClickListener(this))
        // The panel is hidden last, after the setters above opened it, so the editor starts in the
        // default layout; editorBottomBar becomes INVISIBLE here rather than GONE.
        animContainerTop.setVisibility(View.GONE)
        fabPrimary.setVisibility(View.VISIBLE)
        editorBottomBar.setVisibility(View.INVISIBLE)
        defaultBottomBar.setVisibility(View.VISIBLE)
        bottomBar.setVisibility(View.GONE)
    }

    /**
     * Tears down in separate try blocks, so one failure does not skip the rest: loading dialog,
     * tooltip, Glide requests (only when finishing), bubble overlay, animation sensor listener and
     * wake lock, then super.
     */
    override fun onDestroy() {
        try {
            loadingDialog?.let {
                it.dialog.dismiss()
            }
        } catch (_: Exception) {
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            if (!isFinishing) {
                popupWindow?.let { if (it.isShowing) it.dismiss() }
            }
        } catch (_: Exception) {
        }
        if (isFinishing) {
            try {
                Glide.with(this as Activity).onDestroy()
            } catch (_: Exception) {
            }
        }
        try {
            dialogHelper?.active = false
            animView?.let { animView ->
                System.gc()
                animView.sensorManager.unregisterListener(animView)
                animView.removeAllViews()
            }
        } catch (_: Exception) {
        }
        try {
            if (wakeLock.isHeld) wakeLock.release()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Ends Glide's requests for this activity only when it is already finishing.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if (isFinishing) {
            try {
                Glide.with(this as Activity).onDestroy()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Keeps the tab row and header icon in step with pager swipes. In edit mode, page 2 lights
     * tab5 and shows icon 5. A position outside the known range falls back to the first visible
     * tab.
     */
    override fun onPageSelected(position: Int) {
        keyboardPager.currentItem = position
        if (isEditMode) {
            // Edit mode hides the first three tabs
            val actualIndex = position + 3
            setIconByIndex(actualIndex)
            when (position) {
                0 -> highlightSelectedButton(R.id.tab3)
                1 -> highlightSelectedButton(R.id.tab4)
                2 -> highlightSelectedButton(R.id.tab5)
                3 -> highlightSelectedButton(R.id.tab6)
                4 -> highlightSelectedButton(R.id.tab7)
                5 -> highlightSelectedButton(R.id.tab8)
                else -> highlightSelectedButton(R.id.tab3)
            }
        } else {
            setIconByIndex(position)
            when (position) {
                0 -> highlightSelectedButton(R.id.tab0)
                1 -> highlightSelectedButton(R.id.tab1)
                2 -> highlightSelectedButton(R.id.tab2)
                3 -> highlightSelectedButton(R.id.tab3)
                4 -> highlightSelectedButton(R.id.tab4)
                5 -> highlightSelectedButton(R.id.tab5)
                6 -> highlightSelectedButton(R.id.tab6)
                7 -> highlightSelectedButton(R.id.tab7)
                8 -> highlightSelectedButton(R.id.tab8)
                else -> highlightSelectedButton(R.id.tab0)
            }
        }
    }

    /**
     * Releases the wake lock and closes any open tooltip while the activity is in the background;
     * onResume acquires the lock again.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (wakeLock.isHeld) wakeLock.release()
        } catch (_: Exception) {
        }
        try {
            if (!isFinishing) {
                popupWindow?.let {
                    if (it.isShowing) it.dismiss()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Acquires the wake lock released in onPause and closes a tooltip that was left showing.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!wakeLock.isHeld) wakeLock.acquire()
        } catch (_: Exception) {
        }
        try {
            if (!isFinishing) {
                popupWindow?.let {
                    if (it.isShowing) it.dismiss()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Single touch listener for all key views. ACTION_DOWN runs the down handler for the current
     * mode and, when effect_on_tmp is set, emits an effect at the finger; ACTION_UP runs the
     * release handler. Returning true consumes every event, so the keys get no click or long-click
     * callbacks.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (isEditMode) getUnPressClickForEdit(v) else getUnPressClick(v)
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                val x = event.rawX - v.x
                val y = event.rawY - v.y

                val effectEnabled = prefs.getBoolean("effect_on_tmp", false)
                if (effectEnabled) {
                    // y is flipped against designHeight, and bottomOffset is also subtracted while
                    // bottomBar is visible. Example: designHeight 1920, y 1500 and bottomOffset
                    // 130 give 1920 - 130 - 1500 = 290.
                    if (bottomBar.visibility == View.VISIBLE) {
                        effectView.emitEffect(x.toInt(), (designHeight - bottomOffset - y).toInt(), true)
                    } else {
                        effectView.emitEffect(x.toInt(), (designHeight - y).toInt(), true)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isEditMode) getPressClickForEdit(v) else getPressClick(v)
            }
        }
        return true
    }

    /**
     * Loads key images from URLs after clearing them: keyBgUrl on the 28 ordinary keys,
     * previewBgUrl on the four side keys and keyIconUrl on the space key. keyBgPath and
     * previewPath are decoded from local files into backgroundDrawable and backgroundDrawable2,
     * which become the tooltip background and backgroundImage2's image. Glide follows the
     * lifecycle of the given context.
     */
    fun applyBackgrounds(
        context: Context,
        keyBgUrl: String,
        previewBgUrl: String,
        keyIconUrl: String,
        keyBgPath: String,
        previewPath: String
    ) {
        clearPreviewImages()
        val glide = Glide.with(context)

        // Local extension that loads one URL into every view of a group.
        fun List<ImageView>.loadImage(imageUrl: String) {
            forEach {
                glide.load(imageUrl).into(it)
            }
        }

        listOf(
            cropImage, copyImage, iconA2, filterImage, keyIconP, keyIconU,
            cutImage, keyIconE, keyIconK, flipImage, deleteIcon, gridImage
        ).loadImage(keyBgUrl)

        listOf(
            iconZ1, iconB2, iconC2, keyIconD, keyIconF, glowImage,
            blurImage, alignImage, keyIconT, fontImage, keyIconR, enterIcon, keyIconJ
        ).loadImage(keyBgUrl)

        listOf(bgImageView, borderImage, keyIconX).loadImage(keyBgUrl)

        listOf(previewImageTop, iconImage, keyIconY, colorImage).loadImage(previewBgUrl)

        listOf(backgroundImage3).loadImage(keyIconUrl)

        backgroundDrawable = Drawable.createFromPath(keyBgPath)
        backgroundDrawable2 = Drawable.createFromPath(previewPath)

        backgroundImage2.background = null
        backgroundImage2.setImageDrawable(backgroundDrawable2)
    }

    /**
     * Sizes the preview from the saved keyboard height plus keyboard_extra_height. The panel gets
     * the whole height, each of the four rows a quarter, and each key image a fifth, stretched
     * with FIT_XY. Example: 600 px plus 40 px gives 640, rows of 160 px and key images of 128 px,
     * with integer division.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun adjustKeyHeights() {
        val keyboardHeightMain = MyAppPreferences.getInstance().keyboardHeight
        val extra = resources.getDimension(R.dimen.keyboard_extra_height)
        val updatedHeight = (keyboardHeightMain + extra).toInt()

        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            if (OnlineDataPaths.migrated) {
                bottomBar.visibility = View.VISIBLE
            } else {
                bottomBar.visibility = View.GONE
            }
        }

        animContainerTop.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            updatedHeight
        )

        // Each of the four key rows takes a quarter of the keyboard height
        findViewById<LinearLayout>(R.id.keyboard_row_a).let {
            it.layoutParams = it.layoutParams.apply { height = updatedHeight / 4 }
        }

        findViewById<LinearLayout>(R.id.keyboard_row_c).let {
            it.layoutParams = it.layoutParams.apply { height = updatedHeight / 4 }
        }

        findViewById<LinearLayout>(R.id.keyboard_row_d).let {
            it.layoutParams = it.layoutParams.apply { height = updatedHeight / 4 }
        }

        findViewById<LinearLayout>(R.id.keyboard_row_b).let {
            it.layoutParams = it.layoutParams.apply { height = updatedHeight / 4 }
        }

        cropImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelH.gravity = Gravity.CENTER

        copyImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelN.gravity = Gravity.CENTER

        iconA2.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelV.gravity = Gravity.CENTER

        filterImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelI.gravity = Gravity.CENTER

        keyIconP.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelK.gravity = Gravity.CENTER

        keyIconU.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelP.gravity = Gravity.CENTER

        cutImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelL.gravity = Gravity.CENTER

        keyIconE.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelZ.gravity = Gravity.CENTER

        keyIconK.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelF.gravity = Gravity.CENTER

        flipImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelG.gravity = Gravity.CENTER

        deleteIcon.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelR.gravity = Gravity.CENTER

        gridImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelJ.gravity = Gravity.CENTER

        iconZ1.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelU.gravity = Gravity.CENTER

        iconB2.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelW.gravity = Gravity.CENTER

        iconC2.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelX.gravity = Gravity.CENTER

        keyIconD.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelY.gravity = Gravity.CENTER

        keyIconF.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelA.gravity = Gravity.CENTER

        glowImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelB.gravity = Gravity.CENTER

        blurImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelC.gravity = Gravity.CENTER

        alignImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelQ.gravity = Gravity.CENTER

        keyIconT.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelO.gravity = Gravity.CENTER

        fontImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelT.gravity = Gravity.CENTER

        keyIconR.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelM.gravity = Gravity.CENTER

        enterIcon.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelS.gravity = Gravity.CENTER

        keyIconJ.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelE.gravity = Gravity.CENTER

        bgImageView.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelD.gravity = Gravity.CENTER

        iconImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        previewImageTop.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        borderImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        colorImage.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelR.gravity = Gravity.CENTER

        backgroundImage3.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        keyIconX.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        keyIconY.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * Sets 26 key labels to the saved key font size minus 4.5 dp in pixels and saves that number
     * as key_size. It opens the editor panel first, like the other preview setters.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun updateKeyTextSize() {
        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            if (OnlineDataPaths.migrated) {
                bottomBar.visibility = View.VISIBLE
            } else {
                bottomBar.visibility = View.GONE
            }
        }
        // Example: a font size of 60 at density 2.0 gives 60 - 9 = 51. textSize treats the value
        // as sp.
        val keySize = MyAppPreferences.getInstance().labelKeyFontSize -
                DensityUtils.dpToPx(applicationContext, 4.5f)

        prefs.edit().putInt("key_size", keySize).commit()

        val textSize = keySize.toFloat()

        labelH.textSize = textSize
        labelN.textSize = textSize
        labelV.textSize = textSize
        labelI.textSize = textSize
        labelK.textSize = textSize
        labelP.textSize = textSize
        labelL.textSize = textSize
        labelZ.textSize = textSize
        labelF.textSize = textSize
        labelG.textSize = textSize
        keyLabelR.textSize = textSize
        labelJ.textSize = textSize
        labelU.textSize = textSize
        keyLabelW.textSize = textSize
        labelX.textSize = textSize
        labelY.textSize = textSize
        labelA.textSize = textSize
        labelB.textSize = textSize
        keyLabelC.textSize = textSize
        labelQ.textSize = textSize
        labelO.textSize = textSize
        keyLabelT.textSize = textSize
        labelM.textSize = textSize
        keyLabelS.textSize = textSize
        labelE.textSize = textSize
        labelD.textSize = textSize
    }

    /**
     * Replaces the animation layer with a new MySimAnimView for effectPath. The old view's sensor
     * listener is unregistered first, so it stops receiving accelerometer events. An empty path
     * only clears the container, and animView keeps pointing at the old view.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setAnimationEffect(effectPath: String) {

        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }

        if (effectPath != "") {

            animView?.let { it.sensorManager.unregisterListener(it) }
            animContainer.removeAllViews()

            val view = MySimAnimView(applicationContext, sensorManager, defaultDisplay, systemWindowManager, effectPath).apply {
                alpha = KeyboardBackgroundUtils.animationTransparency.toFloat()
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                setBackgroundResource(android.R.color.transparent)
            }
            animView = view
            if (animContainer.childCount == 0) {
                animContainer.removeAllViews()
                animContainer.addView(view)
            }
            System.gc()
            view.invalidate()
            view.sensorManager.registerListener(view, view.accelerometer, SensorManager.SENSOR_DELAY_UI)
        } else {
            animContainer.removeAllViews()
        }
    }

    /**
     * Shows a chosen bitmap as the keyboard background after 100 ms, or black when bitmap is null;
     * the colour filter and background are cleared first. The bitmap is also kept in baseBitmap so
     * applyBackgroundColor can tint it later.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setBackgroundBitmap(bitmap: Bitmap?) {

        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }

        putBooleanPref("preview_color_change", false)

        Log.w("msg", "setKeyboardBackgrounds==")
        backgroundImage.colorFilter = null
        try {
            backgroundImage.background = null
        } catch (_: Exception) {
        }
        if (bitmap != null) {
            try {
                // The catches cover only posting the task; an error raised when SetBackgroundTask
                // later runs is not caught here.
                Handler().postDelayed(SetBackgroundTask(bitmap), 100L)
                Log.w("msg", "bg_temp==$bitmap")
            } catch (_: Exception) {
                backgroundImage.setBackgroundColor(Color.BLACK)
            } catch (_: OutOfMemoryError) {
                backgroundImage.setBackgroundColor(Color.BLACK)
            }
        } else {
            backgroundImage.setBackgroundColor(Color.BLACK)
        }
        baseBitmap = bitmap
    }

    /**
     * Decodes the falling image from a file path and starts a SnowTimer on snowLayout at the
     * layout's own interval; an empty path stops and hides the layer. decodeFile returns null for
     * an unreadable file, and the layer is still shown in that case.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setSnowEffect(snowEffectAssetsPath: String) {

        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }

        if (snowEffectAssetsPath != "") {
            val option = BitmapFactory.Options()
            val bitmap = BitmapFactory.decodeFile(snowEffectAssetsPath, option)
            snowLayout.setImageBitmap(bitmap)
            try {
                snowLayout.snowTimer =
                    SnowTimer(snowLayout, snowLayout.timerInterval).start()
            } catch (_: Exception) {
            }
            snowLayout.visibility = View.VISIBLE
        } else {
            snowLayout.stopSnow()
            snowLayout.visibility = View.GONE
        }
    }

    /**
     * Decodes the scene bitmap and restarts the bubble overlay with it. An empty path only sets
     * the overlay inactive and keeps its last bitmap.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setSceneBackground(sceneAssetsPath: String) {

        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }

        if (sceneAssetsPath != "") {
            val options = BitmapFactory.Options()
            val bmp = BitmapFactory.decodeFile(sceneAssetsPath, options)
            bgContainer.removeAllViews()
            dialogHelper!!.bitmap = bmp
            dialogHelper!!.restart()
        } else {
            dialogHelper!!.active = false
        }
    }

    /**
     * Marks exactly one of tab0 to tab8 as selected; an id outside that list clears all nine.
     */
    fun highlightSelectedButton(id: Int) {
        val ids = intArrayOf(
            R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3,
            R.id.tab4, R.id.tab5, R.id.tab6, R.id.tab7, R.id.tab8
        )
        for (cid in ids) {
            if (id == cid) {
                findViewById<View>(cid).isSelected = true
            } else {
                findViewById<View>(cid).isSelected = false
            }
        }
    }

    /**
     * Applies a text colour chosen on a colour page: tabIndex holds an ARGB colour, not a tab
     * number. The colour is kept in currentTab and saved as ColorCode with color_select set, which
     * makes SaveThemeTask write it.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun selectColor(tabIndex: Int) {
        if (animContainerTop!!.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            // The extra bottom bar is shown only when OnlineDataPaths.migrated is set.
            if (OnlineDataPaths.migrated) {
                bottomBar!!.visibility = View.VISIBLE
            } else {
                bottomBar!!.visibility = View.GONE
            }
        }
        currentTab = tabIndex
        setTextColors(tabIndex)
        putIntPref(currentTab, "ColorCode")
        putBooleanPref("color_select", true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Lets a fragment trigger an action in the activity; DiyPage passes one whose onAction calls
     * changeEffect.
     */
    interface OnActionCallback {
        fun onAction()
    }

    /**
     * Turns a chosen image Uri into the keyboard background. On the worker thread it decodes a
     * bitmap sized by designWidth and the saved keyboard height (a third of the screen height when
     * none is saved), keeps it in backgroundBitmap, and writes it as a JPEG to crop_path. On the
     * main thread it shows the source file, or, when the resolved path names no existing file,
     * loads the Uri into bgImageView after a second.
     */
    inner class CropBackgroundTask(val sourcePath: Uri) : AsyncTask<String?, Any?, String?>() {
        @JvmField
        val activity: AppDiyActivity = this@AppDiyActivity
        lateinit var sourceFile: File
        @TargetApi(19)
        override fun doInBackground(vararg params: String?): String? {
            sourceFile = File(ImageUriResolver.resolve(this@AppDiyActivity, sourcePath))
            try {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                val bitmap = if (prefs.getInt("height", 0) == 0) {
                    decodeSampledBitmap(
                        designWidth,
                        displayMetrics.heightPixels / 3,
                        ImageUriResolver.resolve(this@AppDiyActivity, sourcePath)
                    )
                } else {
                    decodeSampledBitmap(
                        designWidth, prefs?.getInt("height", 0) ?: 0,
                        ImageUriResolver.resolve(this@AppDiyActivity, sourcePath)
                    )
                }
                backgroundBitmap = bitmap

                Log.w("msg", "crop_path== ${prefs.getString("crop_path", "")}")
                // The quality-100 JPEG at crop_path becomes bg_bitmap_tmp, which SaveDiyTask later
                // saves as the theme background.
                putStringPref("bg_bitmap_tmp", prefs.getString("crop_path", "")!!)
                FileOutputStream(prefs.getString("crop_path", "")).use { out ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            return null
        }

        /**
         * Restores the progress swap from onPreExecute, then hands the source image to
         * setBackgroundBitmap through Glide; any exception or OutOfMemoryError falls back to
         * setBackgroundBitmap(null), which shows black.
         */
        @SuppressLint("WrongConstant")
        override fun onPostExecute(result: String?) {
            progressBar.visibility = View.GONE
            contentImage.visibility = View.VISIBLE
            try {
                // The file exists when ImageUriResolver turned the Uri into a path on disk;
                // otherwise the Uri itself is loaded after a one-second delay.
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

        /**
         * Swaps contentImage for the progress spinner until onPostExecute.
         */
        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
            contentImage.visibility = View.GONE
        }
    }

    /**
     * Unpacks each zip in the DiyDefaultTheme asset folder into the default theme folder on a
     * worker thread, then shows the theme on the main thread through showDefaultTheme.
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
                    if (!File(OnlineDataPaths.getMainPath()).exists()) File(OnlineDataPaths.getMainPath()).mkdir()
                    if (!File(OnlineDataPaths.getDiyDefaultThemeFile()).exists()) File(OnlineDataPaths.getDiyDefaultThemeFile()).mkdir()
                    val holder: InputStream =
                        assetManager.open("DiyDefaultTheme/" + themeAssetNames[index])
                    // Example: "Default.zip" is copied into the theme folder as Default.zip,
                    // unzipped into a Default folder there, and the zip is deleted. The zip is
                    // skipped, and its stream closed, when a folder with that name already exists
                    // under the main path.
                    val fileName = themeAssetNames[index].replace(".zip", "")
                    if (!File(OnlineDataPaths.getMainPath() + fileName).exists()) copyStreamToFile(
                        holder,
                        FileOutputStream(OnlineDataPaths.getDiyDefaultThemeFile() + themeAssetNames[index]),
                        OnlineDataPaths.getDiyDefaultThemeFile() + themeAssetNames[index],
                        OnlineDataPaths.getDiyDefaultThemeFile() + fileName
                    )
                    else holder.close()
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
     * Collects the DIY choices from preferences into themeAsset, writes resources.json, then
     * opens the keyboard test screen.
     */
    inner class SaveThemeTask : AsyncTask<String?, Any?, String?>() {
        @JvmField
        val activity: AppDiyActivity = this@AppDiyActivity

        override fun doInBackground(vararg params: String?): String? {



            // font_path_tmp holds either a font file name inside the font folder or a value stored
            // as is; a name found in the font folder becomes that folder, a slash, and the name.
            if (File(
                    OnlineDataPaths.getFontFilePath(),
                    SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "font_path_tmp"
                    )
                ).exists()
            ) {
                themeAsset!!.fontPath =
                    OnlineDataPaths.getFontFilePath() + "/" + SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "font_path_tmp"
                    )
            } else {
                themeAsset!!.fontPath =
                    SharedPrefs.getString2(this@AppDiyActivity, "font_path_tmp")
            }

            // Colours are stored as #RRGGBB with the alpha byte masked off, so -1 (opaque white)
            // becomes "#FFFFFF".
            if (getBooleanPref("color_select", false)) themeAsset!!.colorCode =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(this@AppDiyActivity, -1, "ColorCode")
                )

            if (getBooleanPref(
                    "preview_color_select",
                    false
                )) themeAsset!!.previewColor =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "preview_color"
                    )
                )

            // The popup text colour and menu colour are always written, unlike ColorCode and the
            // preview colour, which need their select flags.
            themeAsset!!.popupTextColor =
                String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "popup_text_color"
                    )
                )

            themeAsset!!.menuColorCheck =
                getBooleanPref(
                    "menu_color_check",
                    false
                )
            themeAsset!!.menuColor =String.format(
                    "#%06X",
                    0xFFFFFF and SharedPrefs.getInt2(
                        this@AppDiyActivity,
                        -1,
                        "menu_color_final_tmp"
                    )
                )

            // The key and top transparencies are stored in fields named textAlphaValue and
            // textRedValue.
            themeAsset!!.textAlphaValue =
                KeyboardBackgroundUtils.keyTransparency
            themeAsset!!.textRedValue =
                KeyboardBackgroundUtils.topTransparency
            if (getBooleanPref(
                    "text_shadow",
                    false
                )) {
                    themeAsset!!.textShadowEnabled=
                    true
                    themeAsset!!.textShadowValue=
                        SharedPrefs.getFloat2(
                            this@AppDiyActivity,
                            "text_shadow_value_tmp",
                            0.0f
                        )
                }
            themeAsset!!.useSystemFont =
                SharedPrefs.getBoolean2(
                    this@AppDiyActivity,
                    resources.getString(R.string.system_font),
                    false
                )
            // effectEnabled is set to true whatever effect_on_tmp holds.
            themeAsset!!.effectEnabled=
                true
            themeAsset!!.effectPos=
                SharedPrefs.getInt2(
                    this@AppDiyActivity,
                    0,
                    "effect_pos_tmp"
                )
            themeAsset!!.effectPath=SharedPrefs.getString2(
                    this@AppDiyActivity,
                    "effect_path_tmp"
                )

            // A sound name found in the sound folder is prefixed with getSoundFilePath();
            // otherwise the staged value is kept as it is.
            if (File(
                    OnlineDataPaths.getSoundFilePath(),
                    SharedPrefs.getString2(this@AppDiyActivity, "sound_path_tmp")
                ).exists()
            ) {
                themeAsset!!.soundPath =
                    OnlineDataPaths.getSoundFilePath() + SharedPrefs.getString2(
                        this@AppDiyActivity,
                        "sound_path_tmp"
                    )
            } else {
                themeAsset!!.soundPath=SharedPrefs.getString2(this@AppDiyActivity, "sound_path_tmp")
            }

            themeAsset!!.sparklePath=SharedPrefs.getString2(this@AppDiyActivity, "sparkle_path_tmp")
            themeAsset!!.sparkleTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "sparkle_trans_tmp"
            )
            themeAsset!!.animationPath=SharedPrefs.getString2(this@AppDiyActivity, "animation_path_tmp")
            themeAsset!!.animationTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "animation_trans_tmp"
            )
            themeAsset!!.fallingPath=SharedPrefs.getString2(this@AppDiyActivity, "falling_path_tmp")
            themeAsset!!.fallingTrans=SharedPrefs.getIntOrZero(
                this@AppDiyActivity,
                "falling_trans_tmp"
            )
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isFontExternal", false)
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isSoundExternal", false)
            SharedPrefs.putBoolean2(this@AppDiyActivity, "isSwipeColorExternal", false)
            // resources.json is rewritten in the theme's own folder when it has a path; otherwise,
            // for the default theme, it is written in the main path. If createThemeJson returns
            // null, writeTextFile writes the text "null".
            if (currentTheme != null && (currentTheme as AppInstalledThemeDescription).path != null) {
                val file = File((currentTheme as AppInstalledThemeDescription).path, "resources.json")
                if (file.exists()) file.delete()
                writeTextFile((currentTheme as AppInstalledThemeDescription).path, createThemeJson(), "resources.json")
            } else if (currentTheme!!.from == "default") {
                val file = File(OnlineDataPaths.getMainPath(), "resources.json")
                if (file.exists()) file.delete()
                writeTextFile(OnlineDataPaths.getMainPath(), createThemeJson(), "resources.json")
            }
            return null
        }

        /**
         * Applies the edited theme, then chooses the preview for the test screen: DiyBg.jpg plus
         * an optional DiyPreview.gif for diy_advanced themes, the thumbnail for the default theme,
         * and otherwise ThemePreview.webp beside the thumbnail, falling back to the thumbnail
         * itself. The intent is handed to ActivityLaunchCallback through the full-screen ad step.
         */
        @SuppressLint("WrongThread", "WrongConstant")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            progressBar.visibility = View.GONE
            contentImage.visibility = View.VISIBLE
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

            try {
                // Asks the theme list screen, if one is alive, to reload its themes; any failure
                // is ignored.
                AppDiyThemeListActivity.activeInstance?.RefreshThemesTask()?.execute()
            } catch (e: Exception) {

            }
            i.putExtra("itemPath", ite)
            i.putExtra("checkThemeEdit", true)
            if (currentTheme!!.from == "default") {
                i.putExtra("fromtheme", "default")
            } else {
                i.putExtra("fromtheme", "sdcard")
            }
            adHelper.maybeShowFull(this@AppDiyActivity, "FancyThemeFull",ActivityLaunchCallback(this, i))
        }

        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
            contentImage.visibility = View.GONE
            showLoadingPanel()
        }
    }

    /**
     * Supplies the editor pages: six in edit mode (effects, font, sound, animation, falling,
     * sparkle) and nine in new mode, which puts background, animated background and key pages in
     * front. This order has to match the tab offsets in setupTabButtons and the +3 mapping in
     * onPageSelected.
     */
    inner class DiyPage(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        @JvmField
        val activity: AppDiyActivity = this@AppDiyActivity

        override fun getItem(position: Int): Fragment {
            if (isEditMode) {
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
                    // The animated picker's paging state is set before use: nothing counted or
                    // loaded, no load running, first load pending, and empty item lists.
                    1 -> {
                        val listener = DiyPageListener()
                        val fragment = AnimatedPickerFragment(0)
                        fragment.totalCount = 0
                        fragment.loadedCount = 0
                        fragment.loading = false
                        fragment.allLoaded = false
                        fragment.firstLoad = true
                        fragment.allItems = ArrayList()
                        fragment.pageItems = ArrayList()
                        fragment.hostActivity = this@AppDiyActivity
                        fragment.listener = listener
                        fragment
                    }

                    2 -> {
                        // The key page is told to fetch its data and is given empty category
                        // stores to fill.
                        val fragment = KeyFragment(0)
                        fragment.shouldFetch = true
                        fragment.categories = ArrayList<Any?>()
                        fragment.sections = ArrayList<Any?>()
                        fragment.categoryNames = HashMap()
                        fragment.activity = this@AppDiyActivity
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
            return if (isEditMode) 6 else 9
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (isEditMode) fontStyleNames[position].uppercase(Locale.getDefault()) else categoryNames[position].uppercase(
                Locale.getDefault()
            )
        }
        /**
         * Handed to AnimatedPickerFragment, which passes it on to its GifAdapter; parent leads back
         * to this pager and its activity.
         */
        inner class DiyPageListener {
            @JvmField
            val parent: DiyPage = this@DiyPage

            fun onImageSelected(path: String?) {
            }
        }
    }

    /**
     * Saves a new DIY theme. onPreExecute draws keyboardContainer into a full preview and a
     * 240×164 thumbnail on the main thread. doInBackground picks the next "My Theme N" number,
     * copies the staged choices to their live keys, builds a ThemeConfig and starts
     * DiyThemeSaveThread. onPostExecute opens the keyboard test screen through a full-screen ad.
     * If either capture fails, failed is set and only an error toast is shown.
     */
    inner class SaveDiyTask : AsyncTask<Any?, Any?, Any?>() {
        @JvmField
        val activity: AppDiyActivity = this@AppDiyActivity
        @JvmField
        var layoutBitmap: Bitmap? = null
        @JvmField
        var scaledPreview: Bitmap? = null
        var failed: Boolean = false
        @JvmField
        var themeName: String? = null
        @JvmField
        var themeDescription: AppInstalledThemeDescription? = null

        /**
         * Runs on the main thread, where views can be drawn into bitmaps; it also swaps in the
         * progress spinner and the loading panel.
         */
        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            activity.progressBar.setVisibility(View.VISIBLE)
            activity.contentImage.setVisibility(View.GONE)
            showLoadingPanel()
            // With a GIF background, the container colour and background image are cleared before
            // the capture, and diy_bg_path keeps the GIF preview path. The background's drawing
            // cache is kept in gifBgBitmap first, unless that path already lies under mainPath.
            if (getBooleanPref("gif_select", false) == true) {
                if (!prefs!!.getString("keyboard_gif_bigPreview", "")!!.startsWith(OnlineDataPaths.mainPath)) {
                    backgroundImage!!.buildDrawingCache()
                    activity.gifBgBitmap = backgroundImage!!.getDrawingCache()
                }
                keyboardContainer!!.setBackgroundColor(0)
                prefsEditor!!.putString("diy_bg_path", prefs!!.getString("keyboard_gif_bigPreview", ""))
                prefsEditor!!.commit()
                backgroundImage!!.setImageResource(0)
                this.scaledPreview = captureLayout(keyboardContainer!!)
                try {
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
            activity.hideEditorPanel()
            if (this.layoutBitmap == null || this.scaledPreview == null) {
                this.failed = true
            }
        }

        public override fun doInBackground(vararg o: Any?): Any? {
            if (!this.failed) {
                // When a sound page has been built, the default opacity and the sound progress and
                // level are set to 0 before saving.
                if (prefsHolder != null) {
                    val position = VolumeAdapter.currentPosition
                    KeyboardBackgroundUtils.defaultOpacity = 0.0f
                    val editor = prefsHolder!!.editor
                    editor.putFloat("soundProgress", 0.0f)
                    editor.putFloat("soundLevel", 0.0f)
                    editor.commit()
                }
                val preferences = prefs
                var number: Int
                if (preferences != null) {
                    number = preferences.getInt("customThemeCount", 1)
                } else {
                    number = 1
                }
                // The next theme number follows the highest "My Theme N" folder already saved
                try {
                    val numbers = ArrayList<Int>()
                    val directory = File(OnlineDataPaths.getDiyDefaultTheme())
                    if (directory.exists()) {
                        val fileList = directory.list()
                        if (fileList != null) {
                            for (i in fileList.indices) {
                                Log.w("msg", "file " + fileList[i] + " " + fileList[i].replace("My Theme ", ""))
                                // Example: folders "My Theme 2" and "My Theme 5" give 5, so a
                                // stored count of 3 becomes 6. A folder name that is not "My Theme
                                // " plus a number makes toInt throw, and an empty folder makes max
                                // throw; both end in the catch, which restarts numbering at 1.
                                numbers.add(fileList[i].replace("My Theme ", "").toInt())
                            }
                            val highest = Collections.max(numbers)
                            Log.w("msg", "final $highest")
                            if (number <= highest) {
                                number = highest + 1
                            }
                        } else {
                            number = 1
                        }
                    } else {
                        directory.mkdirs()
                        number = 1
                    }
                } catch (e: Exception) {
                    number = 1
                }
                this.themeName = "My Theme " + number
                // Only new themes advance customThemeCount and record the Customize_Theme path;
                // edits do not move the counter.
                if (!isEditMode) {
                    prefsEditor!!.putInt("customThemeCount", number + 1)
                    prefsEditor!!.commit()
                    putStringPref("Customize_Theme", OnlineDataPaths.getDiyDefaultTheme() + themeName)
                }
                val themeNameString = themeName
                try {
                    // Each staged key is copied to the live key the keyboard reads, for example
                    // effect_on_tmp to keyboard_effect_on and sound_on_tmp to soundEnable.
                    SharedPrefs.putBoolean(activity, "keyboard_effect_on", SharedPrefs.getBoolean(activity, "effect_on_tmp", false))
                    SharedPrefs.putInt(activity, SharedPrefs.getInt(activity, 0, "effect_pos_tmp"), "effect_pos")
                    SharedPrefs.putString(activity, "effect_path", SharedPrefs.getString(activity, "effect_path_tmp"))
                    SharedPrefs.putBoolean(activity, "soundEnable", SharedPrefs.getBoolean(activity, "sound_on_tmp", false))
                    SharedPrefs.putString(activity, "sound_path", SharedPrefs.getString(activity, "sound_path_tmp"))
                    SharedPrefs.putString(activity, "sparkle_path", SharedPrefs.getString(activity, "sparkle_path_tmp"))
                    SharedPrefs.putString(activity, "animation_path", SharedPrefs.getString(activity, "animation_path_tmp"))
                    SharedPrefs.putString(activity, "falling_path", SharedPrefs.getString(activity, "falling_path_tmp"))
                    val background = SharedPrefs.getString(activity, "bg_bitmap_tmp")
                    val colorCode = SharedPrefs.getInt(activity, -1, "ColorCode")
                    val previewColor = SharedPrefs.getInt(activity, -1, "preview_color")
                    val fontPath = OnlineDataPaths.getFontFilePath() + "/" + SharedPrefs.getString(activity, "font_path_tmp")
                    // The font is saved as a full path under the font folder unless font_path_tmp
                    // is "Default".
                    val font = if (!SharedPrefs.getString(activity, "font_path_tmp").equals("Default")) fontPath else "Default"
                    val shadowValue = prefs!!.getFloat("text_shadow_value_tmp", 0.0f).toInt()
                    val list = app.util.RgbColors.defaults(activity)
                    // ThemeConfig takes its values by position, so this argument order has to
                    // match its constructor. The same object becomes
                    // KeyboardBackgroundUtils.backgroundHelper, which buildThemeJson and
                    // buildOnlineThemeJson read.
                    val themeConfig = ThemeConfig(
                        themeNameString,
                        background,
                        colorCode,
                        previewColor,
                        font,
                        SharedPrefs.getBoolean(activity, "preview_color_change", false),
                        SharedPrefs.getBoolean(activity, "menu_color_check", false),
                        SharedPrefs.getBoolean(activity, "text_shadow", false),
                        SharedPrefs.getBoolean(activity, "effect_on_tmp", false),
                        SharedPrefs.getBoolean(activity, activity.resources.getString(2131952025), true),
                        SharedPrefs.getInt(activity, 0, "live_preview_color_tmp"),
                        SharedPrefs.getInt(activity, 0, "menu_color_final_tmp"),
                        KeyboardBackgroundUtils.keyTransparency,
                        SharedPrefs.getString(activity, "sound_path_tmp"),
                        SharedPrefs.getInt(activity, 0, "effect_pos_tmp"),
                        SharedPrefs.getInt(activity, 0, "suggestion_size"),
                        SharedPrefs.getInt(activity, 0, "key_size"),
                        shadowValue,
                        SharedPrefs.getString(activity, "keyboard_gif_bigPreview"),
                        SharedPrefs.getString(activity, "keyboard_gif_smallPreview"),
                        SharedPrefs.getString(activity, "gif_bg_image"),
                        SharedPrefs.getString(activity, "effect_path_tmp"),
                        SharedPrefs.getInt(activity, 0, "height"),
                        SharedPrefs.getString(activity, "sparkle_path_tmp"),
                        SharedPrefs.getString(activity, "animation_path_tmp"),
                        SharedPrefs.getString(activity, "falling_path_tmp"),
                        KeyboardBackgroundUtils.sparkleTransparency,
                        KeyboardBackgroundUtils.animationTransparency,
                        KeyboardBackgroundUtils.fallingTransparency,
                        KeyboardBackgroundUtils.topTransparency,
                        SharedPrefs.getInt(activity, -1, "popup_text_color"),
                        list
                    )
                    KeyboardBackgroundUtils.backgroundHelper = themeConfig
                    try {
                        ThemeSettingsSaver.saveTheme(activity, themeConfig)
                    } catch (e: Exception) {
                        Log.v("Error in Save Diy", e.message.toString())
                    }
                } catch (e: Exception) {
                    Log.v("Error in Save Diy", e.message.toString())
                }
                // DiyThemeSaveThread does the file writing; this task does not wait for it before
                // onPostExecute runs.
                val saveThread = DiyThemeSaveThread(this)
                saveThread.start()
            }
            return null
        }

        /**
         * Opens the test screen only when both snapshots were taken; the intent is handed to
         * DiyLaunchCallback through showFullScreenAd.
         */
        @SuppressLint("WrongThread", "WrongConstant")
        public override fun onPostExecute(s: Any?) {
            if (!this.failed) {
                try {
                    val i = Intent(activity, AppDiyKeyboardOpenTestActivity::class.java)
                    i.putExtra("isFromKbd", activity.isFromKeyboard)
                    // Editing a theme whose fromTheme is "diy" throws here, and the catch below
                    // swallows it, so no test screen opens; a null fromTheme in edit mode ends the
                    // same way.
                    if (isEditMode && activity.fromTheme!! == "diy") {
                        throw NullPointerException()
                    }
                    if (!isEditMode) {
                        // New themes tell the test screen which background kind was chosen: a
                        // still background, a GIF with its diy_bg_path, or neither.
                        if (prefs!!.getBoolean("bg_select", false)) {
                            i.putExtra("gif_select", false)
                        } else if (prefs!!.getBoolean("gif_select", false)) {
                            i.putExtra(
                                "itemPath",
                                prefs!!.getString("diy_bg_path", "")
                            )
                            i.putExtra("gif_select", true)
                        } else {
                            i.putExtra("gif_select", false)
                        }
                        i.putExtra("checkThemeEdit", false)
                    }
                    i.putExtra("fromtheme", activity.fromTheme)
                    activity.adHelper!!.showFullScreenAd(activity, "FancyThemeFull", DiyLaunchCallback(this, i))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(this@AppDiyActivity, "Error in save keyboard try again !", Toast.LENGTH_LONG).show()
            }
            super.onPostExecute(s as? String)
        }
    }

    /**
     * Runs when the quit dialog's ad step is over and leaves the editor.
     */
    class FullThemeUnlockCallback(@JvmField val activity: AppDiyActivity) : AdCallback {
        override fun onAdComplete() {
            activity.exitToMainOrFinish()
        }
    }

    /**
     * Posted by setBackgroundBitmap: shows the chosen bitmap in the keyboard preview.
     */
    inner class SetBackgroundTask(val bitmap: Bitmap) : Runnable {
        override fun run() {
            backgroundImage.setImageBitmap(bitmap)
        }
    }

    /**
     * Static state shared with fragments, adapters and helper classes: the current activity, the
     * mode flag, preference handles and the preview views. It outlives any one activity, so each
     * onCreate binds the views and preferences again.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AppDiyActivity
        @JvmField
        var isEditMode = false
        /**
         * Set once the popup or hint colour has been picked on its own, so a new text colour no
         * longer overrides it. Reset to false at each onCreate.
         */
        @JvmField
        var popupColorChanged = false
        @JvmField
        var hintColorChanged = false

        /**
         * Tooltip background and highlight fill, taken from the theme in edit mode or decoded from
         * a file by applyBackgrounds.
         */
        @JvmField
        var backgroundDrawable: Drawable? = null

        /**
         * Untinted keyboard background kept for applyBackgroundColor, set by showDefaultTheme and
         * setBackgroundBitmap.
         */
        @JvmField
        var baseBitmap: Bitmap? = null
        /**
         * Result of the last CropBackgroundTask decode.
         */
        @JvmField
        var backgroundBitmap: Bitmap? = null

        /**
         * Set in onCreate from PrefsHelper. The put*Pref helpers commit through prefsEditor
         * synchronously, one key per commit.
         */
        lateinit var prefs: SharedPreferences
        lateinit var prefsEditor: SharedPreferences.Editor

        @SuppressLint("StaticFieldLeak")
        var layoutInflater: LayoutInflater? = null

        /**
         * Display size in pixels, replaced in onCreate; these starting values apply only until
         * then.
         */
        var designWidth = 780
        @JvmField
        var designHeight = 1080

        /**
         * Adapter of the sound page, set by setupPages; SaveDiyTask resets the sound values when
         * it is present.
         */
        @JvmField
        var prefsHolder: VolumeAdapter? = null
        /**
         * Key sound player. loadSound replaces it and records the sample id in selectedIndex,
         * isLoaded turns true when a load completes, and playSound needs both before it plays.
         */
        var soundPool: SoundPool? = null
        var selectedIndex: Int = 0
        var isLoaded: Boolean = false

        /**
         * Option pages built by setupPages for pager; currentItems is set only for the background
         * category.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var pagerAdapter: ThemePagerAdapter
        lateinit var currentItems: ArrayList<ThemeItem>

        /**
         * Layout that SaveDiyTask draws into the saved preview and thumbnail.
         */
        @JvmField
        var keyboardContainer: RelativeLayout? = null
        /**
         * Preview views bound in onCreate and reached statically by the helpers below and by other
         * classes.
         */
        lateinit var backgroundImage: ImageView
        lateinit var overlayImage: ImageView
        lateinit var animContainerTop: RelativeLayout
        lateinit var animContainer: RelativeLayout
        lateinit var bgContainer: RelativeLayout
        lateinit var highlightLayout: RelativeLayout
        lateinit var titleText: TextView
        lateinit var suggestionText: TextView
        lateinit var themeScrollView: DiscreteScrollView
        lateinit var pager: AppNonSwipeableViewPager
        lateinit var keyboardPager: ViewPager
        lateinit var recyclerView: RecyclerView
        lateinit var bottomBar: LinearLayout
        lateinit var leftToolLayout: LinearLayout
        lateinit var loadingPanel: LinearLayout

        lateinit var iconOne: ImageView
        lateinit var emojiIcon: ImageView
        lateinit var bottomTileImage: ImageView
        lateinit var extraTileImage: ImageView
        lateinit var bottomLeftIcon: ImageView
        lateinit var previewImageD: ImageView
        lateinit var previewImageE: ImageView
        lateinit var bottomRightIcon: ImageView

        lateinit var cropImage: ImageView
        lateinit var copyImage: ImageView
        lateinit var iconA2: ImageView
        lateinit var filterImage: ImageView
        lateinit var keyIconP: ImageView
        lateinit var keyIconU: ImageView
        lateinit var cutImage: ImageView
        lateinit var keyIconE: ImageView
        lateinit var keyIconK: ImageView
        lateinit var flipImage: ImageView
        lateinit var deleteIcon: ImageView
        lateinit var gridImage: ImageView
        lateinit var iconZ1: ImageView
        lateinit var iconB2: ImageView
        lateinit var iconC2: ImageView
        lateinit var keyIconD: ImageView
        lateinit var keyIconF: ImageView
        lateinit var glowImage: ImageView
        lateinit var blurImage: ImageView
        lateinit var alignImage: ImageView
        lateinit var keyIconT: ImageView
        lateinit var fontImage: ImageView
        lateinit var keyIconR: ImageView
        lateinit var enterIcon: ImageView
        lateinit var keyIconJ: ImageView
        lateinit var bgImageView: ImageView
        lateinit var borderImage: ImageView
        lateinit var keyIconX: ImageView
        lateinit var iconImage: ImageView
        lateinit var previewImageTop: ImageView
        lateinit var keyIconY: ImageView
        lateinit var colorImage: ImageView
        lateinit var backgroundImage3: ImageView

        /**
         * Shows bottomBar only while the editor panel is open; otherwise it does nothing.
         */
        @SuppressLint("WrongConstant")
        @JvmStatic
        fun showMenuLayoutIfVisible() {
            if (animContainerTop.visibility == View.VISIBLE) {
                bottomBar.visibility = View.VISIBLE
            }
        }

        /**
         * Builds one option page per ThemeItem for pager, choosing the options and adapter from
         * the first item's source. Background sources get the colour options, plus blur unless
         * OnlineDataPaths.reloaded is set; GIF sources get the same without blur; keys add
         * transparency and height; fonts add size and shadow; sound, effect, sparkle, animation
         * and falling get one option each. The page index goes into every DiyOption. An empty list
         * throws at the first item.
         */
        @JvmStatic
        fun setupPages(itemsx: ArrayList<ThemeItem>) {
            val items1 = ArrayList<ThemeItem>()


            pagerAdapter = ThemePagerAdapter()
            // Branch order matters: the contains checks for "bg", "from_gif" and "effect" match
            // any source that includes that text, so "from_bg" lands in this first branch.
            if (itemsx[0].source!!.contains("bg")) {
                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("text_color", i))
                    optionsk.add(DiyOption("menu_color", i))
                    optionsk.add(DiyOption("bg_color", i))
                    optionsk.add(DiyOption("suggest_text_color", i))
                    optionsk.add(DiyOption("popup_text_color", i))
                    if (!OnlineDataPaths.reloaded) {
                        optionsk.add(DiyOption("blur", i))
                    }
                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = ColorSettingsAdapter(instance, optionsk)

                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    // The adapter is reassigned and a refresh is posted after each page is added,
                    // so the pager refreshes once per item.
                    pagerAdapter.addPage(layouts3, i)
                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
                currentItems = itemsx
                setupThemeList(itemsx)
            } else if (itemsx[0].source!!.contains("from_gif")) {
                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("text_color", i))
                    optionsk.add(DiyOption("menu_color", i))
                    optionsk.add(DiyOption("bg_color", i))
                    optionsk.add(DiyOption("suggest_text_color", i))
                    optionsk.add(DiyOption("popup_text_color", i))
                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = ColorSettingsAdapter(instance, optionsk)



                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }


                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_key")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("text_color", i))
                    optionsk.add(DiyOption("menu_color", i))
                    optionsk.add(DiyOption("bg_color", i))
                    optionsk.add(DiyOption("suggest_text_color", i))
                    optionsk.add(DiyOption("popup_text_color", i))
                    optionsk.add(DiyOption("key_trans", i))
                    optionsk.add(DiyOption("top_trans", i))
                    optionsk.add(DiyOption("key_height", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = ColorSettingsAdapter2(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })





                    pager.adapter = pagerAdapter
                }


                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_font")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("font_color", i))
                    optionsk.add(DiyOption("menu_color", i))
                    optionsk.add(DiyOption("suggest_text_color", i))
                    optionsk.add(DiyOption("popup_text_color", i))
                    optionsk.add(DiyOption("font_size", i))
                    optionsk.add(DiyOption("font_shaddow", i))
                    optionsk.add(DiyOption("suggest_text_size", i))
                    optionsk.add(DiyOption("key_trans", i))
                    optionsk.add(DiyOption("top_trans", i))

                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = DiySettingsAdapter(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_sound")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("key_volume", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    // Each sound page overwrites prefsHolder, so it ends as the adapter of the
                    // last page.
                    prefsHolder = VolumeAdapter(instance, optionsk)
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = prefsHolder


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }

                setupThemeList(itemsx)
            } else if (itemsx[0].source!!.contains("effect")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("key_popup", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = SwitchAdapter(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }

                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_sparkle")) {
                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("sparkle_trans", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = SparkleAdapter2(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_animation")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("animation_trans", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = AnimationTransAdapter(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)

                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
                setupThemeList(itemsx)
            } else if (itemsx[0].source.equals("from_falling")) {


                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("falling_trans", i))


                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)!!
                    gridOptions2.adapter = FallingTransAdapter(instance, optionsk)


                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    pagerAdapter.addPage(layouts3, i)
                    pager.adapter = pagerAdapter
                    instance.runOnUiThread(object : Runnable {
                        override fun run() {
                            try {
                                if (pagerAdapter != null) {
                                    pagerAdapter!!.notifyDataSetChanged()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    })
                }
                setupThemeList(itemsx)
            }
        }

        /**
         * Maps densityDpi to a drawable folder suffix, with xhdpi as the result when reading the
         * metrics fails. Example: 480 dpi falls between the two limits and gives xxhdpi. mdpi and
         * hdpi are never returned.
         */
        @JvmStatic
        fun getDpiFolder(activity: Activity): String {
            try {
                val metrics = activity.resources.displayMetrics
                val density = metrics.densityDpi

                if (density <= 320) {
                    return "xhdpi" // Use xhdpi up to 320 dpi
                } else if (density >= 640) {
                    return "xxxhdpi" // Use xxxhdpi from 640 dpi
                } else {
                    return "xxhdpi"
                }
            } catch (ignore: Exception) {
            }
            return "xhdpi"
        }

        /**
         * Copies a zip stream to tempZipPath in 8 KB blocks, closes both streams, unzips the file
         * into extractDestination and deletes the temporary zip. Every exception is swallowed
         * after the zip is deleted, so a failed copy leaves no partial zip behind.
         */
        @JvmStatic
        fun copyStreamToFile(
            inputStream: InputStream,
            outputStream: FileOutputStream,
            tempZipPath: String,
            extractDestination: String
        ) {
            try {
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }

                inputStream.close()
                outputStream.flush()
                outputStream.close()
                KeyboardBackgroundUtils.unzip(
                    tempZipPath,
                    extractDestination
                )
                val tempZip = File(tempZipPath)
                tempZip.delete()
            } catch (ignore: IOException) {
                val zipFile = File(tempZipPath)
                zipFile.delete()
            } catch (ignore: NullPointerException) {
                val zipFile = File(tempZipPath)
                zipFile.delete()
            } catch (ignore: Exception) {
                val zipFile = File(tempZipPath)
                zipFile.delete()
            } finally {
                // Always clean up the temporary zip file.
                val zipFile = File(tempZipPath)
                zipFile.delete()
            }
        }

        /**
         * Saves the current suggestion size, makes suggestionText visible and sets its size in sp
         * to match.
         */
        @SuppressLint("WrongConstant")
        @JvmStatic
        fun saveSuggestionSize() {
            val suggestionSize =
                MyAppPreferences.getInstance().getSuggestionSize()
            prefs.edit().putInt("suggestion_size", suggestionSize).commit()
            suggestionText.visibility = View.VISIBLE
            suggestionText.textSize = suggestionSize.toFloat()
        }

        /**
         * Recursively copies the contents of sourceDirectory into destinationDirectory. The
         * destination is created before the source is checked, so a missing source still leaves an
         * empty destination before IllegalArgumentException is thrown. A file that fails to copy
         * is printed and skipped, and the rest continue.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copyDirectory(sourceDirectory: File, destinationDirectory: File) {
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs()
            }
            if (!sourceDirectory.exists()) {
                throw IllegalArgumentException("sourceDir does not exist")
            }
            if (sourceDirectory.isFile || destinationDirectory.isFile) {
                throw IllegalArgumentException("Either sourceDir or destDir is not a directory")
            }

            val subFiles = sourceDirectory.listFiles()
            if (subFiles != null && subFiles.size > 0) {
                for (currentFile in subFiles) {
                    if (currentFile.isDirectory) {
                        val dirFile = File(destinationDirectory, currentFile.name)
                        println("CREATED DIR: " + dirFile.absolutePath)
                        dirFile.mkdir()
                        copyDirectory(currentFile, dirFile)
                    } else {
                        val destFile = File(destinationDirectory.toString() + "", currentFile.name)
                        try {
                            FileUtils.copyFile(currentFile, destFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Copies one file in 1 KB blocks and overwrites destFile; the loop stops when read returns
         * 0 or less.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copyFile(sourceFile: File, destFile: File) {
            val inputStream = FileInputStream(sourceFile)
            val outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
            inputStream.close()
            outputStream.close()
        }

        /**
         * Decodes imagePath at the largest power-of-two sample size that keeps both sides at least
         * the requested size. Example: a 4000×3000 image (height×width) with height 1000 and width
         * 500 passes the check at 1 and 2, stops at 4 because 500 is below 1000, and decodes to
         * 1000×750. A missing file leaves bitmap null, so the result is null.
         */
        @JvmStatic
        fun decodeSampledBitmap(
            height: Int,
            width: Int,
            imagePath: String
        ): Bitmap? {
            val file = File(imagePath)
            var bitmap: Bitmap?
            bitmap = null

            // Read dimensions of the image without fully decoding it
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            try {
                val inputStream: InputStream = FileInputStream(file)
                inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (_: FileNotFoundException) {
            }

            val imgHeight = options.outHeight
            val imgWidth = options.outWidth

            // Calculate the largest inSampleSize value that maintains the aspect ratio
            // and still has a width and height larger than requested
            var inSampleSize = 1
            if (imgHeight > height || imgWidth > width) {
                val halfHeight = imgHeight / 2
                val halfWidth = imgWidth / 2

                while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                    inSampleSize *= 2
                }
            }

            // Decode the image with inSampleSize
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            try {
                val inputStream: InputStream = FileInputStream(file)
                bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (_: FileNotFoundException) {
            }

            bitmap?.let {
                return Bitmap.createBitmap(
                    it,
                    0,
                    0,
                    it.width,
                    it.height,
                    Matrix(),
                    true
                )
            }

            return null
        }



        /**
         * Each put*Pref helper commits at once and blocks until written; a call before onCreate
         * sets prefsEditor throws because the lateinit field is unset.
         */
        @JvmStatic
        fun putStringPref(key: String, value: String) {
            prefsEditor!!.putString(key, value)
            prefsEditor!!.commit()
        }

        /**
         * The result is never null, because getBoolean always falls back
         * to defVal.
         */
        @JvmStatic
        fun getBooleanPref(key: String, defVal: Boolean): Boolean {
            return prefs!!.getBoolean(key, defVal)
        }

        @JvmStatic
        fun putBooleanPref(key: String, value: Boolean) {
            prefsEditor!!.putBoolean(key, value)
            prefsEditor!!.commit()
        }

        /**
         * Takes the value before the key, unlike putStringPref and putBooleanPref.
         */
        @JvmStatic
        fun putIntPref(`val`: Int, key: String) {
            prefsEditor!!.putInt(key, `val`)
            prefsEditor!!.commit()
        }


        /**
         * Draws the layout into a new ARGB_8888 bitmap of its size, over its background or over
         * white when it has none. Returns null when the view has not been measured yet, or when
         * drawing or allocation fails.
         */
        @JvmStatic
        fun captureLayout(rl_layoutKeyBoard_is: RelativeLayout): Bitmap? {

            var currentScreenShot: Bitmap?
            try {
                if (rl_layoutKeyBoard_is.getMeasuredHeight() <= 0 || rl_layoutKeyBoard_is.getMeasuredWidth() <= 0) {
                    return null
                }
                currentScreenShot = Bitmap.createBitmap(
                    rl_layoutKeyBoard_is.getWidth(),
                    rl_layoutKeyBoard_is.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(currentScreenShot!!)
                val bgDrawable = rl_layoutKeyBoard_is.getBackground()
                if (bgDrawable != null) {
                    bgDrawable!!.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                rl_layoutKeyBoard_is.draw(canvas)

                return currentScreenShot

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return null
            }

        }

        // show loading pannel
        @SuppressLint("WrongConstant")
        @JvmStatic
        fun showLoadingPanel() {
            // Hides the left tool column while the loading panel shows; setupThemeList reverses
            // this for the categories that need the tools.
            leftToolLayout!!.setVisibility(View.GONE)
            loadingPanel!!.setVisibility(View.VISIBLE)
        }

        /**
         * Rebuilds the background colour categories (text, menu, BG, hint, popup, blur) and posts
         * a refresh. All six use source "from_bg", so setupPages takes its background branch.
         */
        @JvmStatic
        fun refreshThemeList() {
            val themeItems = ArrayList<ThemeItem>()

            themeItems.add(ThemeItem("TEXT COLOR", "from_bg"))
            themeItems.add(ThemeItem("MENU COLOR", "from_bg"))
            themeItems.add(ThemeItem("BG COLOR", "from_bg"))
            themeItems.add(ThemeItem("HINT COLOR", "from_bg"))
            themeItems.add(ThemeItem("POPUP COLOR", "from_bg"))
            themeItems.add(ThemeItem("BLUR", "from_bg"))
            setupPages(themeItems)
            instance!!.runOnUiThread(object : Runnable {
                override fun run() {
                    try {
                        if (pagerAdapter != null) {
                            pagerAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {

                    }

                }
            })


        }

        /**
         * Fills the category strip with themeDatas and links it to pager. Settling on a category
         * moves pager there, turns its label white, sets OnlineDataPaths.isFromOnline (false only
         * at position 1) and shows or hides the left tools and the highlight. Starting a scroll
         * greys the current label. Both listeners are added on every call.
         */
        @JvmStatic
        fun setupThemeList(themeDatas: ArrayList<ThemeItem>) {
            themeScrollView!!.setAdapter(
                CategoryAdapter().apply { items = themeDatas }
            )
            val infiniteScroll = object :
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(
                    viewHolder: RecyclerView.ViewHolder?,
                    adapterPosition: Int
                ) {

                    if (viewHolder != null) {
                        pager!!.setCurrentItem(adapterPosition, true)
                        Log.w("msg", "Position==" + adapterPosition)
                        if (adapterPosition == 1) {
                            OnlineDataPaths.isFromOnline = false
                        } else {
                            OnlineDataPaths.isFromOnline = true
                        }
                        (viewHolder as CategoryAdapter.CategoryViewHolder).label.setTextColor(
                            Color.WHITE
                        )
                        // Which category position opens the left tools depends on the keyboard
                        // page and on isEditMode. For example, outside edit mode on pages 0 to 2 it
                        // is position 3, and on page 4 it is positions 2 or 6. On any other page
                        // nothing here changes visibility.
                        if (!isEditMode) {
                            if (keyboardPager!!.getCurrentItem() == 0 || keyboardPager!!.getCurrentItem() == 1 || keyboardPager!!.getCurrentItem() == 2) {
                                if (adapterPosition == 3) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 4) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            } else if (keyboardPager!!.getCurrentItem() == 4) {
                                if (adapterPosition == 2 || adapterPosition == 6) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 3) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            }
                        } else {

                            // In edit mode, only keyboard page 1, the font page, reacts, with the
                            // same positions as new-mode page 4, which holds the same fragment.
                            if (keyboardPager!!.getCurrentItem() == 1) {
                                if (adapterPosition == 2 || adapterPosition == 6) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 3) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            }

                        }
                    }

                }
            }

            themeScrollView!!.addOnItemChangedListener(infiniteScroll)

            val cardCallback = object : DiscreteScrollView.ScrollStateChangeListener<CategoryAdapter.CategoryViewHolder> {
                override fun onScrollEnd(currentItemHolder: CategoryAdapter.CategoryViewHolder, adapterPosition: Int) {
                }

                override fun onScrollStart(currentItemHolder: CategoryAdapter.CategoryViewHolder, adapterPosition: Int) {
                    currentItemHolder!!.label.setTextColor(
                        Color.parseColor("#a1a1a1")
                    )
                }

                override fun onScroll(
                    scrollPosition: Float, currentPosition: Int, newPosition: Int,
                    prevViewHolder: CategoryAdapter.CategoryViewHolder?,
                    currentViewHolder: CategoryAdapter.CategoryViewHolder?
                ) {
                }
            }

            themeScrollView!!.addScrollStateChangeListener(cardCallback)
        }

        /**
         * Replaces soundPool with a new 15-stream pool and loads from. "Default" or
         * "default_sound" uses the bundled raw sound; a path ending in sound.mp3 or any existing
         * file is loaded directly; "sound" loads the raw resource named sound from the package in
         * loaderHelper.target, when it has one; anything else is treated as a name under the sound
         * folder. playSound treats a selectedIndex of 0 as nothing loaded.
         */
        @JvmStatic
        fun loadSound(context: Context, from: String) {
            try {

                soundPool?.release()
                soundPool = SoundPool(15, AudioManager.STREAM_MUSIC, 0)
                if (from.equals("Default") || from.equals("default_sound")) {
                    selectedIndex = soundPool!!.load(context, R.raw.default_sound, 1)
                } else if (from.endsWith("sound.mp3")) {
                    selectedIndex = soundPool!!.load(from, 1)
                } else if (from.equals("sound")) {
                    var resourcesCotanier: Resources? = null
                    resourcesCotanier = context.getPackageManager().getResourcesForApplication(
                        "" + loaderHelper!!.target
                    )
                    if (resourcesCotanier!!.getIdentifier(
                            "sound",
                            "raw",
                            loaderHelper!!.target as String
                        ) != 0
                    ) {
                        val afdescripter = resourcesCotanier!!.openRawResourceFd(
                            resourcesCotanier!!.getIdentifier(
                                "sound", "raw",
                                loaderHelper!!.target as String
                            )
                        )
                        selectedIndex = soundPool!!.load(afdescripter, 1)
                    }
                } else if (File(from).exists()) {
                    selectedIndex = soundPool!!.load(from, 1)
                } else {
                    val path = OnlineDataPaths.getSoundFilePath()
                    selectedIndex = soundPool!!.load(path + from, 1)
                }

                soundPool!!.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
                    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
                        isLoaded = true
                    }
                })
            } catch (e: Exception) {
                Log.v("Exception : ", e.message!!)
            }

        }

        /**
         * Plays the loaded sample at the saved volume on both channels, with priority 1, no loop
         * and normal rate. A saved volume of 0 is replaced by
         * KeyboardBackgroundUtils.defaultSoundVolume, so a zero setting still plays.
         */
        @JvmStatic
        fun playSound() {
            if (soundPool != null) {
                if (selectedIndex != 0) {
                    if (isLoaded) {
                        var volume = MyAppPreferences.getInstance().soundPercent
                        volume = if (volume == 0f) KeyboardBackgroundUtils.defaultSoundVolume else volume
                        (soundPool!!.play(
                            selectedIndex,
                            volume,
                            volume,
                            1,
                            0,
                            1.0f
                        ))

                    }
                }
            }
        }

        /**
         * Puts eight icon bitmaps on the preview: bmpOne on iconOne, bmpEmoji on emojiIcon,
         * bmpTile on bottomTileImage, bmpExtra on extraTileImage, bmpFull on bottomLeftIcon,
         * bmpTopEmoji on previewImageD, bmpCenter on previewImageE and bmpTop on bottomRightIcon.
         * A null bitmap just empties its view; the drawable fallbacks run only if setting the
         * bitmap throws.
         */
        @JvmStatic
        fun setPreviewBitmaps(bmpOne: Bitmap?, bmpEmoji: Bitmap?, bmpTile: Bitmap?, bmpExtra: Bitmap?, bmpFull: Bitmap?, bmpTopEmoji: Bitmap?, bmpCenter: Bitmap?, bmpTop: Bitmap?) {
            emojiIcon!!.setBackground(null)
            iconOne!!.setBackground(null)
            extraTileImage!!.setBackground(null)
            extraTileImage!!.setImageBitmap(null)

            try {
                iconOne!!.setImageBitmap(bmpOne)
            } catch (e: Exception) {
                iconOne!!.setImageResource(R.drawable.diy_icon_one)
            }

            try {
                emojiIcon!!.setImageBitmap(bmpEmoji)
            } catch (e: Exception) {
                emojiIcon!!.setImageResource(R.drawable.diy_top_emoji)
            }

            try {
                bottomTileImage!!.setImageBitmap(bmpTile)
            } catch (e: Exception) {
                bottomTileImage!!.setImageResource(R.drawable.diy_bottom_tile)
            }

            try {
                extraTileImage!!.setImageBitmap(bmpExtra)
            } catch (e: Exception) {
                extraTileImage!!.setImageResource(R.drawable.diy_extra_tile)
            }

            try {
                bottomLeftIcon!!.setImageBitmap(bmpFull)
                previewImageD!!.setImageBitmap(bmpTopEmoji)
                previewImageE!!.setImageBitmap(bmpCenter)
                bottomRightIcon!!.setImageBitmap(bmpTop)
            } catch (e: Exception) {

            }


        }

        /**
         * Redraws baseBitmap under a colour filter, which uses SRC_ATOP by default and so tints
         * only the opaque pixels. It stages the colour as live_preview_color_tmp with
         * preview_color_change set; loadImage and setBackgroundBitmap clear that flag again.
         */
        @JvmStatic
        fun applyBackgroundColor(color: Int) {
            Log.w("msg", "setBgcolor-----------")
            backgroundImage!!.setImageBitmap(baseBitmap)
            backgroundImage!!.setColorFilter(color)
            putIntPref(color, "live_preview_color_tmp")
            putBooleanPref("preview_color_change", true)
        }

        /**
         * Colours the suggestion strip and stages the colour as preview_color with
         * preview_color_select set; SaveThemeTask writes the preview colour only when that flag is
         * true.
         */
        @JvmStatic
        fun applyTextColor(color: Int) {
            try {
                suggestionText!!.setTextColor(color)
                putBooleanPref("preview_color_select", true)
                putIntPref(color, "preview_color")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Empties all 33 key image views before new images load, so a slow load shows an empty key
         * rather than the previous one.
         */
        @JvmStatic
        fun clearPreviewImages() {
            cropImage!!.setImageBitmap(null)
            copyImage!!.setImageBitmap(null)
            iconA2!!.setImageBitmap(null)
            filterImage!!.setImageBitmap(null)
            keyIconP!!.setImageBitmap(null)
            keyIconU!!.setImageBitmap(null)
            cutImage!!.setImageBitmap(null)
            keyIconE!!.setImageBitmap(null)
            keyIconK!!.setImageBitmap(null)
            flipImage!!.setImageBitmap(null)
            deleteIcon!!.setImageBitmap(null)
            gridImage!!.setImageBitmap(null)
            iconZ1!!.setImageBitmap(null)
            iconB2!!.setImageBitmap(null)
            iconC2!!.setImageBitmap(null)
            keyIconD!!.setImageBitmap(null)
            keyIconF!!.setImageBitmap(null)
            glowImage!!.setImageBitmap(null)
            blurImage!!.setImageBitmap(null)
            alignImage!!.setImageBitmap(null)
            keyIconT!!.setImageBitmap(null)
            fontImage!!.setImageBitmap(null)
            keyIconR!!.setImageBitmap(null)
            enterIcon!!.setImageBitmap(null)
            keyIconJ!!.setImageBitmap(null)
            bgImageView!!.setImageBitmap(null)
            colorImage!!.setImageBitmap(null)
            keyIconX!!.setImageBitmap(null)
            iconImage!!.setImageBitmap(null)
            borderImage!!.setImageBitmap(null)
            previewImageTop!!.setImageBitmap(null)
            keyIconY!!.setImageBitmap(null)
            backgroundImage3!!.setImageBitmap(null)
        }

        /**
         * Builds resources.json for a new DIY theme from backgroundHelper: fixed asset file names,
         * colours as #RRGGBB with alpha dropped, and the staged effect, sound and transparency
         * values. Example: textColor -16777216, opaque black, gives "#000000". Returns null on
         * JSONException.
         */
        @JvmStatic
        fun buildThemeJson(): String? {
            try {
                var name = ""
                val json = JSONObject()
                if (backgroundHelper.primaryFilePath.endsWith(".gif")) {
                    json.put("background", "DiyPreview.gif")
                } else {
                    json.put("background", "DiyPreview.jpg")
                }
                // font_file is the part after the last slash, so a font at a path ending in /a.ttf
                // gives "a.ttf", and a value with no slash is kept whole.
                json.put(
                    "font_file",
                    backgroundHelper.secondaryFilePath
                        .substring(backgroundHelper.secondaryFilePath.lastIndexOf('/') + 1)
                )
                json.put("top_menu", "top_menu.png")
                json.put("top_emoji", "top_emoji.png")
                json.put("top_voice", "top_voice.png")
                json.put("top_menu_right", "top_menu_right.png")
                json.put("top_menu_right_clean", "top_menu_right_clean.png")
                json.put("top_battery", "top_battery.png")
                json.put("top_cool", "top_cool.png")
                json.put("top_boost", "top_boost.png")
                json.put("key_presed", "key_presed.9.png")
                json.put("key_unpresed", "key_unpresed.9.png")
                json.put("sidekey_presed", "sidekey_presed.9.png")
                json.put("sidekey_unpresed", "sidekey_unpresed.9.png")
                json.put("spacekey_presed", "spacekey_presed.9.png")
                json.put("spacekey_unpresed", "spacekey_unpresed.9.png")
                json.put("sym_delete", "sym_delete.png")
                json.put("sym_done", "sym_done.png")
                json.put("sym_enter", "sym_enter.png")
                json.put("sym_go", "sym_go.png")
                json.put("sym_next", "sym_next.png")
                json.put("sym_search", "sym_search.png")
                json.put("sym_send", "sym_send.png")
                json.put("sym_shift_def", "sym_shift_def.png")
                json.put("sym_shift_locked", "sym_shift_locked.png")
                json.put("sym_shift_pressed", "sym_shift_pressed.png")
                json.put("sym_space", "sym_space.png")
                json.put("top_bg", "top_bg.9.png")
                json.put("popup_bg", "popup_bg.9.png")
                json.put("space_long_press_bg", "space_long_press_bg.9.png")
                //these values is set same
                val colorNormTxt = String.format(
                    "#%06X",
                    0xFFFFFF and backgroundHelper.textColor
                )!!
                json.put("normal_key_label_color", colorNormTxt)
                json.put("function_key_label_color", colorNormTxt)
                json.put("space_key_label_color", colorNormTxt)
                json.put("big_normal_key_label_color", colorNormTxt)
                json.put("big_no_preview_key_label_color", colorNormTxt)

                json.put(
                    "topmenu_color", String.format(
                        "#%06X",
                        0xFFFFFF and backgroundHelper.topMenuColor
                    )
                )
                val colorHintTxt = String.format(
                    "#%06X",
                    0xFFFFFF and backgroundHelper.hintColor
                )!!
                json.put("hint_color", colorHintTxt)
                json.put("swipe_color", colorHintTxt)

                json.put(
                    "popup_text_color",
                    String.format("#%06X", 0xFFFFFF and backgroundHelper.popupTextColor)
                )

                json.put("opt_ram", "opt_ram.png")
                json.put("opt_cancel_press", "opt_cancel_press.png")
                json.put("opt_cancel_up", "opt_cancel_up.png")
                json.put("opt_fix_press", "opt_fix_press.png")
                json.put("opt_fix_up", "opt_fix_up.png")
                json.put("opt_bg_img", "opt_bg.png")
                json.put("opt_bg_color", "")
                json.put("opt_status_color", "")
                json.put("opt_percent_color", "")
                json.put("opt_full_color", "")
                json.put("opt_fill_color", "")
                json.put("opt_unfill_color","")
                json.put("isBgColorApply", backgroundHelper.isBgColorApply)
                json.put("bg_color", backgroundHelper.bgColor)
                json.put("isMenuColorApply", backgroundHelper.isMenuColorApply)
                json.put("is_text_shadow", backgroundHelper.isTextShadow)
                json.put("text_shadow_value", backgroundHelper.textShadowValue)
                json.put("KeyTrans", backgroundHelper.keyTrans)
                json.put("TopTrans", backgroundHelper.topTrans)
                json.put("SparkleTrans", backgroundHelper.sparkleTrans)
                json.put("AnimationTrans", backgroundHelper.animationTrans)
                json.put("FallingTrans", backgroundHelper.fallingTrans)
                json.put("is_effect_on", backgroundHelper.isEffectOn)
                json.put("effect_path", backgroundHelper.effectPath)
                json.put("selectedSountID", backgroundHelper.selectedSoundId)
                json.put("sparkle_path", backgroundHelper.sparklePath)
                json.put("animation_path", backgroundHelper.animationPath)
                json.put("falling_path", backgroundHelper.fallingPath)
                json.put("effect_pos", backgroundHelper.effectPos)

                json.put("suggestiontextsize", backgroundHelper.suggestionTextSize)
                json.put("textsize", backgroundHelper.textSize)
                json.put("prevEnable", backgroundHelper.prevEnable)
                json.put("keyboardHeight", backgroundHelper.keyboardHeight)



                json.put("package_name", "")
                json.put("isEdited", false)
                json.put("isRgbEditable", true)
                json.put("ledType", 0)
                json.put("ledMode", 0)
                json.put("ledSpeed", 20)
                json.put("ledColorRange", 50)
                json.put("ledAngle", 50)
                for (colorValue in backgroundHelper.rgbColors) {
                    name = name + colorValue + ","

                }
                name = name.substring(0, name.lastIndexOf(','))
                json.put("rgbColors", name)
                return json.toString()
            } catch (e: JSONException) {
                Log.w("msg", "Error in createJsonFile== " + e.message)
            }

            return null
        }

        /**
         * Writes data to file f inside path, replacing any existing file. A null data writes the
         * text "null", and IO errors are only printed.
         */
        @JvmStatic
        fun writeTextFile(path: String, data: String?, f: String) {
            try {
                val file = FileWriter(File(path, f))

                file.append(data)

                file.flush()
                file.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }


        }



        /**
         * Puts a loaded theme's drawables on the preview: sk on the 28 ordinary keys, pressToTile
         * on the four side keys, BG on the space key, and the icon, tile, bottom and preview
         * drawables on their views. A null tile, or one that throws when set, is replaced by a
         * fixed drawable resource.
         */
        @SuppressLint("WrongConstant")
        @JvmStatic
        fun applyThemeDrawables(
            sk: StateListDrawable?,
            iconone: Drawable?,
            emoji: Drawable?,
            tile: Drawable?,
            extraTile: Drawable?,
            pressToTile: StateListDrawable?,
            BG: Drawable?,
            bottomLeftDrawable: Drawable?,
            bottomRightDrawable: Drawable?,
            previewSecondaryDrawable: Drawable?,
            previewPrimaryDrawable: Drawable?
        ) {
            cropImage!!.setImageDrawable(sk)
            copyImage!!.setImageDrawable(sk)
            iconA2!!.setImageDrawable(sk)
            filterImage!!.setImageDrawable(sk)
            keyIconP!!.setImageDrawable(sk)
            keyIconU!!.setImageDrawable(sk)
            cutImage!!.setImageDrawable(sk)
            keyIconE!!.setImageDrawable(sk)
            keyIconK!!.setImageDrawable(sk)
            flipImage!!.setImageDrawable(sk)
            deleteIcon!!.setImageDrawable(sk)
            gridImage!!.setImageDrawable(sk)
            iconZ1!!.setImageDrawable(sk)
            iconB2!!.setImageDrawable(sk)
            iconC2!!.setImageDrawable(sk)
            keyIconD!!.setImageDrawable(sk)
            keyIconF!!.setImageDrawable(sk)
            glowImage!!.setImageDrawable(sk)
            blurImage!!.setImageDrawable(sk)
            alignImage!!.setImageDrawable(sk)
            keyIconT!!.setImageDrawable(sk)
            fontImage!!.setImageDrawable(sk)
            enterIcon!!.setImageDrawable(sk)
            keyIconJ!!.setImageDrawable(sk)
            bgImageView!!.setImageDrawable(sk)
            keyIconR!!.setImageDrawable(sk)
            emojiIcon!!.background = null
            iconOne!!.background = null
            extraTileImage!!.background = null

            bottomLeftIcon!!.setImageDrawable(bottomLeftDrawable)
            bottomRightIcon!!.setImageDrawable(bottomRightDrawable)
            previewImageD!!.setImageDrawable(previewPrimaryDrawable)
            previewImageE!!.setImageDrawable(previewSecondaryDrawable)

            iconOne!!.setImageDrawable(iconone)
            if (tile != null) {
                try {
                    bottomTileImage!!.setImageDrawable(tile)
                } catch (e: java.lang.Exception) {
                    bottomTileImage!!.setImageResource(2131232016)
                }
            } else {
                bottomTileImage!!.setImageResource(2131232016)
            }
            emojiIcon!!.setImageDrawable(emoji)
            extraTileImage!!.setImageDrawable(extraTile)

            borderImage!!.setImageDrawable(sk)
            keyIconX!!.setImageDrawable(sk)
            previewImageTop!!.setImageDrawable(pressToTile)
            keyIconY!!.setImageDrawable(pressToTile)
            colorImage!!.setImageDrawable(pressToTile)
            iconImage!!.setImageDrawable(pressToTile)
            backgroundImage3!!.setImageDrawable(BG)
        }

        /**
         * Tints the four top-bar icons with color using SRC_IN and stages it as
         * menu_color_final_tmp with menu_color_check on, which both save tasks read.
         */
        @JvmStatic
        fun setMenuColor(color: Int) {
            Log.w("msg", "setMenu_Color==")
            prefsEditor.putBoolean("menu_color_check", true)
            prefsEditor.putInt("menu_color_final_tmp", color)
            prefsEditor.commit()
            val mode = PorterDuff.Mode.SRC_IN
            iconOne!!.setColorFilter(PorterDuffColorFilter(color, mode))
            emojiIcon!!.setColorFilter(PorterDuffColorFilter(color, mode))
            bottomTileImage!!.setColorFilter(PorterDuffColorFilter(color, mode))
            extraTileImage!!.setColorFilter(PorterDuffColorFilter(color, mode))
        }

        /**
         * Shows nine-patch key images after clearing all key views: keyDrawable on the 28 ordinary
         * keys, pressToTileKeyDrawable on the four side keys and bgDrawable on the space key. Each
         * drawable object is set on every view of its group.
         */
        @JvmStatic
        fun applyKeyNinePatches(
            keyDrawable: NinePatchDrawable?,
            pressToTileKeyDrawable: NinePatchDrawable?,
            bgDrawable: NinePatchDrawable?
        ) {

            clearPreviewImages()
            cropImage!!.setImageDrawable(keyDrawable)
            copyImage!!.setImageDrawable(keyDrawable)
            iconA2!!.setImageDrawable(keyDrawable)
            filterImage!!.setImageDrawable(keyDrawable)
            keyIconP!!.setImageDrawable(keyDrawable)
            keyIconU!!.setImageDrawable(keyDrawable)
            cutImage!!.setImageDrawable(keyDrawable)
            keyIconE!!.setImageDrawable(keyDrawable)
            keyIconK!!.setImageDrawable(keyDrawable)
            flipImage!!.setImageDrawable(keyDrawable)
            deleteIcon!!.setImageDrawable(keyDrawable)
            gridImage!!.setImageDrawable(keyDrawable)
            iconZ1!!.setImageDrawable(keyDrawable)
            iconB2!!.setImageDrawable(keyDrawable)
            iconC2!!.setImageDrawable(keyDrawable)
            keyIconD!!.setImageDrawable(keyDrawable)
            keyIconF!!.setImageDrawable(keyDrawable)
            glowImage!!.setImageDrawable(keyDrawable)
            blurImage!!.setImageDrawable(keyDrawable)
            alignImage!!.setImageDrawable(keyDrawable)
            keyIconT!!.setImageDrawable(keyDrawable)
            fontImage!!.setImageDrawable(keyDrawable)
            keyIconR!!.setImageDrawable(keyDrawable)
            enterIcon!!.setImageDrawable(keyDrawable)
            keyIconX!!.setImageDrawable(keyDrawable)
            keyIconJ!!.setImageDrawable(keyDrawable)
            bgImageView!!.setImageDrawable(keyDrawable)
            borderImage!!.setImageDrawable(keyDrawable)
            iconImage!!.setImageDrawable(pressToTileKeyDrawable)
            previewImageTop!!.setImageDrawable(pressToTileKeyDrawable)
            colorImage!!.setImageDrawable(pressToTileKeyDrawable)
            keyIconY!!.setImageDrawable(pressToTileKeyDrawable)
            backgroundImage3!!.setImageDrawable(bgDrawable)
        }
    }
}
