/*
 * Handles a tap on an emoticon. If the string is not yet in the stored "recent" list, it is
 * appended, and page 1 of the keyboard's emoticon pager is rebuilt from the saved list. In every
 * case the tapped string is then passed to KeyboardService.r.h.
 */
package app.emoji.download;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import emoticons.EmoticonData;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;

public final class RecentItemClickListener implements View.OnClickListener{
    public final RecentEmojiAdapter adapter;
    public final int position;

    public RecentItemClickListener(final RecentEmojiAdapter context, final int pos) {
        this.adapter=context;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> arrRecent = new ArrayList<>();
        arrRecent = AppCommonMethods.loadStringList(adapter.prefs, "recent");
        // Strings already in the list are never added again, so the list keeps first-use order,
        // and a repeat tap skips the rebuild.
        if (!arrRecent.contains(adapter.items.get(position).toString())) {
            arrRecent.add(adapter.items.get(position).toString());
            AppCommonMethods.saveStringList(arrRecent, "recent", adapter.prefsEditor);

            // rebuild the recent page of the emoticon pager
            MyAppInputView inputView = adapter.inputView;
            // The new page is built from the list read back through MyAppInputView.sharedPrefs,
            // not from arrRecent.
            ArrayList<String> recentList = AppCommonMethods.loadStringList(MyAppInputView.sharedPrefs, "recent");
            // Index 1 of EmoticonData.categories holds the recent list and is replaced in place,
            // so categories needs at least two entries.
            EmoticonData.categories.remove(1);
            EmoticonData.categories.add(1, recentList);
            ArrayList<String> recentItems = new ArrayList<>();
            for (int i = 0; i < EmoticonData.categories.get(1).size(); i++)
                recentItems.add(EmoticonData.categories.get(1).get(i));
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MyAppInputView.themeContext).inflate(2131624115, null);
            RecyclerView recyclerView = layout.findViewById(2131427756);
            // Mode 1 makes the new page size its text by length and hide the edit icon; the grid
            // uses 3 columns.
            RecentEmojiAdapter recentAdapter = new RecentEmojiAdapter(inputView, new android.view.ContextThemeWrapper(MyAppInputView.themeContext, 0), recentItems, 1);
            recyclerView.setLayoutManager(new GridLayoutManager(MyAppInputView.themeContext, 3));
            recyclerView.setAdapter(recentAdapter);
            // The pager adapter is detached before page 1 is removed and reattached before the new
            // page is inserted; notifyDataSetChanged then shows the new page, and setCurrentItem
            // returns to selectedPage.
            inputView.viewPager.setAdapter(null);
            inputView.pagerAdapter.pages.remove(1);
            inputView.viewPager.setAdapter(inputView.pagerAdapter);
            inputView.pagerAdapter.pages.add(1, layout);
            inputView.pagerAdapter.notifyDataSetChanged();
            inputView.viewPager.setCurrentItem(inputView.selectedPage);
        }
        // Runs whether or not the list changed.
        com.android.inputmethod.latin.KeyboardService.r.h(adapter.items.get(position));
    }
}
