package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import app.router.DelegateHolder
import app.callbacks.KindRouter
import ads.AdManager
import base.HostActivity
import display.ImageHandler
import drawables.StateDrawables
import loader.ImageDispatcher
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

import com.crowdfire.cfalertdialog.CFAlertDialog

import jack.martin.mykeyboard.myphotokeyboard.lib.ImageRequest
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageUtils
import jack.martin.mykeyboard.myphotokeyboard.lib.RequestDispatchTask
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton

import java.io.File
import java.net.URLEncoder
import java.util.Locale

class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * These views are static, so every instance of the activity shares them. Reading any lateinit
     * entry before it is assigned throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var backgroundImage: ImageView
        lateinit var previewImageTop: ImageView
        lateinit var borderImage: ImageView
        lateinit var flipImage: ImageView
        lateinit var colorImage: ImageView
        lateinit var fontImage: ImageView
        var animContainerTop: RelativeLayout? = null
        lateinit var bottomBar: LinearLayout
        lateinit var enterIcon: ImageView
        lateinit var alignImage: ImageView
        lateinit var iconImage: ImageView
        lateinit var cropImage: ImageView
        lateinit var gridImage: ImageView
        lateinit var backgroundImage3: ImageView
        lateinit var keyIconD: ImageView
        lateinit var keyIconE: ImageView
        lateinit var keyIconF: ImageView
        lateinit var keyIconU: ImageView
        lateinit var keyIconJ: ImageView
        lateinit var keyIconX: ImageView
        lateinit var keyIconY: ImageView
        lateinit var keyIconK: ImageView
        lateinit var keyIconP: ImageView
        lateinit var keyIconT: ImageView
        lateinit var keyIconR: ImageView
        lateinit var blurImage: ImageView
        lateinit var glowImage: ImageView
        lateinit var iconA2: ImageView
        lateinit var iconB2: ImageView
        lateinit var iconC2: ImageView
        lateinit var iconZ1: ImageView
        lateinit var filterImage: ImageView
        lateinit var copyImage: ImageView
        lateinit var cutImage: ImageView
        lateinit var deleteIcon: ImageView
        lateinit var titleText: TextView
        lateinit var bgImageView: ImageView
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
    lateinit var keyLabelK: TextView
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
    lateinit var headerLabel: TextView

    lateinit var previewBitmap: Bitmap
    lateinit var editBitmap: Bitmap
    lateinit var resultBitmap: Bitmap
    lateinit var originalBitmap: Bitmap

    var dialog: CFAlertDialog.Builder? = null

    lateinit var effectView: EffectView
    lateinit var diyContainer: RelativeLayout

    lateinit var currentTypeface: Typeface
    var currentPath: String? = null
    lateinit var progressBar: ProgressBar
    lateinit var fabPrimary: AppMovableFloatingActionButton
    lateinit var fabSecondary: AppMovableFloatingActionButton
    lateinit var delegateHolder: DelegateHolder
    lateinit var editorBottomBar: RelativeLayout
    lateinit var defaultBottomBar: RelativeLayout
    lateinit var logoImage: ImageView
    lateinit var themeAdapter: KeyboardThemeStyle
    lateinit var adHelper: AdManager

    val fontStyleNames: Array<String> = arrayOf("EFFECT", "FONT STYLE" , "SOUND" , "SPARKLE")

    /**
     * Any open tooltip is dismissed first. Then the pressed view's id selects an icon and its
     * label. For most ids the tooltip is shown only if a_2.n returns true for that icon and string
     * resource 2131952025; otherwise the method returns with no tooltip.
     */
    fun getUnPressClickForEdit(view: View) {
        dismissTooltip()
        if (view.id == 2131427623) {
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
                    this,
                    keyIconP,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(keyIconP, keyLabelK)
        } else if (view.id == 2131427633) {
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
                    this,
                    deleteIcon,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(deleteIcon, labelR)
        } else if (view.id == 2131427625) {
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
                    this,
                    fontImage,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(fontImage, labelT)
        } else if (view.id == 2131427630) {
            if (!a_2.n(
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
            if (!a_2.n(
                    this,
                    enterIcon,
                    2131952025,
                    true
                )
            ) {
                return
            }
            showTooltip(enterIcon, labelS)
        } else if (view.id == 2131427619) {
            if (!a_2.n(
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
            if (!a_2.n(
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
            if (!a_2.n(
                    this,
                    borderImage,
                    2131952025,true)
            ) {
                return
            }
            showTooltip(borderImage, keyLabelS)
        }
        else if (view.id == 2131427607) {
            if (!a_2.n(this, keyIconX, 2131952025, true)) {
                return
            }
            showTooltip(keyIconX, keyLabelT)

        } else if (view.id == 2131427620) {
            // This branch first restores the unpressed key drawable. A failure there is swallowed,
            // so the tooltip decision below still runs.
            try {
                colorImage.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyDrawable))
            } catch (ex: Exception) {
            }
            // The tooltip appears only when the boolean preference named by string resource
            // 2131952025 is true, and it defaults to true when unset. This is the same resource id
            // passed to a_2.n in the other branches.
            if (!getBooleanPref(resources.getString(2131952025), true)!!) {
                return
            }
            showTooltip(colorImage, keyLabelR)
        }

        else if (view.id == 2131427627) {
            // This id and the three that follow only restore the unpressed drawable and never show
            // a tooltip.
            try {
                previewImageTop.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyDrawable))
            } catch (exception: Exception) {
            }

        }
        else if (view.id == 2131427586) {
            try {
                keyIconY.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyDrawable))
            } catch (exception: Exception) {
            }
        }
        else if (view.id == 2131427588) {
            try {
                keyIconT.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.keyDrawable))
            } catch (exception: Exception) {
            }
        }
        else if (view.id == 2131427596) {
            try {
                // If the secondary key drawable is not a StateListDrawable, the cast throws, the
                // exception is swallowed, and iconImage keeps its current image.
                iconImage.setImageDrawable(StateDrawables.unpressed(themeAdapter.keyDrawables.secondaryKeyDrawable as StateListDrawable?))
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * The preference is written only after both labels are recoloured. A failure on either label
     * leaves "popup_text_color" unchanged.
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

    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadImage(s: String) {
        // The switch from the default layout to the editor layout happens only while the container
        // is GONE, so repeated calls do not redo it. A null container throws here.
        if (animContainerTop!!.visibility == View.GONE) {
            OnlineDataPaths.updated = false
            animContainerTop!!.visibility = View.VISIBLE
            fabSecondary.visibility = View.VISIBLE

            editorBottomBar.visibility = View.VISIBLE
            defaultBottomBar.visibility = View.GONE
            fabPrimary.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }
        // The color-change flag and the color filter are cleared so the newly chosen image is
        // shown unfiltered.
        putBooleanPref("preview_color_change", false)
        backgroundImage.colorFilter = null
        val request = ImageRequest.forView(backgroundImage)
        val absolutePath = File(s).absolutePath
        request.source = absolutePath
        // Lower-casing with a fixed Locale.US keeps the extension checks stable on devices whose
        // default locale has its own case rules, such as Turkish dotted and dotless i.
        val locale = Locale.US
        val lowerPath = absolutePath.lowercase(locale)
        val context: Context = request.context
        // Detect the image type from the extension, then from the content MIME type; default to a bitmap
        val type: ImageUtils.ImageType = when {
            lowerPath.endsWith(".svg") -> ImageUtils.ImageType.SVG
            lowerPath.endsWith(".gif") -> ImageUtils.ImageType.GIF
            else -> run {
                try {
                    // Any exception in this block, including a null MIME type or one whose
                    // upper-cased name is not an ImageType constant, is swallowed, and detection
                    // falls through to the bitmap fallback below.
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
        // The resource flag comes from boolean resource 2131034117, so it can differ per resource
        // configuration.
        request.resourceFlag = context.resources.getBoolean(2131034117)
        request.displayHandler = ImageHandler()
        val source = request.source
        if (source != null && source.length > 0 && request.displayHandler != null) {
            val key = request.buildKey()
            val skipDuplicates = request.skipDuplicates
            val targetView = request.targetView
            // A view whose tag already equals this request's key is treated as claimed by an
            // identical request, so nothing is dispatched; this check runs only when
            // skipDuplicates is set.
            if (skipDuplicates && targetView != null && targetView.tag != null && targetView.tag == key) {
                ImageUtils.log(context, "View already claimed by duplicate request. Ignoring this one [$key]")
            } else {
                // The request time is stamped only on the dispatch path, never on ignored
                // duplicates.
                request.requestTime = System.currentTimeMillis()
                // Requests without a target view go straight to the dispatcher; requests bound to
                // a view are posted to the dispatcher's handler together with the key computed
                // above.
                if (targetView == null) {
                    ImageDispatcher.getInstance(context).submit(request)
                } else {
                    ImageDispatcher.getInstance(context).handler.post(RequestDispatchTask(request, key))
                }
            }
        } else {
            // Reached when the source is null or empty or no display handler is set; the request
            // then receives an error instead of being dispatched.
            request.deliverError(RuntimeException("No target URL or resource defined!"))
        }
    }

    /**
     * Valid indexes are 0 to 8. Any other value throws ArrayIndexOutOfBoundsException. The
     * drawable ids are deliberately not in numeric order, so the position in this array decides
     * which icon an index shows.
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

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun applyFont(str: String) {
        // Same first-entry layout switch as in loadImage. In addition, the container's children
        // are replaced by a fresh EffectView, but only on first entry, so later font changes reuse
        // that view.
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
        // "Default" and "asset" are special names; any other value is a file path, and a missing
        // file falls back to the default typeface. currentTypeface is assigned only after creation
        // succeeds, so a failure, which is swallowed, leaves the previous typeface and text
        // unchanged.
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

    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        // The companion field is copied to a local so that the null check and the visibility read
        // use the same reference.
        val view: View? = animContainerTop
        if (view != null && view.visibility == View.VISIBLE) {
            hideEditorPanel()
        } else {
            // Text colour channels and background alpha are reset to 255 before leaving. All four
            // text channels at 255 give opaque white.
            KeyboardBackgroundUtils.textAlpha = 255
            KeyboardBackgroundUtils.textRed = 255
            KeyboardBackgroundUtils.textGreen = 255
            KeyboardBackgroundUtils.textBlue = 255
            KeyboardBackgroundUtils.backgroundAlpha = 255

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
                // Any exception from the dialog path still routes to the full-screen ad, this time
                // with a KindRouter callback.
                adHelper.maybeShowFull(
                    this,
                    "FancyThemeFull",
                    KindRouter(this, 2)
                )
            }
        }
    }




}
