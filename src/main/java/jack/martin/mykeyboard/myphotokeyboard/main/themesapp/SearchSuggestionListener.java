/*
 * Handles chip taps in the search screen's suggestion row. Selecting a chip puts the matching
 * category into the search field, swaps the home scroll for the result list, hides the keyboard
 * and starts a new SearchTask on the field's text. Deselecting swaps the views back and turns
 * suggestions on again.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.lib.ChipListener;
import android.content.Context;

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
        // Nothing happens when no categories are loaded or the index is past the end; with 3
        // categories, chip 3 is ignored.
        if (arrayList != null && arrayList.size() > i) {
            activity.showSuggestions = false;
            activity.searchInput.setText(activity.categories.get(i));
            EditText editText = activity.searchInput;
            // Puts the cursor after the inserted category text.
            editText.setSelection(editText.getText().length());
            activity.homeScroll.setVisibility(View.GONE);
            activity.themeList.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            View currentFocus = activity.getCurrentFocus();
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            if (currentFocus != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
            // The search runs on the field's text rather than the category string, and
            // concatenating with an empty string turns the Editable into a String.
            activity.new SearchTask().execute(new String[]{activity.searchInput.getText() + ""});
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void chipDeselected(int i) {
        this.owner.activity.homeScroll.setVisibility(View.VISIBLE);
        this.owner.activity.themeList.setVisibility(View.GONE);
        this.owner.activity.showSuggestions = true;
    }
}
