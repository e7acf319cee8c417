/*
 * Handles a tap on a category row. It drops the tap if the adapter's shared lastClickTime is under
 * 700 ms old; otherwise it stamps the time and builds an AppCategoryThemeActivity intent with the
 * category name as "title" and "Category" as "from". It then hands the intent to
 * AdManager.maybeShowFull under the "ExtraCategoryFullads" key.
 */
package app.themes;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppCategoryThemeActivity;

public class CategoryClickListener implements View.OnClickListener {
    private final CategoryItem category;
    private final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter, CategoryItem category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 700) {
            return;
        }
        // Stamped before the ad request, so repeated taps while the ad is handled are also dropped
        // for 700 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        final Intent intent = new Intent(adapter.activity, AppCategoryThemeActivity.class);
        intent.putExtra("title", category.name);
        intent.putExtra("from", "Category");

        // The activity starts only from onAdComplete. Navigation therefore depends on AdManager
        // calling it, even when no ad is shown.
        adapter.adManager.maybeShowFull(adapter.activity, "ExtraCategoryFullads", new AdCallback() {
            @Override
            public void onAdComplete() {
                adapter.activity.startActivity(intent);
            }
        });
    }
}
