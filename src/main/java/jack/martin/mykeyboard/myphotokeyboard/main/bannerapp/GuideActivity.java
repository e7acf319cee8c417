package jack.martin.mykeyboard.myphotokeyboard.main.bannerapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The setup guide shown over the system's input-method settings (extra guide_type 100 = enable
 * the keyboard): it tells the user which switch to turn on and closes on a tap.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guideText = new TextView(this);
        guideText.setGravity(Gravity.CENTER);
        guideText.setPadding(48, 48, 48, 48);
        guideText.setText(jack.martin.mykeyboard.myphotokeyboard.R.string.guide_enable_keyboard);
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(guideText);
    }
}
