package androidx.lifecycle

import kotlin.coroutines.h_2
import kotlinx.coroutines.internal.n_2

class t_2 : kotlinx.coroutines.u_2() {
    val c: d_2

    init {
        c = d_2()
    }

    override fun L(context: h_2, block: Runnable
) {
        val dispatcher = n_2.a.R()
        // The block is queued in c.d only when dispatch is not needed, c.b is false and c.a is
        // true; otherwise it is wrapped and dispatched.
        if (!dispatcher.Q(context) && !c.b && c.a) {
            // Queue the block here instead of handing it to the dispatcher.
            if (!c.d.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            c.a()
        } else {
            dispatcher.L(context, c_2(c, context, block))
        }
    }

    override fun Q(context: h_2): Boolean {
        if (n_2.a.R().Q(context)) {
            return true
        }
        // Same as c.a && !c.b, matching the queueing condition in L.
        return !(c.b || !c.a)
    }
}
