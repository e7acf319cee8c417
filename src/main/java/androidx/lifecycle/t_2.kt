package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class t_2 : CoroutineDispatcher() {
    val c: d_2

    init {
        c = d_2()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable
) {
        val dispatcher = Dispatchers.Main.immediate
        // The block is queued in c.d only when dispatch is not needed, c.b is false and c.a is
        // true; otherwise it is wrapped and dispatched.
        if (!dispatcher.isDispatchNeeded(context) && !c.b && c.a) {
            // Queue the block here instead of handing it to the dispatcher.
            if (!c.d.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            c.a()
        } else {
            dispatcher.dispatch(context, c_2(c, context, block))
        }
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        // Same as c.a && !c.b, matching the queueing condition in dispatch.
        return !(c.b || !c.a)
    }
}
