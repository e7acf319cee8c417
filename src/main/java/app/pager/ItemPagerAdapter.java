/*
 * Pages through a list of slide fragments, serving each fragment by index and taking the page
 * count from the list size.
 */
package app.pager;

import io.github.dreierf.materialintroscreen.SlideFragment;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ItemPagerAdapter extends FragmentPagerAdapter {

  public ArrayList<SlideFragment> items;

  public ItemPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public SlideFragment getItem(int pos) {
    return items.get(pos);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment the FragmentManager already holds, for example after
    // recreation, so storing it keeps items pointing at the live instance.
    SlideFragment fragment = (SlideFragment) super.instantiateItem(container, position);
    items.set(position, fragment);
    return fragment;
  }
}
