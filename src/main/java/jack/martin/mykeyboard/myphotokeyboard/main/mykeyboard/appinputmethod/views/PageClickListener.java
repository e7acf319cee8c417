/*
 * Tab click listener that moves the input view's ViewPager to the fixed page position it was built
 * with.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;

public final class PageClickListener implements View.OnClickListener {

    public final MyAppInputView.TabAdapter tabAdapter;
    public final int position;

    public PageClickListener(MyAppInputView.TabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.tabAdapter.inputView.viewPager.setCurrentItem(this.position);
    }
}
