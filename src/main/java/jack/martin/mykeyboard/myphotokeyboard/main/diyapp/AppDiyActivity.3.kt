package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import base.HostActivity
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import app.keyboard.theme.LoadBackgroundsTask

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

open class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    lateinit var diyContainer: RelativeLayout
    lateinit var defaultBottomBar: RelativeLayout
    lateinit var editorBottomBar: RelativeLayout
    lateinit var themeAdapter: KeyboardThemeStyle
    lateinit var effectView: EffectView
    /**
     * Shown by loadThemeImage whenever folderNameValue ends with ".9.png".
     */
    var defaultNinePatch: NinePatchDrawable? = null
    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton
    var bkgBitmap: Bitmap? = null
    /**
     * Only the exact value "online" makes loadThemeImage use bkgBitmap; any other value loads from
     * folderNameValue.
     */
    lateinit var fromTheme: String
    var customized: String? = null
    var bgBitmap: Bitmap? = null
    var previewImage: Bitmap? = null
    var previewImageView: ImageView? = null

    /**
     * Set by showDefaultTheme to the unpressed key image path, not to a folder.
     */
    var folderNameValue: String? = null
    var backgroundPath: String? = null
    var sideKeyUnpressedPath: String? = null
    var sideKeyPressedPath: String? = null
    var spaceKeyUnpressedPath: String? = null
    var bgPath: String? = null

    var topMenuBitmap: Bitmap? = null
    var topEmojiBitmap: Bitmap? = null
    var topVoiceBitmap: Bitmap? = null
    var topMenuRightBitmap: Bitmap? = null
    var deleteKeyBitmap: Bitmap? = null
    var enterKeyBitmap: Bitmap? = null
    var spaceKeyBitmap: Bitmap? = null
    var bitmapCache: Bitmap? = null

    var labelA: TextView? = null
    var labelB: TextView? = null
    var keyLabelC: TextView? = null
    var labelD: TextView? = null
    var labelE: TextView? = null
    var labelF: TextView? = null
    var labelG: TextView? = null
    var labelH: TextView? = null
    var labelI: TextView? = null
    var labelJ: TextView? = null
    var labelK: TextView? = null
    var labelL: TextView? = null
    var labelM: TextView? = null
    var labelN: TextView? = null
    var labelO: TextView? = null
    var labelP: TextView? = null
    var labelQ: TextView? = null
    var labelR: TextView? = null
    var labelS: TextView? = null
    var labelT: TextView? = null
    var keyLabelR: TextView? = null
    var keyLabelS: TextView? = null
    var keyLabelT: TextView? = null
    var labelU: TextView? = null
    var labelV: TextView? = null
    var keyLabelW: TextView? = null
    var labelX: TextView? = null
    var labelY: TextView? = null
    var labelZ: TextView? = null


    /**
     * The first call while the top container is GONE switches the screen into editor mode. Later
     * calls only change alpha, which ImageView.setAlpha(int) takes as 0 to 255.
     */
    @SuppressLint("RestrictedApi")
    fun setKeysAlpha(a: Int) {
        if (animContainerTop!!.visibility == View.GONE) {
            // The flag is cleared only on this switch into editor mode, not on every alpha change.
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            // bottomBar is shown only when OnlineDataPaths.migrated is set.
            if (OnlineDataPaths.migrated) {
                bottomBar!!.visibility = View.VISIBLE
            } else {
                bottomBar!!.visibility = View.GONE
            }
        }
        cropImage!!.setAlpha(a)
        copyImage!!.setAlpha(a)
        keyIconA!!.setAlpha(a)
        filterImage!!.setAlpha(a)
        keyIconP!!.setAlpha(a)
        keyIconU!!.setAlpha(a)
        cutImage!!.setAlpha(a)
        keyIconE!!.setAlpha(a)
        keyIconK!!.setAlpha(a)
        flipImage!!.setAlpha(a)
        deleteIcon!!.setAlpha(a)
        gridImage!!.setAlpha(a)
        keyIconZ!!.setAlpha(a)
        keyIconB!!.setAlpha(a)
        keyIconC!!.setAlpha(a)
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
     * folderNameValue.
     */
    fun loadThemeImage(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null)
            if (fromTheme == "online") {
                imageView.setImageBitmap(bkgBitmap)
            } else {
                // A .9.png path shows defaultNinePatch instead of the file, so it keeps nine-patch
                // stretching; other paths are loaded from disk by Glide.
                if (folderNameValue!!.endsWith(".9.png")) {
                    imageView.setImageDrawable(defaultNinePatch)
                } else {
                    Glide.with(this@AppDiyActivity.applicationContext)
                        .load(Uri.fromFile(File(folderNameValue))).into(imageView)
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * If the adapter or its drawables are not ready, the exception is swallowed and the view keeps
     * its current image.
     */
    fun setDefaultThemeImage(imageView: ImageView) {
        try {
            imageView.setImageDrawable(themeAdapter.keyDrawables.defaultDrawable)
        } catch (e: Exception) {
        }
    }


    /**
     * Colors all 29 key labels and tints the four icons with setColorFilter(int), which uses
     * SRC_ATOP.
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
        previewIconPrimary!!.setColorFilter(color)
        previewIconSecondary!!.setColorFilter(color)
    }

    /**
     * Applies to 26 labels; labelR, labelT and labelS keep whatever typeface they already have. A
     * null typeface goes straight to each TextView.
     */
    fun setTypefaces(typeface: Typeface?) {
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

    fun changeEffect() {
        Log.w("msg", "changeEffect==")
        // Drops whatever the container held before, so each call shows exactly one new EffectView.
        diyContainer.removeAllViews()
        getDpiFolder(this)
        effectView = EffectView(this, true)
        diyContainer.addView((effectView))
        // Emits three sample effects at positions tuned for the screen density
        Handler().postDelayed({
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
                // Any density not listed, such as 213 or 560, reuses the same coordinates as 320
                // dpi.
                effectView.emitEffect(156, 273, true)
                effectView.emitEffect(302, 379, true)
                effectView.emitEffect(484, 146, true)
            }
        }, 500)
    }

    /**
     * Reads the "Default" folder of the default theme file, loads its background and icon bitmaps,
     * and resolves the key image paths. It returns without changes when that file does not exist.
     */
    fun showDefaultTheme() {
        var themeFolder: File? = null
        var items: Array<File>? = null
        val defaultDrawableFolder: String
        Log.w("msg", "showDefaultTheme " + OnlineDataPaths.getDiyDefaultThemeFile())
        val defaultTheme = File(OnlineDataPaths.getDiyDefaultThemeFile())
        Log.w("msg", "showDefaultTheme " + defaultTheme.exists())
        defaultDrawableFolder = AppCommonMethods.getDrawableFolder(applicationContext)
        if (defaultTheme.exists()) {
            themeFolder = defaultTheme
            items = themeFolder!!.listFiles()
            // listFiles() gives null when the path is not a directory; null or an empty listing
            // leaves every image untouched.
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
        for (index in items!!.indices) {
            val files = items[index].listFiles()
            // Only the entry named "Default" is read; every other theme folder is skipped.
            if (items!![index].name == "Default") {
                for (f in files) {
                    var inputStream: FileInputStream? = null
                    // Matches any name containing this text, not only an exact name. The file is
                    // shown through Picasso and also decoded at full size into the shared
                    // baseBitmap; a failure is printed and the loop moves on.
                    if (f.name.contains("Keyboard_image.jpg")) {
                        try {
                            val file = File(f.absolutePath)
                            if (file.exists()) {
                                val picasso = Picasso.get()
                                val uri = Uri.fromFile(file)
                                val request = picasso.load(uri)
                                request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE)
                                request.into(backgroundImage)
                                baseBitmap = BitmapFactory.decodeFile(f.absolutePath)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (f.name == "icons") {
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_menu.png")
                        } catch (e: FileNotFoundException) {
                        }

                        // A missing top_menu.png leaves inputStream null and decodeStream then
                        // yields null, so that preview bitmap ends up null rather than the load
                        // failing.
                        topMenuBitmap = BitmapFactory.decodeStream(inputStream)
                        // Reset before each open so that, when the next icon file is missing, the
                        // decode gets null instead of rereading the stream already consumed for
                        // the previous icon.
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_emoji.png")
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        topEmojiBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_voice.png")
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        topVoiceBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/top_menu_right.png")
                        } catch (e: FileNotFoundException) {
                        }

                        topMenuRightBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_delete.png")
                        } catch (e: FileNotFoundException) {
                        }

                        deleteKeyBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_enter.png")
                        } catch (e: FileNotFoundException) {
                        }

                        enterKeyBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_space.png")
                        } catch (e: FileNotFoundException) {
                        }

                        spaceKeyBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream = null
                        try {
                            inputStream = FileInputStream(f.absolutePath + "/sym_shift_def.png")
                        } catch (e: FileNotFoundException) {
                        }

                        bitmapCache = BitmapFactory.decodeStream(inputStream)
                    } else if (f.absolutePath.endsWith(defaultDrawableFolder)) {
                        // Each key image prefers its nine-patch variant when the theme ships one
                        b0 = StringBuilder()
                        b0.append(f.absolutePath)
                        // For a folder "x", this gives "x/key_unpresed.9.png" when that file
                        // exists, otherwise "x/key_unpresed.png"; the plain-name fallback is used
                        // without checking that it exists.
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
                // Every builder must have been set by a folder ending in the drawable folder name;
                // if none matched, b0!! throws, the catch only logs it, and neither the background
                // task nor the preview bitmaps are applied.
                try {

                    val bl0: String = b0!!.toString()
                    val bl1: String = b1!!.toString()
                    val bl2: String = b2!!.toString()
                    val bl3: String = b3!!.toString()
                    val bl4: String = b4!!.toString()
                    val bl5: String = b5!!.toString()
                    val bl6: String = b6!!.toString()
                    val bl7: String = b7!!.toString()
                    // These fields take the paths in builder order: folderNameValue is the
                    // unpressed key image, backgroundPath the pressed key, sideKeyUnpressedPath
                    // and sideKeyPressedPath the side keys, spaceKeyUnpressedPath the unpressed
                    // space key, and bgPath the pressed space key. The popup and top background
                    // paths go only to the task.
                    folderNameValue = bl0
                    backgroundPath = bl1
                    sideKeyUnpressedPath = bl2
                    sideKeyPressedPath = bl3
                    spaceKeyUnpressedPath = bl4
                    bgPath = bl5
                    // The task is posted 200 ms later on this thread's looper, so
                    // setPreviewBitmaps below always runs before it.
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
                    setPreviewBitmaps(
                        topMenuBitmap, topEmojiBitmap, topVoiceBitmap, topMenuRightBitmap,
                        deleteKeyBitmap, enterKeyBitmap, spaceKeyBitmap, bitmapCache
                    )
                } catch (e: Exception) {
                    Log.i("Exception:", e.message.toString())
                }
            }
        }
    }

    /**
     * State here is static and shared by every instance. instance must be set before
     * showDefaultTheme, and prefsEditor before setMenuColor.
     */
    companion object {

        lateinit var instance: AppDiyActivity

        lateinit var prefsEditor: SharedPreferences.Editor

        /**
         * Holds the full-size decode of Keyboard_image.jpg from the default theme, or stays null
         * when that file is absent.
         */
        var baseBitmap: Bitmap? = null

        /**
         * These views are assigned outside this class's shown methods; every method here
         * dereferences them with !!, so any that is still null throws NullPointerException.
         */
        var  previewImageTop: ImageView? = null
        var  keyIconZ: ImageView? = null
        var  keyIconA: ImageView? = null
        var  colorImage: ImageView? = null
        var  keyIconB: ImageView? = null
        var  keyIconC: ImageView? = null
        var  keyIconD: ImageView? = null
        var  flipImage: ImageView? = null
        var  keyIconE: ImageView? = null
        var  keyIconF: ImageView? = null
        var  blurImage: ImageView? = null
        var  bgImageView: ImageView? = null
        var  alignImage: ImageView? = null
        var  keyIconJ: ImageView? = null
        var  keyIconK: ImageView? = null
        var  backgroundImage3: ImageView? = null
        var  keyIconT: ImageView? = null
        var  keyIconU: ImageView? = null
        var  gridImage: ImageView? = null
        var  filterImage: ImageView? = null
        var  cropImage: ImageView? = null
        var  cutImage: ImageView? = null
        var  keyIconX: ImageView? = null
        var  keyIconY: ImageView? = null
        var  copyImage: ImageView? = null
        var  keyIconP: ImageView? = null
        var  borderImage: ImageView? = null
        var  deleteIcon: ImageView? = null
        var  keyIconR: ImageView? = null
        var  enterIcon: ImageView? = null
        var  previewIconPrimary: ImageView? = null
        var  previewIconSecondary: ImageView? = null
        var  glowImage: ImageView? = null
        var  fontImage: ImageView? = null
        var  iconImage: ImageView? = null

        var iconOne: ImageView? = null
        var emojiIcon: ImageView? = null
        var bottomTileImage: ImageView? = null
        var extraTileImage: ImageView? = null

        var bottomLeftIcon: ImageView? = null
        var bottomRightIcon: ImageView? = null

        var bottomBar: LinearLayout? = null
        var animContainerTop: RelativeLayout? = null
        var backgroundImage: ImageView? = null


        /**
         * The same sk instance goes to every ordinary key view, and pressToTile to the four
         * pressed-style views. Callers must pass previewSecondaryDrawable before
         * previewPrimaryDrawable, as declared.
         */
        @SuppressLint("WrongConstant")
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
            keyIconA!!.setImageDrawable(sk)
            filterImage!!.setImageDrawable(sk)
            keyIconP!!.setImageDrawable(sk)
            keyIconU!!.setImageDrawable(sk)
            cutImage!!.setImageDrawable(sk)
            keyIconE!!.setImageDrawable(sk)
            keyIconK!!.setImageDrawable(sk)
            flipImage!!.setImageDrawable(sk)
            deleteIcon!!.setImageDrawable(sk)
            gridImage!!.setImageDrawable(sk)
            keyIconZ!!.setImageDrawable(sk)
            keyIconB!!.setImageDrawable(sk)
            keyIconC!!.setImageDrawable(sk)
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
            // Backgrounds are cleared so only the drawables set below show on these three views.
            emojiIcon!!.background = null
            iconOne!!.background = null
            extraTileImage!!.background = null

            bottomLeftIcon!!.setImageDrawable(bottomLeftDrawable)
            bottomRightIcon!!.setImageDrawable(bottomRightDrawable)
            previewIconPrimary!!.setImageDrawable(previewPrimaryDrawable)
            previewIconSecondary!!.setImageDrawable(previewSecondaryDrawable)

            iconOne!!.setImageDrawable(iconone)
            // A null tile, or one that throws when set, falls back to the same fixed resource.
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
         * The flag and color are committed synchronously before tinting. SRC_IN keeps each icon's
         * alpha and replaces its colors, so 0xFFFF0000 turns every opaque pixel red and leaves
         * transparent pixels transparent.
         */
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
         * clearPreviewImages runs before any key view gets the new drawables. Unlike
         * applyThemeDrawables, this leaves the menu icons, tiles and preview icons untouched.
         */
        fun applyKeyNinePatches(
            keyDrawable: NinePatchDrawable?,
            pressToTileKeyDrawable: NinePatchDrawable?,
            bgDrawable: NinePatchDrawable?
        ) {

            clearPreviewImages()
            cropImage!!.setImageDrawable(keyDrawable)
            copyImage!!.setImageDrawable(keyDrawable)
            keyIconA!!.setImageDrawable(keyDrawable)
            filterImage!!.setImageDrawable(keyDrawable)
            keyIconP!!.setImageDrawable(keyDrawable)
            keyIconU!!.setImageDrawable(keyDrawable)
            cutImage!!.setImageDrawable(keyDrawable)
            keyIconE!!.setImageDrawable(keyDrawable)
            keyIconK!!.setImageDrawable(keyDrawable)
            flipImage!!.setImageDrawable(keyDrawable)
            deleteIcon!!.setImageDrawable(keyDrawable)
            gridImage!!.setImageDrawable(keyDrawable)
            keyIconZ!!.setImageDrawable(keyDrawable)
            keyIconB!!.setImageDrawable(keyDrawable)
            keyIconC!!.setImageDrawable(keyDrawable)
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
