/*
 * Undoes one step of a bubble's animation after a delay: kind 0 takes a bubble out of the host's
 * layout, and kind 1 turns a tilted bubble back to upright.
 */
package animation

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class BubbleCleanup : () -> Unit {
    val kind: Int
    val host: BubbleOverlay?
    val payload: Any?

    constructor(host: BubbleOverlay?, pointRef: Ref.ObjectRef<View?>) {
        kind = 0
        this.host = host
        payload = pointRef;
    }

    constructor(view: ImageView, host: BubbleOverlay?) {
        kind = 1
        this.host = host
        payload = view
    }


    override fun invoke() {


        when (kind) {
            0 -> {
                // The bubble is read from the ref shared with the spawner, and the ref is then
                // emptied so it stops holding the removed view.
                this.host!!.layout!!.removeView((payload as Ref.ObjectRef<View?>).element)
                (payload as Ref.ObjectRef<View?>).element = null
            }

            else -> {
                val view: ImageView = payload as ImageView
                // The turn back to 0 degrees takes duration/6, which is 100 ms with the 600 ms
                // default.
                view.animate().rotation(0.0f).setDuration((this.host!!.duration / 6))
            }
        }
    }
}
