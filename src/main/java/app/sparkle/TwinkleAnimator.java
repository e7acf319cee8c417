/*
 * While isRunning is set, a step runs every 400 ms on the main looper. Each step adds one sparkle
 * ImageView at a random spot of layout; it fades in over 400 ms, fades out over 400 ms and then
 * removes itself. start() restarts the loop. Clearing isRunning, or a null layout or bitmap, ends
 * the loop at its next step without posting another.
 */
package app.sparkle;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The keyboard's sparkle decoration: while running, copies of the chosen sparkle bitmap fade in
 * and out at random places of the sparkle layout. imageView is the layout's fixed sparkle image.
 */
public class TwinkleAnimator {
    private static final long STEP_MS = 400L;
    private static final long FADE_MS = 800L;

    public RelativeLayout layout;
    public ImageView imageView;
    public Bitmap bitmap;
    public boolean isRunning;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!isRunning || layout == null || bitmap == null) {
                return;
            }
            addSparkle();
            handler.postDelayed(this, STEP_MS);
        }
    };

    public void start() {
        // Any step still pending is dropped first, so calling start() twice leaves one loop rather
        // than two, which would double the sparkle rate.
        handler.removeCallbacks(step);
        isRunning = true;
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        handler.post(step);
    }

    private void addSparkle() {
        int width = layout.getWidth();
        int height = layout.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        final ImageView sparkle = new ImageView(layout.getContext());
        sparkle.setImageBitmap(bitmap);
        // A sparkle's side is an eighth of the layout's shorter side, but at least 16 px: a
        // 1080x320 layout gives 320 / 8 = 40.
        int size = Math.max(16, Math.min(width, height) / 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Math.max(1, ...) keeps the bound of nextInt positive when the layout is no wider than
        // one sparkle; the margin is then always 0.
        params.leftMargin = random.nextInt(Math.max(1, width - size));
        params.topMargin = random.nextInt(Math.max(1, height - size));
        sparkle.setAlpha(0f);
        layout.addView(sparkle, params);
        sparkle.animate().alpha(1f).setDuration(FADE_MS / 2).withEndAction(() ->
                sparkle.animate().alpha(0f).setDuration(FADE_MS / 2).withEndAction(() -> layout.removeView(sparkle)).start()
        ).start();
    }
}
