/*
 * Hides the keyboard input view's static search icon and shows its search bar layout and search
 * results bar. ShowSearchPanelClickListener reverses these changes.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class ShowKeyboardPanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MyAppInputView.searchIcon.setVisibility(View.GONE);
        MyAppInputView.searchBarLayout.setVisibility(View.VISIBLE);
        MyAppInputView.searchResultsBar.setVisibility(View.VISIBLE);
    }
}
