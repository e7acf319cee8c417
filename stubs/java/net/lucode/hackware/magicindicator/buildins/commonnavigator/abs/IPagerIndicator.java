// Small replacement for MagicIndicator's IPagerIndicator, written from the project's callers: a view drawn over the tabs that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tabs' bounds, in the indicator's coordinates, after every layout of the strip. */
    void onTitleBoundsChanged(List<Rect> titleBounds);
}
