package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.hardware.SensorManager
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import animation.BubbleOverlay
import animation.SnowTimer
import com.bumptech.glide.Glide
import compat.HostActivity
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import app.router.DelegateHolder
import utils.SizeUtils

// Screen for designing a custom keyboard theme with a live keyboard preview.
class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Views held here are static, so they outlive any one activity instance. Reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var previewImageTop: ImageView
        lateinit var colorImage: ImageView
        lateinit var borderImage: ImageView

        @JvmField
        var backgroundDrawable: Drawable? = null

        @JvmField
        var baseBitmap: Bitmap? = null
        lateinit var animContainerTop: RelativeLayout

        /**
         * Reference height used to flip touch y in onTouch; it defaults to 1080 until something
         * assigns it.
         */
        @JvmField
        var designHeight = 1080
        lateinit var animContainer: RelativeLayout
        lateinit var bgContainer: RelativeLayout
        lateinit var backgroundImage: ImageView
        lateinit var bottomBar: LinearLayout
        lateinit var prefs: SharedPreferences
        lateinit var deleteIcon: ImageView

        @JvmField
        var isEditMode = false
        lateinit var enterIcon: ImageView
        lateinit var pager2: ViewPager
        lateinit var fontImage: ImageView
        lateinit var keyImageU: ImageView
        lateinit var keyImageV: ImageView
        lateinit var keyImageW: ImageView
        lateinit var keyImageX: ImageView
        lateinit var keyIconD: ImageView
        lateinit var keyIconE: ImageView
        lateinit var keyIconF: ImageView
        lateinit var glowImage: ImageView
        lateinit var blurImage: ImageView
        lateinit var keyImageI: ImageView
        lateinit var keyIconJ: ImageView
        lateinit var keyIconK: ImageView
        lateinit var flipImage: ImageView
        lateinit var keyImageM: ImageView
        lateinit var filterImage: ImageView
        lateinit var gridImage: ImageView
        lateinit var keyIconP: ImageView
        lateinit var cutImage: ImageView
        lateinit var keyIconR: ImageView
        lateinit var keyImageS: ImageView
        lateinit var keyIconT: ImageView
        lateinit var keyIconU: ImageView
        lateinit var alignImage: ImageView
        lateinit var backgroundImage3: ImageView
        lateinit var keyIconX: ImageView
        lateinit var keyIconY: ImageView
        lateinit var iconImage: ImageView
    }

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
    lateinit var labelR: TextView

    lateinit var keyLabelR: TextView
    lateinit var keyLabelS: TextView
    lateinit var keyLabelT: TextView
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var keyLabelW: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView
    lateinit var effectView: EffectView
    var popupWindow: PopupWindow? = null
    lateinit var progressBar: ProgressBar
    lateinit var backgroundImage2: ImageView

    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton
    var colorPicker: DelegateHolder? = null
    lateinit var editorBottomBar: RelativeLayout
    lateinit var defaultBottomBar: RelativeLayout

    var bitmapCache: Bitmap? = null
    lateinit var snowLayout: MySnowLayout
    lateinit var defaultNinePatch: NinePatchDrawable
    lateinit var bottomBorder: NinePatchDrawable
    lateinit var leftBorder: NinePatchDrawable
    lateinit var ninePatchBorder: NinePatchDrawable
    lateinit var cornerBorder: NinePatchDrawable
    lateinit var centerBorder: NinePatchDrawable
    var hasShadow = false
    var backgroundDrawable2: Drawable? = null
    var bgPath: String? = null

    var dialogHelper: BubbleOverlay? = null

    var animView: MySimAnimView? = null
    lateinit var sensorManager: SensorManager
    lateinit var screenDisplay: Display
    lateinit var windowService: WindowManager
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Pixel amount taken off the flipped touch y while the bottom bar is visible.
     */
    var bottomOffset: Int = 100

    /**
     * Each cleanup step has its own try, so a failure in one step does not skip the rest.
     * super.onDestroy stays last so all of them run while the activity's state is still intact.
     */
    override fun onDestroy() {
        try {
            colorPicker?.let {
                (it.delegate as Dialog).dismiss()
            }
        } catch (_: Exception) {
        }
        // Keep-screen-on is cleared here so the flag does not outlive this screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            if (!isFinishing) {
                popupWindow?.let { if (it.isShowing) it.dismiss() }
            }
        } catch (_: Exception) {
        }
        if (isFinishing) {
            try {
                // Glide's requests for this activity are torn down only when it is finishing, not
                // when it is destroyed for a configuration change.
                Glide.with(this as Activity).onDestroy()
            } catch (_: Exception) {
            }
        }
        try {
            dialogHelper?.active = false
            animView?.let { animView ->
                System.gc()
                // Unregistering stops sensor callbacks into a view that is about to be detached.
                // Only the last view assigned to animView is covered.
                animView.sensorManager.unregisterListener(animView)
                animView.removeAllViews()
            }
            // release is reached only if the animation cleanup above did not throw.
            wakeLock?.release()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (isFinishing) {
            try {
                // Same teardown as onDestroy, limited to a finishing activity so a visible screen
                // keeps its images.
                Glide.with(this as Activity).onDestroy()
            } catch (_: Exception) {
            }
        }
    }

    override fun onPageSelected(position: Int) {
        pager2.currentItem = position
        if (isEditMode) {
            // Edit mode hides the first three tabs
            val actualIndex = position + 3
            // The icon index is shifted by the same three, so in edit mode setIconByIndex gets the
            // same index the full tab list would give for that page.
            setIconByIndex(actualIndex)
            when (position) {
                0 -> highlightSelectedButton(R.id.themeHeight)
                1 -> highlightSelectedButton(R.id.fontSize)
                2 -> highlightSelectedButton(R.id.animEffect)
                3 -> highlightSelectedButton(R.id.backgroundEffect)
                4 -> highlightSelectedButton(R.id.snowEffect)
                5 -> highlightSelectedButton(R.id.bgScene)
                else -> highlightSelectedButton(R.id.themeHeight)
            }
        } else {
            setIconByIndex(position)
            when (position) {
                0 -> highlightSelectedButton(R.id.editBackgroundImage)
                1 -> highlightSelectedButton(R.id.editBorderImage)
                2 -> highlightSelectedButton(R.id.editPhotoliveImage)
                3 -> highlightSelectedButton(R.id.themeHeight)
                4 -> highlightSelectedButton(R.id.fontSize)
                5 -> highlightSelectedButton(R.id.animEffect)
                6 -> highlightSelectedButton(R.id.backgroundEffect)
                7 -> highlightSelectedButton(R.id.snowEffect)
                8 -> highlightSelectedButton(R.id.bgScene)
                else -> highlightSelectedButton(R.id.editBackgroundImage)
            }
        }
    }

    /**
     * Any open popup is dismissed when leaving the foreground, so it is not left attached to a
     * paused window.
     */
    override fun onPause() {
        super.onPause()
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
     * Coming back, a popup still showing from before is dismissed rather than restored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!isFinishing) {
                popupWindow?.let {
                    if (it.isShowing) it.dismiss()
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Press handling is chosen by isEditMode, so the edit layout uses its own set of
                // handlers.
                if (isEditMode) getUnPressClickForEdit(v) else getUnPressClick(v)
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                val x = event.rawX - v.x
                val y = event.rawY - v.y

                // Effects are emitted only while the "effect_on_tmp" preference is on; it defaults
                // to off.
                val effectEnabled = prefs.getBoolean("effect_on_tmp", false)
                if (effectEnabled) {
                    if (bottomBar.visibility == View.VISIBLE) {
                        // The effect view's y axis runs upward from the bottom, so the touch y is
                        // flipped against designHeight. With designHeight 1080 and bottomOffset
                        // 100, a touch at y 300 emits at 680 while the bottom bar shows and at 780
                        // while it is hidden.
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
        // Returning true for every action consumes ACTION_DOWN, which is what makes the view
        // receive the matching ACTION_UP that restores the key's look.
        return true
    }

    fun applyBackgrounds(
        context: Context,
        keyBgUrl: String,
        previewBgUrl: String,
        keyIconUrl: String,
        keyBgPath: String,
        previewPath: String
    ) {
        // Previews are cleared first so a failed or slow load does not leave the previous theme's
        // images showing.
        clearPreviewImages()
        val glide = Glide.with(context)

        fun List<ImageView>.loadImage(imageUrl: String) {
            forEach {
                glide.load(imageUrl).into(it)
            }
        }

        // The first three lists all take keyBgUrl. Between them they cover every key-face image
        // that adjustKeyHeights resizes, except the preview group below and backgroundImage3.
        listOf(
            keyImageM, keyImageS, keyImageV, filterImage, keyIconP, keyIconU,
            cutImage, keyIconE, keyIconK, flipImage, deleteIcon, gridImage
        ).loadImage(keyBgUrl)

        listOf(
            keyImageU, keyImageW, keyImageX, keyIconD, keyIconF, glowImage,
            blurImage, alignImage, keyIconT, fontImage, keyIconR, enterIcon, keyIconJ
        ).loadImage(keyBgUrl)

        listOf(keyImageI, borderImage, keyIconX).loadImage(keyBgUrl)

        listOf(previewImageTop, iconImage, keyIconY, colorImage).loadImage(previewBgUrl)

        listOf(backgroundImage3).loadImage(keyIconUrl)

        // Drawable.createFromPath returns null for a file it cannot decode, so both drawables may
        // be null after this.
        backgroundDrawable = Drawable.createFromPath(keyBgPath)
        backgroundDrawable2 = Drawable.createFromPath(previewPath)

        // Background is cleared so only the new drawable is visible and the old background does
        // not show through.
        backgroundImage2.background = null
        backgroundImage2.setImageDrawable(backgroundDrawable2)
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun adjustKeyHeights() {
        val keyboardHeightMain = MyAppPreferences.getInstance().keyboardHeight
        val extra = resources.getDimension(R.dimen.keyboard_extra_height)
        // Derived height drives every row and key below. For example, a stored height of 600 plus
        // an extra of 40 gives 640, so rows get 160 each and key images 128. Integer division
        // truncates, so 643 still gives rows of 160.
        val updatedHeight = (keyboardHeightMain + extra).toInt()

        // The first call that finds the preview hidden switches to the editor layout and clears
        // OnlineDataPaths.updated. Later calls skip this and only resize.
        if (animContainerTop.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE
            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            // Unlike the other setters, this path and updateKeyTextSize show the bottom bar only
            // when OnlineDataPaths.migrated is set.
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
            // Each of the four rows gets the same quarter; rows are set by ID, not in visual
            // order.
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

        keyImageM.let {
            it.requestLayout()
            // Writing the height field in place does not itself trigger layout. The requestLayout
            // just above schedules the later pass that reads it, so the two lines work in either
            // order.
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        // Each label is centred right after its paired key image, so text stays centred in the
        // resized key.
        labelH.gravity = Gravity.CENTER

        keyImageS.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelN.gravity = Gravity.CENTER

        keyImageV.let {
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

        keyImageU.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelU.gravity = Gravity.CENTER

        keyImageW.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        keyLabelW.gravity = Gravity.CENTER

        keyImageX.let {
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

        keyImageI.let {
            it.requestLayout()
            it.layoutParams.height = updatedHeight / 5
            it.scaleType = ImageView.ScaleType.FIT_XY
        }
        labelD.gravity = Gravity.CENTER

        // These preview images have no paired label, so only the image is resized.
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
        // Key size is the stored label size minus 4.5 dp converted to pixels. On a density of 2
        // that subtracts 9, so a stored 40 becomes 31.
        val keySize = MyAppPreferences.getInstance().labelKeyFontSize -
                SizeUtils.dpToPx(applicationContext, 4.5f)

        // commit writes synchronously, so "key_size" is on disk before the labels change. The same
        // integer is then applied through textSize, which TextView reads as sp.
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

        // Empty path means "no animation": the container is emptied, and animView keeps its last
        // value, so onDestroy still unregisters that view.
        if (effectPath != "") {

            animContainer.removeAllViews()

            val view = MySimAnimView(applicationContext, sensorManager, screenDisplay, windowService, effectPath).apply {
                // Alpha is taken from shared state in KeyboardBackgroundUtils, so it follows
                // whatever that holds when the effect is built.
                alpha = KeyboardBackgroundUtils.textBlue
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
            // The view receives sensor events until onDestroy unregisters animView;
            // SENSOR_DELAY_UI keeps the rate suited to UI updates.
            view.sensorManager.registerListener(view, view.sensor, SensorManager.SENSOR_DELAY_UI)
        } else {
            animContainer.removeAllViews()
        }
    }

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

        // A bitmap background replaces any colour preview, so the colour-change flag is cleared
        // first.
        putBooleanPref("preview_color_change", false)

        Log.w("msg", "setKeyboardBackgrounds==")
        // Any filter from an earlier colour choice is removed so it does not tint the new bitmap.
        backgroundImage.colorFilter = null
        try {
            backgroundImage.background = null
        } catch (_: Exception) {
        }
        if (bitmap != null) {
            try {
                // Handler() binds to the calling thread's Looper. The bitmap is applied about 100
                // ms later, while baseBitmap is assigned at once below. Readers of baseBitmap may
                // therefore see the new bitmap before it is on screen.
                Handler().postDelayed(SetBackgroundTask(bitmap), 100L)
                Log.w("msg", "bg_temp==$bitmap")
            } catch (_: Exception) {
                backgroundImage.setBackgroundColor(Color.BLACK)
            } catch (_: OutOfMemoryError) {
                backgroundImage.setBackgroundColor(Color.BLACK)
            }
        } else {
            // A null bitmap leaves the preview black instead of showing the previous background.
            backgroundImage.setBackgroundColor(Color.BLACK)
        }
        // baseBitmap is stored even when null, so a null call clears the shared reference too.
        baseBitmap = bitmap
    }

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
            // decodeFile returns null if the file cannot be decoded. The layout is still made
            // visible and the timer still started in that case.
            val bitmap = BitmapFactory.decodeFile(snowEffectAssetsPath, option)
            snowLayout.setImageBitmap(bitmap)
            // A failure starting the timer is swallowed, so the snow layout can be shown without a
            // running timer.
            try {
                snowLayout.snowTimer =
                    SnowTimer(snowLayout, snowLayout.timerInterval).start()
            } catch (_: Exception) {
            }
            snowLayout.visibility = View.VISIBLE
        } else {
            // An empty path stops the timer before hiding, so no further snow ticks run while the
            // layout is gone.
            snowLayout.stopSnow()
            snowLayout.visibility = View.GONE
        }
    }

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
            // dialogHelper must be set before this is called; either branch throws a
            // NullPointerException if it is null. decodeFile returns null for a file it cannot
            // decode, and that null is handed on as is.
            dialogHelper!!.bitmap = bmp
            dialogHelper!!.restart()
        } else {
            // An empty path only deactivates the overlay; bgContainer keeps whatever it holds.
            dialogHelper!!.active = false
        }
    }

}
