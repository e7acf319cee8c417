/*
 * Animates ten small image views that slide around the view as if rolling under gravity, steered
 * by the accelerometer. The sensor callback only stores the current tilt, turned into screen axes.
 * onDraw moves each flake by that tilt over the time since the previous frame, pushes overlapping
 * flakes apart, holds them inside the view and then calls invalidate so it runs again. Positions
 * are kept in metres, with the origin at the view centre and y pointing up, and are turned into
 * pixel translations using the screen DPI. onSizeChanged must have run for the centring offsets
 * and bounds to be set. Images only appear once a non-null folder path is given.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Random;

import mathutil.MathHelper;

public class MySimAnimView extends RelativeLayout implements SensorEventListener {
  /**
   * Screen density in pixels per metre: dpi divided by 0.0254 metres per inch.
   */
  public final float xPixelsPerMeter;
  public final float yPixelsPerMeter;
  /**
   * Each flake is 0.004 m on screen, the same distance onDraw uses as the collision diameter.
   */
  public final int flakeWidth;
  public final int flakeHeight;
  public final SensorManager sensorManager;
  public final Sensor accelerometer;
  public final Display display;
  public final Context context;
  public FlakeSet flakeSet;
  /**
   * Pixel translation that puts a flake at position zero in the middle of the view; set in
   * onSizeChanged.
   */
  public float offsetX;
  public float offsetY;
  /**
   * Largest distance from the centre, in metres, that keeps a flake wholly inside the view.
   */
  public float maxX;
  public float maxY;
  /**
   * Time of the previous onDraw; zero means no frame has run yet.
   */
  public long lastFrameTime;
  /**
   * Tilt used until the first sensor reading arrives; a tiltY of 6 makes the flakes fall down the
   * screen from the start.
   */
  public float tiltX = 0.56f;
  public float tiltY = 6f;
  /**
   * Folder holding img_1.png to img_3.png, read when a FlakeSet is built.
   */
  public String path;
  /**
   * Set by start() so that onAttachedToWindow knows to register the sensor listener again.
   */
  private boolean listening;

  public final class Flake extends ImageView {
    /**
     * Start positions are random in [0,1) metres, well past maxX for a view a few centimetres wide
     * (about 0.032 m for 1080 px at 400 dpi), so the first bound check puts such a flake on an
     * edge with its velocity zeroed.
     */
    public float x = (float) Math.random(), y = (float) Math.random(), velocityX, velocityY;
    public Flake(Context context) {
      super(context);

        System.gc();

    }
  }

  /**
   * Builds the ten flake views and adds them to this layout; nothing is created while path is
   * null.
   */
  public final class FlakeSet {
    public final Flake flakes[] = new Flake[10];

    public FlakeSet() {
    	if (path!=null){
            for (int i = 0; i < flakes.length; i++) {
                flakes[i] = new Flake(getContext());
                // nextInt(3) + 1 gives 1, 2 or 3, which picks one of the three images at random
                // for each flake.
                int k = new Random().nextInt((3 - 1) + 1) + 1;

                String mOGImgPath = null;
                try {
                    if (k==1) mOGImgPath = path +"/img_1.png";
                    else if (k==2) mOGImgPath = path +"/img_2.png";
                    else if (k==3) mOGImgPath = path +"/img_3.png";
                    // Glide loads the file into the flake in the background; an exception thrown
                    // while starting the load is caught, and the flake is still added, only
                    // without an image.
                    com.bumptech.glide.Glide.with(context).load(new File(mOGImgPath)).into(flakes[i]);
                } catch (Exception e) {

                }

                setBackgroundColor(Color.TRANSPARENT);
                 
                // A hardware layer lets the per-frame translation changes be recomposited without
                // redrawing each image.
                flakes[i].setLayerType(LAYER_TYPE_HARDWARE, null);
                addView(flakes[i], new ViewGroup.LayoutParams(flakeWidth, flakeHeight));
            }
		  }

    }

  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
    // Each call builds a new FlakeSet, which adds another ten flake views to the layout.
    this.flakeSet = new FlakeSet();
  }

  /**
   * Listens to the accelerometer again (it is unregistered while the view is detached) and redraws.
   */
  public void start() {
    // Without an accelerometer the tilt keeps its initial values and the flakes keep sliding one
    // way.
    if (accelerometer != null) {
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
      listening = true;
    }
    invalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-registers only if start() was called earlier, since every detach drops the listener.
    if (listening && accelerometer != null) {
      sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    sensorManager.unregisterListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent) {
    try {
      // The tilt update is posted to the main thread, where onDraw reads tiltX and tiltY.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(
        new Runnable() {
          @Override
          public void run() {
            if (sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
            // Turns device axes into screen axes for the current rotation; for example, at
            // ROTATION_90 the screen x tilt is the negated device y reading and the screen y tilt
            // is the device x reading.
            switch (display.getRotation()) {
              case Surface.ROTATION_0:
                tiltX = sensorEvent.values[0];
                tiltY = sensorEvent.values[1];
                break;
              case Surface.ROTATION_90:
                tiltX = -sensorEvent.values[1];
                tiltY = sensorEvent.values[0];
                break;
              case Surface.ROTATION_180:
                tiltX = -sensorEvent.values[0];
                tiltY = -sensorEvent.values[1];
                break;
              case Surface.ROTATION_270:
                tiltX = sensorEvent.values[1];
                tiltY = -sensorEvent.values[0];
                break;
            }
          }
        });
    } catch (Exception e) {

    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

  @Override
  public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    // Worked example: at 400 dpi, xPixelsPerMeter is about 15748 and flakeWidth is 63 px, so a
    // 1080 px wide view gives offsetX 508.5 and maxX = (1080 / 15748 - 0.004) * 0.5 ≈ 0.0323 m.
    offsetX = (width - flakeWidth) * 0.5f;
    offsetY = (height - flakeHeight) * 0.5f;
    maxX = (width / xPixelsPerMeter - 0.004f) * 0.5f;
    maxY = (height / yPixelsPerMeter - 0.004f) * 0.5f;
  }

  public MySimAnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    display = wm.getDefaultDisplay();
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    xPixelsPerMeter = metrics.xdpi / 0.0254f;
    yPixelsPerMeter = metrics.ydpi / 0.0254f;
    // Adding 0.5 before the int cast rounds 0.004 m in pixels to the nearest whole pixel.
    flakeWidth = (int) (0.5f + xPixelsPerMeter * 0.004f);
    flakeHeight = (int) (0.5f + yPixelsPerMeter * 0.004f);
    this.flakeSet = new FlakeSet();
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inDither = true;
    bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    FlakeSet flakeSet = this.flakeSet;
    long currentFrameTime = System.currentTimeMillis();
    float tx = tiltX, ty = tiltY;
    long lastFrameTime = this.lastFrameTime;
    Flake flakes[] = flakeSet.flakes;
    // The first frame only records the time, because there is no earlier frame to measure from.
    if (lastFrameTime != 0) {
      // Elapsed milliseconds are divided by 5000, which slows simulated time; a 16 ms frame gives
      // an interval of 0.0032.
      float interval = (currentFrameTime - lastFrameTime) / 5000.0f;
      for (Flake flake : flakes) {
        // ax already includes the interval, so it is this frame's change in velocity. Position
        // moves by v*t plus half of that change times t. With tx = 9.8 and an interval of 0.0032,
        // ax ≈ -0.00627.
        float x = flake.x, vx = flake.velocityX, ax = -tx / 5.0f * interval;
        flake.x = ax * interval / 2.0f + vx * interval + x;
        float y = flake.y, vy = flake.velocityY, ay = -ty / 5.0f * interval;
        flake.y = ay * interval / 2.0f + vy * interval + y;
        flake.velocityX = vx + ax;
        flake.velocityY = vy + ay;
      }
    }
    this.lastFrameTime = currentFrameTime;

    // Push overlapping flakes apart and keep every flake inside the view bounds
    boolean collisions = true;
    // At most ten passes run per frame; the loop stops sooner once a pass finds no overlap.
    int iterationCount = 10;
    while (--iterationCount >= 0 && collisions) {
      collisions = false;
      int flakeIndex = 0, limit = flakes.length;
      while (flakeIndex < limit) {
        Flake flake1 = flakes[flakeIndex++];
        int flakeIndex2 = flakeIndex;
        // The inner index starts after flake1, so each unordered pair is checked once.
        while (flakeIndex2 < flakes.length) {
          Flake flake2 = flakes[flakeIndex2++];
          float dx = flake2.x - flake1.x;
          float dy = flake2.y - flake1.y;
          float distanceSquared = dx * dx + dy * dy;
          float minDistance = 0.004f;
          if (distanceSquared <= minDistance * minDistance) {
            // The push direction comes from the raw offsets passed through MathHelper.jitter with
            // a random input.
            float realdx = MathHelper.jitter((float) Math.random(), 0.5f, 0.0001f, dx);
            float realdy = MathHelper.jitter((float) Math.random(), 0.5f, 0.0001f, dy);
            float distance = (float) Math.sqrt(realdx * realdx + realdy * realdy);
            // Dividing by distance turns realdx and realdy into unit components, and each flake
            // moves half the remaining overlap, so the pair ends up minDistance apart.
            float distanceToMove = (minDistance - distance) * 0.5f / distance;
            float moveByX = distanceToMove * realdx;
            float moveByY = distanceToMove * realdy;
            flake1.x -= moveByX;
            flake1.y -= moveByY;
            flake2.x += moveByX;
            flake2.y += moveByY;
            collisions = true;
          }
        }
        // flake1 is clamped after its pairs, so every flake is bounded once per pass; reaching an
        // edge also stops motion along that axis.
        float maxX = this.maxX;
        float maxY = this.maxY;
        float x = flake1.x;
        float y = flake1.y;
        if (x > maxX) {
          flake1.x = maxX;
          flake1.velocityX = 0;
        } else if (x < -maxX) {
          flake1.x = -maxX;
          flake1.velocityX = 0;
        }
        if (y > maxY) {
          flake1.y = maxY;
          flake1.velocityY = 0;
        } else if (y < -maxY) {
          flake1.y = -maxY;
          flake1.velocityY = 0;
        }
      }
    }

    float ox = offsetX, oy = offsetY;
    int flakeIndex = 0, limit = flakes.length;
    while (flakeIndex < limit) {
      Flake flake = flakes[flakeIndex++];
      // y is subtracted because position y points up, while view translation y points down.
      flakes[flakeIndex - 1].setTranslationX((ox + flake.x * xPixelsPerMeter));
      flakes[flakeIndex - 1].setTranslationY((oy - flake.y * yPixelsPerMeter));
    }
    // Asking for another draw at the end keeps the animation running frame after frame.
    invalidate();
  }

  /**
   * Takes the sensor manager and display from the caller instead of looking them up. path is
   * stored before the FlakeSet is built, so the flake images are created at once.
   */
  public MySimAnimView(
    Context context,
    SensorManager sensorManager,
    Display display,
    WindowManager wm,
    String path) {
    super(context);
    this.context = context;
    this.path = path;
    this.sensorManager = sensorManager;
    this.display = display;
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    xPixelsPerMeter = metrics.xdpi / 0.0254f;
    yPixelsPerMeter = metrics.ydpi / 0.0254f;
    flakeWidth = (int) (0.5f + xPixelsPerMeter * 0.004f);
    flakeHeight = (int) (0.5f + yPixelsPerMeter * 0.004f);
    this.flakeSet = new FlakeSet();
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inDither = true;
    bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
  }
}
