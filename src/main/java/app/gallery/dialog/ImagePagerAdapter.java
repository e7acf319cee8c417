/*
 * Pager adapter that shows one image page per item. Each page is inflated, loaded through Glide
 * with a placeholder, and opens its item's click target when tapped. The page view itself is the
 * key object, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.gallery.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final ArrayList<PagerItem> items;
    /**
     * Read once in the constructor; later additions or removals in the list do not change
     * getCount.
     */
    public final int count;

    public ImagePagerAdapter(Activity activity, ArrayList<PagerItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        this.count = arrayList.size();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object instantiateItem(ViewGroup parentViewGroup, int position) {
        Activity activity = this.activity;
        LayoutInflater layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        View view = layoutInflater.inflate(2131624197, parentViewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(2131428162);
        Glide.with(activity)
                .load(items.get(position).imageSource)
                .placeholder(2131231637)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The item is fetched when the tap happens, so the list must still hold this
                // position then.
                AppCommonMethods.openItem(activity, items.get(position).clickTarget);
            }
        });
        // The page is attached here because inflate was called with attachToRoot set to false.
        parentViewGroup.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
