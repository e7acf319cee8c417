/*
 * Builds and animates a single bubble. Kind 0 places an 80 by 80 image of the host bitmap at a
 * random point over the host view and fades and grows it in. It runs fade steps on the host's
 * shared handler, tilts it through RotateStep, and removes it through BubbleCleanup after the host
 * duration. Kind 1 tilts a given bubble and queues its turn back.
 */
package animation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.Random
import kotlin.jvm.internal.Ref

class BubbleSpawner : () -> Unit {
    val kind: Int
    val host: BubbleOverlay?
    val payload: Any?

    constructor(host: BubbleOverlay?, rnd: Random) {
        kind = 0
        this.host = host
        payload = rnd;
    }

    constructor(view: ImageView, host: BubbleOverlay?) {
        kind = 1
        this.host = host
        payload = view;
    }



    override fun invoke() {


        when (kind) {
            0 -> {
                val rnd: Random = payload as Random
                val ho: BubbleOverlay = host!!
                val pointRef = Ref.ObjectRef<View?>()
                val view: ImageView = ImageView(ho.view!!.context)
                pointRef.element = view

                view.layoutParams = ViewGroup.LayoutParams(80, 80)
                view.setImageBitmap(ho.bitmap)

                try {
                    // Dividing by 1.1 makes the random ranges cover about 91 percent of the host.
                    // With a 1100 px wide view, centerX is 1000, and the left edge lands 70 to
                    // 1069 px right of the host's x (0..999, plus 110, minus 40).
                    val centerX: Int = (ho.view!!.width / 1.1).toInt()
                    val centerY: Int = (ho.view!!.height / 1.1).toInt()
                    // nextInt throws when centerX is 0, as for a host with no size yet, which
                    // sends control to the catch.
                    val tmpX: Float = rnd.nextInt(centerX) + ho.view!!.x
                    view.x = tmpX + ho.view!!.width * 0.1f - view.layoutParams.width / 2
                    val tmpY: Float = rnd.nextInt(centerY) + ho.view!!.y
                    view.y = tmpY + ho.view!!.height * 0.1f - view.layoutParams.height / 2
                } catch (e: Exception) {
                    // placement failed: skip the animation but still schedule the cleanup
                    ho.runAfterDelay(ho.duration,
                        BubbleCleanup(
                            ho,
                            pointRef
                        )
                    )
                    return
                }


                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                ho.layout!!.addView(view)

                // initial opacity and scale
                view.alpha = 0f
                view.scaleX = 0.7f
                view.scaleY = 0.7f

                // fade in
                view.animate().alpha(.5f).setDuration(ho.duration / 3)
                view.animate().scaleX(1f)
                    .setDuration(ho.duration / 3)
                view.animate().scaleY(1f)
                    .setDuration(ho.duration / 3)
                // The first fade step runs at once, and the same step is then handed to a
                // RepeatingTask first posted after duration/4, 150 ms by default.
                val fadeStep = FadeStep(view, ho, 0)
                fadeStep.invoke()

                // Storing or reusing the host's handler puts the fade task where restart can clear
                // it.
                val handler = ho.handler ?: android.os.Handler(Looper.getMainLooper())
                ho.handler = handler
                val fadeTask = RepeatingTask(
                    ho,
                    fadeStep,
                    ho.duration / 4
                )
                handler.postDelayed(fadeTask, ho.duration / 4)
                // The fade task stops when the bubble is removed.
                handler.postDelayed({
                    handler.removeCallbacks(fadeTask)
                    ho.handler?.removeCallbacks(fadeTask)
                }, ho.duration)


                // The tilt begins once the duration/3 fade-in, 200 ms by default, is done.
                ho.runAfterDelay(
                    ho.duration / 3,
                    RotateStep(view, ho)
                )



                ho.runAfterDelay(ho.duration,
                    BubbleCleanup(
                        ho,
                        pointRef
                    )
                )
            }

            else -> {
                val view: ImageView = payload as ImageView
                val ho: BubbleOverlay = host!!
                // 600 / 6 * 2 is 200 ms. The cleanup queued for the same delay then turns the
                // bubble back to 0 over 100 ms.
                view.animate().rotation(10.0f).setDuration((ho.duration / 6 * 2))
                ho.runAfterDelay(
                    ho.duration / 6 * 2,
                    BubbleCleanup(view, ho)
                )
            }
        }
    }
}
