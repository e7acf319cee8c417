/*
 * Pager adapter that makes one image page per position and removes it when the pager drops it. All
 * three public fields have to be set before the pager asks for pages.
 */
package help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/** Shows one help image per page. */
public class HelpPagerAdapter extends PagerAdapter {

    public int[] images;
    public Context context;
    /**
     * count has to stay no larger than images.length, or instantiateItem fails on
     * images[position].
     */
    public int count;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
