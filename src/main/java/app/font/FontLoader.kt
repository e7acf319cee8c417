/*
 * Implements a component container whose lookups go through provider methods, and adds a metadata
 * decode entry point that checks the input buffer before passing it to a subclass hook. Subclasses
 * supply the provider lookups, the buffer decoding and the typeface, status and member callbacks.
 */
package app.font

import android.graphics.Typeface
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataInputBuffer
import com.google.firebase.components.ComponentContainer
import java.nio.ByteBuffer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class FontLoader :
    ComponentContainer {

    constructor()

    constructor(i: Int)

    override fun <T> setOf(type: Class<T>): Set<T> {
        // Resolves at once by calling get on the provider for the whole set, so each call asks the
        // provider again.
        return setOfProvider(type).get()
    }

    open fun decodeBuffer(request: MetadataInputBuffer): Metadata? {
        val buffer = request.data!!
        // Throws IllegalArgumentException unless the buffer is array-backed, has a zero array
        // offset and is positioned at 0, so decodeFromBuffer receives a buffer whose content
        // starts at the start of its backing array.
        require(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // Decode-only requests return null and never reach decodeFromBuffer.
        return if (request.isDecodeOnly) null else decodeFromBuffer(request, buffer)
    }

    override fun <T> get(type: Class<T>): T? {
        // An unknown type has no provider and yields null instead of an exception.
        var provider=getProvider(type)?:return null
        return provider.get()
    }

    open fun addMembersTo(
        member: CallableMemberDescriptor,
        collection: Collection<*>,
    ) {
        member.setOverriddenDescriptors(collection as Collection<CallableMemberDescriptor>)
    }

    abstract fun applyTypeface(typeface: Typeface, flag: Boolean)

    abstract fun decodeFromBuffer(frameRef: MetadataInputBuffer, buffer: ByteBuffer): Metadata?
    abstract fun onStatusCode(statusCode: Int)

    abstract fun onMemberAdded(member: CallableMemberDescriptor)
    abstract fun replaceMember(
        oldMember: CallableMemberDescriptor,
        newMember: CallableMemberDescriptor,
    )
}
