package app.callbacks

import ads.AdCallback
import android.content.Intent
import android.graphics.drawable.Drawable
/* library imports of kinds the app never reaches: left out of the build
import android.os.ResultReceiver
import android.webkit.WebView
*/
import android.widget.ImageView
import android.widget.Toast
/* library imports of kinds the app never reaches: left out of the build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dispatch.KindDispatcher
*/
import app.keyboard.themecolor.KeyColorFragment
/* library imports of kinds the app never reaches: left out of the build
import boundary.BoundaryInterfaceReflectionUtil
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.internal.play_billing.zze
*/
import com.google.gson.internal.ObjectConstructor
import com.koushikdutta.async.http.AsyncHttpRequest
import colorsettings.ColorSettingsAdapter
import colorsettings.DiySettingsAdapter
/* library imports of kinds the app never reaches: left out of the build
import drawable.DrawableTransitionOptions
*/
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.CameraListener
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.CameraModule
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.ImageResultListener
import jack.martin.mykeyboard.myphotokeyboard.main.aboutapp.AppAboutUsActivity
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinderKt
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtDetailActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
/* library imports of kinds the app never reaches: left out of the build
import keytheme.BubbleDimens
import keytheme.FuncKeyLabelColorStyle
import kotlin.collections.n_2
*/
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener
import okhttp3.Route
/* library imports of kinds the app never reaches: left out of the build
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
*/
import ui.keyboardsettings.KeyboardThemeFragment
import keystyles.BubbleDimens
import keystyles.FuncKeyLabelColorStyle
import thumbnails.ThumbnailAdapter
/* library imports of kinds the app never reaches: left out of the build
import webkit.WebViewProviderFactory
*/

/**
 * Routes fixed callbacks to methods by a [kind] tag.
 */
