/*
 * Shows the color list as image tiles in a RecyclerView. Each tile loads its preview with Picasso,
 * and a tap opens the category theme screen for that color through ColorClickListener. activity
 * and items must be set before the adapter is attached, because counting, binding and clicks all
 * read them.
 */
package app.themes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<ColorItem> items;

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView image;

        public ColorViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        ArrayList<ColorItem> items = this.items;
        ColorItem item = (items).get(position);
        // Picasso loads the image asynchronously and shows the placeholder until it arrives, so a
        // recycled tile does not keep its old picture.
        RequestCreator request = Picasso.get().load((items).get(position).imageUrl);
        request.placeholder(2131231316);
        request.into(holder.image);
        // A new listener on each bind ties the tap to the item now at this position, not to the
        // one the recycled view showed before.
        final ColorClickListener listener = new ColorClickListener(this, item);
        holder.rootView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624143, parent, false);
        ColorViewHolder holder = new ColorViewHolder(view);
        holder.rootView = view;
        holder.image = view.findViewById(2131427718);
        return holder;
    }
}
