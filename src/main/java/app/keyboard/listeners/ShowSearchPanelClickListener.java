package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class ShowSearchPanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // 8 is GONE and 0 is VISIBLE; this largely undoes ShowKeyboardPanelClickListener.
        MyAppInputView.searchBarLayout.setVisibility(8);
        MyAppInputView.searchResultsBar.setVisibility(8);
        MyAppInputView.searchPanel.setVisibility(0);
        MyAppInputView.searchIcon.setVisibility(0);
    }
}
