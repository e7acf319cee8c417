/*
 * Staggered-grid view holder for one AdapterItem with a clickable label. A tap on the label
 * reports the holder's adapter position, the item's name passed through StringConstant.getOrEmpty,
 * and the item's id to itemListener. That listener starts as a no-op and stays one until a caller
 * replaces it.
 */
package gif.holder;

import android.view.View;
import android.widget.TextView;

import app.item.AdapterItem;

import com.tenor.android.core.constant.StringConstant;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class GifPreviewViewHolder<CTX extends IBaseView>
        extends StaggeredGridLayoutItemViewHolder<CTX>
        implements View.OnClickListener
{
    /**
     * These are state sets for a two-state selector: the negated attribute matches not-pressed and
     * the plain one matches pressed.
     */
    public static final int[][] stateList = new int[][]{
            new int[]{-android.R.attr.state_pressed},
            new int[]{android.R.attr.state_pressed},
    };

    public final TextView label;
    public OnItemActionListener itemListener = new NoOpItemActionListener();
    /**
     * This must be set before the label can be tapped, because onClick reads item.name and
     * item.getId().
     */
    public AdapterItem item;

    public GifPreviewViewHolder(View itemView, CTX context)
    {
        super(itemView, context);
        label = itemView.findViewById(R.id.label);
        label.setOnClickListener(this);
    }


    @Override
    public void onClick(View view)
    {
        // Only clicks on the label view are reported; any other view id is ignored.
        if (view.getId() == R.id.label)
        {
            itemListener.onItemAction(getAdapterPosition(), StringConstant.getOrEmpty(item.name),
                    item.getId());
        }
    }

    public interface OnItemActionListener
    {
        void onItemAction(int position, String tag, String id);
    }
}
