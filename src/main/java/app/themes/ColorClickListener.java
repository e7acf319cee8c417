/*
 * Opens AppCategoryThemeActivity when a color tile is tapped. The intent carries the color's name
 * under title and the fixed value Color under from. It is started from the adapter's activity,
 * which must already be set.
 */
package app.themes;

import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppCategoryThemeActivity;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final ColorItem item;

    public ColorClickListener(ColorAdapter adapter, ColorItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ColorAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.activity, AppCategoryThemeActivity.class);
        intent.putExtra("title", item.name);
        intent.putExtra("from", "Color");
        adapter.activity.startActivity(intent);
    }
}
