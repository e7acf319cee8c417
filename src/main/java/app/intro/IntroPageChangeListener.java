/*
 * Fans intro pager events out to three public lists that outside code fills. On each scroll
 * callback it picks one hook per ViewAnimator by page position and applies it to that animator's
 * view with the offset, then passes the offset and position to every PageScrollListener. A page
 * selection goes to each PageSelectionListener. The lists are raw ArrayLists, so each entry is
 * cast when it is used.
 */
package app.intro;

import app.animation.ViewAnimator;
import app.pager.ItemPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntroPageChangeListener implements io.github.dreierf.materialintroscreen.widgets.a_2.h_2 {
    public final ItemPagerAdapter pager;
    /**
     * Entries must be PageSelectionListener, ViewAnimator and PageScrollListener, in the order of
     * these three lists, or the casts in the callbacks throw ClassCastException.
     */
    public final ArrayList pageSelectedListeners = new ArrayList();
    public final ArrayList pageAnimators = new ArrayList();
    public final ArrayList scrollListeners = new ArrayList();

    public IntroPageChangeListener(ItemPagerAdapter itemPagerAdapter) {
        this.pager = itemPagerAdapter;
    }

    /**
     * With five items, position 0 uses showListener, position 4 uses hideListener and positions 1
     * to 3 use currentListener. With a single item, position 0 matches the first test, so
     * showListener wins over hideListener.
     */
    @Override
    public final void a(float f, int i) {
        ArrayList arrayList = this.pageAnimators;
        if (i == 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ViewAnimator viewAnimator = (ViewAnimator) it.next();
                viewAnimator.showListener.apply(viewAnimator.view, f);
            }
        } else if (i == this.pager.items.size() - 1) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ViewAnimator viewAnimator = (ViewAnimator) it.next();
                viewAnimator.hideListener.apply(viewAnimator.view, f);
            }
        } else {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ViewAnimator viewAnimator = (ViewAnimator) it.next();
                viewAnimator.currentListener.apply(viewAnimator.view, f);
            }
        }
        Iterator it = this.scrollListeners.iterator();
        while (it.hasNext()) {
            ((PageScrollListener) it.next()).onPageScrolled(f, i);
        }
    }

    /**
     * The selected position is passed on unchanged; IntroPageController, for example, uses it to
     * decide the next button's state for that page.
     */
    @Override
    public final void onPageSelected(int i) {
        Iterator it = this.pageSelectedListeners.iterator();
        while (it.hasNext()) {
            ((PageSelectionListener) it.next()).updateButton(i);
        }
    }
}
