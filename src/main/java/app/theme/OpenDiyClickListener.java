/*
 * Click handler that starts AppDiyActivity with the extras ifFromKbd set to true and thmeEdit set
 * to false. FLAG_ACTIVITY_NEW_TASK is added because the stored context need not be an activity,
 * and Android requires that flag to start an activity from a non-activity context.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

public final class OpenDiyClickListener implements View.OnClickListener {
    public final Context context;

    public OpenDiyClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, AppDiyActivity.class);
        intent.putExtra("ifFromKbd", true);
        intent.putExtra("thmeEdit", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
