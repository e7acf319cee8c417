package app.emoji.download;

import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppAddCustomArtEmotiActivity;

/**
 * The edit icon of a cell of an emoji sheet (shown when the sheet's overlayFlag is -1): opens the
 * custom emoticon editor on that entry, as RecentEditClickListener does for the recent list.
 */
public final class EmojiIconClickListener implements View.OnClickListener {
    public final EmojiSheetAdapter adapter;
    public final int position;

    public EmojiIconClickListener(EmojiSheetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), AppAddCustomArtEmotiActivity.class);
        // The sheet lives in the keyboard window, so the editor starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_custom", "emoti");
        intent.putExtra("mode", "edit");
        intent.putExtra("editpos", position);
        view.getContext().startActivity(intent);
    }
}
