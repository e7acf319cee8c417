/*
 * Serves as one callback object whose behaviour is chosen by the integer `type` and the untyped
 * `target` passed at construction. It handles color-picker results, ad-completion events and
 * Retrofit responses. It also offers helpers for a tag map and for joining strings. Each method
 * casts `target` to the type it needs, so callers must pair the constructor argument with the
 * methods they call, or a ClassCastException or NullPointerException follows. The Retrofit path
 * resumes a suspended coroutine continuation held in `target` with either the response body or a
 * failure.
 */
package adapters

import android.content.Intent
import android.widget.Toast

import com.koushikdutta.async.util.TaggedList

import app.keyboard.themecolor.KeyColorFragment
import ads.AdCallback
import colorsettings.ColorSettingsAdapter
import colorsettings.ColorSettingsAdapter2

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickerDetailActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.tutorialapp.AppHelpActivity

import java.io.IOException
import java.util.Hashtable
import java.util.Objects

import kotlin.KotlinNullPointerException

import kotlinx.coroutines.CancellableContinuation

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

open class MultiCallback : OnColorPickedListener<ColorPickerDialog>,
    AdCallback, Callback<Any?> {
    /**
     * Fixed at construction; `onAdComplete` and `onColorPicked` branch on it, with unmatched
     * values taking their `else` branch.
     */
    @JvmField
    val type: Int

    /**
     * Holds whatever each method casts it to: a Hashtable for the tag methods, a separator String
     * for `joinToString`, an activity, adapter or fragment for UI callbacks, or a continuation for
     * Retrofit.
     */
    @JvmField
    var target: Any?

    @JvmField
    var callback: Any? = null

    @JvmField
    var context: Any? = null

    constructor(type: Int) {
        this.type = type
        target = null
    }

    constructor(obj: Any?, type: Int) {
        this.type = type
        target = obj
    }

    /**
     * Starts with an empty ArrayList as `target` and `type` 7.
     */
    constructor() {
        type = 7
        target = ArrayList<Any>()
    }

    constructor(str: String?) {
        type = 11
        // Dereferencing with `!!` throws for a null argument, so a null separator is never stored.
        str!!.javaClass
        target = str
    }

    constructor(multiCallback: MultiCallback) {
        type = 11
        // Copies another instance's separator; a non-String target in that instance throws
        // ClassCastException here.
        target = multiCallback.target as String?
    }

    /**
     * Creates the TaggedList for a key on first use. Synchronization on this instance keeps two
     * concurrent first calls from each storing a separate list.
     */
    @Synchronized
    fun addTag(str: String?, tag: Any?) {
        var taggedList = (target as Hashtable<String?, TaggedList<Any?>?>?)!![str]
        if (taggedList == null) {
            taggedList = TaggedList()
            (target as Hashtable<String?, TaggedList<Any?>?>?)!![str] = taggedList
        }
        taggedList.tag(tag)
    }

    /**
     * Returns null when no list exists for the key.
     */
    @Synchronized
    fun getTag(str: String?): Any? {
        val taggedList =
            (target as Hashtable<String?, TaggedList<Any?>?>?)!![str] as TaggedList<Any?>?
        return taggedList?.tag()
    }

    /**
     * Removes the key's entry and returns it, or null if the key was absent.
     */
    @Synchronized
    fun removeList(str: String?): ArrayList<*>? {
        return (target as Hashtable<String?, ArrayList<*>?>?)!!.remove(str)
    }

    /**
     * Appends the first element, then the `target` separator before each later element. For
     * example ["a","b","c"] with "," gives "a,b,c", and an empty iterable gives "". An IOException
     * is rethrown as AssertionError.
     */
    fun joinToString(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val sb = StringBuilder()
        try {
            if (iterator.hasNext()) {
                sb.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    sb.append(target as String?)
                    sb.append(toCharSequence(iterator.next()))
                }
            }
            return sb.toString()
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    /**
     * Type 18 opens the help screen through the activity's application context. Type 19 starts a
     * GIF sticker download, and every other type starts a sticker download.
     */
    override fun onAdComplete() {
        when (type) {
            18 -> {
                val appMainActivity = target as AppMainActivity?
                appMainActivity!!.startActivity(
                    Intent(
                        appMainActivity
                            .applicationContext,
                        AppHelpActivity::class.java
                    )
                )
            }
            19 -> (target as AppGifStickerDetailActivity?)!!.startDownload()
            else -> (target as AppStickerDetailActivity?)!!.startDownload()
        }
    }

    /**
     * Types 5 and 6 apply the picked color to a DIY adapter; any other type treats `target` as a
     * KeyColorFragment.
     */
    override fun onColorPicked(colorPickerDialog: ColorPickerDialog?, color: Int) {
        when (type) {
            5 -> {
                colorPickerDialog as ColorPickerDialog?
                val rowData1 = target as ColorSettingsAdapter?
                Toast.makeText(rowData1!!.activity, "Color Successfully Set", Toast.LENGTH_SHORT)
                    .show()
                // Marks the background as customized before the color is applied.
                KeyboardBackgroundUtils.customBackgroundSet = true
                rowData1.selectedColor = color
                AppDiyActivity.hintColorChanged = true
                rowData1.activity.javaClass
                AppDiyActivity.applyTextColor(color)
            }
            6 -> {
                colorPickerDialog as ColorPickerDialog?
                val rowData2 = target as ColorSettingsAdapter2?
                Toast.makeText(rowData2!!.activity, "Color Successfully Set", Toast.LENGTH_SHORT)
                    .show()
                KeyboardBackgroundUtils.customBackgroundSet = true
                rowData2.currentColor = color
                // Persists the menu color and its flag; `commit` writes synchronously before the
                // menu color is updated.
                rowData2.editor.putBoolean("menu_color_check", true)
                rowData2.editor.putInt("menu_color", color)
                rowData2.editor.commit()
                val abstractActivity: AppDiyActivity = rowData2.activity
                val currentColor: Int = rowData2.currentColor
                abstractActivity.javaClass
                AppDiyActivity.setMenuColor(currentColor)
            }
            else -> {
                // Sets the top bar color on the shared theme editor, then asks the fragment's host
                // to reapply the keyboard theme.
                colorPickerDialog as ColorPickerDialog?
                val keyboardThemeColor = target as KeyColorFragment?
                Toast.makeText(
                    keyboardThemeColor!!.context,
                    "Color Successfully Set",
                    Toast.LENGTH_SHORT
                ).show()
                CustomThemeEditor.getInstance().setTopBarColor(color)
                keyboardThemeColor.themeHost.applyKeyboardTheme()
                return
            }
        }
    }

    /**
     * Throws NullPointerException for null; passes CharSequence values through unchanged and
     * converts anything else with `toString`.
     */
    fun toCharSequence(obj: Any?): CharSequence {
        Objects.requireNonNull(obj)
        return when (obj) {
            is CharSequence -> obj
            else -> obj.toString()
        }
    }

    /**
     * Network or conversion errors resume the waiting coroutine with that exception.
     */
    override fun onFailure(call: Call<Any?>, th: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.failure(th))
    }

    /**
     * A non-2xx response resumes with HttpException, and a non-null body resumes with success. A
     * successful response with a null body resumes with KotlinNullPointerException.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = target as CancellableContinuation<Any?>
        if (!response.isSuccessful) {
            continuation.resumeWith(Result.failure(HttpException(response)))
            return
        }
        val obj = response.body()
        if (obj != null) {
            continuation.resumeWith(Result.success(obj))
            return
        }
        // Reads the Invocation tag Retrofit attaches to the request so the message can name the
        // interface method; the `!!` throws if the tag is absent.
        val invocation = Invocation::class.java.cast(
            call.request().tag(
                Invocation::class.java
            )
        )!!
        val method = invocation.method()
        val kotlinNullPointerException = KotlinNullPointerException(
            "Response from " + method
                .declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
        )
        continuation.resumeWith(Result.failure(kotlinNullPointerException))
    }
}
