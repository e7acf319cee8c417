package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import base.HostActivity
import com.bumptech.glide.Glide
import app.util.MultiHandler
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import app.keyboard.theme.SharedPrefs
import java.io.File

// Theme editor screen: click handlers that swap the key previews between their
// pressed and normal images.
class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    lateinit var keyIconFLabel: TextView
    /**
     * Pressed-state source for borderImage and keyIconX when the mode is not "online". A name
     * ending in .9.png shows bottomBorder; any other path is loaded from that file.
     */
    var pressedBorderPath: String? = null
    lateinit var glowImageLabel: TextView
    /**
     * Pressed-state source for colorImage, iconImage, previewImageTop and keyIconY outside
     * "online" mode. A .9.png name shows defaultNinePatch instead of loading the file.
     */
    var pressedKeyPath: String? = null
    lateinit var blurImageLabel: TextView
    /**
     * Pressed-state source for backgroundImage3. When it is null in "new" mode,
     * pressedCornerBitmap is shown instead, and a .9.png name shows cornerBorder.
     */
    var pressedCornerPath: String? = null
    lateinit var bgImageViewLabel: TextView
    /**
     * In "online" mode this is the pressed image for borderImage and keyIconX; previewBitmap is
     * the released image for the same views.
     */
    var backgroundBitmap: Bitmap? = null
    lateinit var keyIconJLabel: TextView
    var previewBitmap: Bitmap? = null
    lateinit var keyIconKLabel: TextView
    /**
     * In "online" mode this is the pressed key image; keyBitmap is the released one shown on the
     * same views.
     */
    var pressedKeyBitmap: Bitmap? = null
    lateinit var flipImageLabel: TextView
    var keyBitmap: Bitmap? = null
    lateinit var cropImageLabel: TextView
    /**
     * Pressed corner image; cornerBitmap is its released counterpart on backgroundImage3.
     */
    var pressedCornerBitmap: Bitmap? = null
    lateinit var filterImageLabel: TextView
    var cornerBitmap: Bitmap? = null
    lateinit var gridImageLabel: TextView
    lateinit var keyIconPLabel: TextView
    lateinit var cutImageLabel: TextView
    lateinit var keyIconRLabel: TextView
    lateinit var copyImageLabel: TextView
    lateinit var keyIconTLabel: TextView
    lateinit var keyIconULabel: TextView
    lateinit var alignImageLabel: TextView
    lateinit var colorImageLabel: TextView
    lateinit var borderImageLabel: TextView
    lateinit var keyIconXLabel: TextView
    /**
     * Compared only with "online" and "new" here. It is lateinit, so reading it before assignment
     * throws; every read below sits inside a try, which leaves the view cleared.
     */
    lateinit var themeMode: String
    var sourceBitmap: Bitmap? = null
    var extraText: String? = null
    lateinit var imageView: ImageView
    /**
     * Pressed nine-patch for the border views; borderNinePatch is the released one. The
     * pressed/released pairs are defaultNinePatch/ninePatchD and cornerBorder/centerBorder.
     */
    var bottomBorder: NinePatchDrawable? = null
    lateinit var deleteIconLabel: TextView
    var borderNinePatch: NinePatchDrawable? = null
    lateinit var enterIconLabel: TextView
    var defaultNinePatch: NinePatchDrawable? = null
    lateinit var fontImageLabel: TextView
    var ninePatchD: NinePatchDrawable? = null
    lateinit var iconZ1Label: TextView
    var cornerBorder: NinePatchDrawable? = null
    lateinit var iconA2Label: TextView
    var centerBorder: NinePatchDrawable? = null
    lateinit var themeAdapter: KeyboardThemeStyle
    lateinit var iconB2Label: TextView
    lateinit var iconC2Label: TextView
    /**
     * Released-state sources, read when a finger lifts. They follow the same rules as the pressed
     * paths: null in "new" mode falls back to the bitmap, and .9.png selects the nine-patch.
     */
    var borderPath: String? = null
    lateinit var keyIconDLabel: TextView
    var keyPath: String? = null
    lateinit var keyImageELabel: TextView
    var cornerPath: String? = null
    val tabTitles = arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")

    /**
     * Press handler for the theme preview: each key view switches to its pressed image. Views not
     * listed here are left unchanged.
     */
    fun getPressClick(view: View) {
        // The sound plays before any image work, so it is heard even when the image load below
        // fails.
        if (SharedPrefs.readString(this, "sound_path_tmp") != "") {
            playSound()
        }
        // Most views hand their pressed image to loadThemeImage. The key, border and corner views
        // further down build it inline from the theme state.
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
        } else if (view.id == R.id.keyImageE) {
            loadThemeImage(keyImageE)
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
            try {
                // The old image is cleared first. If any later step throws, the view stays blank
                // rather than keeping the released image.
                colorImage.setImageBitmap(null)
                // "online" themes are already in memory as bitmaps; other modes read image files
                // from disk.
                if (themeMode == "online") {
                    colorImage.setImageBitmap(pressedKeyBitmap)
                } else if (this.pressedKeyPath!!.endsWith(".9.png")) {
                    colorImage.setImageDrawable(this.defaultNinePatch)
                } else {
                    // The Glide load completes asynchronously, so the view is briefly empty after
                    // the clear above. With the application context, the request is not cancelled
                    // when this activity stops.
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedKeyPath!!))).into(colorImage)
                }
            } catch (exception: Exception) {
                // preview errors are ignored
            }
        } else if (view.id == R.id.iconImage) {
            try {
                iconImage.setImageBitmap(null)
                if (this.themeMode == "online") {
                    iconImage.setImageBitmap(pressedKeyBitmap)
                } else if (this.pressedKeyPath!!.endsWith(".9.png")) {
                    iconImage.setImageDrawable(this.defaultNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedKeyPath!!))).into(iconImage)
                }
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageBitmap(null)
                if (this.themeMode == "online") {
                    previewImageTop.setImageBitmap(pressedKeyBitmap)
                } else if (this.pressedKeyPath!!.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(this.defaultNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedKeyPath!!))).into(previewImageTop)
                }
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageBitmap(null)
                if (this.themeMode == "online") {
                    keyIconY.setImageBitmap(pressedKeyBitmap)
                } else if (this.pressedKeyPath!!.endsWith(".9.png")) {
                    keyIconY.setImageDrawable(this.defaultNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedKeyPath!!))).into(keyIconY)
                }
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.borderImage) {
            try {
                borderImage.setImageBitmap(null)
                if (this.themeMode == "online") {
                    // The border views take backgroundBitmap in their pressed state, not
                    // pressedKeyBitmap.
                    borderImage.setImageBitmap(backgroundBitmap)
                } else if (this.pressedBorderPath!!.endsWith(".9.png")) {
                    borderImage.setImageDrawable(this.bottomBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedBorderPath!!))).into(borderImage)
                }
            } catch (exception5: Exception) {
            }
        } else if (view.id == R.id.keyIconX) {
            try {
                keyIconX.setImageBitmap(null)
                if (this.themeMode == "online") {
                    keyIconX.setImageBitmap(backgroundBitmap)
                } else if (this.pressedBorderPath!!.endsWith(".9.png")) {
                    keyIconX.setImageDrawable(this.bottomBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedBorderPath!!))).into(keyIconX)
                }
            } catch (exception6: Exception) {
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                backgroundImage3.setImageBitmap(null)
                // Only this corner view falls back to its bitmap in "new" mode when no path is
                // set. Every other pressed branch checks "online" alone.
                if (this.themeMode == "online" || (this.themeMode == "new" && this.pressedCornerPath == null)) {
                    backgroundImage3.setImageBitmap(pressedCornerBitmap)
                } else if (this.pressedCornerPath!!.endsWith(".9.png")) {
                    backgroundImage3.setImageDrawable(this.cornerBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.pressedCornerPath!!))).into(backgroundImage3)
                }
            } catch (exception7: Exception) {
            }
        }
    }

    /**
     * Press handler used while editing: pressed images come from themeAdapter drawables instead of
     * paths or bitmaps.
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
        } else if (view.id == R.id.keyImageE) {
            setDefaultThemeImage(keyImageE)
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
                // themeAdapter is lateinit, so reading it before assignment throws; the catch
                // swallows that and the view keeps whatever image it already had.
                colorImage.setImageDrawable(themeAdapter.keyDrawables.pressedKeyBackground)
            } catch (exception: Exception) {
            }
        } else if (view.id == R.id.iconImage) {
            try {
                iconImage.setImageDrawable(this.themeAdapter.keyDrawables.pressedKeyBackground)
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageDrawable(themeAdapter.keyDrawables.pressedKeyBackground)
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageDrawable(themeAdapter.keyDrawables.pressedKeyBackground)
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                // The corner view takes the corner drawable, unlike the four key views above,
                // which share the key drawable.
                backgroundImage3.setImageDrawable(themeAdapter.keyDrawables.pressedCornerBackground)
            } catch (exception5: Exception) {
            }
        }
    }

    /**
     * Release handler: restores each view's normal image and may show its label as a tooltip.
     */
    fun getUnPressClick(view: View) {
        // Runs first so that at most one tooltip is open after any release.
        dismissTooltip()
        if (view.id == R.id.cropImage) {
            // The label tooltip appears only when showPreview returns true; a false result leaves
            // the view without one.
            if (MultiHandler.showPreview(this, cropImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(cropImage, cropImageLabel)
            }
        } else if (view.id == R.id.copyImage) {
            if (MultiHandler.showPreview(this, copyImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(copyImage, copyImageLabel)
            }
        } else if (view.id == R.id.iconA2) {
            if (MultiHandler.showPreview(this, iconA2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconA2, iconA2Label)
            }
        } else if (view.id == R.id.filterImage) {
            if (MultiHandler.showPreview(this, filterImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(filterImage, filterImageLabel)
            }
        } else if (view.id == R.id.keyIconP) {
            if (MultiHandler.showPreview(this, keyIconP, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconP, keyIconPLabel)
            }
        } else if (view.id == R.id.keyIconU) {
            if (MultiHandler.showPreview(this, keyIconU, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconU, keyIconULabel)
            }
        } else if (view.id == R.id.cutImage) {
            if (MultiHandler.showPreview(this, cutImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(cutImage, cutImageLabel)
            }
        } else if (view.id == R.id.keyImageE) {
            if (MultiHandler.showPreview(this, keyImageE, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyImageE, keyImageELabel)
            }
        } else if (view.id == R.id.keyIconK) {
            if (MultiHandler.showPreview(this, keyIconK, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconK, keyIconKLabel)
            }
        } else if (view.id == R.id.flipImage) {
            if (MultiHandler.showPreview(this, flipImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(flipImage, flipImageLabel)
            }
        } else if (view.id == R.id.deleteIcon) {
            if (MultiHandler.showPreview(this, deleteIcon, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(deleteIcon, deleteIconLabel)
            }
        } else if (view.id == R.id.gridImage) {
            if (MultiHandler.showPreview(this, gridImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(gridImage, gridImageLabel)
            }
        } else if (view.id == R.id.iconZ1) {
            if (MultiHandler.showPreview(this, iconZ1, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconZ1, iconZ1Label)
            }
        } else if (view.id == R.id.iconB2) {
            if (MultiHandler.showPreview(this, iconB2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconB2, iconB2Label)
            }
        } else if (view.id == R.id.iconC2) {
            if (MultiHandler.showPreview(this, iconC2, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(iconC2, iconC2Label)
            }
        } else if (view.id == R.id.keyIconD) {
            if (MultiHandler.showPreview(this, keyIconD, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconD, keyIconDLabel)
            }
        } else if (view.id == R.id.keyIconF) {
            if (MultiHandler.showPreview(this, keyIconF, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconF, keyIconFLabel)
            }
        } else if (view.id == R.id.glowImage) {
            if (MultiHandler.showPreview(this, glowImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(glowImage, glowImageLabel)
            }
        } else if (view.id == R.id.blurImage) {
            if (MultiHandler.showPreview(this, blurImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(blurImage, blurImageLabel)
            }
        } else if (view.id == R.id.alignImage) {
            if (MultiHandler.showPreview(this, alignImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(alignImage, alignImageLabel)
            }
        } else if (view.id == R.id.keyIconT) {
            if (MultiHandler.showPreview(this, keyIconT, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconT, keyIconTLabel)
            }
        } else if (view.id == R.id.fontImage) {
            if (MultiHandler.showPreview(this, fontImage, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(fontImage, fontImageLabel)
            }
        } else if (view.id == R.id.keyIconR) {
            if (MultiHandler.showPreview(this, keyIconR, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconR, keyIconRLabel)
            }
        } else if (view.id == R.id.enterIcon) {
            if (MultiHandler.showPreview(this, enterIcon, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(enterIcon, enterIconLabel)
            }
        } else if (view.id == R.id.keyIconJ) {
            if (MultiHandler.showPreview(this, keyIconJ, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(keyIconJ, keyIconJLabel)
            }
        } else if (view.id == R.id.bgImageView) {
            if (MultiHandler.showPreview(this, bgImageView, R.string.are_you_sure_you_want_to_submit, true)) {
                showTooltip(bgImageView, bgImageViewLabel)
            }
        } else if (view.id == R.id.colorImage) {
            try {
                colorImage.setImageBitmap(null)
                // Restores the released key image. In "new" mode with no keyPath, keyBitmap is
                // used, matching the corner rule in the press handler.
                if (this.themeMode == "online" || (this.themeMode == "new" && this.keyPath == null)) {
                    colorImage.setImageBitmap(keyBitmap)
                } else if (this.keyPath!!.endsWith(".9.png")) {
                    colorImage.setImageDrawable(this.ninePatchD)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyPath!!))).into(colorImage)
                }
            } catch (exception: Exception) {
            }
            // This check runs after the try, so the prompt follows even when restoring the image
            // failed. The tooltip shows only on a true result.
            if (confirmAction(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(colorImage, colorImageLabel)
            }
        } else if (view.id == R.id.iconImage) {
            // iconImage, previewImageTop, keyIconY and backgroundImage3 only get their image back;
            // no prompt or tooltip follows for them.
            try {
                iconImage.setImageBitmap(null)
                if (this.themeMode == "online" || (this.themeMode == "new" && this.keyPath == null)) {
                    iconImage.setImageBitmap(keyBitmap)
                } else if (this.keyPath!!.endsWith(".9.png")) {
                    iconImage.setImageDrawable(this.ninePatchD)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyPath!!))).into(iconImage)
                }
            } catch (exception2: Exception) {
            }
        } else if (view.id == R.id.previewImageTop) {
            try {
                previewImageTop.setImageBitmap(null)
                if (this.themeMode == "online" || (this.themeMode == "new" && this.keyPath == null)) {
                    previewImageTop.setImageBitmap(keyBitmap)
                } else if (this.keyPath!!.endsWith(".9.png")) {
                    previewImageTop.setImageDrawable(this.ninePatchD)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyPath!!))).into(previewImageTop)
                }
            } catch (exception3: Exception) {
            }
        } else if (view.id == R.id.keyIconY) {
            try {
                keyIconY.setImageBitmap(null)
                if (this.themeMode == "online" || (this.themeMode == "new" && this.keyPath == null)) {
                    keyIconY.setImageBitmap(keyBitmap)
                } else if (this.keyPath!!.endsWith(".9.png")) {
                    keyIconY.setImageDrawable(this.ninePatchD)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.keyPath!!))).into(keyIconY)
                }
            } catch (exception4: Exception) {
            }
        } else if (view.id == R.id.borderImage) {
            try {
                borderImage.setImageBitmap(null)
                // The border views restore from previewBitmap, borderNinePatch or borderPath,
                // never from the key sources.
                if (this.themeMode == "online" || (this.themeMode == "new" && this.borderPath == null)) {
                    borderImage.setImageBitmap(previewBitmap)
                } else if (this.borderPath!!.endsWith(".9.png")) {
                    borderImage.setImageDrawable(this.borderNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.borderPath!!))).into(borderImage)
                }
            } catch (exception5: Exception) {
            }
            if (confirmAction(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(borderImage, borderImageLabel)
            }
        } else if (view.id == R.id.keyIconX) {
            try {
                keyIconX.setImageBitmap(null)
                if (this.themeMode == "online" || (this.themeMode == "new" && this.borderPath == null)) {
                    keyIconX.setImageBitmap(previewBitmap)
                } else if (this.borderPath!!.endsWith(".9.png")) {
                    keyIconX.setImageDrawable(this.borderNinePatch)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.borderPath!!))).into(keyIconX)
                }
            } catch (exception6: Exception) {
            }
            if (confirmAction(getResources().getString(R.string.are_you_sure_you_want_to_submit), true) == true) {
                showTooltip(keyIconX, keyIconXLabel)
            }
        } else if (view.id == R.id.backgroundImage3) {
            try {
                backgroundImage3.setImageBitmap(null)
                // centerBorder is the released nine-patch for this view; cornerBorder is its
                // pressed one.
                if (this.themeMode == "online" || (this.themeMode == "new" && this.cornerPath == null)) {
                    backgroundImage3.setImageBitmap(cornerBitmap)
                } else if (this.cornerPath!!.endsWith(".9.png")) {
                    backgroundImage3.setImageDrawable(this.centerBorder)
                } else {
                    Glide.with(this.applicationContext).load(Uri.fromFile(File(this.cornerPath!!))).into(backgroundImage3)
                }
            } catch (exception7: Exception) {
            }
        }
    }

    /**
     * These views are held statically, so every instance of this activity shares them. They are
     * lateinit: a handler that runs before they are assigned throws. Inside a try block the catch
     * swallows that; elsewhere it propagates.
     */
    companion object {
        lateinit var previewImageTop: ImageView
        lateinit var colorImage: ImageView
        lateinit var borderImage: ImageView
        lateinit var deleteIcon: ImageView
        lateinit var enterIcon: ImageView
        lateinit var fontImage: ImageView
        lateinit var iconZ1: ImageView
        lateinit var iconA2: ImageView
        lateinit var iconB2: ImageView
        lateinit var iconC2: ImageView
        lateinit var keyIconD: ImageView
        lateinit var keyImageE: ImageView
        lateinit var keyIconF: ImageView
        lateinit var glowImage: ImageView
        lateinit var blurImage: ImageView
        lateinit var bgImageView: ImageView
        lateinit var keyIconJ: ImageView
        lateinit var keyIconK: ImageView
        lateinit var flipImage: ImageView
        lateinit var cropImage: ImageView
        lateinit var filterImage: ImageView
        lateinit var gridImage: ImageView
        lateinit var keyIconP: ImageView
        lateinit var cutImage: ImageView
        lateinit var keyIconR: ImageView
        lateinit var copyImage: ImageView
        lateinit var keyIconT: ImageView
        lateinit var keyIconU: ImageView
        lateinit var alignImage: ImageView
        lateinit var backgroundImage3: ImageView
        lateinit var keyIconX: ImageView
        lateinit var keyIconY: ImageView
        lateinit var iconImage: ImageView
    }
}
