package app.pager;

import dialog.LoadingDialogBase;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ItemPagerAdapter extends FragmentPagerAdapter {

  /**
   * Must be assigned before the pager calls getCount, or it throws.
   */
  public ArrayList<LoadingDialogBase> items;

  public ItemPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public LoadingDialogBase getItem(int pos) {
    return items.get(pos);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The returned fragment may be a restored instance, so the list is updated to point at it.
    LoadingDialogBase fragment = (LoadingDialogBase) super.instantiateItem(container, position);
    items.set(position, fragment);
    return fragment;
  }
}
