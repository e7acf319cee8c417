package app.router

import ads.AdCallback

/* library imports of kinds the app never reaches: left out of the build
import analytics.AnalyticsLogger

*/
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

/* library imports of kinds the app never reaches: left out of the build
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

*/
import app.keyboard.themecolor.BackgroundColorFragment2

/* library imports of kinds the app never reaches: left out of the build
import cache.ExtractErrorRunnable

*/
import keystyles.FuncKeyLabelColorStyle

import com.airbnb.lottie.LottieAnimationView
/* library imports of kinds the app never reaches: left out of the build
import com.bumptech.glide.load.engine.p_2
import com.bumptech.glide.load.resource.bitmap.s_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

*/
import androidx.core.content.ContextCompat

import colorsettings.DiySettingsAdapter


/* library imports of kinds the app never reaches: left out of the build
import encoding.DataEncoder

import savedstate.BundleCallback

import format.KeyValueWriter

import host.HostActivity

*/
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable

/* library imports of kinds the app never reaches: left out of the build
import javamodel.ClassElement

import kotlin.collections.t_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope

import loading.LoadOptions
import loading.ResourceConverter

*/
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener

/* library imports of kinds the app never reaches: left out of the build
import mediation.NativeAdLoader

*/
import org.json.JSONObject

import com.androidnetworking.interfaces.DownloadProgressListener

import helpers.ApplyErrorRunnable

import app.async.RequestHandler

import ui.keyboardsettings.KeyboardThemeFragment

/* library imports of kinds the app never reaches: left out of the build
import widget.ViewUtils
*/

/**
 * One class that serves several callbacks: [kind] picks the behaviour and
 * [delegate] holds the object it works on.
 */
