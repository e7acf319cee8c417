/*
 * Binds a list of FontItem entries to grid rows, marking the row whose name matches the font path
 * stored under "font_path_tmp" and loading each row's preview image through Glide with a randomly
 * chosen placeholder. The public fields are never assigned here, so context, prefs, fonts and
 * placeholderIds must be set before the RecyclerView binds any row. onCreateViewHolder finds each
 * row's child views once and caches them in the holder. onBindViewHolder then reads them and hands
 * each row's click to a FontClickListener, together with the position, the edit-mode flag and the
 * holder.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;

import model.FontItem;

import java.util.ArrayList;
import java.util.Random;

public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public SharedPreferences.Editor editor;
    public String fontName;
    public ArrayList<FontItem> fonts;
    public int[] placeholderIds;
    public SharedPreferences prefs;

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public CircleProgressBar progressBar;
        public ImageView preview;
        public ImageView selected;

        public FontViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        String fontName2;
        // The edit-mode flag is read once per bind and passed to the click listener as well, so a
        // row's click uses the mode that held when that row was last bound.
        boolean isEditMode = prefs.getBoolean("is_edit_mode", false);
        // Picks an index from 0 to length - 1, so placeholderIds needs at least one entry; a
        // bound of zero makes nextInt throw.
        int random = new Random().nextInt(placeholderIds.length);
        FontItem fontItem = fonts.get(position);
        String str = "";
        String name = fontItem.name;
        // Only the file name is compared, so a stored "/fonts/Roboto.ttf" becomes "Roboto.ttf"; a
        // value without "/" is used unchanged, and the empty default matches no item in either
        // branch below.
        String font = prefs.getString("font_path_tmp", str);
        if (font.contains("/")) {
            font = font.substring(font.lastIndexOf("/") + 1);
        }
        // In edit mode, a stored value that ends in "Default" or "font.ttf" selects the item named
        // "Default". Any other value needs an extension: "Roboto.ttf" selects "Roboto", while
        // "Roboto" with no dot hides every tick.
        if (isEditMode) {
            if ((font.equals("Default") || font.endsWith("Default")) && name.equals("Default")) {
                holder.selected.setVisibility(View.VISIBLE);
            } else if (font.endsWith("font.ttf") && name.equals("Default")) {
                holder.selected.setVisibility(View.VISIBLE);
            } else if (!font.contains(".") || !name.equals(font.substring(0, font.lastIndexOf(".")))) {
                holder.selected.setVisibility(View.GONE);
            } else {
                holder.selected.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside edit mode the extension is optional: "Roboto.ttf" and "Roboto" both select
            // the item named "Roboto", and no "Default" special case applies.
            if (font.contains(".")) {
                fontName2 = font.substring(0, font.lastIndexOf("."));
            } else {
                fontName2 = font;
            }
            if (fonts.get(position).name.equals(fontName2)) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
        }
        // Position 0 shows a fixed drawable resource instead of its item's thumbnail, so the first
        // list entry's thumbnail is never displayed.
        if (position == 0) {
            ((RequestBuilder) Glide.with(context).load(2131231280).placeholder(placeholderIds[random])).into(holder.preview);
        } else {
            ((RequestBuilder) Glide.with(context).load(fonts.get(position).thumbnail).placeholder(placeholderIds[random])).into(holder.preview);
        }
        // A new listener is attached on every bind, so it always carries the position and holder
        // from this bind, not from an earlier use of the recycled view.
        holder.itemLayout.setOnClickListener(new FontClickListener(this, position, isEditMode, holder));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The layout is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself; the four findViewById results are cached so binding never searches the view
        // tree.
        FontViewHolder viewHolder = new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624144, parent, false));
        viewHolder.preview = (ImageView) viewHolder.itemView.findViewById(2131428215);
        viewHolder.itemLayout = (RelativeLayout) viewHolder.itemView.findViewById(2131428749);
        viewHolder.selected = (ImageView) viewHolder.itemView.findViewById(2131428069);
        viewHolder.progressBar = (CircleProgressBar) viewHolder.itemView.findViewById(2131428723);
        return viewHolder;
    }
}
