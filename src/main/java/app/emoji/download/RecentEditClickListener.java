/*
 * Opens the custom art-emoticon editor in edit mode for the tapped recent item, with "emoti" as
 * "from_custom" and the position as "editpos".
 */
package app.emoji.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppAddCustomArtEmotiActivity;

public final class RecentEditClickListener implements View.OnClickListener{
    public final RecentEmojiAdapter adapter;
    public final int position;

    public RecentEditClickListener(final RecentEmojiAdapter context, final int pos) {
        this.adapter=context;
        this.position = pos;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppAddCustomArtEmotiActivity.class);
        // adapter.context is a ContextThemeWrapper, not an Activity, so starting an activity from
        // it needs NEW_TASK; CLEAR_TASK also removes any activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_custom","emoti");
        intent.putExtra("mode","edit");
        intent.putExtra("editpos",position);
        adapter.context.startActivity(intent);
    }
}
