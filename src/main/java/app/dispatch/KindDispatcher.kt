package app.dispatch

import ads.AdCallback
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.util.ObjectsCompat
/* library imports of kinds the app never reaches: left out of the build
import androidx.core.view.C_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.async.ErrorCallback
*/
import app.keyboard.themecolor.FontColorFragment
import app.util.MultiHandler
/* library imports of kinds the app never reaches: left out of the build
import com.bumptech.glide.load.DataSource
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.onesignal.o1_2
*/
import colorsettings.ColorSettingsAdapter2
import colorsettings.DiySettingsAdapter
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity
/* library imports of kinds the app never reaches: left out of the build
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.ClassLoaderUtils
*/
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity
import java.io.File
import java.io.FileInputStream
import java.util.Date
import java.util.HashMap
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import keystyles.AltKeyTheme
import keystyles.AltKeyThemeAdapter
import ui.keyboardsettings.KeyboardThemeFragment
/* library imports of kinds the app never reaches: left out of the build
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.structure.ReflectJavaClass
*/
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener
import adapters.MultiCallback
import org.json.JSONObject
/* library imports of kinds the app never reaches: left out of the build
import persistence.SchemaManager
import settings.ConfigSource
*/
/* library imports of kinds the app never reaches: left out of the build
import timing.TimeBuffer
import transition.FadeTransition
import transition.NoTransition
import transition.Transition
import transition.TransitionFactory
*/

/**
 * Routes fixed callbacks to methods by a [kind] tag.
 */
class KindDispatcher : AdCallback, OnColorPickedListener<Any?> {

    /**
     * Each callback branches on kind, and target must hold the exact type that branch casts to, or
     * the cast throws ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 19 gets a TimeBuffer in minutes and every other kind gets a five-element IntArray, so
     * target's type follows from kind alone here.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            else -> target = IntArray(5)
        }
    }

    /* library internal, not reached by the app: left out of the build
    /**
     * Kind 11 is fixed so that readCachedSettings finds a File in target, inside the directory the
     * source reports.
     */
    constructor(source: ConfigSource) {
        this.kind = 11
        this.target = File(source.directory, "com.crashlytics.settings.json")
    }

    */
    /**
     * Kind 4 downloads the theme. Every other kind opens settings from the main activity.
     */
    override fun onAdComplete() {
        when (kind) {
            4 -> {
                val activity = target as AppThemeDetailActivity
                activity.downloadTheme()
            }
            else -> {
                val activity = target as AppMainActivity
                activity.startActivity(Intent(activity, AppSettingsActivity::class.java))
            }
        }
    }

    /* library internal, not reached by the app: left out of the build
    override fun onError2(ex: Exception) {
        val emitter = target as com.koushikdutta.async.b_2
        // The first call sets n to true before forwarding, so any later error returns here and the
        // first exception stays stored.
        if (emitter.n) {
            return
        }
        emitter.n = true
        emitter.o = ex
        if (!emitter.p.f()) {
            val callback: ErrorCallback? = emitter.s
            if (callback != null) {
                callback.onError2(ex)
            }
        }
    }

    override fun getCache(source: DataSource): Transition {
        // Images from the memory cache get NoTransition, so they appear without a fade. Every
        // other source shares one FadeTransition, created on first use and kept in target, so
        // target must be null or a FadeTransition.
        val transition: Transition = if (source === DataSource.MEMORY_CACHE) NoTransition.INSTANCE else {
            if ((target == null)) {
                target = FadeTransition()
            }
            (target as FadeTransition)
        }
        return (transition)
    }

    override fun getToken(): String? {
        @Suppress("UNUSED_VARIABLE") val preferences = target as kotlin.reflect.jvm.internal.impl.builtins.d_2
        val prefsName = o1_2.a
        val language: String? = o1_2.e(prefsName, "PREFS_OS_LANGUAGE", "en")
        return language
    }

    fun findClass(classId: ClassId): ReflectJavaClass? {
        val packageFqName = classId.packageFqName
        var javaClass: ReflectJavaClass? = null
        val relativeName = classId.relativeClassName.asString()
        // relativeClassName separates nested classes with '.', but JVM binary names use '$'. For
        // example, package a.b with Outer.Inner loads as a.b.Outer$Inner.
        val binaryName = relativeName.replace('.', '$')
        // A class in the root package gets no package prefix and no leading dot.
        val className = if ((!packageFqName.isRoot)) MultiHandler.appendThreeTo(StringBuilder(), packageFqName.asString(), ".", binaryName) else binaryName
        val loadedClass = ClassLoaderUtils.tryLoadClass(target as ClassLoader?, className)
        if (loadedClass != null) {
            javaClass = ReflectJavaClass(loadedClass)
        }
        return (javaClass)
    }

    */
    fun putValue(key: String?, value: Any?) {
        (target as Hashtable<String?, Any?>).put(key, value)
    }

