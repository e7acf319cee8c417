/*
 * Supplies a RecyclerView with one row per entry of items. Each row shows the entry's text and a
 * tag icon that is visible only when overlayFlag is -1. Holders look up their two views once, at
 * creation. Binding fills the text, sets the icon's visibility and attaches click listeners built
 * from this adapter and the row position. items and overlayFlag are public fields with no
 * constructor, so items must be assigned before the list asks for its count.
 */
package app.emoji.download;

import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppMyEmojiTextView;

import java.util.ArrayList;

public final class EmojiSheetAdapter extends RecyclerView.Adapter<EmojiSheetAdapter.EmojiViewHolder> {

    public final class EmojiViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public AppMyEmojiTextView textView;

        public EmojiViewHolder(View view) {
            super(view);
        }
    }
    public int overlayFlag;
    public ArrayList items;

    public ContextThemeWrapper themeContext;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(EmojiViewHolder viewHolder, final int position) {
        int cc;
        try {
            // Every entry must be a CharSequence. Any other type throws here, the exception is
            // logged and the bind stops, so the row keeps whatever icon state and listeners a
            // recycled holder had.
            CharSequence xx = (CharSequence) this.items.get(position);
            viewHolder.textView.setText(xx);
            cc=overlayFlag;
        }catch (Exception ee){
            Log.v("Exception : ",ee.getMessage());
            return;
        }
        ImageView img=viewHolder.icon;

        try {
            // the icon is only shown when the flag is -1
            if (cc == -1)
                img.setVisibility(View.VISIBLE);
            else
                img.setVisibility(View.GONE);
            img.setOnClickListener(new EmojiIconClickListener(this, position));
            viewHolder.textView.setOnClickListener(new ApplyErrorRunnable(this, position));
        }catch (Exception ee){
            Log.v("Exception : ",ee.getMessage());
        }
    }

    @Override
    public final EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {

        EmojiViewHolder viewHolder = new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appsmicon, viewGroup, false));
        viewHolder.icon=(ImageView)viewHolder.itemView.findViewById(R.id.tagIcon);
        viewHolder.textView=(AppMyEmojiTextView)viewHolder.itemView.findViewById(R.id.text);
        return viewHolder;
    }


}
