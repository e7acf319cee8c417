/*
 * Recomputes, after each layout pass, whether the navigation view draws its foreground under the
 * status bar and the navigation bar. The top inset is drawn only when the view starts at the
 * screen's top edge, and the bottom one only when the hosting activity's content has the same
 * height as the view and the navigation bar color is not fully transparent. The view's m and n
 * flags also gate the top and bottom results.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(final NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        boolean isTopDrawOn = true;

        //check top inset on drawerView
        navigationView.getLocationOnScreen(navigationView.tmpLocation);
        // A nonzero y on screen means the view does not reach the top edge, so no top foreground
        // is drawn.
        if (navigationView.tmpLocation[1] != 0) {
            isTopDrawOn = false;
        }
        final NavigationMenuPresenter presenter = navigationView.presenter;
        presenter.setBehindStatusBar(isTopDrawOn);
        navigationView.setDrawTopInsetForeground(isTopDrawOn && navigationView.m);

        //check bottom inset on drawerView
        Context context = navigationView.getContext();
        Activity activity = null;
        // walk the context wrappers up to the hosting activity
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no Activity in the wrapper chain, the bottom setting is left as it was.
        if (activity != null) {
            final boolean fullscreenLayout = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
            final boolean hasNavBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(fullscreenLayout && hasNavBarColor && navigationView.n);
        }
    }
}