    /* library internal, not reached by the app: left out of the build
    fun readCachedSettings(): JSONObject? {
        var settings: JSONObject? = null
        // 3 is Log.DEBUG and 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null as Throwable?)
        }
        var stream: FileInputStream? = null
        try {
            try {
                val settingsFile = target as File
                if ((!settingsFile.exists())) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null as Throwable?)
                    }
                } else {
                    stream = FileInputStream(settingsFile)
                    val json = CommonUtils.streamToString(stream)
                    settings = JSONObject(json)
                }
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            }
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    override fun get(): Any? {
        val module = target as MultiCallback
        val context = (module.context as Context)
        val schemaVersion = SchemaManager.SCHEMA_VERSION
        // Each call builds a new SchemaManager from the context held by the MultiCallback in
        // target.
        var schemaManager: Any = SchemaManager(context, "com.google.android.datatransport.events", schemaVersion)
        return schemaManager
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBar = target as AppBarLayout
        var lastInsets: WindowInsetsCompat? = if (C_2.d_2.b(appBar)) insets else null
        // ObjectsCompat.equals accepts null on either side. The draw flag and relayout are only
        // touched when the stored insets change.
        if (!ObjectsCompat.equals(appBar.g, lastInsets)) {
            appBar.g = lastInsets
            appBar.setWillNotDraw(!(((appBar.q != null) && appBar.topInset > 0)))
            appBar.requestLayout()
        }
        // The insets go back unconsumed, so later listeners and children still receive them.
        return insets
    }

    */
    /**
     * Kind 5 updates a DiySettingsAdapter, kind 6 a ColorSettingsAdapter2, and any other kind a
     * FontColorFragment.
     */
    override fun onColorPicked(picker: Any?, color: Int) {
        when (kind) {
            5 -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val adapter = target as DiySettingsAdapter
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.selectedColor = color
                AppDiyActivity.popupColorChanged = true
                adapter.activity.setPopupTextColor(color)
            }
            6 -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val adapter = target as ColorSettingsAdapter2
                Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                adapter.currentColor = color
                AppDiyActivity.popupColorChanged = true
                adapter.activity.setPopupTextColor(color)
            }
            else -> {
                @Suppress("UNUSED_VARIABLE") val dialog = picker as ColorPickerDialog?
                val fragment = target as FontColorFragment
                Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show()
                KeyboardThemeFragment.labelColor = -1
                // Light and dark shades use 0.8, full shades use 1.0. The picked colour itself
                // fills the first and fourth AltKeyTheme slots.
                val lightColor = AppCommonMethods.lightenColor(0.8f, color)
                val darkColor = AppCommonMethods.darkenColor(0.8f, color)
                val fullDarkColor = AppCommonMethods.darkenColor(1.0f, color)
                val fullLightColor = AppCommonMethods.lightenColor(1.0f, color)
                val adapter: AltKeyThemeAdapter = fragment.adapter
                // A selected position of -1 matches no list row, so the redraw shows no preset as
                // chosen.
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
                val editor = CustomThemeEditor.getInstance()
                editor.keyLabelColorIndex = -1
                editor.workingState.colorSettings = AltKeyTheme(color, lightColor, darkColor, color, fullDarkColor, fullLightColor)
                fragment.callback.applyKeyboardTheme()
            }
        }
    }

    override fun toString(): String {
        if (kind == 17) {
            val prefix = StringBuilder()
            val result = StringBuilder()
            val map = target as HashMap<*, *>
            // Every key and value must be a String. The "date" value is seconds, turned into
            // milliseconds, so "60" becomes 60000. A non-numeric date throws
            // NumberFormatException.
            for (key in (map.keys as Set<String>)) {
                result.append(prefix)
                result.append(key)
                result.append(" = ")
                if ("date" == key) {
                    result.append(Date(java.lang.Long.parseLong(map[key] as String?) * 1000L).toString())
                } else {
                    result.append(map[key] as String?)
                }
                result.append("\n")
            }
            return result.toString()
        }
        return (super.toString())
    }
}
