/*
 * Reverses the search bar state set by ShowKeyboardPanelClickListener. It hides the search bar
 * layout and the results bar, and shows the search panel and the search icon, all of which are
 * static views of the keyboard input view.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class ShowSearchPanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MyAppInputView.searchBarLayout.setVisibility(View.GONE);
        MyAppInputView.searchResultsBar.setVisibility(View.GONE);
        MyAppInputView.searchPanel.setVisibility(View.VISIBLE);
        MyAppInputView.searchIcon.setVisibility(View.VISIBLE);
    }
}
