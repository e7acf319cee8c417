package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PausingDispatcher : CoroutineDispatcher() {
    val c: DispatchQueue

    init {
        c = DispatchQueue()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable
) {
        val dispatcher = Dispatchers.Main.immediate
        // The block is queued in c.d only when dispatch is not needed, c.b is false and c.a is
        // true; otherwise it is wrapped and dispatched.
        if (!dispatcher.isDispatchNeeded(context) && !c.finished && c.paused) {
            // Queue the block here instead of handing it to the dispatcher.
            if (!c.queue.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            c.drainQueue()
        } else {
            dispatcher.dispatch(context, c_2(c, context, block))
        }
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        // Same as c.a && !c.b, matching the queueing condition in dispatch.
        return !(c.finished || !c.paused)
    }
}
