/*
 * Reacts to a search result action by starting the keyboard input view class as an activity, with
 * the query passed as the KEY_QUERY extra.
 */
package app.keyboard.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import gif.holder.GifPreviewViewHolder;

public final class SearchResultClickListener implements GifPreviewViewHolder.OnItemActionListener {
    @SuppressLint("WrongConstant")
    @Override
    public final void onItemAction(int position, String text, String query) {
        // Starting from the application context requires NEW_TASK, and CLEAR_TASK clears whatever
        // that task held before.
        Intent intent = new Intent(MyAppInputView.appContext, MyAppInputView.class).putExtra("KEY_QUERY", query).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyAppInputView.appContext.startActivity(intent);
    }
}
