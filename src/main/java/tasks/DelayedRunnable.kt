package tasks

/**
 * Runs a delayed action when its handler reaches it. The kind tells the posting sites apart; every
 * kind runs the action the same way.
 */
class DelayedRunnable(private val action: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        action()
    }
}
