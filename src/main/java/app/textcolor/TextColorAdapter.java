/*
 * Shows the user's text colors as swatches, each with a remove button, and opens a color picker
 * dialog for adding or replacing entries. Colors are held in colors as #RRGGBB strings.
 * ColorPickedListener and ColorRemoveListener edit that list, save it under "altextcolor" through
 * editor and call notifyDataSetChanged. Each bind recreates the listeners with the current index,
 * so edits stay aligned with the rows on screen.
 */
package app.textcolor;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.text_sticker.color.TextStkColorActivity;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

//Manage text color adapter items
public final class TextColorAdapter extends RecyclerView.Adapter {
    /**
     * Strings that Color.parseColor must accept; a malformed entry makes binding throw
     * IllegalArgumentException.
     */
    public ArrayList<String> colors;
    /**
     * Writer the listeners use to save the list.
     */
    public SharedPreferences.Editor editor;
    /**
     * Supplies the color resources, the toasts and the fragment manager that shows the picker.
     */
    public TextStkColorActivity activity;
    /**
     * One instance is applied to every row's container, so it must be set before the first row is
     * created, and it sizes all rows alike.
     */
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * position and replace are passed to ColorPickedListener: true overwrites the entry at
     * position, while false inserts there, with position allowed up to the list size.
     */
    @SuppressLint({"ResourceType"})
    public void showColorPicker(int position, boolean replace) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.withColor(-16711936);
        // With alpha off, picked colors are opaque and fit the six-digit strings.
        colorPickerDialog.withAlphaEnabled(false);
        // Preset swatches are resolved through ContextCompat.getColor, which reads color resources
        // on every API level.
        colorPickerDialog.withPresets(new int[]{ContextCompat.getColor(this.activity, 2131099747), ContextCompat.getColor(this.activity, 2131099758), ContextCompat.getColor(this.activity, 2131099769), ContextCompat.getColor(this.activity, 2131099780), ContextCompat.getColor(this.activity, 2131099791), ContextCompat.getColor(this.activity, 2131099793), ContextCompat.getColor(this.activity, 2131099794), ContextCompat.getColor(this.activity, 2131099795), ContextCompat.getColor(this.activity, 2131099796), ContextCompat.getColor(this.activity, 2131099748), ContextCompat.getColor(this.activity, 2131099749), ContextCompat.getColor(this.activity, 2131099750), ContextCompat.getColor(this.activity, 2131099751), ContextCompat.getColor(this.activity, 2131099752), ContextCompat.getColor(this.activity, 2131099753), ContextCompat.getColor(this.activity, 2131099754), ContextCompat.getColor(this.activity, 2131099755), ContextCompat.getColor(this.activity, 2131099756), ContextCompat.getColor(this.activity, 2131099757), ContextCompat.getColor(this.activity, 2131099759), ContextCompat.getColor(this.activity, 2131099760), ContextCompat.getColor(this.activity, 2131099761), ContextCompat.getColor(this.activity, 2131099762), ContextCompat.getColor(this.activity, 2131099763), ContextCompat.getColor(this.activity, 2131099764), ContextCompat.getColor(this.activity, 2131099765), ContextCompat.getColor(this.activity, 2131099766), ContextCompat.getColor(this.activity, 2131099767), ContextCompat.getColor(this.activity, 2131099768), ContextCompat.getColor(this.activity, 2131099770), ContextCompat.getColor(this.activity, 2131099771), ContextCompat.getColor(this.activity, 2131099772), ContextCompat.getColor(this.activity, 2131099773), ContextCompat.getColor(this.activity, 2131099774), ContextCompat.getColor(this.activity, 2131099775), ContextCompat.getColor(this.activity, 2131099776), ContextCompat.getColor(this.activity, 2131099777), ContextCompat.getColor(this.activity, 2131099778), ContextCompat.getColor(this.activity, 2131099779), ContextCompat.getColor(this.activity, 2131099781), ContextCompat.getColor(this.activity, 2131099782), ContextCompat.getColor(this.activity, 2131099783), ContextCompat.getColor(this.activity, 2131099784), ContextCompat.getColor(this.activity, 2131099785), ContextCompat.getColor(this.activity, 2131099786), ContextCompat.getColor(this.activity, 2131099787), ContextCompat.getColor(this.activity, 2131099788), ContextCompat.getColor(this.activity, 2131099789), ContextCompat.getColor(this.activity, 2131099790), ContextCompat.getColor(this.activity, 2131099792)});
        colorPickerDialog.withListener(new ColorPickedListener(this, replace, position));
        // The tag identifies the dialog fragment within the support fragment manager.
        colorPickerDialog.show(this.activity.getSupportFragmentManager(), "Text Sticker Color");
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    //Draw every text color view holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // Every row shows its remove button and hides its add button.
        viewHolder.removeButton.setVisibility(View.VISIBLE);
        viewHolder.addButton.setVisibility(View.GONE);
        // The stored string is parsed on every bind to fill the swatch.
        viewHolder.colorView.setBackgroundColor(Color.parseColor(this.colors.get(position)));
        ColorRemoveListener colorRemoveListener = new ColorRemoveListener(this, position);
        viewHolder.removeButton.setOnClickListener(colorRemoveListener);
        viewHolder.addButton.setOnClickListener(new ColorAddListener(this));
        viewHolder.colorView.setOnClickListener(new ColorSelectListener(this, position));
    }

    //On create color picker holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorViewHolder holder = new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624164, parent, false));
        // Views are looked up once per holder here rather than on every bind.
        holder.container = holder.itemView.findViewById(2131427972);
        holder.colorView = holder.itemView.findViewById(2131428169);
        holder.addButton = holder.itemView.findViewById(2131428156);
        holder.removeButton = holder.itemView.findViewById(2131428248);
        // Every row's container shares the adapter's single layoutParams instance.
        holder.container.setLayoutParams(this.layoutParams);
        return holder;
    }

    /**
     * Holder whose fields are filled by onCreateViewHolder after construction, not by its
     * constructor.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView colorView;
        public ImageView addButton;
        public ImageView removeButton;

        public ColorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
