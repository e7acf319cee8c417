package ui.gridpicker;

import app.keyboard.theme.SharedPrefs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

/**
 * Shows seven theme icons in a fixed order and marks the one whose position matches the saved
 * selected theme.
 */
public final class GridAdapter extends RecyclerView.Adapter {

    //region Fields
    public AppSettingsActivity activity;

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        //region Fields
        public ImageView card;
        public ImageView checkMark;
        //endregion

        //region Constructors

        /**
         * Instantiates a new item view holder.
         *
         * @param itemView the item view
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

        }//end constructor
        //endregion Constructors
    }//end class
    //endregion Fields

    //region Methods

    /**
     * Inflates a theme item and creates its view holder.
     *
     * @param parent   the parent view group
     * @param viewType the view type
     * @return the new view holder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme,
                parent,
                false);

        final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // The holder's views are looked up once here, so binding only updates them.
        itemViewHolder.card = (ImageView) view.findViewById(R.id.gif_checkbox_image);
        itemViewHolder.checkMark = (ImageView) view.findViewById(R.id.imgCheckBox);

        return itemViewHolder;
    }//end method

    /**
     * Shows the theme icon for the position and marks the saved theme as selected.
     *
     * @param holder   the view holder to bind
     * @param position the position of the item
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final int selectedStickerSet =
                SharedPrefs.getInt(activity, 0,  activity.getResources().getString(R.string.selected_theme));

        // The position indexes iconIds directly, so iconIds needs at least as many entries as
        // getItemCount returns.
        itemHolder.card.setBackgroundResource(AppCommonMethods.iconIds[position]);

        // At most one item shows the check mark: the one equal to the saved position.
        if (position == selectedStickerSet)
            itemHolder.checkMark.setVisibility(View.VISIBLE);

        else itemHolder.checkMark.setVisibility(View.GONE);

        // A new listener is attached on each bind so that it holds this holder's current position.
        itemHolder.card.setOnClickListener(new PositionClickListener(this, position));

    }//end method

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public final int getItemCount() {
        // Fixed count, so positions run from 0 to 6.
        return 7;
    }

    //endregion Methods

}//end class
