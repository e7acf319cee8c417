/*
 * Bundles unrelated helpers into one class whose two untyped slots, primary and secondary, hold
 * whatever objects the chosen constructor stores, while kind is a number that only toString and
 * get consult. Each method casts those slots to the types it expects, so it works only on an
 * instance built by a constructor that stored matching objects, and otherwise throws
 * ClassCastException or NullPointerException. The main groups are: annotation and constant loading
 * from Kotlin metadata protobufs, name lookup over string and qualified-name tables, PBKDF2 key
 * derivation, emoji support for an EditText, window inset dispatch across a view's children,
 * launching an Intent, and factory creation of event-store objects.
 */
package app.core

import actions.PendingAction
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Environment
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import cache.StoredValue
import collection.KeyedMap
import com.androidnetworking.error.ANError
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.time.WallTimeClock
import net.lingala.zip4j.crypto.PBKDF2.MacBasedPRF
import net.lingala.zip4j.crypto.PBKDF2.PBKDF2Parameters
import javax.inject.Provider
import io.github.dreierf.materialintroscreen.widgets.a_2
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Purchase
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.SkuDetails
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.ProtoBufUtilKt
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInSerializerProtocol
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import lookup.LookupKey
import org.json.JSONArray
import res.Styleable
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference

// Several small helpers share this class; `kind` selects which one an instance serves.
@Suppress("UNCHECKED_CAST")
class MultiTypeHolder : Factory<Any>, OnApplyWindowInsetsListener, PendingAction,
    AnnotationAndConstantLoader<Any, Any>, NameResolver {
    /**
     * Only toString (kind 1 prints both JSONArrays) and get (kind 3 builds the metadata registry)
     * branch on this value; every other method ignores it.
     */
    val kind: Int
    /**
     * Untyped slot; its meaning depends on the constructor, e.g. a LookupKey, a StringTable, an
     * AnnotationDeserializer, PBKDF2Parameters, an EditText, a Rect or an Intent.
     */
    var primary: Any? = null
    /**
     * Second untyped slot; it is paired with primary, e.g. a StoredValue, a serializer protocol, a
     * MacBasedPRF cache, an EmojiEditTextHelper or an activity.
     */
    var secondary: Any? = null

    /**
     * The key argument is not read; the result is whatever StoredValue sits in secondary, or null.
     */
    fun resolveResult(key: LookupKey): Any? {
        return secondary as StoredValue?
    }

    /**
     * Requires primary to be a LookupKey, as the StoredValue and kind-6 constructors set up; both
     * values are written into that shared key before the lookup.
     */
    fun enqueueValues(first: Any?, second: Any?): Any? {
        val key: LookupKey = primary as LookupKey
        key.first = first
        key.second = second
        return this.resolveResult(key)
    }

    /**
     * Reads the compile-time value extension that the protocol in secondary names; if the property
     * carries none, no constant is returned.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: ProtoBuf.Property, expectedType: KotlinType): Any? {
        val value = ProtoBufUtilKt.getExtensionOrNull(
            proto,
            (secondary as BuiltInSerializerProtocol).compileTimeValue
        ) as ProtoBuf.Annotation.Argument.Value?
        return if (value != null) {
            (primary as AnnotationDeserializer).resolveValue(expectedType, value, container.nameResolver)
        } else null
    }

    /**
     * Only kind 1, built by the Int constructor with two empty JSONArrays, gets the custom text;
     * all other kinds fall back to Object.toString.
     */
    override fun toString(): String {
        if (this.kind != 1) {
            return super.toString()
        }
        return "OSOutcomeSourceBody{" +
                "notificationIds=" + (primary as JSONArray?) +
                ", inAppMessagesIds=" + (secondary as JSONArray?) +
                '}'
    }

    /**
     * Name lookup for the table-backed instance: index i goes straight to the StringTable in
     * primary, which must not be null.
     */
    override fun getString(i: Int): String {
        return (primary as ProtoBuf.StringTable).getString(i)
    }

    /**
     * Shares its shape with the other annotation loaders: the protocol in secondary picks the
     * extension field and the AnnotationDeserializer in primary turns each entry into a result,
     * keeping proto order; an absent extension yields an empty list.
     */
    override fun loadClassAnnotations(container: ProtoContainer.Class): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> =
            container.classProto.getExtension(protocol.classAnnotation) ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), container.nameResolver))
        }
        return result
    }

    /**
     * Picks the annotation extension by the runtime message type; the kind argument is not used,
     * and any message other than a constructor, function or property throws IllegalStateException.
     */
    override fun loadCallableAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> = when (proto) {
            is ProtoBuf.Constructor -> proto.getExtension(protocol.constructorAnnotation)
            is ProtoBuf.Function -> proto.getExtension(protocol.functionAnnotation)
            is ProtoBuf.Property -> proto.getExtension(protocol.propertyAnnotation)
            else -> throw IllegalStateException("Unknown message: $proto")
        } ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), container.nameResolver))
        }
        return result
    }

    /**
     * Enum entries are read through the enumEntryAnnotation extension and resolved with the
     * container's name resolver.
     */
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: ProtoBuf.EnumEntry): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> = proto.getExtension(protocol.enumEntryAnnotation) ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), container.nameResolver))
        }
        return result
    }

    /**
     * Only the parameter's own proto is read; the callable, its kind and the index i do not affect
     * the result.
     */
    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        i: Int,
        proto: ProtoBuf.ValueParameter
    ): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> = proto.getExtension(protocol.parameterAnnotation) ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), container.nameResolver))
        }
        return result
    }

    /**
     * Unlike the container-based loaders, names are resolved with the resolver passed in, not one
     * taken from a container.
     */
    override fun loadTypeAnnotations(proto: ProtoBuf.Type, nameResolver: NameResolver): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> = proto.getExtension(protocol.typeAnnotation) ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), nameResolver))
        }
        return result
    }

    /**
     * Receiver annotations are never loaded here; the result is always empty.
     */
    override fun loadExtensionReceiverParameterAnnotations(container: ProtoContainer, proto: MessageLite, kind: AnnotatedCallableKind): List<Any> {
        return emptyList()
    }

    /**
     * Uses the typeParameterAnnotation extension and the given resolver, in the same way as
     * loadTypeAnnotations.
     */
    override fun loadTypeParameterAnnotations(proto: ProtoBuf.TypeParameter, nameResolver: NameResolver): List<Any> {
        val protocol = secondary as BuiltInSerializerProtocol
        val ext: List<ProtoBuf.Annotation> = proto.getExtension(protocol.typeParameterAnnotation) ?: emptyList()
        val result = ArrayList<Any>(ext.size)
        val iterator = ext.iterator()
        while (iterator.hasNext()) {
            result.add((primary as AnnotationDeserializer).deserializeAnnotation(iterator.next(), nameResolver))
        }
        return result
    }

    /**
     * Backing-field annotations are always reported as empty.
     */
    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: ProtoBuf.Property): List<Any> {
        return emptyList()
    }

    /**
     * Delegate-field annotations are always reported as empty.
     */
    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: ProtoBuf.Property): List<Any> {
        return emptyList()
    }

    /**
     * The tag is not read; it only makes this signature distinct, and both slots start as null.
     */
    constructor(tag: Char, kind: Int) {
        this.kind = kind
        this.primary = null
        this.secondary = null
    }

    /**
     * General constructor: the caller chooses all three values and must match them to the methods
     * it will call.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The kind argument is ignored and kind is forced to 1, so toString prints the two fresh empty
     * arrays.
     */
    constructor(kind: Int) {
        this.kind = 1
        this.primary = JSONArray()
        this.secondary = JSONArray()
    }

    /**
     * The tag is not read; kind picks the setup: 12 gives a byte buffer with a DataOutputStream
     * writing into it, 6 gives an empty LookupKey, and any other value gives an AtomicReference
     * with a KeyedMap.
     */
    constructor(kind: Int, tag: Byte) {
        this.kind = kind
        when (kind) {
            12 -> {
                // The 512 is only the starting capacity; the stream grows as needed, and primary
                // keeps the buffer so the written bytes can be read back.
                var buffer = ByteArrayOutputStream(512)
                this.primary = buffer
                this.secondary = DataOutputStream(buffer)
            }
            6 -> {
                this.primary = LookupKey(4)
                this.secondary = null
            }
            else -> {
                this.primary = AtomicReference<Any>()
                this.secondary = KeyedMap<Any, Any>()
            }
        }
    }

    /**
     * Kind-6 setup for enqueueValues: primary is a LookupKey that is filled on each call, and
     * value is what resolveResult returns.
     */
    constructor(value: StoredValue) {
        this.kind = 6
        this.primary = LookupKey(4)
        this.secondary = value
    }

    /**
     * The protocol must be stored before any loader runs, because each loader reads its extension
     * fields from secondary.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses, protocol: BuiltInSerializerProtocol) {
        this.kind = 10
        this.secondary = protocol
        this.primary = AnnotationDeserializer(module, notFoundClasses)
    }

    /**
     * Holds a single value in primary; secondary stays null.
     */
    constructor(value: Any?) {
        this.kind = 13
        this.primary = value
        this.secondary = null
    }

    // PBKDF2: each output block is the XOR of `iterations` chained MAC rounds over salt || block index.
    fun derivePbkdf2Key(password: CharArray, keyLength: Int): ByteArray {
        // Each char is narrowed to its low 8 bits, so characters above 255 lose their high byte.
        val passwordBytes = ByteArray(password.size)
        for (i in password.indices) {
            passwordBytes[i] = password[i].code.toByte()
        }
        val params: PBKDF2Parameters = primary as PBKDF2Parameters
        // The MAC is created on the first call and cached in secondary, then re-keyed with this
        // password on every call.
        if (secondary == null) {
            secondary = MacBasedPRF(params.hashAlgorithm)
        }
        (secondary as MacBasedPRF).init(passwordBytes)
        var length = keyLength
        // A keyLength of 0 means one MAC-length key; e.g. with a 32-byte MAC, one block is built
        // and nothing is trimmed.
        if (length == 0) {
            length = (secondary as MacBasedPRF).hLen
        }

        val prf: MacBasedPRF = secondary as MacBasedPRF
        val salt: ByteArray = params.salt ?: ByteArray(0)
        val iterations = params.iterationCount
        val macLength = prf.hLen
        // Ceiling division; e.g. length 40 with a 32-byte MAC gives 1 + 1 = 2 blocks, and
        // lastBlockLength = 40 - 32 = 8.
        val blockCount = length / macLength + (if (length % macLength > 0) 1 else 0)
        val lastBlockLength = length - (blockCount - 1) * macLength
        var derived = ByteArray(blockCount * macLength)
        var offset = 0
        for (blockIndex in 1..blockCount) {
            val blockLength = prf.hLen
            val block = ByteArray(blockLength)
            // The first round's input is salt followed by the 1-based block index as 4 big-endian
            // bytes, e.g. block 1 gives 00 00 00 01; .toByte() keeps only the low byte of each
            // quotient.
            var round = ByteArray(salt.size + 4)
            System.arraycopy(salt, 0, round, 0, salt.size)
            val saltLength = salt.size
            round[saltLength] = (blockIndex / 16777216).toByte()
            round[saltLength + 1] = (blockIndex / 65536).toByte()
            round[saltLength + 2] = (blockIndex / 256).toByte()
            round[saltLength + 3] = blockIndex.toByte()
            for (iteration in 0 until iterations) {
                // Each round's MAC output becomes the next round's input, and every output is
                // XORed into block, so iterations of 0 leave the block all zeros.
                round = prf.doFinal(round)
                for (k in 0 until blockLength) {
                    block[k] = (block[k].toInt() xor round[k].toInt()).toByte()
                }
            }
            System.arraycopy(block, 0, derived, offset, blockLength)
            offset += macLength
        }
        // Only a partial last block needs trimming; in the 40-byte example the 64 bytes built are
        // cut to the first 40.
        if (lastBlockLength < macLength) {
            val truncated = ByteArray(length)
            System.arraycopy(derived, 0, truncated, 0, length)
            derived = truncated
        }
        return derived
    }

    /**
     * Requires an instance built from an EditText (kind 11), so secondary is its
     * EmojiEditTextHelper.
     */
    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        return (secondary as EmojiEditTextHelper).getKeyListener(keyListener)
    }

    /**
     * Both strings end in "/", e.g. "docs" becomes "docs/", so callers can append file names
     * directly; primary is the external storage root.
     */
    constructor(path: String) {
        kind = 0
        this.primary = Environment.getExternalStorageDirectory().absolutePath + "/"
        this.secondary = if (path.endsWith("/")) path else "$path/"
    }

    /**
     * Returns null when no entry exists for s; secondary must hold a String-keyed HashMap.
     */
    fun findAppItem(s: String): Purchase? {
        return (secondary as HashMap<String, Purchase>)[s]
    }

    /**
     * Reads the map in primary rather than secondary; a missing key gives null.
     */
    fun findAppEvent(s: String): SkuDetails? {
        return (primary as HashMap<String, SkuDetails>)[s]
    }

    /**
     * Shares kind 13 with the single-value constructor but keeps the error in secondary, leaving
     * primary null.
     */
    constructor(error: ANError) {
        this.kind = 13
        this.primary = null
        this.secondary = error
    }

    /**
     * The helper is built once here and reused by the key listener, input connection and enable
     * methods.
     */
    constructor(editText: EditText) {
        this.kind = 11
        this.primary = editText
        this.secondary = EmojiEditTextHelper(editText)
    }

    /**
     * Any kind other than 3 builds an event store from fresh wall-time and uptime clocks plus the
     * provider in primary; the provider in secondary is passed on as is, not resolved.
     */
    override fun get(): Any {
        if (kind != 3) {
            val firstSource = WallTimeClock()
            val secondSource = UptimeClock()
            return SQLiteEventStore_Factory.newInstance(
                firstSource,
                secondSource,
                EventStoreModule_StoreConfigFactory.create().get(),
                (primary as Provider<*>).get(),
                (secondary as Provider<String>)
            )
        }
        // Kind 3 resolves both slots: primary must be an InstanceFactory that returns a Context.
        val context: Context = (primary as InstanceFactory<*>).get() as Context
        val contextFactory = (secondary as Provider<*>).get()
        return MetadataBackendRegistry_Factory.newInstance(context, contextFactory)
    }

    /**
     * The Rect is scratch space reused on every inset pass; the object in secondary is later read
     * as a ViewGroup.
     */
    constructor(pager: a_2) {
        this.kind = 7
        this.secondary = pager
        this.primary = Rect()
    }

    fun applyEmojiAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        // Styled attributes come from the EditText's context, so primary must be that EditText.
        val obtainStyledAttributes: TypedArray =
            (primary as EditText).context.obtainStyledAttributes(attributeSet, Styleable.textView, defStyleAttr, 0)
        // attribute 14 toggles emoji compat; it is on unless set otherwise
        val enabled: Boolean = try {
            if (obtainStyledAttributes.hasValue(14)) obtainStyledAttributes.getBoolean(
                14,
                true
            ) else true
        } finally {
            // Recycling in finally returns the TypedArray even if reading the boolean throws.
            obtainStyledAttributes.recycle()
        }
        setEmojiCompatEnabled(enabled)
    }

    /**
     * The EmojiEditTextHelper may wrap the given connection; the result replaces what the EditText
     * would return.
     */
    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo): InputConnection? {
        return (secondary as EmojiEditTextHelper).onCreateInputConnection(connection, info)
    }

    /**
     * Stores the target and the intent for a later perform call; nothing is started yet.
     */
    constructor(activity: AppMainActivity, intent: Intent) {
        this.kind = 9
        this.secondary = activity
        this.primary = intent
    }

    /**
     * Requires the kind-11 setup; applyEmojiAttributes calls this after reading the XML flag.
     */
    fun setEmojiCompatEnabled(enabled: Boolean) {
        (secondary as EmojiEditTextHelper).setEnabled(enabled)
    }

    /**
     * True when any step of the parent chain is a LOCAL entry.
     */
    override fun isLocalClassName(i: Int): Boolean {
        return this.resolveQualifiedName(i).third
    }

    /**
     * Launches the stored intent from the stored activity each time it runs.
     */
    override fun perform() {
        (secondary as AppMainActivity).startActivity(primary as Intent)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The view handles the insets first; if it consumed them, children are not visited.
        val applied: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }
        // The rect starts at the window insets and then shrinks per side, e.g. top 24 with
        // children reporting 24 and 0 ends at 0.
        val rect: Rect = primary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val pager: ViewGroup = secondary as a_2
        val childCount: Int = pager.childCount
        for (i in 0 until childCount) {
            // Each child gets the same insets, not what earlier children left, and the smallest
            // remainder per side wins.
            val childInsets: WindowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        // The returned insets carry what the neediest child left unconsumed on each side.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Packages are joined with "/" and classes with ".", e.g. package kotlin holding Outer.Inner
     * gives "kotlin/Outer.Inner"; a name with no package has no leading slash.
     */
    override fun getQualifiedClassName(i: Int): String {
        val qualifiedName = resolveQualifiedName(i)
        val packageNames = qualifiedName.first
        val relativeClassName = qualifiedName.second.joinToString(".")
        return if (packageNames.isNotEmpty()) {
            packageNames.joinToString("/") + "/" + relativeClassName
        } else relativeClassName
    }

    /**
     * Walks from entry i up through parentQualifiedName until -1, inserting each name at the front
     * so the outermost comes first.
     */
    fun resolveQualifiedName(i: Int): Triple<List<String>, List<String>, Boolean> {
        var qualifiedName: ProtoBuf.QualifiedNameTable.QualifiedName
        val packages: MutableList<String> = LinkedList()
        val classes: MutableList<String> = LinkedList()
        var index = i
        var hasLocalClassName = false
        // The loop ends only at a -1 parent, so the table must not contain a cycle.
        while (index != -1) {
            qualifiedName = (secondary as ProtoBuf.QualifiedNameTable).getQualifiedName(index)
            val name = (primary as ProtoBuf.StringTable).getString(qualifiedName.shortName)
            // LOCAL names join the class path like CLASS names but also set the flag.
            when (qualifiedName.kind!!) {
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS -> {
                    classes.add(0, name)
                }
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE -> {
                    packages.add(0, name)
                }
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classes.add(0, name)
                    hasLocalClassName = true
                }
            }
            index = qualifiedName.parentQualifiedName
        }
        return Triple(packages, classes, hasLocalClassName)
    }
}
