/*
 * Shows the saved text colors in a five-column grid and lets the user add colors, up to 20 in all.
 * The color list comes from the default shared preferences under "altextcolor". The adapter is
 * built by hand here and is given this activity, that list and a preferences editor, so storing
 * new colors is left to the adapter. Grid cell size is worked out from a screen width read through
 * SharedPrefs.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker.color;

import app.keyboard.theme.SharedPrefs;

import app.wallpaper.DeviceUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.textcolor.TextColorAdapter;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;

import java.util.ArrayList;

public class TextStkColorActivity extends AppCompatActivity {

    public RecyclerView colorGrid;
    public TextColorAdapter colorAdapter;
    /**
     * Default shared preferences, read once in onCreate both for the color list and for the editor
     * handed to the adapter.
     */
    public SharedPreferences prefs;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131624011);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(2131428282).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextStkColorActivity.this.finish();
            }
        });
        findViewById(2131428155).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextColorAdapter textColorAdapter = TextStkColorActivity.this.colorAdapter;
                ArrayList<String> arrayList = textColorAdapter.colors;
                // The limit is checked on the adapter's own list at click time, so colors added
                // earlier in this session count too. The current size is passed as the position
                // for the new color, so with 7 colors the picker opens for index 7, just past the
                // end.
                if (arrayList.size() < 20) {
                    textColorAdapter.showColorPicker(arrayList.size(), false);
                } else {
                    Toast.makeText(textColorAdapter.activity, "Maximum 20 colors allowed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.colorGrid = (RecyclerView) findViewById(2131428883);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        this.colorGrid.setLayoutManager(gridLayoutManager);
        // This list object becomes the adapter's colors field, which is the list the add-button
        // listener later reads its size from.
        ArrayList readStringList = FontPreferences.readStringList(this.prefs, "altextcolor");
        SharedPreferences.Editor edit = this.prefs.edit();
        TextColorAdapter textColorAdapter = new TextColorAdapter();
        textColorAdapter.activity = this;
        textColorAdapter.colors = readStringList;
        textColorAdapter.editor = edit;
        // Each cell is a fifth of the screen width read through SharedPrefs (720 is passed with
        // the key), matching the five grid columns, less the default padding on both sides. A
        // width of 720 gives 144, and with 16 px of padding every cell is 128 by 128.
        int width=SharedPrefs.getInt2(TextStkColorActivity.this, 720, "screenWidth")/5;
        int width2 = width - AppCommonMethods.getDefaultPaddingPx(this);
        int height = width - AppCommonMethods.getDefaultPaddingPx(this);
        textColorAdapter.layoutParams = new RelativeLayout.LayoutParams(width2, height);
        this.colorAdapter = textColorAdapter;
        this.colorGrid.setAdapter(this.colorAdapter);
    }
}
