/*
 * RecyclerView adapter over the fonts list. Each row shows a thumbnail loaded with Glide and
 * either a check icon or a download icon, depending on whether the font file exists in fontDir.
 * The check icon uses one image for selected fonts and another for unselected ones. The fields are
 * public and set from outside, so fonts, selectedFonts, fontDir, prefs, activity and adHelper must
 * be assigned before rows are bound or tapped. Each bind attaches a FontDownloadClickListener,
 * which changes selectedFonts and calls notifyDataSetChanged to redraw.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads.AdManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import model.FontItem;

public final class FontsAdapter extends RecyclerView.Adapter {


    public String fontDir;

    public SharedPreferences prefs;

    public AdManager adHelper;

    public TextStkFontsActivity activity;

    public ArrayList<FontItem> fonts;

    public ArrayList<String> selectedFonts;

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final String selectedFont;
        // The name is the last segment of the URL, matching how FontDownloadClickListener names
        // the downloaded file.
        selectedFont = new File(this.fonts.get(position).url).getName();
        final FontViewHolder holder = (FontViewHolder) viewHolder;
        if (new File(this.fontDir, selectedFont).exists()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            // Selection is matched by file name, so the row shows the selected image only when
            // selectedFonts holds that exact name.
            if (this.selectedFonts.contains(selectedFont)) {
                holder.checkIcon.setImageResource(2131231313);
            } else holder.checkIcon.setImageResource(2131231314);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // Every bind hides the progress bar, so a rebind during a running download hides that
        // row's progress too.
        holder.progressBar.setVisibility(View.GONE);
        Glide.with(this.activity).load(this.fonts.get(position).thumbnail)
                .into(holder.previewImage);

        // A new listener per bind captures this position and holder, replacing any listener from a
        // previous bind of the recycled view.
        holder.container.setOnClickListener(new FontDownloadClickListener(this, position, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Child views are looked up once here and cached on the holder, so each bind only sets
        // their state.
        View itemView = LayoutInflater.from(this.activity).inflate(2131624366, viewGroup, false);
        FontViewHolder viewHolder = new FontViewHolder(itemView);
        viewHolder.checkIcon = itemView.findViewById(2131428166);
        viewHolder.downloadIcon = itemView.findViewById(2131428195);
        viewHolder.previewImage = itemView.findViewById(2131427987);
        viewHolder.container = itemView.findViewById(2131428841);
        viewHolder.progressBar = itemView.findViewById(2131428723);
        return viewHolder;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public ImageView downloadIcon;
        public ImageView previewImage;
        public RelativeLayout container;
        public CircleProgressBar progressBar;

        public FontViewHolder(View view) {
            super(view);
        }
    }
}
