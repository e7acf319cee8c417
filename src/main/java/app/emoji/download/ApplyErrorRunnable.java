package app.emoji.download;

import android.view.View;

import com.android.inputmethod.latin.KeyboardServiceBase;

/**
 * A tap on the text of a cell of an emoji sheet: the cell's text is typed into the editor through
 * the keyboard service.
 */
public final class ApplyErrorRunnable implements View.OnClickListener {
    public final EmojiSheetAdapter adapter;
    public final int position;

    public ApplyErrorRunnable(EmojiSheetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (KeyboardServiceBase.r != null) {
            KeyboardServiceBase.r.h(adapter.items.get(position).toString());
        }
    }
}
