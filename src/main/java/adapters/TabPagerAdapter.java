/*
 * A pager adapter over a list of prebuilt views: pages are added to and removed from the container
 * directly, with each view serving as its own page key.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** The keyboard panel's pages (emoji, sticker, art, emoticon, GIF tabs): one view per page. */
public class TabPagerAdapter extends PagerAdapter {
    /**
     * Filled by the owner in tab order; its index is the page position.
     */
    public final ArrayList<View> pages = new ArrayList<>();

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so it is detached from any earlier container before
        // being added.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged makes the pager rebuild all
        // pages.
        return POSITION_NONE;
    }
}
