/*
 * Builds a tab strip for a navigator: one title view per entry in the title list, and a line
 * indicator under the selected tab. Each title view gets a TabTitleClickListener holding its
 * position. That listener reads this adapter's view and titles to move the keyboard view to the
 * matching page.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public final class KeyboardTabPagerAdapter extends CommonNavigatorAdapter {
    public final MyAppInputView view;
    /**
     * Tab labels, which TabTitleClickListener also reads; a null list gives zero tabs, and each
     * entry is cast to CharSequence when shown.
     */
    public final java.util.ArrayList titles;

    public KeyboardTabPagerAdapter(MyAppInputView view, java.util.ArrayList titles) {
        this.view = view;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        java.util.ArrayList list = titles;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicatorView = new LinePagerIndicator(context);
        indicatorView.setMode(2);
        // The line is 2 dp high and 20 dp wide with a 1 dp corner radius, each converted to pixels
        // for the given context's density.
        indicatorView.setLineHeight(UIUtil.dip2px(context, 2.0));
        indicatorView.setLineWidth(UIUtil.dip2px(context, 20.0));
        indicatorView.setRoundRadius(UIUtil.dip2px(context, 1.0));
        // The line's start edge accelerates and its end edge decelerates (factor 2) as the
        // indicator slides between tabs.
        indicatorView.setStartInterpolator(new AccelerateInterpolator());
        indicatorView.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicatorView.setColors(Color.parseColor("#736bff"));
        return indicatorView;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView tabTitleView = new CommonPagerTitleView(context);
        // Inflates a layout resource and sets the text of a TextView inside it to the title at
        // this position.
        View titleLayout = LayoutInflater.from(context).inflate(2131624189, null);
        ((TextView) titleLayout.findViewById(2131429217)).setText((CharSequence) titles.get(position));
        tabTitleView.setContentView(titleLayout);
        int padding = UIUtil.dip2px(context, 5.0);
        // Adds 5 dp of horizontal padding on each side and no vertical padding.
        tabTitleView.setPadding(padding, 0, padding, 0);
        // Each title view gets its own listener that carries its position, so a tap selects
        // exactly that tab.
        tabTitleView.setOnClickListener(new TabTitleClickListener(this, position));
        return tabTitleView;
    }
}