class KindRouter : AdCallback, OnColorPickedListener<Any?>, ObjectConstructor<Any?>, ImageResultListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 17 keeps the table's types. When firstNullable is present, every type at or past that
     * index is rebuilt with bit 2 set in d and f set to true. With four types and firstNullable 2,
     * indices 0 and 1 stay as they are and 2 and 3 are rebuilt.
     */
    constructor(table: ProtoBuf.TypeTable) {
        this.kind = 17
        var typeList: List<ProtoBuf.Type> = table.typeList
        if (table.hasFirstNullable()) {
            val firstNullable = table.firstNullable
            val originalTypes: List<ProtoBuf.Type> = table.typeList
            // Presized to the original list, since every element is copied across.
            val arrayList = ArrayList<ProtoBuf.Type>(originalTypes.size)
            var index: Int = 0
            for (item in originalTypes) {
                val nextIndex: Int = index + 1
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                    throw NullPointerException()
                }
                var type: ProtoBuf.Type = item
                if (index >= firstNullable) {
                    val builder = type.toBuilder()
                    builder.setNullable(true)
                    type = builder.buildPartial()
                    // A rebuilt type that is not initialized throws UninitializedMessageException
                    // instead of being stored.
                    val isInitialized = type.isInitialized
                    if (!isInitialized) {
                        throw UninitializedMessageException(type)
                    }
                }
                arrayList.add(type)
                index = nextIndex
            }
            typeList = arrayList
        }
        target = typeList
    }

    /**
     * Kind 7 starts with an empty LinkedHashSet, so listeners keep insertion order and are never
     * duplicated.
     */
    constructor() {
        this.kind = 7
        target = LinkedHashSet<Route>()
    }

    /**
     * Kind 2 leaves the DIY screen, kind 14 opens About, and any other kind downloads the art.
     */
    override fun onAdComplete() {
        when (kind) {
            2 -> {
                val activity = target as AppDiyActivity
                activity.exitToMainOrFinish()
            }
            14 -> {
                val mainActivity = target as AppMainActivity
                val applicationContext = mainActivity.applicationContext
                mainActivity.startActivity(Intent(applicationContext, AppAboutUsActivity::class.java))
            }
            else -> {
                val activity = target as AppEmojiArtDetailActivity
                activity.downloadArt()
            }
        }
    }

    /* library internal, not reached by the app: left out of the build
    override fun getSupportedFeatures2(): Array<String?>? {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * -1 is Activity.RESULT_OK. The response code, computed from the result intent, reaches the
     * receiver before anything is logged. A non-OK result or a nonzero response code is logged.
     */
    override fun onActivityResult(result: ActivityResult) {
        val billingActivity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = billingActivity.l
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.resultCode
        if (resultCode != -1 || responseCode != 0) {
            val message = "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            zze.zzl("ProxyBillingActivityV2", message)
        }
        // Reached on every path, so the activity closes once the result has been handled.
        billingActivity.finish()
    }

    */
    /**
     * Synchronized on this instance. Removing a listener that is not present changes nothing.
     */
    @Synchronized
    fun removeListener(listener: Route) {
        (target as LinkedHashSet<Route>).remove(listener)
    }

    /* library internal, not reached by the app: left out of the build
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(view))
    }

    */
    fun findByClassId(classId: ClassId): ReflectKotlinClass? {
        val relativeName = classId.relativeClassName.asString()
        val binaryName = relativeName.replace('.', '$')
        val packageFqName = classId.packageFqName
        // Same '$' naming rule for nested classes. A root-package class has no prefix.
        val className = if ((!packageFqName.isRoot)) packageFqName.toString() + "." + binaryName else binaryName
        val loadedClass = ReflectJavaClassFinderKt.tryLoadClass(target as ClassLoader, className)
        var kotlinClass: ReflectKotlinClass? = null
        if (loadedClass != null) {
            kotlinClass = ReflectKotlinClass.Factory!!.create(loadedClass)
        }
        return kotlinClass
    }

    /**
     * The module's activity must implement CameraListener or the cast throws.
     */
    override fun onImagesSelected(image_path: ArrayList<*>) {
        val module = target as CameraModule
        val host = module.activity
        (host as CameraListener).onImagesCaptured(image_path)
    }

    fun findByJavaClass(javaClass: JavaClass): ReflectKotlinClass? {
        // fqName is null when javaClass has no fqName, and then nothing is loaded.
        val fqName: String? = javaClass.fqName?.asString()
        var kotlinClass: ReflectKotlinClass? = null
        if (fqName != null) {
            val loadedClass = ReflectJavaClassFinderKt.tryLoadClass(target as ClassLoader, fqName)
            if (loadedClass != null) {
                kotlinClass = ReflectKotlinClass.Factory!!.create(loadedClass)
            }
        }
        return kotlinClass
    }

    /**
     * Only meaningful for kind 17. An index outside the list throws IndexOutOfBoundsException.
     */
    fun getProtoType(index: Int): ProtoBuf.Type {
        return (target as List<ProtoBuf.Type>)[index]
    }

    /* library internal, not reached by the app: left out of the build
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).getStatics())
    }

    /**
     * target must hold Glide request options. A kind 9 KindDispatcher supplies the transition: no
     * fade for memory-cache hits, a fade otherwise.
     */
    fun loadImage(view: ImageView, url: String?) {
        val request: RequestBuilder<Drawable> = Glide.with(view.context).load(url).apply(target as com.bumptech.glide.request.g_2)
        val options = DrawableTransitionOptions()
        options.transitionFactory = KindDispatcher(9, false)
        request.transition(options).into(view)
    }

    */
    /**
     * InvocationTargetException is unwrapped, so the constructor's own exception becomes the
     * cause. IllegalAccessException becomes an AssertionError.
     */
    override fun construct(): Any? {
        val defaultConstructor = target as Constructor<*>
        try {
            val instance: Any? = defaultConstructor.newInstance()
            return instance
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $defaultConstructor with no args", e)
        } catch (e2: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $defaultConstructor with no args", e2.targetException)
        } catch (e3: IllegalAccessException) {
            throw AssertionError(e3)
        }
    }

    /**
     * Kind 3 updates and persists the menu colour through a ColorSettingsAdapter, kind 4 a
     * DiySettingsAdapter, and any other kind a KeyColorFragment.
     */
    override fun onColorPicked(picker: Any?, color: Int) {
        when (kind) {
            3 -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val adapter = target as ColorSettingsAdapter
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.selectedColor = color
                val edit = adapter.prefsEditor
                edit.putBoolean("menu_color_check", true)
                edit.putInt("menu_color", color)
                // commit writes synchronously, so the stored menu colour is saved before
                // setMenuColor runs.
                edit.commit()
                AppDiyActivity.setMenuColor(adapter.selectedColor)
            }
            4 -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val adapter = target as DiySettingsAdapter
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.selectedColor = color
                AppDiyActivity.hintColorChanged = true
                AppDiyActivity.applyTextColor(color)
            }
            else -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val fragment = target as KeyColorFragment
                Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                val lightColor = AppCommonMethods.lightenColor(0.8f, color)
                val darkColor = AppCommonMethods.darkenColor(0.8f, color)
                val labelColor = CustomThemeEditor.getInstance().workingState.getBackgroundColor()
                // These use the same 0.8 amount as darkColor and lightColor, so they hold the same
                // values.
                val pressedDarkColor = AppCommonMethods.darkenColor(0.8f, color)
                val pressedLightColor = AppCommonMethods.lightenColor(0.8f, color)
                KeyboardThemeFragment.hintColor = -1
                KeyboardThemeFragment.swipeColor = -1
                val adapter: ThumbnailAdapter = fragment.colorAdapter
                // -1 matches no row, so after the redraw no preset appears selected.
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
                val editor = CustomThemeEditor.getInstance()
                editor.keyColorIndex = -1
                val config = editor.workingState
                val bubbleDimens = BubbleDimens(color, lightColor, darkColor, labelColor, pressedDarkColor, pressedLightColor)
                config.keyboardSettings = bubbleDimens
                editor.funcKeyLabelColorIndex = -1
                val labelStyle = FuncKeyLabelColorStyle(labelColor)
                config.fontSettings = labelStyle
                config.appearanceSettings.width = darkColor
                fragment.themeHost.applyKeyboardTheme()
            }
        }
    }

    override fun toString(): String {
        // Kind 9 prints the request on one line. A missing or empty path prints as "/", and a
        // query is joined with '?', so path /search and query q=1 give /search?q=1.
        if (kind == 9) {
            val request = target as AsyncHttpRequest
            var str = if (request.proxyHost != null) {
                String.format(Locale.ENGLISH, "%s %s %s", request.method, request.uri, request.requestLineProtocol)
            } else {
                var encodedPath = request.uri.encodedPath
                if (encodedPath == null || encodedPath.length == 0) {
                    encodedPath = "/"
                }
                val encodedQuery = request.uri.encodedQuery
                val pathAndQuery = if (encodedQuery != null && encodedQuery.length != 0) encodedPath + "?" + encodedQuery else encodedPath
                "${request.method} $pathAndQuery ${request.requestLineProtocol}"
            }
            return (str)
        }
        return (super.toString())
    }

}
