package app.font

import android.graphics.Typeface
import decoder.FontRequest
import decoder.FontResult
import java.nio.ByteBuffer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class FontLoader :
    ProviderRegistry {

    constructor()

    constructor(i: Int)

    override fun getProviders(type: Class<*>): Set<*> {
        return getSetProvider(type).get() as Set<*>
    }

    open fun decodeBuffer(request: FontRequest): FontResult? {
        val buffer = request.data
        // Decoding requires a buffer read from position zero whose backing array starts at offset
        // zero.
        require(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // A request carrying the Int.MIN_VALUE flag, the sign bit alone, is never decoded and
        // yields null.
        return if (request.hasFlag(Int.MIN_VALUE)) null else decodeFromBuffer(request, buffer)
    }

    override fun get(type: Class<*>): Any? {
        // A type with no registered provider yields null instead of failing.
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

    abstract fun decodeFromBuffer(frameRef: FontRequest, buffer: ByteBuffer): FontResult?
    abstract fun onStatusCode(statusCode: Int)

    abstract fun onMemberAdded(member: CallableMemberDescriptor)
    abstract fun replaceMember(
        oldMember: CallableMemberDescriptor,
        newMember: CallableMemberDescriptor,
    )
}
