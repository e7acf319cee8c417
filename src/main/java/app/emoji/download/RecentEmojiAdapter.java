/*
 * Shows a list of strings in a keyboard RecyclerView and picks each row's text size by mode and
 * length. Mode 0 also shows an edit icon on each row. Tapping the text goes to
 * RecentItemClickListener, which uses inputView, prefs and prefsEditor to update the recent page.
 * Tapping the icon goes to RecentEditClickListener.
 */
package app.emoji.download;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppMyEmojiTextView;

import java.util.ArrayList;

public final class RecentEmojiAdapter extends RecyclerView.Adapter<RecentEmojiAdapter.RecentEmojiHolder> {
    /**
     * 0 gives fixed 16 sp text and a visible edit icon; any other value sizes the text by length
     * and hides the icon.
     */
    public final int mode;
    public final MyAppInputView inputView;
    public final ArrayList<String> items;
    public final ContextThemeWrapper context;
    public final SharedPreferences prefs;
    /**
     * A single editor, created in the constructor and reused by RecentItemClickListener for every
     * save.
     */
    public final SharedPreferences.Editor prefsEditor;

    public final class RecentEmojiHolder extends RecyclerView.ViewHolder{
        public AppMyEmojiTextView textView;
        public ImageView icon;
        public float defaultTextSize;

        public RecentEmojiHolder(View view) {
            super(view);
        }
    }

    public RecentEmojiAdapter(final MyAppInputView keyInputView, final ContextThemeWrapper context, final ArrayList<String> list, final int mode) {
        this.inputView = keyInputView;
        this.context=context;
        this.items=list;
        this.mode=mode;
        prefs = PrefsHelper.getPrefs(context);
        prefsEditor = prefs.edit();
    }

    @Override
    public RecentEmojiHolder onCreateViewHolder(final ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624087, parent, false);
        RecentEmojiHolder holder = new RecentEmojiHolder(view);
        holder.icon = view.findViewById(2131428197);
        holder.textView = view.findViewById(2131429267);
        // Saved once in px right after inflation, so a medium-length row can restore the layout's
        // own size after a recycled holder was set to 25 or 12 sp.
        holder.defaultTextSize = holder.textView.getTextSize();
        return holder;
    }

    @Override
    public void onBindViewHolder(RecentEmojiHolder viewHolder, int position) {
        try {
            // Outside mode 0, fewer than 5 chars gives 25 sp and more than 15 chars gives 12 sp; 5
            // to 15 chars keeps the saved size. For example, 3 chars gives 25 sp, 20 gives 12 sp
            // and 10 gives the saved size.
            if (mode==0)
                viewHolder.textView.setTextSize(16f);
            else if(items.get(position).length()<5)
                viewHolder.textView.setTextSize(25f);
            else if (items.get(position).length()>15)
                viewHolder.textView.setTextSize(12f);
            else
                viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);

            viewHolder.textView.setText(items.get(position));
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
            // On failure the listener setup below is skipped, so a recycled row keeps the
            // listeners from its previous binding.
            return;
        }

        try {
            if (mode==0)
                viewHolder.icon.setVisibility(View.VISIBLE);
            else viewHolder.icon.setVisibility(View.GONE);
            // Each bind creates new listeners that capture this position.
            viewHolder.textView.setOnClickListener(new RecentItemClickListener(this,position));
            viewHolder.icon.setOnClickListener(new RecentEditClickListener(this,position));
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
