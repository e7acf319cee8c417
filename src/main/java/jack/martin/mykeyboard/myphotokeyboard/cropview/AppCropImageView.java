/*
 * Lets the user choose a rectangle of an image: a preview decoded off the main thread is fitted
 * and centred in the view, and touch drags move or resize a frame that is clamped to that preview.
 * Decoding and saving share one single-thread executor, while results and errors are posted back
 * through a main-looper handler. getCroppedBitmap later decodes the source again at a higher
 * resolution and maps the frame from view coordinates onto it. isCropping is set by the save task,
 * and touches are ignored while it is set.
 */
package jack.martin.mykeyboard.myphotokeyboard.cropview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the source image fitted into the view with a crop frame over it. Dragging inside the frame
 * moves it; dragging near a corner resizes it. The frame is kept inside the shown image.
 */
public class AppCropImageView extends View {
    /**
     * Longest side the source is decoded at for cropping.
     */
    public static final int MAX_SIZE = 2048;
    public static boolean debugLog = false;

    public interface CropCallback {
        void onError(Throwable e);
    }

    public interface SaveListener extends CropCallback {
        void onSuccess(Uri uri);
    }

    /**
     * True while a save task is writing; onTouchEvent refuses gestures while it is set.
     */
    public final AtomicBoolean isCropping = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tasks queued here run one at a time in submission order, so a save queued after setSourceUri
     * starts only after the preview decode has finished.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Uri sourceUri;
    public boolean shouldRedraw = true;
    /**
     * Format and quality that CropSaveTask reads when it compresses the cropped bitmap.
     */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public int compressQuality = 100;

    public Bitmap preview;
    /**
     * Where the preview is drawn and where the crop frame is, both in view coordinates.
     */
    public final RectF imageRect = new RectF();
    public final RectF frame = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int dragMode;
    /**
     * Pointer position at the previous event; ACTION_MOVE works on the change since then, not
     * since ACTION_DOWN.
     */
    public float lastX;
    public float lastY;

    public AppCropImageView(Context context) {
        this(context, null);
    }

