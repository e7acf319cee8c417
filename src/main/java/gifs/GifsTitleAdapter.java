/*
 * Supplies the MagicIndicator CommonNavigator with one title view per entry in a category list,
 * plus a single line indicator under the selected title. Each title inflates a layout, shows its
 * list entry as text, and gets a GifsTabClickListener bound to its index. That listener reaches
 * back into the activity held here.
 */
package gifs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;

// Builds the category tab titles and their indicator
public final class GifsTitleAdapter extends CommonNavigatorAdapter {
    public final AppGifsActivity activity;
    public final ArrayList list;

    public GifsTitleAdapter(AppGifsActivity activity, ArrayList arrayList) {
        this.activity = activity;
        list = arrayList;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public LinePagerIndicator getIndicator(Context context) {
        LinePagerIndicator tabIndicatorView = new LinePagerIndicator(context);
        tabIndicatorView.setMode(2);
        tabIndicatorView.setLineHeight(UIUtil.dip2px(context, 2.0d));
        tabIndicatorView.setLineWidth(UIUtil.dip2px(context, 20.0d));
        tabIndicatorView.setRoundRadius(UIUtil.dip2px(context, 1.0d));
        // Separate interpolators drive the start and the end of the line as it moves between
        // titles.
        tabIndicatorView.setStartInterpolator(new AccelerateInterpolator());
        tabIndicatorView.setEndInterpolator(new DecelerateInterpolator(2.0f));
        tabIndicatorView.setColors(Color.parseColor("#736bff"));
        return tabIndicatorView;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView tabTitleView = new CommonPagerTitleView(context);
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // before setContentView attaches it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.categories_title_items, null);
        ((TextView) inflate.findViewById(R.id.tv_category_name)).setText((CharSequence) list.get(i));
        tabTitleView.setContentView(inflate);
        int dpToPx = UIUtil.dip2px(context, 5.0d);
        tabTitleView.setPadding(dpToPx, 0, dpToPx, 0);
        tabTitleView.setOnClickListener(new GifsTabClickListener(this, i));
        return tabTitleView;
    }
}
