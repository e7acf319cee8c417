/*
 * Shows the help screens as a looping pager of four images, with a back button that closes the
 * screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.tutorialapp;

import app.wallpaper.DeviceUtils;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import help.HelpPagerAdapter;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.lib.LoopViewPager;

public class AppHelpActivity extends AppCompatActivity {
    public LoopViewPager pager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on Android 8.0 (API 26) is the orientation left unspecified (-1); every other
        // version is locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.main_activity_help);
        this.pager = (LoopViewPager) findViewById(R.id.pager);
        HelpPagerAdapter adapter = new HelpPagerAdapter();
        // help_3 appears twice in the list. count is set separately from the array, and both are 4
        // here, so a change to one needs the same change to the other.
        adapter.images = new int[]{R.drawable.help_1, R.drawable.help_2, R.drawable.help_3, R.drawable.help_3};
        adapter.context = this;
        adapter.count = 4;
        this.pager.setAdapter(adapter);
        this.pager.setLooperPic(true);
        ((ImageView) findViewById(R.id.app_home_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing is the only action; no result is returned to the caller.
                AppHelpActivity.this.finish();
            }
        });
    }
}
