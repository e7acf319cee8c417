package jack.martin.mykeyboard.myphotokeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Random;

import animation.SnowTimer;

/**
 * The "falling" layer: a RelativeLayout that SnowTimer fills with flakes of the chosen image, one
 * per tick, each falling from the top to endY while it turns and fades; RemoveViewListener takes
 * each flake out when its animation ends.
 */
public class MySnowLayout extends RelativeLayout {

    public Context context;
    /** The flake image; when null the flakes show resourceId. */
    public Bitmap bitmap;
    public int resourceId;
    public int flakeSize;
    public float layoutWidth;
    public final Random random = new Random();
    public float endY;
    public long duration = 6000;
    public boolean rotate = true;
    public boolean fade = true;
    /** Milliseconds between two flakes. */
    public long timerInterval = 400;
    public CountDownTimer snowTimer;

    public MySnowLayout(Context context) {
        super(context);
        init(context);
    }

    public MySnowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySnowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        flakeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWidth = w;
        endY = h + flakeSize;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Removes every flake now on screen. */
    public void clear() {
        removeAllViews();
    }

    /** Stops the timer, so no new flakes come; those already falling finish. */
    public void stopSnow() {
        if (snowTimer != null) {
            snowTimer.cancel();
            snowTimer = null;
        }
    }

    /** Restarts the flakes with the current image. */
    public void startFalling() {
        stopSnow();
        snowTimer = new SnowTimer(this, timerInterval).start();
    }

    public void stopFalling() {
        stopSnow();
        clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSnow();
        super.onDetachedFromWindow();
    }
}
