/*
 * The first animation played is the one held in finishedAnimation. After 4000 ms it is hidden and
 * startAnimation is shown and played.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import android.os.Handler;
import android.view.View;

/**
 * Plays the first cooling animation, then switches to the next one after four seconds.
 */
public final class CoolingAnimationStarter implements Runnable {

    public final AppCpuCoolActivity activity;

    public CoolingAnimationStarter(AppCpuCoolActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppCpuCoolActivity activityInstance = this.activity;
        activityInstance.finishedAnimation.setVisibility(View.VISIBLE);
        activityInstance.finishedAnimation.playAnimation();
        // new Handler() uses the calling thread's looper, so run must be called on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CoolingAnimationStarter.this.activity.finishedAnimation.setVisibility(View.GONE);
                CoolingAnimationStarter.this.activity.startAnimation.setVisibility(View.VISIBLE);
                CoolingAnimationStarter.this.activity.startAnimation.playAnimation();
            }
        }, 4000L);
    }
}
