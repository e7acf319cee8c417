/*
 * Runnable that sets an applying activity's button to its applied state, stops the shimmer, shows
 * a toast and dismisses the apply task's progress dialog; it touches views, so it must run on the
 * main thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import android.widget.Toast;

public final class AppliedThemeRunnable implements Runnable {
    public final AppThemeDetailActivity.ApplyThemeTask owner;

    public AppliedThemeRunnable(AppThemeDetailActivity.ApplyThemeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.applyLabel.setText("APPLIED");
        this.owner.activity.applyButton.setBackgroundResource(2131231935);
        this.owner.activity.directDownloadShimmer.stopShimmer();
        Toast.makeText(this.owner.activity.getApplicationContext(), "msg", Toast.LENGTH_LONG).show();
        this.owner.progressDialog.dismiss();
    }
}
