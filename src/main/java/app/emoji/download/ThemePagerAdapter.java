/*
 * Keeps prepared page views in a list and hands the same view objects to ViewPager. The page View
 * itself serves as the key object, and getItemPosition finds pages by their index in the list.
 */
package app.emoji.download;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** A PagerAdapter over ready-made page views, added in page order with addPage. */
public class ThemePagerAdapter extends PagerAdapter {

    private final ArrayList<View> pages = new ArrayList<>();

    /** Puts the view at the given position (at the end when the position is past it). */
    public void addPage(View view, int position) {
        // Any position outside 0..size is appended. With 3 pages, position 5 or -1 lands at index
        // 3, and position 1 shifts the old pages 1 and 2 along.
        if (position < 0 || position > pages.size()) {
            pages.add(view);
        } else {
            pages.add(position, view);
        }
    }

    public View getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        // A view no longer in the list reports POSITION_NONE, which makes ViewPager remove it when
        // the data set changes.
        return index == -1 ? POSITION_NONE : index;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first detached from wherever it was.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }
}
