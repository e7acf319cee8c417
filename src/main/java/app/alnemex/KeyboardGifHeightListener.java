/*
 * Sets a keyboard GIF view's height just before it draws, to its measured width over the aspect
 * ratio. It also records that height in the holder's GifGridAdapter cache under the result's id.
 */
package app.alnemex;

import android.view.View;
import android.view.ViewGroup;

import com.tenor.android.core.model.impl.Result;

import app.gifs.adapters.GifGridAdapter;
import app.view.predraw.WeakViewPreDrawListener;

public final class KeyboardGifHeightListener extends WeakViewPreDrawListener<View> {

    public final KeyboardGifItemViewHolder holder;
    public final float aspectRatio;
    public final Result result;

    public KeyboardGifHeightListener(KeyboardGifItemViewHolder holder, View view, float aspectRatio, Result result) {
        super(view);
        this.holder = holder;
        this.aspectRatio = aspectRatio;
        this.result = result;
    }

    @Override
    public final void onViewReady(View view) {
        // Removes itself first so the resize runs once per listener and does not re-trigger it.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.round((float)view.getMeasuredWidth() / this.aspectRatio);
        GifGridAdapter adapter = this.holder.adapter;
        // With no adapter, the height is still applied, just not cached.
        if (adapter != null) {
            String id = this.result.getId();
            int width = params.width;
            int height = params.height;

            adapter.cachedItems.put(id, height);
        }

        view.setLayoutParams(params);
    }
}
