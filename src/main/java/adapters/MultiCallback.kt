package adapters

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.koushikdutta.async.http.n_2
import com.koushikdutta.async.util.TaggedList

import app.async.ErrorCallback
import app.keyboard.themecolor.KeyColorFragment
import ads.AdCallback
import colorsettings.ColorSettingsAdapter
import colorsettings.ColorSettingsAdapter2
import queue.ArrayQueue
import transport.ContextFactory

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

import javax.net.ssl.SSLException

import kotlin.KotlinNullPointerException
import kotlin.j_2
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.h_2
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.E_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.F_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.G
import kotlin.reflect.jvm.internal.impl.descriptors.impl.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.k_2
import kotlin.reflect.jvm.internal.impl.descriptors.q_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.d_2

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Each instance serves one role, picked by type; target holds that role's receiver, and its
 * expected class depends on type, so a mismatched pair fails with ClassCastException on first use.
 */
class MultiCallback : com.google.android.datatransport.runtime.dagger.internal.b_2<Any?>, OnColorPickedListener<Any?>,
    ActivityResultCallback<Any?>, ErrorCallback, OnApplyWindowInsetsListener,
    AdCallback, k_2<Any, j_2>, d_2, Callback<Any?> {
    @JvmField
    val type: Int

    @JvmField
    var target: Any?

    constructor(type: Int) {
        this.type = type
        target = null
    }

    constructor(obj: Any?, type: Int) {
        this.type = type
        target = obj
    }

    constructor() {
        type = 7
        target = ArrayList<Any>()
    }

    constructor(str: String?) {
        type = 11
        // Fails at once with a NullPointerException on a null string rather than later, when the
        // separator is first appended.
        str!!.javaClass
        target = str
    }

    constructor(multiCallback: MultiCallback) {
        type = 11
        // Only valid when the source's target is a String or null; other targets throw
        // ClassCastException.
        target = multiCallback.target as String?
    }

    override fun get(): Any? {
        when (type) {
            2 -> {
                // For type 2 the target is another MultiCallback whose own target is the Context,
                // and every call builds a new ContextFactory.
                val context = (target as MultiCallback).target as Context?
                return ContextFactory(
                    context,
                    kotlin.reflect.jvm.internal.impl.builtins.d_2(10),
                    kotlin.reflect.full.a_2(11)
                )
            }
            else -> return target
        }
    }

    /**
     * Removes and returns the head element, or null when empty;
     * both indices go back to 0 once the queue is drained.
     */
    @Synchronized
    fun poll(): Any? {
        // The queue is empty when head equals tail.
        val queue = target as ArrayQueue
        var head = queue.head
        val tail = queue.tail
        if (head == tail) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val objArr = queue.elements as Array<Any?>
        val elem = objArr[head]
        // Clears the slot so the array does not keep the polled element reachable.
        objArr[head] = null
        head += 1
        queue.head = head
        if (head != tail) {
            return elem
        }
        // Example: with head 2 and tail 3, elements[2] is returned, head becomes 3 and equals
        // tail, so both reset to 0.
        queue.head = 0
        queue.tail = 0
        return elem
    }

    override fun e(descriptor: G, data: j_2): Any {
        return g(descriptor, data)
    }

    override fun h(descriptor: F_2, data: j_2): Any {
        return g(descriptor, data)
    }

    override fun f(descriptor: i_2?, data: j_2): Any {
        // Always throws; any call here is treated as an internal error.
        throw IllegalStateException("No constructors should appear in this scope: $descriptor")
    }

    override fun i(descriptor: E_2, data: j_2): Any {
        val kDeclarationContainerImpl = target as KDeclarationContainerImpl

        // The implementation is chosen by how many of t and u are set
        val count = (if (descriptor.t != null) 1 else 0) + (if (descriptor.u != null) 1 else 0)
        // Mutable properties get the mutable implementations; with t and u both null the
        // zero-receiver class is used.
        return if (descriptor.h) {
            when (count) {
                0 -> KMutableProperty0Impl<Any?>(kDeclarationContainerImpl, descriptor)
                1 -> kotlin.reflect.jvm.internal.f_2<Any?, Any?>(kDeclarationContainerImpl, descriptor)
                2 -> kotlin.reflect.jvm.internal.g_2<Any?, Any?, Any?>(kDeclarationContainerImpl, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        } else when (count) {
            0 -> KProperty0Impl<Any?>(kDeclarationContainerImpl, descriptor)
            1 -> h_2<Any?, Any?>(kDeclarationContainerImpl, descriptor)
            2 -> kotlin.reflect.jvm.internal.i_2<Any?, Any?, Any?>(kDeclarationContainerImpl, descriptor)
            else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
        }
    }

    override fun g(
        descriptor: kotlin.reflect.jvm.internal.impl.descriptors.n_2,
        data: j_2
    ): Any {
        return KFunctionImpl(target as KDeclarationContainerImpl, descriptor)
    }

    override fun onError2(exc: Exception?) {
        when (type) {
            12 -> {
                val owner = (target as n_2?)!!.a
                // The owner always receives a non-null exception, since a null one is replaced by
                // an SSLException.
                if (exc != null) {
                    owner.d(exc, null)
                } else {
                    owner.d(SSLException("socket closed during handshake"), null)
                }
            }
            else -> {
                val emitter = target as com.koushikdutta.async.g_2?
                emitter!!.c(null)
                // c(null) is called before close, on the same emitter.
                emitter.close()
            }
        }
    }

    @Synchronized
    fun addTag(str: String?, tag: com.koushikdutta.ion.b_2?) {
        // Hashtable rejects null keys, so a null str throws NullPointerException here and in
        // getTag and removeList.
        var taggedList = (target as Hashtable<String?, TaggedList<Any?>?>?)!![str]
        // The list for a key is created on its first tag and kept until removeList drops it.
        if (taggedList == null) {
            taggedList = TaggedList()
            (target as Hashtable<String?, TaggedList<Any?>?>?)!![str] = taggedList
        }
        taggedList.tag(tag)
    }

    @Synchronized
    fun getTag(str: String?): Any? {
        val taggedList =
            (target as Hashtable<String?, TaggedList<Any?>?>?)!![str] as TaggedList<Any?>?
        return taggedList?.tag()
    }

    @Synchronized
    fun removeList(str: String?): ArrayList<*>? {
        return (target as Hashtable<String?, ArrayList<*>?>?)!!.remove(str)
    }

    fun joinToString(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val sb = StringBuilder()
        try {
            // The separator is written only between elements: with target "," the items "a" and
            // "b" give "a,b", and an empty iterable gives "".
            if (iterator.hasNext()) {
                sb.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    // A null target is appended as the text "null".
                    sb.append(target as String?)
                    sb.append(toCharSequence(iterator.next()))
                }
            }
            return sb.toString()
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun c(classId: kotlin.reflect.jvm.internal.impl.name.a_2): kotlin.reflect.jvm.internal.impl.serialization.deserialization.c_2? {
        @Suppress("UNCHECKED_CAST")
        val fragments =
            (target as PackageFragmentProviderImpl).a(classId.a) as ArrayList<q_2>
        // The first fragment that yields class data wins; null means no fragment had the class.
        for (fragment in fragments) {
            if (fragment is kotlin.reflect.jvm.internal.impl.serialization.deserialization.g_2) {
                val classData = fragment.G0().c(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun onActivityResult(obj: Any?) {
        val result = obj as ActivityResult?
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2?
        proxyBillingActivityV2!!.javaClass
        // A null result throws before the receiver is notified or the activity finishes.
        val intent = result!!.data
        val responseCodeStrict: Int = zze.zzf(intent, "ProxyBillingActivityV2").a
        val resultReceiver = proxyBillingActivityV2.m
        if (resultReceiver != null) {
            // The response code is sent to the receiver before finish, so it is delivered even
            // when the flow failed.
            resultReceiver.send(responseCodeStrict, intent?.extras)
        }
        val i = result.resultCode
        // -1 is Activity.RESULT_OK; anything else, or a non-zero billing code, is logged.
        if (i != -1 || responseCodeStrict != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $i and billing's responseCode: $responseCodeStrict"
            )
        }
        // The proxy activity finishes on every path that gets this far.
        proxyBillingActivityV2.finish()
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val bottomBar = target as BaseTransientBottomBar<*>
        bottomBar.g = insets.a()
        bottomBar.h = insets.b()
        bottomBar.i = insets.c()
        bottomBar.f()
        // The insets are returned unconsumed, so other listeners still receive them.
        return insets
    }

    override fun openHelpOrDetail() {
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

    override fun onColorPicked(colorPickerDialog: Any?, color: Int) {
        when (type) {
            5 -> {
                colorPickerDialog as ColorPickerDialog?
                val rowData1 = target as ColorSettingsAdapter?
                Toast.makeText(rowData1!!.activity, "Color Successfully Set", Toast.LENGTH_SHORT)
                    .show()
                // These flags are set before the colour is applied, so the apply step can see that
                // a custom colour is now in use.
                KeyboardBackgroundUtils.customBackgroundSet = true
                rowData1.selectedColor = color
                AppDiyActivity.colorChanged = true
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
                rowData2.editor.putBoolean("menu_color_check", true)
                rowData2.editor.putInt("menu_color", color)
                // commit writes synchronously, so the stored colour is saved before setMenuColor
                // runs.
                rowData2.editor.commit()
                val abstractActivity: AppDiyActivity = rowData2.activity
                val currentColor: Int = rowData2.currentColor
                abstractActivity.javaClass
                AppDiyActivity.setMenuColor(currentColor)
            }
            else -> {
                // This cast only checks the type; the dialog itself is not used.
                colorPickerDialog as ColorPickerDialog?
                val keyboardThemeColor = target as KeyColorFragment?
                Toast.makeText(
                    keyboardThemeColor!!.context,
                    "Color Successfully Set",
                    Toast.LENGTH_SHORT
                ).show()
                CustomThemeEditor.getInstance().setTopBarColor(color)
                keyboardThemeColor.themeHost.refresh()
                return
            }
        }
    }

    fun toCharSequence(obj: Any?): CharSequence {
        // Null elements throw NullPointerException rather than being joined as "null".
        Objects.requireNonNull(obj)
        return when (obj) {
            is CharSequence -> obj
            else -> obj.toString()
        }
    }

    override fun onFailure(call: Call<Any?>, th: Throwable) {
        (target as kotlinx.coroutines.g_2<Any?>).resumeWith(Result.failure(th))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = target as kotlinx.coroutines.g_2<Any?>
        // A non-successful HTTP response resumes with HttpException, even if it has a body.
        if (!response.a.e()) {
            continuation.resumeWith(Result.failure(HttpException(response)))
            return
        }
        val obj = response.b
        if (obj != null) {
            continuation.resumeWith(Result.success(obj))
            return
        }
        // The request must carry an Invocation tag; without one this throws instead of resuming
        // the continuation.
        val invocation = Invocation::class.java.cast(
            call.request().e.get(
                Invocation::class.java
            )
        )!!
        val method = invocation.method()
        // A successful response with a null body is reported as a failure that names the declaring
        // class and method.
        val kotlinNullPointerException = KotlinNullPointerException(
            "Response from " + method
                .declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
        )
        continuation.resumeWith(Result.failure(kotlinNullPointerException))
    }
}
