/*
 * Builds the keyboard's emoji panel in code and places it inside rootView: a backspace strip on
 * top and an eight-column grid of every emoji in EmojiManager.instance below it. show() builds a
 * new panel each time it runs, and dismiss() removes it again, with the showing flag keeping the
 * two in step. Taps, long presses and the backspace are passed on to whichever listener fields are
 * set when the event happens. panelHeight is static, so all popups share the height last given to
 * a constructor.
 */
package emojipanel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import emojilisteners.OnBackspaceClickListener;
import emojilisteners.OnEmojiClickListener;
import emojilisteners.OnEmojiLongClickListener;
import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

/**
 * The keyboard's emoji panel: a grid of emojis with a backspace key, shown inside the input view's
 * emoji area (rootView) at {@link #panelHeight}. A tap, a long press and the backspace go to the
 * three listeners.
 */
public class EmojiPopup {
    /**
     * Static and written by every constructor, so the most recent popup's height is the one used.
     * A value of 0 or below makes show() fill the parent's height instead.
     */
    public static int panelHeight;

    public final Context context;
    public final ViewGroup rootView;
    public final int backgroundColor;
    public OnEmojiClickListener onEmojiClickListener;
    public OnEmojiLongClickListener onEmojiLongClickListener;
    public OnBackspaceClickListener onBackspaceClickListener;
    private LinearLayout content;
    private boolean showing;

    public EmojiPopup(Context context, ViewGroup rootView, int height, Object recentEmoji, Object variantEmoji,
                      int backgroundColor, int iconColor, int selectedIconColor, int dividerColor, Object pageTransformer) {
        this.context = context;
        this.rootView = rootView;
        this.backgroundColor = backgroundColor;
        panelHeight = height;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Does nothing while already showing, so rootView never holds two panels. Each real show
     * builds new views; for example, with panelHeight 600 the panel is 600 px tall, and with 0 it
     * fills rootView.
     */
    public void show() {
        if (showing) {
            return;
        }
        content = buildContent();
        rootView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                panelHeight > 0 ? panelHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /**
     * Can be called when nothing is shown: a null content skips the removal, and the flag is reset
     * either way.
     */
    public void dismiss() {
        if (content != null) {
            rootView.removeView(content);
            content = null;
        }
        showing = false;
    }

    /**
     * Vertical layout: the backspace row takes only its own height, and the grid gets height 0
     * with weight 1, so it fills whatever height is left.
     */
    private LinearLayout buildContent() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(22f);
        backspace.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        backspace.setPadding(0, 0, 24, 0);
        // The listener is read at click time, so it can be set or changed after show().
        backspace.setOnClickListener(v -> {
            if (onBackspaceClickListener != null) {
                onBackspaceClickListener.onBackspaceClick(v);
            }
        });
        layout.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 8));
        grid.setAdapter(new EmojiGridAdapter());
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    /**
     * Reads EmojiManager.instance.emojis directly, so item count and binding always index the same
     * list.
     */
    private final class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppEEmojiImageView view = new AppEEmojiImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(0, 12, 0, 12);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AppEEmojiImageView view = (AppEEmojiImageView) holder.itemView;
            final AppEEmoji emoji = EmojiManager.instance.emojis.get(position);
            view.setEmoji(emoji);
            // Listeners are attached again on every bind because recycled views move to other
            // positions and emojis.
            view.setOnClickListener(v -> {
                if (onEmojiClickListener != null) {
                    onEmojiClickListener.onEmojiClick(view, emoji);
                }
            });
            view.setOnLongClickListener(v -> {
                if (onEmojiLongClickListener != null) {
                    onEmojiLongClickListener.onEmojiLongClick(view, emoji);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return EmojiManager.instance.emojis.size();
        }
    }
}
