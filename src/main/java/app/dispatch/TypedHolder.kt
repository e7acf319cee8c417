/*
 * Wraps one payload object in a holder that serves as a color-picker listener, Dagger factory,
 * Gson object constructor, socket writable callback, ad callback and Retrofit callback. The
 * integer kind, fixed at construction, decides what value holds. Each method casts value to the
 * type it needs, so a method called on a holder of another kind throws ClassCastException.
 * Bundle-backed holders read notification parameters, with a fallback to legacy key names. They
 * parse booleans, ints, JSON arrays and localized strings, and each returns null or false when a
 * value is missing or bad.
 */
package app.dispatch

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiOnlineActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity
import adapters.MultiCallback
import ads.AdCallback
import com.koushikdutta.async.AsyncSSLSocketWrapper
import com.koushikdutta.async.callback.WritableCallback
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation
import app.keyboard.theme.SharedPrefs
import app.keyboard.themecolor.BackgroundColorFragment
import app.keyboard.themecolor.BackgroundImageFragment
import app.keyboard.themecolor.PatternFragment
import com.airbnb.lottie.utils.Utils
import colorsettings.ColorSettingsAdapter
import colorsettings.ColorSettingsAdapter2
import ui.keyboardsettings.KeyboardThemeFragment
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.CancellableContinuation
/* library imports of kinds the app never reaches: left out of the build
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsSettings
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
*/
import org.json.JSONArray
import org.json.JSONException
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.MissingFormatArgumentException
import android.view.View

/**
 * One class implements many unrelated interfaces, but a given instance answers correctly only
 * through the interface that matches the object stored in value.
 */
