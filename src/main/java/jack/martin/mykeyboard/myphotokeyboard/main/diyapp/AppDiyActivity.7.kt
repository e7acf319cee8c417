package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dispatch.KindDispatcher
import app.keyboard.theme.ActivityPermissionCallback
import app.keyboard.theme.BackPressClickListener
import app.keyboard.theme.SharedPrefs
import app.keyboard.theme.ThemeDownloader
import app.keyboard.theme.ToggleEditorViewsListener
import app.wallpaper.DeviceUtils
import ads.AdManager
import animation.BubbleOverlay
import com.yarolegovich.discretescrollview.DiscreteScrollView
import compat.HostActivity
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppNonSwipeableViewPager
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper
import preference.PrefsHelper
import java.io.File

/**
 * Keyboard theme editor with two setup paths. Edit mode loads an installed theme into the *_tmp
 * preferences and the preview. New mode resets those preferences to defaults. Touches on the tool
 * icons come back to this activity as its View.OnTouchListener.
 */
class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    lateinit var labelA: TextView

    lateinit var labelF: TextView

    lateinit var labelT: TextView

    var folderName: String? = null

    var fromTheme: String? = null

    lateinit var bitmapH: Bitmap

    lateinit var bitmapK: Bitmap

    var currentName: String? = null

    lateinit var bitmapU: Bitmap

    @JvmField var currentTheme: MyAppInstalledThemeDescription? = null

    lateinit var bitmapW: Bitmap
    lateinit var bitmapX: Bitmap
    lateinit var bitmapY: Bitmap
    lateinit var bitmapZ: Bitmap

    /**
     * Created in onCreate in both modes and added to diyContainer.
     */
    var effectView: EffectView? = null
    lateinit var keyLabelR: TextView
    lateinit var keyLabelS: TextView
    lateinit var keyLabelT: TextView
    lateinit var keyLabelW: TextView
    lateinit var labelB: TextView
    lateinit var keyLabelC: TextView
    lateinit var labelI: TextView
    lateinit var labelJ: TextView
    lateinit var labelK: TextView
    lateinit var labelL: TextView
    lateinit var labelM: TextView
    lateinit var labelO: TextView
    /**
     * Placeholder until onCreate sets it to 65 dp in pixels.
     */
    var bottomOffset: Int = 100
    lateinit var labelP: TextView
    lateinit var labelQ: TextView
    lateinit var labelR: TextView
    lateinit var labelS: TextView
    var scale: Float = 0f
    var hasShadow: Boolean = false
    var selectedIndex2: Int = 0
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView
    lateinit var relativeContainer: RelativeLayout
    lateinit var diyContainer: RelativeLayout
    lateinit var labelD: TextView
    lateinit var labelE: TextView
    lateinit var labelG: TextView
    lateinit var labelH: TextView
    lateinit var labelN: TextView
    lateinit var floatingButton: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton
    /**
     * Taken from the "ifFromKbd" extra, and false when that extra is missing or unreadable.
     */
    var isFromKeyboard: Boolean = false
    var currentTab: Int = 0
    var currentTypeface: Typeface? = null
    var backgroundDrawable2: Drawable? = null
    var defaultNinePatch: NinePatchDrawable? = null
    var hasChanges: Boolean = false
    var cornerBorder: NinePatchDrawable? = null
    var centerBorder: NinePatchDrawable? = null
    lateinit var sensorManager: SensorManager
    var bottomBorder: NinePatchDrawable? = null
    lateinit var systemWindowManager: WindowManager
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var defaultDisplay: Display
    lateinit var display0: Display
    lateinit var backgroundBitmap: Bitmap
    lateinit var previewBitmap: Bitmap
    lateinit var themeAdapter: KeyboardThemeStyle
    lateinit var loadingLayout: LinearLayout
    lateinit var headerLabel: TextView
    lateinit var adHelper: AdManager
    lateinit var dialogHelper: BubbleOverlay
    var snowLayout: MySnowLayout? = null
    lateinit var displayMetrics : DisplayMetrics
    lateinit var progressBar : ProgressBar
    lateinit var contentImage : ImageView
    lateinit var contentView : View
    lateinit var backgroundImage2 : ImageView

    var themeAsset : ThemeDownloader? = null

    /**
     * Process-wide references shared with other classes. onCreate reassigns them on every launch,
     * and reading a lateinit one before the first onCreate throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance : AppDiyActivity
        /**
         * Set from the intent on every launch, and it selects between the edit-existing and
         * create-new setup paths.
         */
        var isEditMode = false
        /**
         * Reset to false at each onCreate.
         */
        var flagG = false
        var flagH = false
        var backgroundDrawable: Drawable? = null
        var emojiIcon : ImageView? = null
        var iconOne : ImageView? = null
        var bottomTileImage : ImageView? = null
        var extraTileImage : ImageView? = null
        var prefs : SharedPreferences? = null
        lateinit var prefsEditor: SharedPreferences.Editor
        lateinit var inflater: LayoutInflater
        /**
         * Placeholders until onCreate overwrites them with the display's pixel size.
         */
        var designWidth = 780
        var designHeight = 1080
        lateinit var keyImageS : ImageView
        lateinit var sideToolIcon : ImageView
        lateinit var keyImageB : ImageView
        lateinit var previewImageD : ImageView
        lateinit var previewImageE : ImageView
        lateinit var keyIconE : ImageView
        lateinit var keyIconY : ImageView
        lateinit var keyIconT : ImageView
        lateinit var keyIconU : ImageView
        lateinit var colorImage : ImageView
        lateinit var keyIconP : ImageView
        lateinit var keyIconR : ImageView
        lateinit var keyIconX : ImageView
        lateinit var keyIconD : ImageView
        lateinit var keyIconF : ImageView
        lateinit var keyIconJ : ImageView
        lateinit var previewImageTop : ImageView
        lateinit var bottomLeftIcon : ImageView
        lateinit var bottomRightIcon : ImageView
        lateinit var keyIconK : ImageView
        lateinit var cropImage : ImageView
        lateinit var filterImage : ImageView
        lateinit var gridImage : ImageView
        lateinit var enterIcon : ImageView
        lateinit var deleteIcon : ImageView
        lateinit var flipImage : ImageView
        lateinit var cutImage : ImageView
        lateinit var centerToolIcon : ImageView
        lateinit var keyImageI : ImageView
        lateinit var blurImage : ImageView
        lateinit var glowImage : ImageView
        lateinit var alignImage : ImageView
        lateinit var borderImage : ImageView
        lateinit var topToolIcon : ImageView
        var overlayImage : ImageView? = null
        lateinit var iconImage : ImageView
        lateinit var fontImage : ImageView
        lateinit var backgroundImage : ImageView
        lateinit var backgroundImage3 : ImageView
        lateinit var animContainerTop : RelativeLayout
        lateinit var animContainer : RelativeLayout
        lateinit var bgContainer : RelativeLayout
        lateinit var highlightLayout: RelativeLayout
        lateinit var titleText: TextView
        lateinit var suggestionText : TextView
        lateinit var themeScrollView : DiscreteScrollView
        lateinit var pager : AppNonSwipeableViewPager
        lateinit var pager2 : ViewPager
        lateinit var recyclerView : RecyclerView
        lateinit var bottomBar : LinearLayout
        lateinit var leftToolLayout: LinearLayout
        lateinit var loadingPanel : LinearLayout
    }

    var animView: MySimAnimView? = null
    lateinit var editorBottomBar : RelativeLayout
    lateinit var defaultBottomBar : RelativeLayout
    lateinit var logoImage : ImageView
    /**
     * Null until set elsewhere in this class.
     */
    var backgroundPath : String? = null
    var imagePath : String? = null



    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Portrait is locked on every API level except 26, which is left unspecified. Comparing
        // with >= instead of == would unlock all later versions too.
        if (Build.VERSION.SDK_INT == 26) {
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
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            javaClass.name
        )
        // acquire() has no timeout, so the screen-bright lock stays held until release() is called
        // on this wake lock.
        wakeLock.acquire()
        setContentView(R.layout.activity_app_diy)
        val dialogBitmap = BitmapFactory.decodeResource(resources, R.drawable.top_bg)
        // These process-wide flags are reset on every launch, so state from an earlier editor
        // session does not carry into this one.
        OnlineDataPaths.reloaded = false
        // instance is assigned before the listeners, adapters and views below are created with
        // this activity. Anything among them that reads AppDiyActivity.instance sees the current
        // activity.
        instance = this
        KeyboardBackgroundUtils.customBackgroundSet = false
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent and never attached here. It only supplies loadingLayout and
        // headerLabel below.
        contentView = layoutInflater.inflate(R.layout.main_part5, null)
        floatingButton = findViewById(R.id.fab_toggle_mode)
        highlightLayout = findViewById(R.id.using_border)
        titleText = findViewById(R.id.logo_text)
        logoImage = findViewById(R.id.logo_image)
        diyContainer = findViewById(R.id.diy_container)
        relativeContainer = findViewById(R.id.relLayout)
        bottomBar = findViewById(R.id.container2)
        defaultBottomBar = findViewById(R.id.bottom_bar)
        editorBottomBar = findViewById(R.id.editor_bottom_bar)
        fabSecondary = findViewById(R.id.fab_secondary)
        backgroundImage2 = findViewById(R.id.o039)
        recyclerView = findViewById(R.id.recyclerView)
        val gridView = findViewById<GridView>(R.id.gridView)
        cropImage = findViewById(R.id.z005)
        keyImageS = findViewById(R.id.o057)
        topToolIcon = findViewById(R.id.z008)
        filterImage = findViewById(R.id.o001)
        keyIconP = findViewById(R.id.z032)
        keyIconU = findViewById(R.id.z030)
        cutImage = findViewById(R.id.z009)
        keyIconE = findViewById(2131427614)
        keyIconK = findViewById(R.id.z006)
        flipImage = findViewById(R.id.o028)
        deleteIcon = findViewById(R.id.z016)
        gridImage = findViewById(R.id.z002)
        sideToolIcon = findViewById(R.id.z020)
        keyImageB = findViewById(R.id.z027)
        centerToolIcon = findViewById(R.id.o040)
        keyIconD = findViewById(R.id.z029)
        keyIconF = findViewById(R.id.o034)
        glowImage = findViewById(R.id.o041)
        blurImage = findViewById(R.id.z018)
        alignImage = findViewById(R.id.z017)
        keyIconT = findViewById(R.id.o031)
        fontImage = findViewById(R.id.o033)
        keyIconR = findViewById(R.id.z023)
        enterIcon = findViewById(R.id.o035)
        keyIconJ = findViewById(R.id.z007)
        keyImageI = findViewById(R.id.z025)
        borderImage = findViewById(R.id.o003)
        keyIconX = findViewById(R.id.o036)
        iconImage = findViewById(R.id.z000)
        previewImageTop = findViewById(R.id.o026)
        keyIconY = findViewById(2131427588)
        colorImage = findViewById(R.id.z004)
        animContainerTop = findViewById(R.id.relFront)
        val emojiBar = findViewById<LinearLayout>(R.id.llemoji)
        iconOne = findViewById(R.id.group_1)
        emojiIcon = findViewById(R.id.group_only)
        bottomTileImage = findViewById(R.id.tiles_config_btn)
        extraTileImage = findViewById(R.id.diy_btn)
        backgroundImage3 = findViewById(R.id.r_arrow)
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

        // The preview suggestion bar uses the same text size the keyboard preference holds.
        suggestionText.setTextSize(MyAppPreferences.getInstance().suggestionSize.toFloat())
        loadingLayout = contentView.findViewById(R.id.selectedItemAnnotation)
        headerLabel = contentView.findViewById(R.id.statusText)
        themeScrollView = findViewById(R.id.dc)
        pager = findViewById(R.id.txt_obj)
        pager2 = findViewById(R.id.pager)
        progressBar = findViewById(R.id.progress)
        contentImage = findViewById(R.id.wa)

        // overlayImage and bgContainer must already be found (a few lines up) before BubbleOverlay
        // is constructed with them.
        dialogHelper = BubbleOverlay(overlayImage, dialogBitmap, bgContainer)
        dialogHelper.restart()
        flagG = false
        flagH = false
        prefs = PrefsHelper.getPreferences(applicationContext)
        // Edits made through prefsEditor are not stored until commit() is called on it.
        prefsEditor = prefs!!.edit()
        val context = applicationContext
        adHelper = AdManager(context)
        labelR.text = "?123"
        // 50 ms transition between items of the theme strip.
        themeScrollView.setItemTransitionTimeMillis(50)
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, true
        )
        layoutManager.setReverseLayout(false)
        layoutManager.setStackFromEnd(false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL))
        recyclerView.layoutManager = layoutManager
        recyclerView.setNestedScrollingEnabled(false)
        inflater = getLayoutInflater()
        // Sample suggestions shown in the preview bar.
        suggestionText.text = "  \" Hell \"  |  Hello  |  Help "
        // Temporary background and key names are cleared on each launch, so picks from a previous
        // session are not treated as current.
        putStringPref("bg_name_tmp", "")
        putStringPref("key_name_tmp", "")
        try {
            // A missing "thmeEdit" extra means edit mode, because the default is true. The keys
            // "thmeEdit" and "ifFromKbd" must match the sender's spelling exactly. If reading the
            // extras throws, the catch falls back to edit mode, not opened from the keyboard.
            isEditMode = intent.getBooleanExtra("thmeEdit", true)
            isFromKeyboard = intent.getBooleanExtra("ifFromKbd", false)
        } catch (e: Exception) {
            isEditMode = true
            isFromKeyboard = false
        }

        folderName = intent.getStringExtra("folderName")
        currentName = intent.getStringExtra("packName")
        putBooleanPref("key_select", false)
        // Edit mode requires the "theme_desc" extra to be an AppInstalledThemeDescription.
        // Anything else, including a missing extra (null fails the `is` check), ends onCreate with
        // IllegalArgumentException. The unchecked casts to AppInstalledThemeDescription further
        // down rely on this check.
        if (isEditMode) {
            currentTheme = intent.getSerializableExtra("theme_desc") as MyAppInstalledThemeDescription?
            themeAdapter = ThemeManager.getInstance().getLoadedTheme(currentTheme)
            InstalledThemeProvider.getInstance()
            val myAppInstalledThemeDescription = currentTheme
            if (myAppInstalledThemeDescription !is AppInstalledThemeDescription) {
                throw IllegalArgumentException()
            }
            val description = myAppInstalledThemeDescription as AppInstalledThemeDescription
            // Type 1 themes read resources from their own path, and any failure there is
            // swallowed, leaving themeAsset null. Every other type reads from
            // OnlineDataPaths.getMainPath() without a catch.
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
            fromTheme = intent.getStringExtra("fromTheme")
            // Only "quick" and "default" themes rewrite org_font and org_sound. "quick" stores a
            // file path, or "" when the file is absent. "default" stores the markers "asset" and
            // "raw". Any other `from` value leaves both keys as an earlier launch wrote them.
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
            // A new theme starts from full-opacity text channels (255). It also starts from a
            // suggestion size equal to 15 dp in pixels; for example, density 2.0 gives 30. That
            // size is stored under the key spelled "suggetiontextsize".
            fromTheme = "new"
            KeyboardBackgroundUtils.textAlpha = 255
            KeyboardBackgroundUtils.textGreen = 255
            KeyboardBackgroundUtils.textBlue = 255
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
        // Copies the loaded theme's settings into the *_tmp preference keys, so the editor pages
        // start from the theme being edited rather than from blank values.
        if (isEditMode) {
            hasChanges = themeAdapter.hintEnabled
            hasShadow = themeAdapter.popupEnabled
            selectedIndex2 = themeAdapter.indicatorStyle.primaryColor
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
            // commit() writes synchronously. The shadow_progress value is stored before the later
            // preference writes.
            prefsEditor.commit()
            putBooleanPref(resources.getString(R.string.is_metrial), themeAdapter.repeatEnabled)
            putIntPref(themeAdapter.textColors.primary.defaultColor, "ColorCode")
            putBooleanPref("color_select", false)
            val hintText = themeAdapter.hintText
            val keyLabel = themeAdapter.textColors.primary.defaultColor
            val imageColor = themeAdapter.indicatorStyle.secondaryColor
            val alpha = themeAdapter.imageStyle.primaryColor
            val keyState = themeAdapter.indicatorStyle.primaryColor
            val paddingBottom = themeAdapter.paddingBottom
            val tileMode = Shader.TileMode.MIRROR
            val dispatcher = KindDispatcher(7, false)
            dispatcher.target = hintText
            KeyboardBackgroundUtils.loaderHelper = dispatcher
            overlayImage!!.setAlpha(paddingBottom)
            setSceneBackground(themeAdapter.titleText)
            val gifPath = themeAdapter.subtitleText
            val immersiveMode = themeAdapter.shadowColor
            // An empty path means the theme has no animated layer. The container is cleared in
            // both branches, so a view from an earlier state never stays on screen.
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
                anim.setAlpha(KeyboardBackgroundUtils.textBlue)
                val relParams = RelativeLayout.LayoutParams(-1, -1)
                anim.setLayoutParams(relParams)
                anim.setBackgroundResource(android.R.color.transparent)
                if (animContainer.getChildCount() == 0) {
                    animContainer.removeAllViews()
                    animContainer.addView(anim)
                }
                // The animation's alpha ends up at the theme's shadowColor value, which replaces
                // the textBlue value set just above.
                anim.setAlpha(immersiveMode)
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
            // The falling-effect layer is chosen from fallingPath after its alpha is set from
            // shadowRadius.
            this.setSnowEffect(themeAdapter.fallingPath)
            this.setKeysAlpha(themeAdapter.paddingTop)
            val kbdHeight = themeAdapter.iconHeight
            this.updateKeyTextSize()
            // A text shadow is applied only for themes with popupEnabled, and the menu colour only
            // for themes with hintEnabled.
            if (hasShadow) {
                this.setTextShadow(scale)
            }
            if (hasChanges) {
                setMenuColor(selectedIndex2)
            }
            // Plays from whatever path was just stored under sound_path_tmp. In new mode that path
            // is "".
            loadSound(this, SharedPrefs.getString2(this, "sound_path_tmp"))
            // This setup of display size, pager, tab buttons, bottom offset, DPI folder and effect
            // view is repeated line for line in the new-theme branch. A change to one copy belongs
            // in both.
            display0 = (applicationContext.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager).defaultDisplay
            displayMetrics = DisplayMetrics()
            display0.getMetrics(displayMetrics)
            // Replaces the 780 x 1080 defaults with the real display size in pixels before the
            // pager and effect view are built.
            designWidth = displayMetrics.widthPixels
            designHeight = displayMetrics.heightPixels
            // The pager gets its adapter and this activity as page listener before setupTabButtons
            // runs.
            val frag = ThemePagerAdapter(supportFragmentManager)
            pager2.setAdapter(frag)
            pager2.addOnPageChangeListener(this)
            setupTabButtons()
            // Converts 65 dp to pixels, rounding to nearest. For example, density 2.0 gives 65 *
            // 2.0 + 0.5 = 130.5, which becomes 130, and density 2.625 gives 171.125, which becomes
            // 171.
            bottomOffset =
                (65.0f * getResources().getDisplayMetrics().density + 0.5f).toInt()
            getDpiFolder(this)
            effectView = EffectView(this, true)
            diyContainer.addView(this.effectView)
        } else {
            // New-theme path: every *_tmp key the editor reads is reset to a neutral value, so
            // nothing from a previously edited theme leaks into the new one.
            putBooleanPref("is_edit_mode", false)
            // The dispatcher gets no target here, unlike edit mode, where it is given the theme's
            // hintText.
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
            // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            applyTextColor(-1)
            setPopupTextColor(-1)
            SharedPrefs.putString2(this, "gif_name_tmp", "")
            OnlineDataPaths.initPrefs()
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
            // The editing height starts from KeyboardBackgroundUtils.selectedIndex.
            SharedPrefs.putInt2(this, KeyboardBackgroundUtils.selectedIndex, "height_tmp")
            SharedPrefs.putBoolean2(this, "sugg_first", true)
            SharedPrefs.putInt2(this, 15, "colorBarTextPosition")
            SharedPrefs.putInt2(this, 15, "colorBarHintPosition")
            SharedPrefs.putInt2(this, 15, "colorBarMenuPosition")
            SharedPrefs.putInt2(this, 15, "colorBarBgPosition")
            // Falls back to 50 when "progressDefault" is absent or prefs is null.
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
            // Sound level starts at 10.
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
            val frag = ThemePagerAdapter(supportFragmentManager)
            pager2.setAdapter(frag)
            pager2.addOnPageChangeListener(this)
            setupTabButtons()
            bottomOffset =
                (65.0f * getResources().getDisplayMetrics().density + 0.5f).toInt()
            getDpiFolder(this)
            effectView = EffectView(this, true)
            diyContainer.addView(effectView)
        }
        adjustKeyHeights()
        if (isEditMode) {
            this.setTextColors(themeAdapter.textColors.primary.defaultColor)
            applyTextColor(themeAdapter.indicatorStyle.secondaryColor)
            this.setPopupTextColor(themeAdapter.imageStyle.primaryColor)
            try {
                // Default themes take font.ttf from assets, and all others load the file at
                // labelText. Any failure falls back to Typeface.DEFAULT, so setTextTypeface never
                // receives null.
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
        // Writes all edits still pending on prefsEditor from both branches in one synchronous
        // call.
        prefsEditor.commit()
        // The storage permission is requested only when creating a new theme, with request code 0.
        // Edit mode never asks.
        if (!isEditMode) {
            PermissionHelper.request(
                0,
                this,
                ActivityPermissionCallback(this),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
        if (isEditMode) {
            KeyboardBackgroundUtils.resourcePackage=SharedPrefs.getString2(this,"onlineTheme")

            // With uppercaseEnabled, the key area shows a plain colour taken from iconWidth
            // instead of an image. Otherwise the background image is loaded with Glide, and if
            // that call throws, the bundled keybacknine drawable is loaded instead.
            if (themeAdapter.uppercaseEnabled) {
                backgroundImage.setImageResource(0)
                backgroundImage.setBackgroundColor(themeAdapter.iconWidth)
            } else {
                try {
                    com.bumptech.glide.Glide.with(this)
                        .load(themeAdapter.keyboardBackground)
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
        if (isEditMode) {
            // Kept in the companion, so other classes reach the theme's image drawable through
            // AppDiyActivity.
            backgroundDrawable = themeAdapter.imageStyle.drawable
            backgroundDrawable2 = themeAdapter.indicatorStyle.drawable
            // The background is cleared so only the indicator drawable shows in this view.
            backgroundImage2.background = null
            backgroundImage2.setImageDrawable(backgroundDrawable2)
            // A failure while applying the key drawables is ignored, so the drawables from the
            // layout stay in place.
            try {
                val keyDrawables = themeAdapter.keyDrawables
                this.applyThemeDrawables(
                    keyDrawables.highlightState,
                    themeAdapter.keyPressed,
                    themeAdapter.keyNormal,
                    themeAdapter.keyChecked,
                    themeAdapter.keyDisabled,
                    keyDrawables.keyState,
                    keyDrawables.disabledState,
                    themeAdapter.background,
                    themeAdapter.buttonStyle.button,
                    themeAdapter.backgroundStyle.backgrounds,
                    themeAdapter.icon
                )
            } catch (e: Exception) {
            }
            // When hintEnabled is set, the four toolbar icons are tinted with
            // indicatorStyle.primaryColor. SRC_IN keeps each icon's alpha and replaces its colour.
            // For example, a pixel at alpha 128 under opaque red becomes red at alpha 128.
            if (themeAdapter.hintEnabled) {
                val border = themeAdapter.indicatorStyle.primaryColor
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
        // Every tool icon routes touches to this activity's onTouch. An icon added to the layout
        // gets no touch handling unless it is registered here too.
        cropImage.setOnTouchListener(this)
        keyImageS.setOnTouchListener(this)
        topToolIcon.setOnTouchListener(this)
        filterImage.setOnTouchListener(this)
        keyIconP.setOnTouchListener(this)
        keyIconU.setOnTouchListener(this)
        cutImage.setOnTouchListener(this)
        keyIconE.setOnTouchListener(this)
        keyIconK.setOnTouchListener(this)
        flipImage.setOnTouchListener(this)
        deleteIcon.setOnTouchListener(this)
        gridImage.setOnTouchListener(this)
        sideToolIcon.setOnTouchListener(this)
        keyImageB.setOnTouchListener(this)
        centerToolIcon.setOnTouchListener(this)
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
        keyImageI.setOnTouchListener(this)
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
        // The preview image opens the keyboard-enable flow through KeyboardEnableClickListener.
        contentImage.setOnClickListener(KeyboardEnableClickListener(this))
        fabSecondary.setOnClickListener(ToggleEditorViewsListener(this))
        floatingButton.setOnClickListener(DiyEditorClickListener(this))
        // Starting state: the editor bar is INVISIBLE (it keeps its layout space), the default bar
        // is shown, and container2 is GONE. The buttons below switch between these states.
        animContainerTop.setVisibility(View.GONE)
        floatingButton.setVisibility(View.VISIBLE)
        editorBottomBar.setVisibility(View.INVISIBLE)
        defaultBottomBar.setVisibility(View.VISIBLE)
        bottomBar.setVisibility(View.GONE)
    }

}
