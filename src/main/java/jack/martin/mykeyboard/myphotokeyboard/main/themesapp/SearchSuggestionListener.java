package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.lib.ChipListener;

/**
 * Bridges suggestion-list events from the search box to the activity owned by LoadThemesTask.
 */
public final class SearchSuggestionListener implements ChipListener {
    public final AppSearchThemeActivity.LoadThemesTask owner;

    public SearchSuggestionListener(AppSearchThemeActivity.LoadThemesTask owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void chipSelected(int i) {
        AppSearchThemeActivity activity = this.owner.activity;
        ArrayList<String> arrayList = activity.categories;
        // A null list or an index past its end leaves the screen unchanged.
        if (arrayList != null && arrayList.size() > i) {
            // Turned off before the text is replaced below.
            activity.showSuggestions = false;
            activity.searchInput.setText(activity.categories.get(i));
            EditText editText = activity.searchInput;
            // Places the cursor after the inserted category name.
            editText.setSelection(editText.getText().length());
            activity.homeScroll.setVisibility(8);
            activity.themeList.setVisibility(0);
            activity.clearButton.setVisibility(0);
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
            // Appending "" turns the Editable into a String for the task argument.
            activity.new SearchTask().execute(new String[]{activity.searchInput.getText() + ""});
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void chipDeselected(int i) {
        this.owner.activity.homeScroll.setVisibility(0);
        this.owner.activity.themeList.setVisibility(8);
        this.owner.activity.showSuggestions = true;
    }
}
