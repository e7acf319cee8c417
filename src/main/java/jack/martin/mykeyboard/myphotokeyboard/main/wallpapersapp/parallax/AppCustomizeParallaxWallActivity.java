/*
 * Builds a drag-to-position preview of a parallax wallpaper's layers and, on request, bakes each
 * layer's offset into full-size PNG files. onCreate stacks one full-size ImageView per image,
 * background first, so later layers draw on top. DragListener moves the views by changing their
 * translation, and SaveLayersTask later reads those translations, so the view and bitmap arrays
 * must stay index-aligned.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jack.martin.mykeyboard.myphotokeyboard.R;
import prefs.PrefsHelper;

/**
 * Lets the user drag the layers of the chosen parallax wallpaper over its background; "Set
 * wallpaper" writes each layer, moved by its offset, as MyBitmap_<i>.png under the "Path" folder
 * (index 0 is the background) and opens the live wallpaper in customize mode.
 */
public class AppCustomizeParallaxWallActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public FrameLayout previewLayout;
    /**
     * bitmaps[i] and layerViews[i] describe the same layer.
     */
    public Bitmap[] bitmaps;
    public ImageView[] layerViews;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customize_parallax_wall);
        prefs = PrefsHelper.getPrefs(this);
        previewLayout = findViewById(R.id.customize_preview);
        findViewById(R.id.customize_back).setOnClickListener(view -> onBackPressed());

        // The folder holds bg.png and layer_1.png ... layer_<n>.png: as many images as entries minus one.
        File folder = new File(prefs.getString("GfxWallpaperDataPath", null) + "/" + prefs.getString("wallPfolder", ""));
        // With five folder entries, this loads bg.png followed by layer_1.png through layer_3.png.
        int fileCount = folder.list().length - 1;
        bitmaps = new Bitmap[fileCount];
        layerViews = new ImageView[fileCount];
        for (int i = 0; i < fileCount; i++) {
            bitmaps[i] = BitmapFactory.decodeFile(new File(folder, i == 0 ? "bg.png" : "layer_" + i + ".png").getPath());
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmaps[i]);
            // The background gets no touch listener, so only the layers above it can be dragged.
            if (i > 0) {
                imageView.setOnTouchListener(new DragListener());
            }
            // Views are added in index order, so higher layers draw above lower ones.
            previewLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layerViews[i] = imageView;
        }
        // Saving runs on a separate thread; its results reach the UI only through runOnUiThread.
        findViewById(R.id.customize_set).setOnClickListener(view -> new Thread(new SaveLayersTask(this)).start());
    }

    /** Moves the touched layer with the finger. */
    public static final class DragListener implements View.OnTouchListener {
        public float lastX;
        public float lastY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only move events add the finger's delta. The position is still recorded on down, so
            // the first move of a new touch starts from that touch rather than from the previous
            // gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Raw screen coordinates are used because view-relative coordinates would shift as
                // the view itself is translated.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Returning true claims the gesture, so the later move events arrive here.
            return true;
        }
    }

    /**
     * Draws each layer at its offset, scaled from the preview to the background's size, into
     * <files>/parallax/MyBitmap_<i>.png, stores that folder as "Path", then sets the wallpaper.
     */
    public static final class SaveLayersTask implements Runnable {
        public final AppCustomizeParallaxWallActivity activity;

        public SaveLayersTask(AppCustomizeParallaxWallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            File dir = new File(activity.getFilesDir(), "parallax");
            dir.mkdirs();
            Bitmap background = activity.bitmaps[0];
            // This is the preview-to-image scale. A 540-pixel-wide preview over a 1080-pixel
            // background gives scaleX 2, so a layer dragged 30 pixels lands 60 pixels over in the
            // file.
            float scaleX = (float) background.getWidth() / activity.previewLayout.getWidth();
            float scaleY = (float) background.getHeight() / activity.previewLayout.getHeight();
            try {
                for (int i = 0; i < activity.bitmaps.length; i++) {
                    Bitmap out = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
                    float dx = activity.layerViews[i].getTranslationX() * scaleX;
                    float dy = activity.layerViews[i].getTranslationY() * scaleY;
                    // Each layer is stretched to the background's full size and then shifted.
                    // Parts pushed past the edge are cut off, and the uncovered strip stays
                    // transparent.
                    new Canvas(out).drawBitmap(activity.bitmaps[i], null, new RectF(dx, dy, dx + out.getWidth(), dy + out.getHeight()), null);
                    try (FileOutputStream stream = new FileOutputStream(new File(dir, "MyBitmap_" + i + ".png"))) {
                        out.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                    out.recycle();
                }
            } catch (IOException e) {
                // On a write failure, the message is shown and neither the path nor the wallpaper
                // is set.
                activity.runOnUiThread(() -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show());
                return;
            }
            // Path is stored only after every layer has been written.
            activity.prefs.edit().putString("Path", dir.getPath()).apply();
            activity.runOnUiThread(new WallpaperSetter(this));
        }
    }
}
