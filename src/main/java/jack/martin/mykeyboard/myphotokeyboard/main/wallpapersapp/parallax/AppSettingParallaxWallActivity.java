/*
 * Settings screen for the parallax wallpaper: each option view writes one integer into the
 * "Settings" preferences file, and refreshIcons then redraws every button from the stored values.
 * onCreate sets the orientation and full-screen mode, inflates the layout, wires the back arrow
 * and ten option views, and starts a native ad behind a skeleton placeholder. Five values are
 * kept: two three-way choices ("rollUp" and "rollSide", each 0, 1 or 2), one two-way choice
 * ("layerSpeed", 0 or 1) and two toggles ("invertUp" and "invertSide"). The icons are derived only
 * from preferences, so refreshIcons has to run after the views exist and again after every write.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import ads.AdManager;
import app.wallpaper.DeviceUtils;
import android.content.Context;

public class AppSettingParallaxWallActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Created in onCreate from the application context and used to load the native ad into the ad
     * container.
     */
    public AdManager adLoader;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 exactly the orientation is left unspecified (-1); on every other version it is
        // locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131624337);
        PreferenceManager.getDefaultSharedPreferences(this).edit();
        adLoader =new AdManager(getApplicationContext());
        ((ImageView) findViewById(2131428287)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // The activity itself handles these ten clicks, and onClick tells them apart by view id,
        // so any id added here also needs a branch there.
        findViewById(2131428303).setOnClickListener(this);
        findViewById(2131428304).setOnClickListener(this);
        findViewById(2131428302).setOnClickListener(this);
        findViewById(2131428300).setOnClickListener(this);
        findViewById(2131428301).setOnClickListener(this);
        findViewById(2131428299).setOnClickListener(this);
        findViewById(2131428292).setOnClickListener(this);
        findViewById(2131428297).setOnClickListener(this);
        findViewById(2131429251).setOnClickListener(this);
        findViewById(2131429252).setOnClickListener(this);
        // The skeleton placeholder covers the ad area and is shown at once. It is then handed to
        // the ad loader together with the ad container and the placement name "GifNative".
        com.faltenreich.skeletonlayout.Skeleton skeleton =  com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(2131427430));

        skeleton.showSkeleton();
        adLoader.loadNativeInverse(this, (RelativeLayout) findViewById(2131427429),"GifNative", skeleton);
        // Draw the buttons from the stored values so the screen opens showing the current choices.
        refreshIcons();
    }

    /**
     * Maps the clicked view id to one preferences write. The two speed buttons set "layerSpeed" to
     * 1 or 0, the roll buttons set "rollUp" or "rollSide" to 0, 1 or 2, and the two labels flip
     * "invertUp" or "invertSide". An id with no branch writes nothing but still triggers the
     * redraw.
     */
    @Override
    public void onClick(View view) {
        int id;
        id = view.getId();
        if (id != 2131428292) {
            if (id != 2131428297) {
                switch (id) {
                    case 2131428300:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 0).apply();
                        break;
                    case 2131428301:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 1).apply();
                        break;
                    case 2131428299:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollUp", 2).apply();
                        break;
                    case 2131428303:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 0).apply();
                        break;
                    case 2131428304:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 1).apply();
                        break;
                    case 2131428302:
                        getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("rollSide", 2).apply();
                        break;
                    default:
                        switch (id) {
                            case 2131429252:
                                // Toggle: a stored 1 becomes 0, and any other value becomes 1.
                                // That includes the default 0 used when the key is missing.
                                if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertUp", 0) == 1) {
                                    getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertUp", 0).apply();
                                    break;
                                }
                                getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertUp", 1).apply();
                                break;
                            case 2131429251:
                                if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertSide", 0) == 1) {
                                    getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertSide", 0).apply();
                                    break;
                                }
                                getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("invertSide", 1).apply();
                                break;
                        }
                }
            } else {
                getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("layerSpeed", 0).apply();
            }
        } else {
            getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("layerSpeed", 1).apply();
        }
        // apply() writes to disk asynchronously but updates the in-memory preferences immediately,
        // so this redraw already sees the new value.
        refreshIcons();
    }

    /**
     * Sets each button's image from the stored preferences. In each three-button group, the button
     * matching the stored value gets its highlighted icon and the other two get their plain ones;
     * for example, rollUp = 2 keeps the first two plain and switches the third. Missing keys
     * default to 1 for the roll groups and for layerSpeed, and to 0 for the toggles. A stored
     * value outside 0 to 2 matches no case and leaves that group's icons unchanged.
     */
    public final void refreshIcons() {
        switch (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("rollUp", 1)) {
            case 0:
                ((ImageButton) findViewById(2131428300)).setImageResource(2131231831);
                ((ImageButton) findViewById(2131428301)).setImageResource(2131231834);
                ((ImageButton) findViewById(2131428299)).setImageResource(2131231830);
                break;
            case 1:
                ((ImageButton) findViewById(2131428300)).setImageResource(2131231832);
                ((ImageButton) findViewById(2131428301)).setImageResource(2131231833);
                ((ImageButton) findViewById(2131428299)).setImageResource(2131231830);
                break;
            case 2:
                ((ImageButton) findViewById(2131428300)).setImageResource(2131231832);
                ((ImageButton) findViewById(2131428301)).setImageResource(2131231834);
                ((ImageButton) findViewById(2131428299)).setImageResource(2131231829);
                break;
        }
        // Same icon ids and same rule as the rollUp group, applied to the rollSide buttons.
        switch (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("rollSide", 1)) {
            case 0:
                ((ImageButton) findViewById(2131428303)).setImageResource(2131231831);
                ((ImageButton) findViewById(2131428304)).setImageResource(2131231834);
                ((ImageButton) findViewById(2131428302)).setImageResource(2131231830);
                break;
            case 1:
                ((ImageButton) findViewById(2131428303)).setImageResource(2131231832);
                ((ImageButton) findViewById(2131428304)).setImageResource(2131231833);
                ((ImageButton) findViewById(2131428302)).setImageResource(2131231830);
                break;
            case 2:
                ((ImageButton) findViewById(2131428303)).setImageResource(2131231832);
                ((ImageButton) findViewById(2131428304)).setImageResource(2131231834);
                ((ImageButton) findViewById(2131428302)).setImageResource(2131231829);
                break;
        }
        // Only a stored 0 selects the first icon pair; 1 or any other value selects the second,
        // which also matches the default of 1.
        if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("layerSpeed", 1) == 0) {
            ((ImageButton) findViewById(2131428297)).setImageResource(2131231835);
            ((ImageButton) findViewById(2131428292)).setImageResource(2131231827);
        } else {
            ((ImageButton) findViewById(2131428297)).setImageResource(2131231836);
            ((ImageButton) findViewById(2131428292)).setImageResource(2131231826);
        }
        // Each toggle's state is shown as a drawable at the right end of its label: 1 shows one
        // drawable, and any other value shows the other.
        if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertUp", 0) == 1) {
            Drawable drawable = getResources().getDrawable(2131231313);
            ((TextView) findViewById(2131429252)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable2 = getResources().getDrawable(2131231314);
            ((TextView) findViewById(2131429252)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
        }
        if (getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("invertSide", 0) == 1) {
            Drawable drawable3 = getResources().getDrawable(2131231313);
            ((TextView) findViewById(2131429251)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
            // The early return keeps the off-state drawable below from replacing the on-state one.
            return;
        }
        Drawable drawable4 = getResources().getDrawable(2131231314);
        ((TextView) findViewById(2131429251)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable4, null);
    }
}
