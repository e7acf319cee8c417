package voice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jack.martin.mykeyboard.myphotokeyboard.R;

/**
 * Hint shown over the input-method settings when voice typing needs the Google voice keyboard:
 * it tells the user to switch that keyboard on. The caller sets the screen size (the hint spans
 * most of the width) and autoClose (a tap on the hint closes it).
 */
public class VoiceDialog extends Dialog {
    public int screenWidth;
    public int screenHeight;
    public boolean autoClose;

    public VoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_dialog_hint);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (screenWidth > 0) {
                params.width = screenWidth * 9 / 10;
            }
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            if (screenHeight > 0) {
                params.y = screenHeight / 10;
            }
            window.setAttributes(params);
        }
        findViewById(R.id.voiceHintRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoClose) {
                    dismiss();
                }
            }
        });
    }
}
