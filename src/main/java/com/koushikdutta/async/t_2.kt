@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.koushikdutta.async

import android.text.SpannableStringBuilder
import android.text.TextUtils
import app.input.BasicKeyHandler
import app.input.KeyCode
import app.input.KeyHandler
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.callback.WritableCallback

/**
 * Field types depend on the constructor: handlers, text and spannable for key work, or
 * ByteBufferList, DataSink and CompletedCallback for onWriteable; mixing them throws ClassCastException.
 */
class t_2 : WritableCallback {
    var b: Any? = null
    var a: Any? = null
    var c: Any? = null

    /**
     * @param text
     * Initial text to work on.
     */
    constructor(text: String) {
        val handlers = ArrayList<KeyHandler>()
        b = handlers
        handlers.add(BasicKeyHandler())
        a = StringBuilder(text)
        c = SpannableStringBuilder()
    }

    /**
     * Appends the next key, and modifies the text.
     */
    fun a(code: KeyCode?) {
        var cod = code
        if (cod != null) {
            val text = this.a as StringBuilder
            // -5 removes the last code point instead of appending
            if (-5 == cod.code) {
                val n = text.length
                // Removes a whole code point, so a surrogate pair of length 2 goes in one step;
                // empty text stays unchanged.
                if (n > 0) text.delete(n - Character.charCount(text.codePointBefore(n)), n)
            } else {
                val sequence = cod.toText()
                // A null or empty sequence appends nothing.
                if (!TextUtils.isEmpty(sequence)) text.append(sequence)
            }
        }
        e()
    }

    /**
     * Process a chain of handlers for a certain key.
     *
     * @param key
     * KeyCode object for this key
     */
    fun b(handlers: ArrayList<*>, key: KeyCode): KeyCode {
        var key = key
        val iCode = ArrayList(handlers)
        // Handlers run in list order, each getting the key returned by the previous one.
        for (h in iCode) {
            key = (h as KeyHandler).process(key)
            val result = key.flags
            // flag 4 ends the chain
            if (result and 4 != 0) break
        }
        e()
        return key
    }

    /**
     * Resets the state of all handlers, and this object.
     */
    fun c() {
        (a as StringBuilder).setLength(0)
        (c as SpannableStringBuilder).clear()
        for (h in b as ArrayList<*>) (h as KeyHandler).reset()
    }

    override fun onWriteable() {
        val data = this.b as ByteBufferList
        val sink = this.a as DataSink
        sink.write(data)
        // Only when data.remaining() is 0 does it call sink.setWriteableCallback(null) and then report
        // completion with a null error.
        if (data.remaining() == 0) {
            val callback = this.c as CompletedCallback
            sink.setWriteableCallback(null)
            callback.onCompleted(null)
        }
    }

    /**
     * Updates the [SpannableStringBuilder] with current data in
     * the processing chain.
     */
    fun e() {
        val spanned = c as SpannableStringBuilder
        spanned.clear()
        val handlers = b as ArrayList<*>
        // Displays are appended last handler first, so the most recently added handler's text
        // leads.
        for (i in handlers.indices.reversed()) spanned.append((handlers[i] as KeyHandler).display())
    }

    constructor(a: List<*>, modulesWhoseInternalsAreVisible: Set<*>, expectedByDependencies: List<*>) {
        this.a = a
        b = modulesWhoseInternalsAreVisible
        c = expectedByDependencies
    }

    /**
     * All three fields stay null.
     */
    constructor()
}
