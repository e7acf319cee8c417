/*
 * Drives the bubble effect over a host view. restart clears the layout, spawns one bubble at once
 * through BubbleSpawner, then posts a RepeatingTask for the spawner on a fresh main-thread
 * handler. Spawners post their fade steps on that same handler field.
 */
package animation

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import java.util.Random
import tasks.DelayedRunnable

class BubbleOverlay {
    var view: View? = null
    var bitmap: Bitmap? = null
    var layout: RelativeLayout? = null
    val duration: Long = 600

    constructor(mView: View, mBitmap: Bitmap, mLayout: RelativeLayout) {
        this.view = mView
        this.bitmap = mBitmap
        this.layout = mLayout
    }

    @JvmField
    var handler: Handler? = null
    @JvmField
    var active: Boolean = true

    val spawnDelay: Long = 120;
    val spawnRandom: Long = 240;
    val spawnMin: Long = 2;



    fun runAfterDelay(
        duration: Long,
        action: () -> Unit
    ) {
        // Each call makes its own main-looper handler, so restart's clearing of the handler field
        // does not cancel these delayed actions.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(DelayedRunnable(action, 3), duration)
    }



    fun restart() {
        if ((bitmap == null) || (view == null) || layout == null) return
        layout!!.removeAllViews()
        active = true

        val rnd = Random()
        // 120 / 2 plus 0..239 gives 60 to 299 ms. For example, a draw of 100 gives 160 ms.
        val spawnRate: Long =
            spawnDelay / spawnMin + rnd.nextInt(spawnRandom.toInt()).toLong()
        val walk: () -> Unit = BubbleSpawner(this, rnd)
        // Drops every task still queued on the previous handler, including fade steps, before the
        // field is replaced.
        handler?.removeCallbacksAndMessages(null)
        walk()
        handler = android.os.Handler(Looper.getMainLooper())
        handler!!.postDelayed(
            RepeatingTask(
                this,
                walk,
                spawnRate
            ), spawnRate
        )

    }
}
