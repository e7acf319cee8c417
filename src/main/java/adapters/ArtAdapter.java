/*
 * An adapter that turns each string of one art page into a centred text row; a tap sends that
 * row's text to the keyboard service.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.KeyboardServiceBase;

import java.util.ArrayList;

/** One art page: each item is a text art; a tap types it. */
public class ArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<String> items;
    /**
     * Stored from the constructor but not read by any method here.
     */
    public final int page;

    public ArtAdapter(Context context, ArrayList<String> items, int page) {
        this.context = context;
        this.items = items;
        this.page = page;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Raw pixel padding, not scaled by density.
        view.setPadding(8, 16, 8, 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String text = items.get(position);
        ((TextView) holder.itemView).setText(text);
        // Captured per bind, so a recycled row's listener sends the text of the row it currently
        // shows, through KeyboardServiceBase.r.k.
        holder.itemView.setOnClickListener(v -> KeyboardServiceBase.r.k(text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