class TypedHolder : OnColorPickedListener<ColorPickerDialog>, Factory<Any>, ObjectConstructor<Any>, WritableCallback,
    AdCallback, Callback<Any?> {
    /**
     * This is read by the kind-only constructor to pick a default value and by onColorPicked to
     * pick a branch: 2, 5, 6, 13 or any other kind.
     */
    @JvmField
    val kind: Int

    /**
     * This is an untyped payload that is public and mutable, so callers may replace it after
     * construction. Every use casts it on the spot, and nothing checks that kind and value agree.
     */
    @JvmField
    var value: Any? = null

    /**
     * This leaves value null, so it must be assigned before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) { this.kind = kind }

    /**
     * This wraps any object, including null, under the given kind. Value is not checked against
     * kind.
     */
    constructor(o: Any?, kind: Int) { this.kind = kind; value = o }

    /**
     * Kind 8 gets an empty HashMap, kind 20 gets a main-looper Handler, and every other kind gets
     * an empty ArrayList. For example, kind 3 yields the empty list that applyTrimPaths expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                value = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            20 -> {
                // Asynchronous handler on the main looper
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // From API 28, HandlerCompat creates the async handler directly. Older releases
                // reach Handler's hidden three-argument constructor by reflection, passing async =
                // true, so posted messages are not held back by synchronization barriers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = androidx.core.os.HandlerCompat.createAsync(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            java.lang.Boolean.TYPE
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If the constructor can't be accessed, instantiated or found, the code
                        // falls back to a plain synchronous Handler on the same main looper, so
                        // construction still succeeds.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown inside the reflected constructor is unwrapped.
                        // RuntimeException and Error causes are rethrown as they are, and any
                        // other cause is wrapped in a RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                value = handler
            }
            else -> value = ArrayList<Any?>()
        }
    }

    /**
     * This always sets kind 7 and stores a copy of the incoming bundle, so later changes to the
     * caller's bundle don't change what the parameter getters read.
     */
    constructor(bundle: Bundle) {
        kind = 7
        value = Bundle(bundle)
    }

    /* library internal, not reached by the app: left out of the build
    constructor(target: kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2) {
        kind = 17
        value = target
    }

    */
    override fun onAdComplete() {
        // Value must be an AppMainActivity. That activity launches AppEmojiOnlineActivity once the
        // ad flow reports completion.
        val activity = value as AppMainActivity
        activity.startActivity(Intent(activity, AppEmojiOnlineActivity::class.java))
    }

    fun applyTrimPaths(path: Path) {
        val contents = value as ArrayList<TrimPathContent?>
        // The path is trimmed in place by each entry in turn, starting from the last. Null and
        // hidden entries are skipped. Start and end are percentages and offset is in degrees:
        // start 50, end 100 and offset 90 become 0.5, 1.0 and 0.25.
        for (i in contents.size - 1 downTo 0) {
            val content = contents[i]
            if (content != null && !content.isHidden) {
                Utils.applyTrimPathIfNeeded(
                    path,
                    (content.start as FloatKeyframeAnimation).floatValue / 100.0f,
                    (content.end as FloatKeyframeAnimation).floatValue / 100.0f,
                    (content.offset as FloatKeyframeAnimation).floatValue / 360.0f
                )
            }
        }
    }

    override fun get(): Any {
        // Value must be a MultiCallback whose target is a Context. The factory returns that
        // context's package name, and a null name throws NullPointerException with the same
        // message a Dagger provider would give.
        val packageName: String? = ((value as MultiCallback).target as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    // Falls back to the legacy "gcm.notification." prefix when the short key is missing
    fun getParam(s: String): String? {
        // The exact key always wins. The legacy key is used only when the exact key is missing and
        // the legacy key exists. For example, with "gcm.n.title" absent and
        // "gcm.notification.title" present, the legacy entry is read. Otherwise getString on the
        // original key returns null.
        val bundle = value as Bundle
        var key = s
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val oldStyleKey = key.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(oldStyleKey)) {
                key = oldStyleKey
            }
        }
        return bundle.getString(key)
    }

    fun getBoolean(s: String): Boolean {
        val text = getParam(s)
        // This is true for "1" or a case-insensitive "true". A missing value reaches parseBoolean
        // as null, which gives false.
        return "1" == text || java.lang.Boolean.parseBoolean(text)
    }

    fun getJSONArray(s: String): JSONArray? {
        val text = getParam(s)
        // A missing or empty value returns null without logging. Malformed JSON logs the key
        // without its prefix and also returns null, so callers can't tell the two cases apart.
        if (!TextUtils.isEmpty(text)) {
            try {
                return JSONArray(text)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(s) + ": " + text + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    // Uses the literal value, else the string resource named by "<key>_loc_key" formatted with "<key>_loc_args"
    fun getLocalizedString(packageName: String, resources: Resources, key: String): String? {
        // A non-empty literal value is returned as is, and the localization keys are never
        // consulted.
        val text = getParam(key)
        if (!TextUtils.isEmpty(text)) {
            return text
        }
        val locKey = getParam(key + "_loc_key")
        val empty = TextUtils.isEmpty(locKey)
        var result: String? = null
        if (!empty) {
            // getIdentifier returns 0 when no string resource has that name. In that case only a
            // warning is logged and result stays null.
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                // This is null when "<key>_loc_args" is missing or malformed. Otherwise each
                // element becomes a string through optString, so [3,"a"] gives "3" and "a".
                val array = getJSONArray(key + "_loc_args")
                val args: Array<String?>?
                if (array == null) {
                    args = null
                } else {
                    val length = array.length()
                    args = arrayOfNulls(length)
                    for (i in 0 until length) {
                        args[i] = array.optString(i)
                    }
                }
                // Without arguments the raw resource string is returned. With arguments it is
                // formatted, and too few arguments for its specifiers throws
                // MissingFormatArgumentException, which is logged and leaves result null.
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        // This is null when there is no literal, no loc key or no matching resource, or when
        // formatting failed.
        return result
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // This bridges a Retrofit call into a suspended coroutine held in value. Any delivered
        // response resumes it successfully, including non-2xx HTTP responses, so callers must
        // check the status themselves.
        val continuation = value as CancellableContinuation<Response<Any?>>
        continuation.resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call<Any?>, e1: Throwable) {
        val continuation = value as CancellableContinuation<Response<Any?>>
        // A network or conversion failure resumes the coroutine with the exception, which is then
        // thrown at its suspension point.
        continuation.resumeWith(Result.failure(e1))
    }

    override fun construct(): Any {
        // Value must be the requested type, parameterized like EnumSet<SomeEnum>. A raw EnumSet, a
        // wildcard or a type-variable argument throws JsonIOException. The result is an empty set
        // for that enum class, which Gson then fills.
        val type = value as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val componentType = type.actualTypeArguments[0]
        if (componentType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(componentType as Class<Nothing>)
    }

    override fun onWriteable() {
        // Value must be an AsyncSSLSocketWrapper. The event is passed on to that wrapper's own
        // writeable callback, and nothing happens when none is set.
        val listener = (value as AsyncSSLSocketWrapper).writeableCallback
        listener?.onWriteable()
    }

    fun getInteger(s: String): Int? {
        val text = getParam(s)
        // "12" gives 12. Non-numeric text such as "abc" logs the key without its prefix and gives
        // null, and a missing or empty value gives null silently.
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text)
            } catch (e: NumberFormatException) {
                val strippedKey = stripNotificationPrefix(s)
                Log.w("NotificationParams", "Couldn't parse value of " + strippedKey + "(" + text + ") into an int")
                return null
            }
        }
        return null
    }

    override fun onColorPicked(dialog: ColorPickerDialog?, color: Int) {
        // Kind chooses how the picked color is applied, because each branch casts value to a
        // different screen or adapter.
        when (kind) {
            // Value is the settings activity. The swipe-color preview drawable is recolored, then
            // the external flag and color are saved; note that SharedPrefs.putInt takes the value
            // before the key. A live keyboard view, if any, is updated and redrawn. An ad may
            // follow, and a warning appears when the stored swipe style is not 0.
            2 -> {
                val activity = value as AppSettingsActivity
                Toast.makeText(activity.applicationContext, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                val background = activity.swipeColorView.background
                (background as GradientDrawable).setColor(color)
                SharedPrefs.putBoolean(activity, "isSwipeColorExternal", true)
                SharedPrefs.putInt(activity, color, "swipeColor")
                val keyboardView = MyAppInputView.keyboardView
                // keyboardView is null while the input view doesn't exist, and in that case only
                // the saved preferences change.
                if (keyboardView != null) {
                    keyboardView.getGestureTrailsDrawingPreview().f.d = color
                    MyAppInputView.keyboardView.invalidate()
                }
                if (activity.sharedPrefs.getBoolean("isSettingClickFullAds", false)) {
                    AppSettingsActivity.showSettingsAd(activity)
                }
                // This reads an int preference keyed by a string resource, defaulting to 0. Any
                // non-zero style triggers the line-typing-only warning.
                val swipeStyle = SharedPrefs.getInt(activity.applicationContext, 0, activity.resources.getString(2131952037))
                if (swipeStyle != 0) {
                    Toast.makeText(activity.applicationContext, "Swipe color only work with line swipe typing!", Toast.LENGTH_SHORT).show()
                }
            }
            // Value is the popup-color adapter. It marks a custom background, records the color on
            // the adapter, raises the static popup flag and forwards the color to the adapter's
            // activity.
            5 -> {
                val adapter = value as ColorSettingsAdapter
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.selectedColor = color
                AppDiyActivity.popupColorChanged = true
                adapter.activity.setPopupTextColor(color)
            }
            // Value is the hint-color adapter. It follows the same steps as kind 5, but sets the
            // hint flag and applies the text color through AppDiyActivity's static method.
            6 -> {
                val adapter = value as ColorSettingsAdapter2
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.currentColor = color
                AppDiyActivity.hintColorChanged = true
                val activity = adapter.activity
                activity.javaClass
                AppDiyActivity.applyTextColor(color)
            }
            13 -> {
                // Four shades come from the picked color: lightenColor and darkenColor each with
                // factors 0.8 and 1.0, narrowed to Int.
                val lightColor = AppCommonMethods.lightenColor(0.8f, color).toInt()
                val darkColor = AppCommonMethods.darkenColor(0.8f, color).toInt()
                val darkestColor = AppCommonMethods.darkenColor(1.0f, color).toInt()
                val lightestColor = AppCommonMethods.lightenColor(1.0f, color).toInt()
                CustomThemeEditor.getInstance()
                CustomThemeEditor.setHasImage(false)
                try {
                    // The options panel is static and may not exist yet, so any exception while
                    // hiding it is swallowed and the color is still applied.
                    BackgroundImageFragment.optionsPanel.setVisibility(View.GONE)
                } catch (e: Exception) {
                }
                // This uses the same -1 reset as the adapter's selectedPosition and the editor's
                // backgroundIndex below.
                KeyboardThemeFragment.keyColor = -1
                val fragment = value as BackgroundColorFragment
                val adapter = fragment.adapter
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
                val editor = CustomThemeEditor.getInstance()
                editor.backgroundIndex = -1
                val colors = editor.workingState.appearanceSettings
                // The six slots get the following: left and top take the picked color, right the
                // 0.8 lighter shade, bottom the 0.8 darker shade, width the 1.0 darker shade and
                // height the 1.0 lighter shade. The keyboard theme is then reapplied through the
                // fragment's callback.
                colors.left = color
                colors.right = lightColor
                colors.bottom = darkColor
                colors.top = color
                colors.width = darkestColor
                colors.height = lightestColor
                fragment.callback.applyKeyboardTheme()
                Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Every kind not matched above lands here, so value must be a PatternFragment.
                // Only the top menu color changes before the theme is reapplied.
                val fragment = value as PatternFragment
                Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                CustomThemeEditor.getInstance().setTopMenuColor(color)
                fragment.themeHost.applyKeyboardTheme()
            }
        }
    }

    /** Kind 12: the rewarded-ad result from AdManager; the flow goes on either way. */
    fun requestOpen(flag: Boolean) {
        // The flag is passed along unchanged.
        dispatchAction(flag)
    }

    /**
     * Whatever flag holds, value must be an AdCallback and is told the ad completed, for example a
     * kind holding AppMainActivity's launcher.
     */
    fun dispatchAction(flag: Boolean) {
        (value as AdCallback).onAdComplete()
    }

    /* library internal, not reached by the app: left out of the build
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val supertypes = current.typeConstructor.supertypes
        val result = ArrayList<ClassDescriptor>()
        for (supertype in supertypes) {
            // Each supertype resolves to its original class descriptor, and type parameters and
            // other non-class classifiers are skipped. Supertypes that map to null are left out as
            // well.
            val classifierDescriptor = supertype.constructor.declarationDescriptor
            val declarationDescriptor = classifierDescriptor?.original
            val classDescriptor = declarationDescriptor as? ClassDescriptor
            val mapped = if (classDescriptor != null) {
                (value as JvmBuiltInsSettings).f(classDescriptor)
            } else null
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    */
    // Copy holding only the "google.c.a." entries and "from"
    fun getAnalyticsBundle(): Bundle {
        // Keys are read from the original bundle while being removed from the copy, so the loop
        // never changes the set it iterates. For example, {"google.c.a.c_id", "from",
        // "gcm.n.title"} keeps only the first two.
        val options = value as Bundle
        val bundle = Bundle(options)
        for (key in options.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    companion object {
        /**
         * This is a shared static slot. Nothing shown here assigns it, so it stays null unless
         * other code sets it.
         */
        @JvmField
        var instance: TypedHolder? = null

        @JvmStatic
        fun isFlagSet(bundle: Bundle): Boolean {
            // This checks "gcm.n.e" and then its legacy "gcm.notification.e" form. Only the exact
            // string "1" counts as set, unlike getBoolean, which also accepts "true".
            val flag = bundle.getString("gcm.n.e")
            return "1" == flag || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(s: String): String {
            // Six is the length of "gcm.n.", so "gcm.n.title" becomes "title". Keys without that
            // prefix, legacy ones included, are returned unchanged.
            return if (s.startsWith("gcm.n.")) s.substring(6) else s
        }
    }
}
