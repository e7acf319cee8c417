/*
 * When run, calls exitToMainOrFinish on the activity held by the given host.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

public final class DelayedActivityRunnable implements Runnable {
    public final DiyActivityHost host;

    public DelayedActivityRunnable(DiyActivityHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.activity.exitToMainOrFinish();
    }
}
