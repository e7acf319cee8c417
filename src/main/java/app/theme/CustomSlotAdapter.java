/*
 * Recycler adapter for the custom theme slots. A bound row shows the slot's thumbnail through
 * Picasso, or a placeholder text when the slot reports itself deleted. The delete icon appears
 * only when CustomThemeEditor reports that index as selected, and the select icon is always
 * hidden. A tap hands this adapter and the position to CustomSlotDeleteClickListener, which reads
 * prefs and slots back from it. Each new adapter replaces the static instance, which other
 * listeners use to refresh the latest one.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.MyAppCustomSlot;

import java.util.List;

public final class CustomSlotAdapter extends RecyclerView.Adapter<CustomSlotAdapter.CustomSlotViewHolder> {
    /**
     * Most recently constructed adapter; ThemeApplyClickListener and CustomSlotDeleteClickListener
     * null-check the adapter statics before calling notifyDataSetChanged.
     */
    public static CustomSlotAdapter instance;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Stored by reference, so positions handed to the click listener index this same list.
     */
    public final List<MyAppCustomSlot> slots;

    public CustomSlotAdapter(Context context, List<MyAppCustomSlot> list) {
        instance = this;
        this.context = context;
        this.slots = list;
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        this.prefs = prefs;
        prefs.edit();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.slots.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(CustomSlotViewHolder customSlotViewHolder, int i) {
        MyAppInstalledThemeDescription description = this.slots.get(i).getDescription();
        customSlotViewHolder.selectIcon.setVisibility(View.INVISIBLE);
        // A deleted slot shows only the placeholder text. A live slot loads its thumbnail with a
        // drawable placeholder and no fade, and hides the text.
        if (!this.slots.get(i).isDeleted()) {
            customSlotViewHolder.previewImage.setVisibility(View.VISIBLE);
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(description.getThumbnailUri());
            requestCreator.placeholder(2131231947);
            requestCreator.noFade();
            requestCreator.into(customSlotViewHolder.previewImage);
            customSlotViewHolder.placeholderText.setVisibility(View.INVISIBLE);
        } else {
            customSlotViewHolder.previewImage.setVisibility(View.INVISIBLE);
            customSlotViewHolder.placeholderText.setVisibility(View.VISIBLE);
        }
        CustomThemeEditor.getInstance();
        // Selection is looked up by adapter position, so the icon marks whichever slot sits at
        // index i.
        if (CustomThemeEditor.isCustomSlotSelected(i)) {
            customSlotViewHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            customSlotViewHolder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        // Each bind creates a fresh listener holding this adapter and position i, which it uses to
        // look the slot up again when tapped.
        customSlotViewHolder.itemView.setOnClickListener(new CustomSlotDeleteClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final CustomSlotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Same row layout as InstalledThemeAdapter, which looks up the same four view ids and
        // binds them to its own fields.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624161, viewGroup, false);
        CustomSlotViewHolder customSlotViewHolder = new CustomSlotViewHolder(view);
        // The holder's view fields are filled here rather than in its constructor, so every holder
        // returned by this method has them set before it is bound.
        customSlotViewHolder.previewImage = (ImageView) customSlotViewHolder.itemView.findViewById(2131428085);
        customSlotViewHolder.selectIcon = (ImageView) customSlotViewHolder.itemView.findViewById(2131428080);
        customSlotViewHolder.deleteIcon = (ImageView) customSlotViewHolder.itemView.findViewById(2131428084);
        customSlotViewHolder.placeholderText = (TextView) customSlotViewHolder.itemView.findViewById(2131429166);
        CardView cardView = (CardView) customSlotViewHolder.itemView.findViewById(2131427640);
        return customSlotViewHolder;
    }

    /**
     * Plain holder; onCreateViewHolder assigns its view fields right after construction.
     */
    public final class CustomSlotViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ImageView previewImage;
        public TextView placeholderText;
        public ImageView selectIcon;

        public CustomSlotViewHolder(View view) {
            super(view);
        }
    }
}
