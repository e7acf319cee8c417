package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import app.emoji.download.ThemePagerAdapter
import app.host.HostActivity
import app.keyboard.theme.ThemeDownloader
import app.router.DelegateHolder
import ads.AdManager
import animation.BubbleOverlay
import app.diy.model.DiyOption
import app.diy.model.ThemeItem
import colorsettings.AnimationTransAdapter
import colorsettings.ColorSettingsAdapter
import colorsettings.ColorSettingsAdapter2
import colorsettings.DiySettingsAdapter
import colorsettings.FallingTransAdapter
import colorsettings.SparkleAdapter2
import colorsettings.SwitchAdapter
import colorsettings.VolumeAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.hardware.SensorManager
import android.media.SoundPool
import android.os.Handler
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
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
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.crowdfire.cfalertdialog.CFAlertDialog
import com.yarolegovich.discretescrollview.DiscreteScrollView
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppNonSwipeableViewPager
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.apache.commons.io.FileUtils

/*
 * Theme editor screen: builds the editor's setup pages, reads the screen density,
 * copies files and streams, and decodes sampled bitmaps.
 */
class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    var selectedIndex: Int = 0
    var currentPosition: Int = 0
    var scaleFactor: Float = 0f
    /**
     * These are the last four entries of categoryNames, in the same order.
     */
    val fontStyleNames =
        arrayOf<String>("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")

    val categoryNames = arrayOf<String>(
        "BACKGROUND",
        "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE"
    )

    var hasShadow = false

    var hasChanges: Boolean = false
    lateinit var colorPicker: DelegateHolder
    var bottomOffset: Int = 100
    val handler = Handler()

    var startTime: Long = 0
    lateinit var snowLayout: MySnowLayout
    var drawingCache: Bitmap? = null

    lateinit var animView: MySimAnimView

    // UI Components
    var isLoaded: Boolean = false

    lateinit var keyboardImage: ImageView
    lateinit var loadingImage: ImageView
    lateinit var selectedImage: ImageView

    lateinit var bottomBorder: NinePatchDrawable
    lateinit var leftBorder: NinePatchDrawable
    lateinit var centerBorder: NinePatchDrawable
    lateinit var cornerBorder: NinePatchDrawable
    lateinit var rightBorder: NinePatchDrawable

    lateinit var labelA: TextView
    lateinit var labelB: TextView
    lateinit var labelC: TextView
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
    lateinit var labelR: TextView
    lateinit var labelS: TextView
    lateinit var labelT: TextView
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var labelW: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView

    lateinit var commaLabel: TextView
    lateinit var periodLabel: TextView
    lateinit var spaceLabel: TextView

    lateinit var topBorder: NinePatchDrawable
    lateinit var previewLayout: RelativeLayout
    lateinit var effectView: EffectView
    lateinit var fileNames: Array<String>
    lateinit var themeAsset: ThemeDownloader
    lateinit var themeAdapter: KeyboardThemeStyle
    lateinit var diyContainer: RelativeLayout
    lateinit var keyboardLayout: RelativeLayout
    lateinit var overlayLayout: RelativeLayout

    lateinit var bitmapCache: Bitmap

    lateinit var dialogHelper: BubbleOverlay
    lateinit var tempDir: File
    lateinit var themeDir: File

    lateinit var keyBitmap: Bitmap
    lateinit var assetManager: AssetManager
    lateinit var keyPressedBitmap: Bitmap
    lateinit var backgroundBitmap: Bitmap
    lateinit var blurredBitmap: Bitmap
    lateinit var croppedBitmap: Bitmap
    lateinit var previewBitmap: Bitmap
    lateinit var fontBitmap: Bitmap
    lateinit var effectBitmap: Bitmap
    lateinit var sparkleBitmap: Bitmap
    lateinit var popupBitmap: Bitmap
    lateinit var shadowBitmap: Bitmap
    lateinit var wakeLock: PowerManager.WakeLock

    lateinit var displayMetrics: DisplayMetrics

    lateinit var currentName: String
    lateinit var themeName: String
    lateinit var fontPath: String
    lateinit var soundPath: String
    lateinit var effectPath: String
    lateinit var keyPath: String
    lateinit var backgroundPath: String
    lateinit var gifPath: String

    lateinit var currentTypeface: Typeface

    lateinit var sensorManager: SensorManager
    lateinit var display: Display

    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton

    lateinit var progressBar: ProgressBar
    lateinit var loadingLayout: LinearLayout

    lateinit var contentView: View

    lateinit var popupWindow: PopupWindow
    lateinit var folderName: String

    lateinit var currentTheme: MyAppInstalledThemeDescription
    lateinit var headerLabel: TextView
    var isFromKeyboard: Boolean = false

    lateinit var bitmapI: Bitmap

    var dialog: CFAlertDialog.Builder? = null

    lateinit var keyDrawable: Drawable

    lateinit var adHelper: AdManager

    lateinit var screenDisplay: Display
    lateinit var windowManager: WindowManager


    companion object {
        var isEditing = false
        var isSaving = false
        var isSoundOn = false
        var isPreviewReady = false
        var selectedPosition = 0

        var designWidth = 780
        var designHeight = 1080

        @SuppressLint("StaticFieldLeak")
        var layoutInflater: LayoutInflater? = null

        @SuppressLint("StaticFieldLeak")
        lateinit var prefsHolder: VolumeAdapter

        lateinit var soundPool: SoundPool

        @SuppressLint("StaticFieldLeak")
        lateinit var bgContainer: RelativeLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var backgroundImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var glowImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var bgImageView: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var blurImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var iconImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var fontImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var colorImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var borderImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var emojiIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var deleteIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var settingsIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var commaKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var periodKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var themeIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var stickerIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var gifIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var shiftKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var spaceKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var numberKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var clipboardIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var bottomLeftIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var bottomRightIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var languageKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var copyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var cutImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var previewOverlay: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var symbolKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var filterImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var voiceKeyImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var searchIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var alignImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var brickContent: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var previewImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var menuIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var closeIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var bottomTileImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var extraTileImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var enterIcon: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var effectImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var gridImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var cropImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var flipImage: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var leftToolLayout: LinearLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var pager: AppNonSwipeableViewPager

        @SuppressLint("StaticFieldLeak")
        lateinit var prefs: SharedPreferences

        @SuppressLint("StaticFieldLeak")
        lateinit var prefsEditor: SharedPreferences.Editor

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AppDiyActivity

        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionText: TextView
        lateinit var baseBitmap: Bitmap

        @SuppressLint("StaticFieldLeak")
        lateinit var pagerAdapter: ThemePagerAdapter
        lateinit var backgroundDrawable: Drawable

        @SuppressLint("StaticFieldLeak")
        lateinit var pager2: ViewPager

        @SuppressLint("StaticFieldLeak")
        lateinit var loadingPanel: LinearLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var highlightLayout: RelativeLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var previewImageTop: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var animContainer: RelativeLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var animContainerTop: RelativeLayout

        @SuppressLint("StaticFieldLeak")
        lateinit var recyclerView: RecyclerView

        @SuppressLint("StaticFieldLeak")
        lateinit var titleText: TextView

        @SuppressLint("StaticFieldLeak")
        lateinit var bottomBar: LinearLayout

        lateinit var currentItems: ArrayList<ThemeItem>

        @SuppressLint("StaticFieldLeak")
        lateinit var themeScrollView: DiscreteScrollView

        @SuppressLint("WrongConstant")
        fun showMenuLayoutIfVisible() {
            // This only shows the bar and never hides it.
            if (animContainerTop.visibility == View.VISIBLE) {
                bottomBar.visibility = View.VISIBLE
            }
        }

        fun setupPages(itemsx: ArrayList<ThemeItem>) {
            val items1 = ArrayList<ThemeItem>()


            // A fresh adapter replaces pagerAdapter before any branch is chosen. If no source
            // matches, pagerAdapter is left as this empty adapter while pager keeps its previous
            // one.
            pagerAdapter = ThemePagerAdapter()
            // The first item's source decides the page kind for the whole list. An empty list
            // throws here, and so does a null source in the branches that use contains. Branches
            // are tested in order, so a source containing "bg" is treated as a background list
            // even if it would match a later test. The "effect" substring test is reached only
            // after the exact-match sources have been ruled out.
            if (itemsx[0].source!!.contains("bg")) {
                for (i in itemsx.indices) {
                    val optionsk = ArrayList<DiyOption>()
                    optionsk.add(DiyOption("text_color", i))
                    optionsk.add(DiyOption("menu_color", i))
                    optionsk.add(DiyOption("bg_color", i))
                    optionsk.add(DiyOption("suggest_text_color", i))
                    optionsk.add(DiyOption("popup_text_color", i))
                    // The blur option is offered only while OnlineDataPaths.reloaded is false.
                    if (!OnlineDataPaths.reloaded) {
                        optionsk.add(DiyOption("blur", i))
                    }
                    val layouts3 =
                        layoutInflater!!.inflate(R.layout.app_layout_theme_shade, null) as RelativeLayout
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
                    gridOptions2.adapter = ColorSettingsAdapter(instance, optionsk)

                    // Android refuses to add a view that already has a parent, so any parent is
                    // detached before the page is added.
                    if (layouts3.parent != null) {
                        (layouts3.parent as ViewGroup).removeView(layouts3)
                    }
                    // Page index i matches item index i, and every option on that page carries the
                    // same i.
                    pagerAdapter.addPage(layouts3, i)
                    // The adapter is assigned again on every pass. The refresh is posted to the UI
                    // thread, and any exception it throws is discarded.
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
                // Only this branch stores the list in currentItems.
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
                    // Key pages use ColorSettingsAdapter2 and add transparency and key-height
                    // options to the colour options.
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
                    // Font pages have no bg_color or text_color option. Instead they carry font
                    // colour, size, shadow and suggestion size options.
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
                    // prefsHolder is overwritten on each pass, so after the loop it holds the
                    // adapter of the last sound page.
                    prefsHolder = VolumeAdapter(instance, optionsk)
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
                    val gridOptions2 = layouts3.findViewById<GridView>(R.id.gv_my_app_menu1)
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
         * Maps screen density to an asset folder name. Densities of 320 dpi and below give
         * "xhdpi", 480 gives "xxhdpi", and 640 or above gives "xxxhdpi". Any exception falls back
         * to "xhdpi".
         */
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
         * Takes both streams and closes them after copying. The file at tempZipPath is then
         * extracted into extractDestination and deleted. Every exception, including one from
         * unzip, is swallowed, so callers cannot tell whether extraction happened.
         */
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
                // The output is flushed and closed before unzip so the whole archive is on disk
                // when it is read.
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
                // finally runs on success and on failure, so the temp zip is removed in every
                // case. Deleting a file that is already gone just returns false.
                zipFile.delete()
            }
        }

        @SuppressLint("WrongConstant")
        fun saveSuggestionSize() {
            val suggestionSize =
                MyAppPreferences.getInstance().getSuggestionSize()
            // commit writes synchronously, so the value is stored under "suggestion_size" before
            // the view is updated.
            prefs.edit().putInt("suggestion_size", suggestionSize).commit()
            suggestionText.visibility = View.VISIBLE
            // The textSize setter takes the value in sp, so a stored 14 gives 14sp text.
            suggestionText.textSize = suggestionSize.toFloat()
        }

        @Throws(IOException::class)
        fun copyDirectory(sourceDirectory: File, destinationDirectory: File) {
            // The destination is created before the source is checked, so a missing source still
            // leaves an empty destination directory behind.
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs()
            }
            if (!sourceDirectory.exists()) {
                throw IllegalArgumentException("sourceDir does not exist")
            }
            if (sourceDirectory.isFile || destinationDirectory.isFile) {
                throw IllegalArgumentException("Either sourceDir or destDir is not a directory")
            }

            // listFiles returns null for a directory that cannot be read. In that case nothing is
            // copied and no error is raised.
            val subFiles = sourceDirectory.listFiles()
            if (subFiles != null && subFiles.size > 0) {
                for (currentFile in subFiles) {
                    if (currentFile.isDirectory) {
                        val dirFile = File(destinationDirectory, currentFile.name)
                        println("CREATED DIR: " + dirFile.absolutePath)
                        dirFile.mkdir()
                        copyDirectory(currentFile, dirFile)
                    } else {
                        // Existing destination files are overwritten. A failed copy of one file is
                        // logged and skipped, so the remaining entries are still copied.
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

        @Throws(IOException::class)
        fun copyFile(sourceFile: File, destFile: File) {
            // Throws if the source cannot be opened. The destination is created, or truncated if
            // it already exists.
            val inputStream = FileInputStream(sourceFile)
            val outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream and returns 0 only for an empty buffer, so the
            // greater-than-zero test ends the loop at end of file.
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
            inputStream.close()
            outputStream.close()
        }

        /**
         * The parameters are height first, then width. Returns null when the file cannot be opened
         * or decoded.
         */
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
                BitmapFactory.decodeStream(inputStream, null, options)
            } catch (_: FileNotFoundException) {
            }

            // If the file cannot be opened, the bounds pass never runs and these stay unfilled.
            // The factor then stays 1, the second open fails as well, and null is returned.
            val imgHeight = options.outHeight
            val imgWidth = options.outWidth

            // Calculate the largest inSampleSize value that maintains the aspect ratio
            // and still has a width and height larger than requested
            var inSampleSize = 1
            // No subsampling happens unless at least one side exceeds the request. Even then, the
            // loop only doubles while both sides stay large enough.
            if (imgHeight > height || imgWidth > width) {
                val halfHeight = imgHeight / 2
                val halfWidth = imgWidth / 2

                // Doubles the factor while both halved sides still reach the requested size, so
                // the decoded image is never smaller than asked for. Example: a 4000x3000 image
                // with height 1000 and width 750 gives halves 2000 and 1500. At factors 1 and 2
                // both halves still reach the request, so the factor becomes 4. At 4 they fall to
                // 500 and 375 and the loop stops. The image then decodes at 4000/4 by 3000/4,
                // which is 1000x750.
                while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                    inSampleSize *= 2
                }
            }

            // Decode the image with inSampleSize
            options.inSampleSize = inSampleSize
            // This must be false on the second pass or no pixels are returned. It is set after
            // inSampleSize so both settings apply to the same decode.
            options.inJustDecodeBounds = false
            try {
                val inputStream: InputStream = FileInputStream(file)
                bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            } catch (_: FileNotFoundException) {
            }

            bitmap?.let {
                // An identity Matrix applies no scaling or rotation, so the result keeps the
                // decoded size.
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

    }
}