class DelegateHolder(val kind: Int) : AdCallback,
    OnColorPickedListener<ColorPickerDialog>, ApplyErrorRunnable,
    RequestHandler, DownloadProgressListener, com.bumptech.glide.load.Encoder<Any>,
    com.bumptech.glide.load.resource.transcode.ResourceTranscoder<android.graphics.Bitmap, android.graphics.drawable.BitmapDrawable>,
    kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated {
    /**
     * Holds the object that the current kind works on. Each method casts it to the type it
     * expects, so a holder built with the wrong kind fails with ClassCastException on first use.
     */
    @JvmField
    var delegate: Any? = null
    constructor( dilator: Any?,kind: Int):this(kind){
        this.delegate = dilator
    }

    /**
     * Kind 5 holds a Dialog with a transparent window background, so only the diy_load_dialog
     * layout shows. startDialogAnimation relies on this constructor.
     */
    constructor(context: Context):this(5){
        delegate = Dialog(context)
        (delegate!! as Dialog).setContentView(R.layout.diy_load_dialog)
        (delegate!! as Dialog).window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    constructor() : this(12) {
        delegate = JSONObject()
    }

    override fun onAdComplete() {
        when (kind){
            8 -> {
                (delegate as AppDiyActivity).exitToMainOrFinish()
            }
            else->{
                val myActivity = delegate as AppMainActivity
                AppCommonMethods.checkForUpdate(myActivity, myActivity.prefs, false)
            }
        }
    }

    /* library internal, not reached by the app: left out of the build
    companion object {
        @JvmField
        var instance: DelegateHolder? = null

        @JvmStatic
        fun getInstance(context: Context): DelegateHolder {
            // The first call builds the shared instance. Later calls return that same object and
            // ignore their context.
            if (instance == null) {
                instance = DelegateHolder(4).apply {
                    // Max heap in KiB. For example, 256 MiB gives 262144, and a cache_size_divisor
                    // of 8 gives a cache size of 32768.
                    val memClass = (Runtime.getRuntime().maxMemory() / 1024L).toInt()
                    val cacheSize = memClass / context.resources.getInteger(R.integer.cache_size_divisor)
                    delegate = ExtractErrorRunnable(cacheSize)
                }
            }
            return instance!!
        }
    }

    /**
     * The entry is added to the list before it is filled, and its text becomes "key=value".
     */
    fun addParameter(s: String, serializable: Serializable) {
        val writer = delegate as KeyValueWriter
        val entry = KeyValueWriter.Entry()
        writer.entries.add(entry)
        entry.text.append(s).append('=').append(serializable)
    }

    /**
     * Finds the class descriptor for [element]: as an inner class of its outer class,
     * or else in the package fragment of its parent name.
     */
    fun findClassDescriptor(element: ClassElement): kotlin.reflect.jvm.internal.impl.descriptors.d_2? {
        var resultClass: kotlin.reflect.jvm.internal.impl.descriptors.d_2? = null
        when(kind){
            19->{
                // Kind 19 forwards the lookup to the inner holder, which must itself use another
                // kind.
                return (delegate as DelegateHolder).findClassDescriptor(element)
            }
            else->{
                val fqName = element.fqName
                val outerClass = element.outerClass
                // Nested classes resolve through their outer class recursively. A null at any
                // level gives null.
                if (outerClass != null) {
                    val ownerClass = findClassDescriptor(outerClass)
                    val scope = ownerClass?.o0()
                    val classifier = scope?.d(element.name, NoLookupLocation.FROM_JAVA_LOADER)
                    resultClass = classifier as? kotlin.reflect.jvm.internal.impl.descriptors.d_2
                } else {
                    val packageFragment: LazyJavaPackageFragment? =
                        t_2.f0((delegate as kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2).a(fqName!!.parent()))
                    if (packageFragment != null) {
                        val scope: LazyJavaPackageScope = packageFragment.j.b
                        resultClass = scope.u(element.name, element)
                    }
                }
            }
        }

        return resultClass
    }

    */
    fun startDialogAnimation(){
        val lottie = (delegate!! as Dialog).findViewById<LottieAnimationView>(R.id.load_lottie_animation)!!
        lottie.setAnimation(R.raw.loader_anim)
        lottie.playAnimation()
    }

    /**
     * ForceUpdate is read only after a successful fetch. Any other outcome goes straight to the
     * app-open ad.
     */
    override fun onResult(success: Boolean) {
        val instance = delegate as LauncherSplashActivity
        if (success) {
            if (instance.prefs.getBoolean("ForceUpdate", false)) {
                AppCommonMethods.checkForUpdate(instance, instance.prefs, true)
            } else {
                instance.loadAppOpenAd()
            }
        } else {
            instance.loadAppOpenAd()
        }
    }

    override fun transcode(resource: com.bumptech.glide.load.engine.Resource<android.graphics.Bitmap>, options: com.bumptech.glide.load.Options): com.bumptech.glide.load.engine.Resource<android.graphics.drawable.BitmapDrawable>? {
        // A null resource returns null and is not wrapped.
        if (resource == null) return null
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(delegate as Resources, resource)
    }

    override fun getAnnotations(): kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations {
        return delegate as kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
    }

    /* library internal, not reached by the app: left out of the build
    /**
     * Mirrors the host activity's status guard logic. It positions modeView below the status bar
     * and may consume the top inset before passing insets to the view.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the original top inset so the end of the method can tell whether it needs to build
        // replacement insets.
        val systemInsetTop = insets.d()
        val dis = delegate as HostActivity
        var topInset = insets.d()
        var showTopInset = false
        val modeView = dis.modeView
        // Margin work is only done when modeView exists and has margin params. Otherwise only the
        // guard visibility and inset pass-through run.
        if (modeView != null && modeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val mlp = dis.modeView!!.layoutParams as ViewGroup.MarginLayoutParams
            var paddingChanged = true
            if (dis.modeView!!.isShown) {
                // Both rects are created together, once, and then reused on later inset passes.
                if (dis.windowInsetsRect == null) {
                    dis.windowInsetsRect = Rect()
                    dis.fitInsetsRect = Rect()
                }
                val drawingRect = dis.windowInsetsRect!!
                val insetsRect = dis.fitInsetsRect
                drawingRect.set(
                    insets.b(),
                    insets.d(),
                    insets.c(),
                    insets.a()
                )
                // Let the sub-decor fit the insets through the hidden method, when it was found
                val subDecor = dis.subDecor
                val computeMethod = ViewUtils.computeFitSystemWindowsMethod
                if (computeMethod != null) {
                    try {
                        // If the call fails, the error is only logged and drawingRect keeps the
                        // raw system insets.
                        computeMethod.invoke(subDecor, drawingRect, insetsRect)
                    } catch (e: Exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val newTopMargin = drawingRect.top
                val newLeftMargin = drawingRect.left
                val newRightMargin = drawingRect.right
                // The sub-decor's own root insets set the guard's side margins, or 0 when it has
                // none.
                val rootInsets = ViewCompat.j_2.a(dis.subDecor)
                val leftMargin = rootInsets?.b() ?: 0
                val rightMargin = rootInsets?.c() ?: 0
                var marginsChanged = false
                // Margins are written only on a real change, so an unchanged pass does not set
                // layout params again.
                if (mlp.topMargin != newTopMargin || mlp.leftMargin != newLeftMargin || mlp.rightMargin != newRightMargin) {
                    marginsChanged = true
                    mlp.topMargin = newTopMargin
                    mlp.leftMargin = newLeftMargin
                    mlp.rightMargin = newRightMargin
                }
                val context = dis.context
                // The guard is created once, hidden, as tall as the top margin and pinned to the
                // top. Later passes only resize it.
                if (newTopMargin > 0 && dis.statusGuard == null) {
                    dis.statusGuard = View(context).also { it.visibility = View.GONE }
                    val lp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mlp.topMargin, Gravity.TOP or Gravity.LEFT
                    )
                    // Set margin for the view
                    lp.leftMargin = leftMargin
                    lp.rightMargin = rightMargin
                    dis.subDecor.addView(dis.statusGuard, -1, lp)
                }
                else if (dis.statusGuard != null) {
                    val lp = dis.statusGuard!!.layoutParams as ViewGroup.MarginLayoutParams
                    if (lp.height != mlp.topMargin || lp.leftMargin != leftMargin || lp.rightMargin != rightMargin) {
                        lp.height = mlp.topMargin
                        lp.leftMargin = leftMargin
                        lp.rightMargin = rightMargin
                        dis.statusGuard!!.layoutParams = lp
                    }
                }
                showTopInset = dis.statusGuard != null
                // The colour is set only when the guard is about to become visible, not on every
                // pass.
                if (showTopInset && dis.statusGuard!!.visibility != View.VISIBLE) {
                    // Pick the guard colour from the light status bar flag
                    dis.statusGuard!!.setBackgroundColor(
                        if ((ViewCompat.d_2.g(dis.statusGuard!!) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                            ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                        } else {
                            ContextCompat.getColor(context, R.color.abc_decor_view_status_guard)
                        }
                    )
                }
                // When the guard paints the status area, the top inset is consumed unless the host
                // keeps it.
                if (!dis.keepStatusInset && showTopInset) {
                    topInset = 0
                }
                // When modeView is shown, its params are set again only if a margin actually
                // changed.
                paddingChanged = marginsChanged
            } else if (mlp.topMargin != 0) {
                // Not shown: reset the top margin
                mlp.topMargin = 0
            } else {
                // The view is hidden and already has no top margin, so nothing needs writing.
                paddingChanged = false
            }
            if (paddingChanged) {
                dis.modeView!!.layoutParams = mlp
            }
        }
        // Visibility is updated even when modeView is missing, so the guard is hidden in that
        // case.
        if (dis.statusGuard != null) {
            dis.statusGuard!!.visibility = if (showTopInset) View.VISIBLE else View.GONE
        }
        // New insets are built only when the top inset was consumed. All other sides stay as they
        // came in.
        return ViewCompat.h(
            v,
            if (topInset != systemInsetTop) {
                insets.f(
                    insets.b(),
                    topInset,
                    insets.c(),
                    insets.a()
                )
            } else insets
        )

    }

    */
    /**
     * Kind 9 updates the menu colour. Every other kind applies the colour to the keyboard theme.
     */
    override fun onColorPicked(dialog: ColorPickerDialog?, color: Int) {
        when(kind) {
            9->{
                (delegate as DiySettingsAdapter).run {
                    Toast.makeText(
                        activity,
                        "Color Successfully Set",
                        Toast.LENGTH_SHORT
                    ).show()
                    KeyboardBackgroundUtils.customBackgroundSet = true
                    selectedColor = color
                    // commit writes synchronously, so setMenuColor runs after the preference is
                    // stored.
                    editor.putBoolean("menu_color_check", true).putInt("menu_color", color)
                        .commit()
                    AppDiyActivity.setMenuColor(selectedColor)
                }
            }
            else->{
                (delegate as BackgroundColorFragment2).run {
                    Toast.makeText(
                        context,
                        "Color Successfully Set",
                        Toast.LENGTH_SHORT
                    ).show()
                    // A value of -1 clears the selected preset, so the custom colour style is the
                    // one used.
                    KeyboardThemeFragment.swipeColor = -1
                    colorAdapter.selectedPosition = -1
                    colorAdapter.notifyDataSetChanged()
                    val themeUtils = CustomThemeEditor.getInstance()
                    themeUtils.funcKeyLabelColorIndex = -1
                    themeUtils.workingState.fontSettings = FuncKeyLabelColorStyle(color)
                    themeHost.applyKeyboardTheme()
                }
            }
    }

    }

    /* library internal, not reached by the app: left out of the build
    override fun onComplete(mediav: MediaView) {
        when(kind){
            else->{
                   (delegate as NativeAdLoader).nativeAdCallback?.onVideoComplete()
               }
           }
    }


    override fun onEnterFullscreen(mediav: MediaView) {}

    override fun onExitFullscreen(mediav: MediaView) {}

    override fun onFullscreenBackground(mediav: MediaView) {}

    override fun onFullscreenForeground(mediav: MediaView) {}

    override fun onPause(mediav: MediaView) {}

    override fun onPlay(mediav: MediaView) {}

    override fun onVolumeChange(mediav: MediaView, vol: Float) {}


    */
    override fun onProgress(Uploaded: Long, total: Long) {
        when(kind ){
            else -> {
                // Nothing to pass on: the request (ANRequest) hands progress to its own listener and
                // drops it once cancelled.

            }
        }
    }

    /* library internal, not reached by the app: left out of the build
    /**
     * Logs every bundle under origin "clx" with event name "_ae".
     */
    override fun onBundle(param: Bundle) {
        (delegate as AnalyticsLogger).logEvent("clx", "_ae", param)
    }

    */
    override fun toString(): String {
        return when (kind) {
            // Kind 12 is the one the no-argument constructor builds around an empty JSONObject.
            12 -> {
                "ImmutableJSONObject{jsonObject=${delegate as JSONObject?}}"
            }
            else -> {
                super.toString()
            }
        }
    }

    override fun encode(data: Any, file: File, options: com.bumptech.glide.load.Options): Boolean {
        val fis = data as InputStream
        val arrayPool = delegate as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        var success = false
        var os: OutputStream? = null
        // Borrows a 64 KiB byte array from the pool. The finally block always returns it, whether
        // copying succeeds or fails.
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        try {
            os = FileOutputStream(file)
            var length: Int
            while (fis.read(buffer).also { length = it } != -1) {
                os.write(buffer, 0, length)
            }
            // Closing inside the try means a failed close also reports false. The second close in
            // finally is then harmless.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    override fun onRequest(request: com.koushikdutta.async.DataEmitter, response: com.koushikdutta.async.ByteBufferList) {
        response.get(delegate as com.koushikdutta.async.ByteBufferList)
    }
}