    public AppCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black dims the image outside the frame.
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Stroke width of 3 dp, converted to pixels with the screen density.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    /**
     * Decodes a screen-sized preview of the image on the executor and shows it with the frame
     * covering the whole image.
     */
    public void setSourceUri(final Uri uri) {
        sourceUri = uri;
        // The decode runs on the executor, and its result is applied on the main thread, where
        // onDraw and onTouchEvent read preview, imageRect and frame.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The screen width is the target longest side for the preview, not the view's
                    // own size.
                    final Bitmap bitmap = decode(getContext(), uri, getResources().getDisplayMetrics().widthPixels);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            preview = bitmap;
                            // Resetting the frame here makes each newly loaded image start fully
                            // selected.
                            layoutImage(true);
                            invalidate();
                        }
                    });
                } catch (Exception e) {
                    // A failed load only logs: preview keeps its previous value and no callback is
                    // told.
                    Log.e("AppCropImageView", "cannot load " + uri, e);
                }
            }
        });
    }

    /**
     * Reads the image bounds first without allocating pixels, then opens the stream again to
     * decode with a power-of-two sample size.
     */
    public static Bitmap decode(Context context, Uri uri, int maxSide) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // Doubles the sample while one more halving still leaves the longest side at or above
        // maxSide. Example: 4000x3000 with maxSide 1080 gives 4000/2=2000 (sample 2), then
        // 4000/4=1000 stops the loop, so the decode is 2000x1500; with maxSide 2048 the first
        // test, 2000 >= 2048, already fails, so the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // decodeStream returns null for data it cannot read; throwing here sends that case down
        // the caller's error path.
        if (bitmap == null) {
            throw new IllegalStateException("cannot decode " + uri);
        }
        return bitmap;
    }

    /**
     * Crops the source at up to MAX_SIZE: the frame's place on the shown image is scaled to the
     * decoded source.
     */
    public static Bitmap getCroppedBitmap(AppCropImageView view) throws Exception {
        // The source is decoded again rather than cropping the screen-sized preview, so the output
        // can have more pixels than are shown; the decode runs on whatever thread calls this.
        Bitmap source = decode(view.getContext(), view.sourceUri, MAX_SIZE);
        // Copies are taken so the numbers used stay consistent even if the view's rectangles
        // change meanwhile.
        RectF image = new RectF(view.imageRect);
        RectF frame = new RectF(view.frame);
        // Before any layout has happened (no preview or zero view size) imageRect is empty, and
        // the whole source is returned uncropped.
        if (image.width() <= 0 || image.height() <= 0) {
            return source;
        }
        // Ratio of decoded source pixels to shown pixels on each axis. Example: a 2000 px wide
        // source shown 1000 px wide gives scaleX 2, so a frame starting 100 px right of
        // imageRect.left starts at source x 200.
        float scaleX = source.getWidth() / image.width();
        float scaleY = source.getHeight() / image.height();
        int left = Math.max(0, Math.round((frame.left - image.left) * scaleX));
        int top = Math.max(0, Math.round((frame.top - image.top) * scaleY));
        // Width and height are cut so that the crop ends inside the source even after rounding.
        int width = Math.min(source.getWidth() - left, Math.round(frame.width() * scaleX));
        int height = Math.min(source.getHeight() - top, Math.round(frame.height() * scaleY));
        // A zero-sized crop falls back to the whole source.
        if (width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    /**
     * Delivers the error on the main thread; a null callback drops it.
     */
    public static void notifyError(AppCropImageView view, final CropCallback callback, final Throwable e) {
        if (callback == null) {
            return;
        }
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is reset to the whole image on every size change, so a frame set before a
        // resize is lost.
        layoutImage(true);
    }

    public void layoutImage(boolean resetFrame) {
        // There is nothing to fit until both a preview and a measured size exist; whichever of the
        // two comes second triggers the layout.
        if (preview == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: the smaller scale keeps the whole preview visible. Example: a 1080x1920 view
        // and a 2000x1500 preview give min(0.54, 1.28)=0.54, so the image is 1080x810 with its top
        // at (1920-810)/2=555.
        float scale = Math.min((float) getWidth() / preview.getWidth(), (float) getHeight() / preview.getHeight());
        float w = preview.getWidth() * scale;
        float h = preview.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (resetFrame) {
            frame.set(imageRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (preview == null) {
            return;
        }
        canvas.drawBitmap(preview, null, imageRect, null);
        // Four dim strips surround the frame inside imageRect: the top and bottom strips span the
        // full width, the left and right strips only the frame's height, so none of them overlap.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * dragMode: 0 none, 1 move, 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // No gestures are taken without a preview or while a save runs.
        if (preview == null || isCropping.get()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // 24 dp is both the corner hit distance and, doubled below, the smallest allowed frame
        // side.
        float touch = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before frame.contains, so a touch near a corner resizes even
                // when it is inside the frame; on a tiny frame the top-left corner wins ties.
                if (near(x, y, frame.left, frame.top, touch)) {
                    dragMode = 2;
                } else if (near(x, y, frame.right, frame.top, touch)) {
                    dragMode = 3;
                } else if (near(x, y, frame.left, frame.bottom, touch)) {
                    dragMode = 4;
                } else if (near(x, y, frame.right, frame.bottom, touch)) {
                    dragMode = 5;
                } else if (frame.contains(x, y)) {
                    dragMode = 1;
                } else {
                    dragMode = 0;
                    // Returning false on ACTION_DOWN tells the view system this view does not want
                    // the rest of the gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                float min = touch * 2;
                if (dragMode == 1) {
                    // Clamps the shift so the frame stays inside imageRect. Example:
                    // imageRect.left 0, frame.left 10 and dx -30 give max(-10, -30) = -10, so the
                    // frame stops at the image edge.
                    dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                    dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else if (dragMode != 0) {
                    // Left-side corners (2, 4) move frame.left and the others move frame.right;
                    // top corners (2, 3) move frame.top and the others move frame.bottom. Each
                    // edge is clamped between the image edge and a point min short of the opposite
                    // edge.
                    if (dragMode == 2 || dragMode == 4) {
                        frame.left = Math.max(imageRect.left, Math.min(frame.right - min, frame.left + dx));
                    } else {
                        frame.right = Math.min(imageRect.right, Math.max(frame.left + min, frame.right + dx));
                    }
                    if (dragMode == 2 || dragMode == 3) {
                        frame.top = Math.max(imageRect.top, Math.min(frame.bottom - min, frame.top + dy));
                    } else {
                        frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + min, frame.bottom + dy));
                    }
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragMode = 0;
                return true;
        }
    }

    /**
     * A square test: both axes must be within distance, so the hit area is a square, not a circle.
     */
    public static boolean near(float x, float y, float px, float py, float distance) {
        return Math.abs(x - px) <= distance && Math.abs(y - py) <= distance;
    }
}
