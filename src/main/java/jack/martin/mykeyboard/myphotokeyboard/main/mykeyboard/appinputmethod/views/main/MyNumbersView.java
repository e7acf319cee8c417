/*
 * Draws a keyboard of keys and turns touches into key presses for it. updateKeyboard builds a
 * KeyboardLayoutSet from the editor state and the content size, then shows the keyboard picked by
 * elementId. setKeyboard points the shared KeyDetector at that keyboard and hands the detector to
 * the pointer trackers. Touches go either straight to a per-pointer tracker or through a
 * NonDistinctMultitouchHelper. onKeyPressed and onKeyReleased are the DrawingProxy callbacks this
 * view passes to PointerTrackers: they redraw the key and show or dismiss its preview through
 * KeyPreviewManager. The theme, text sizes and typeface are set from outside and pushed to both
 * the key drawing and the previews.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.keyboard.MoreKeysPanel;

import com.android.inputmethod.keyboard.DrawingProxy;
import draw.DrawParams;
import draw.KeyboardContainer;
import drawing.NonDistinctMultitouchHelper;
import com.android.inputmethod.keyboard.TimerHandler;

import com.android.inputmethod.keyboard.KeyboardView;
import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.KeyboardActionListener;
import com.android.inputmethod.keyboard.PointerTrackers;
import com.android.inputmethod.keyboard.TouchPoint;

import app.keyboard.listeners.KeyBounds;

import com.android.inputmethod.keyboard.KeyDetector;

import app.keyboard.ui.EditorState;
import app.keyboard.ui.KeyStyles;

import strings.StringUtils;

import jack.martin.mykeyboard.myphotokeyboard.ResourceIds;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

public class MyNumbersView extends KeyboardView implements DrawingProxy {
    /**
     * Null until setKeyboardLayoutParams runs. While it is null, updateKeyboard builds nothing and
     * isNumericInput returns false.
     */
    public EditorState layoutParams;
    public KeyboardActionListener actionListener;
    public final PointerTrackers pointerTracker;
    /**
     * Selects which keyboard of the built layout set is shown. setKeyboardLayoutParams resets it
     * to 27, the constructor's value.
     */
    public int elementId;
    public final Paint.FontMetrics fontMetrics;
    public final TimerHandler handler;
    public final KeyPreviewManager keyPreviewManager;
    public final KeyboardContainer keyPreviewContainer;
    public final NonDistinctMultitouchHelper gestureDetector;
    public boolean enableKeyPreview;
    public final Paint textPaint;
    /**
     * Reused buffer for this view's window position, filled on each key press instead of
     * allocating a new array.
     */
    public final int[] location;
    /**
     * left sizes single-code-point labels, right sizes longer labels, top sizes hint labels, and
     * bottom is handed to the previews. It must be set before any labelled key is drawn.
     */
    public KeyBounds textSizes;
    /**
     * Delay, 70 ms by default, for posting a release message when drawing is not hardware
     * accelerated.
     */
    public long delayMillis;
    /**
     * Shared with the pointer trackers. setKeyboard rewrites its offsets and keyboard each time
     * the keyboard changes.
     */
    public final KeyDetector keyboardOffset;
    public KeyboardLayoutSet keyboardLayoutSet;
    public KeyboardThemeStyle keyboardTheme;


    public MyNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.textPaint = new Paint();
        this.fontMetrics = new Paint.FontMetrics();
        this.location = new int[2];
        this.elementId = 27;
        this.enableKeyPreview = true;
        this.delayMillis = 70;
        // The styled attributes must be read before recycle() below. The final argument is the
        // default style used when the XML sets none.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.keyboardView, 0, 2132017535);
        // The handler is created before the trackers because PointerTrackers takes it in its
        // constructor.
        this.handler = new TimerHandler(this, 0, 0);
        this.keyboardOffset = new KeyDetector(attrArray.getDimension(35, 0.0f), attrArray.getDimension(36, 0.0f));
        this.pointerTracker = new PointerTrackers(handler, this);
        // Only devices without distinct multitouch need the helper
        if (context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch.distinct")) {
            this.gestureDetector = null;
        } else {
            this.gestureDetector = new NonDistinctMultitouchHelper(this.pointerTracker);
        }
        this.keyPreviewContainer = new KeyboardContainer(context, attrs);
        // The preview manager must exist before setTypeface runs at the end of the constructor,
        // because setTypeface forwards to it.
        this.keyPreviewManager = new KeyPreviewManager(this.keyPreviewContainer);
        this.textPaint.setAntiAlias(true);
        new DrawParams(attrArray);
        LayoutInflater.from(getContext());
        attrArray.recycle();
        this.actionListener = KeyboardActionListener.EMPTY_LISTENER;
        this.setTypeface(Typeface.DEFAULT);
    }

    public static void drawKey(final Canvas canvas, final Key key, final Drawable drawable)
    {
        // Nine-patch drawables, and drawables with no intrinsic size (-1), are stretched over the
        // whole key. Any other drawable keeps its intrinsic size and is centered. Example: a 48x48
        // icon on a 100x80 key gets bounds (26, 16, 74, 64). The canvas is expected to be
        // translated to the key's origin already.
        final boolean ninePatch = drawable.getCurrent() instanceof NinePatchDrawable;
        final int keyWidth = key.width;
        int drawableWidth;
        if (!ninePatch && drawable.getIntrinsicWidth() != -1) {
            drawableWidth = drawable.getIntrinsicWidth();
        }
        else {
            drawableWidth = keyWidth;
        }
        final int keyHeight = key.height;
        int drawableHeight;
        if (!ninePatch && drawable.getIntrinsicHeight() != -1) {
            drawableHeight = drawable.getIntrinsicHeight();
        }
        else {
            drawableHeight = keyHeight;
        }
        final int left = (keyWidth - drawableWidth) / 2;
        final int top = (keyHeight - drawableHeight) / 2;
        drawable.setBounds(left, top, left + drawableWidth, top + drawableHeight);
        drawable.draw(canvas);
    }

    @Override
    public final MoreKeysPanel showMoreKeysPanel(final Key key, final TouchPoint prefsListReader) {
        // Returns null, so this view never opens a more-keys panel.
        return null;
    }

    @Override
    public final void showSlidingPreview(final TouchPoint prefsListReader) {
    }

    @Override
    public final void onKeyPressed(final Key key, final boolean withPreview) {
        key.pressed = true;
        this.invalidate();
        // A preview needs all three: the caller asks for one, the key allows one, and
        // enableKeyPreview is on.
        if (withPreview && !key.hasNoPreview() && this.enableKeyPreview) {
            this.getLocationInWindow(this.location);
            // The preview container's geometry is set from this view's current size and window
            // position before the preview is placed. The preview then follows the keyboard if it
            // has moved.
            this.keyPreviewContainer.setGeometry(this.getWidth(), this.getHeight(), this.location);
            this.keyPreviewManager.showPreview(key, this.location, this.getWidth());
        }
    }

    @Override
    public final void onKeyReleased(final Key key, final boolean withAnimation) {
        key.pressed = false;
        this.invalidate();
        // Keys without a preview only need the pressed state cleared and a redraw.
        if (key.hasNoPreview()) {
            return;
        }
        final KeyPreviewManager keyPreviewManager = this.keyPreviewManager;
        if (withAnimation) {
            // With hardware acceleration, the animated dismissal runs at once. Otherwise message
            // 6, carrying the key, is posted to the timer handler after delayMillis.
            if (this.isHardwareAccelerated()) {
                keyPreviewManager.dismissPreview(key, true);
            } else {
                final long delayMillis = this.delayMillis;
                final TimerHandler handler = this.handler;
                handler.sendMessageDelayed(handler.obtainMessage(6, key), delayMillis);
            }
        } else {
            keyPreviewManager.dismissPreview(key, false);
        }
    }

    public KeyboardActionListener getKeyboardActionListener() {
        return this.actionListener;
    }

    public final void updateKeyboard() {
        final int width = this.getWidth();
        final int paddingLeft = this.getPaddingLeft();
        final int paddingRight = this.getPaddingRight();
        final int height = this.getHeight();
        final int paddingTop = this.getPaddingTop();
        final int paddingBottom = this.getPaddingBottom();
        if (this.layoutParams != null) {
            // Example: width 1080 with 20 px left and right padding sets d.h to 1040. Height and
            // its padding set d.i the same way. The editor's inputStarted and restarting flags are
            // copied into d.f and d.d before the set is built.
            final KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(this.getContext(), this.layoutParams.editorInfo);
            final KeyboardLayoutSet.Params d = builder.d;
            d.h = width - paddingLeft - paddingRight;
            d.i = height - paddingTop - paddingBottom;
            builder.e(this.layoutParams.keyboard);
            final EditorState layoutParams = this.layoutParams;
            d.f = layoutParams.inputStarted;
            d.d = layoutParams.restarting;
            this.keyboardLayoutSet = builder.a();
            // Any earlier layout set is replaced, and the keyboard shown comes from the current
            // elementId.
            this.setKeyboard(this.keyboardLayoutSet.a(this.elementId));
        }
    }

    /**
     * @return true if the editor's input class is neither text nor null.
     */
    public final boolean isNumericInput() {
        final EditorState layoutParams = this.layoutParams;
        EditorInfo editorInfo;
        int inputClass;
        boolean textOrUnknown;
        // inputType & 0xF keeps only the input class. Example: a number field (class 2) or a phone
        // field (class 3) returns true. A text field (class 1), class 0, or missing editor info
        // returns false.
        if (layoutParams != null && (editorInfo = layoutParams.editorInfo) != null && (inputClass = editorInfo.inputType & 0xF) != 0x1 && inputClass != 0x0) {
            textOrUnknown = false;
        } else {
            textOrUnknown = true;
        }
        return !textOrUnknown;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preview container is placed in the window's content view rather than inside this
        // keyboard view. Each early return below leaves it where it already is.
        final View rootView = this.getRootView();
        if (rootView == null) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        final KeyboardContainer keyPreviewContainer = this.keyPreviewContainer;
        if (viewGroup.indexOfChild((View) keyPreviewContainer) != -1) {
            return;
        }
        final ViewParent parent = keyPreviewContainer.getParent();
        if (parent == viewGroup) {
            return;
        }
        // A View can have only one parent, and addView throws if the child still has one. So the
        // container is first detached from any other parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView((View)keyPreviewContainer);
        }
        viewGroup.addView((View) keyPreviewContainer);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Only the container's preview children are cleared. The container itself stays in the
        // content view it was added to.
        this.keyPreviewContainer.removeAllViews();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (this.isInEditMode()) {
            canvas.drawColor(-1747675);
            return;
        }
        final Keyboard keyboard = this.getKeyboard();
        if (keyboard == null) {
            return;
        }
        // Spacer keys are skipped. Every other key is drawn with the canvas translated to the
        // key's padded origin, so backgrounds, icons and labels use key-relative coordinates. The
        // translation is undone at the end of each key.
        for (final Key key : keyboard.keys) {
            if (!(key instanceof Key.Spacer)) {
                final int keyX = this.getPaddingLeft() + key.x;
                final int keyY = this.getPaddingTop() + key.y;
                canvas.translate((float) keyX, (float) keyY);
                drawKey(canvas, key, KeyStyles.getKeyBackground(key, this.keyboardTheme, isNumericInput()));
                this.getContext();
                final Drawable keyIcon = KeyStyles.getKeyIcon(this.getKeyboard(), key, this.keyboardTheme);
                if (keyIcon != null) {
                    keyIcon.setState(KeyStyles.getPressedKeyState(key));
                    drawKey(canvas, key, keyIcon);
                }
                final String keyLabel = key.label;
                if (!TextUtils.isEmpty((CharSequence) keyLabel)) {
                    final int keyWidth = key.width;
                    final int keyHeight = key.height;
                    final Paint paint = this.textPaint;
                    final Paint.FontMetrics fontMetrics = this.fontMetrics;
                    final KeyBounds textSizes = this.textSizes;
                    boolean singleCharacter;
                    // A label of exactly one code point uses textSizes.left. Longer labels use
                    // textSizes.right.
                    if (StringUtils.codePointCount((CharSequence) keyLabel) == 1) {
                        singleCharacter = true;
                    } else {
                        singleCharacter = false;
                    }
                    float textSize;
                    if (singleCharacter) {
                        textSize = textSizes.left;
                    } else {
                        textSize = textSizes.right;
                    }
                    paint.setTextSize(textSize);
                    paint.getFontMetrics(fontMetrics);
                    // Centers the label vertically. Example: key height 80, font top -30 and
                    // descent 8 give (80 + 30) * 0.5 - 8 = 47.
                    final float baseline = (keyHeight - fontMetrics.top) * 0.5f - paint.descent();
                    key.labelFlags = 1;
                    paint.setColor(KeyStyles.getKeyTextColor(key, this.keyboardTheme, isNumericInput()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(keyLabel, 0, keyLabel.length(), (float)keyWidth * 0.5f, baseline, paint);
                }
                final String keyHintIconLabel = key.hintLabel;
                if (!TextUtils.isEmpty((CharSequence)keyHintIconLabel)) {
                    final int keyWidth2 = key.width;
                    final int keyHeight2 = key.height;
                    final Paint paint2 = this.textPaint;
                    final Paint.FontMetrics fontMetrics2 = this.fontMetrics;
                    final float hintWidth = (float)keyWidth2;
                    paint2.setTextSize(this.textSizes.top);
                    paint2.getFontMetrics(fontMetrics2);
                    // The hint sits near the top right. Example: key height 80 and ascent -20 give
                    // a baseline of 6.4 + 20 = 26.4, and the text is right-aligned at 85% of the
                    // key width.
                    final float hintBaseline = (float)keyHeight2 * 0.08f - fontMetrics2.ascent;
                    paint2.setColor(KeyStyles.getKeyTextColor(key, this.keyboardTheme, isNumericInput()));
                    paint2.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(keyHintIconLabel, 0, keyHintIconLabel.length(), hintWidth - 0.15f * hintWidth, hintBaseline, paint2);
                }
                canvas.translate((float)(-keyX), (float)(-keyY));
            }
        }
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The keyboard is rebuilt for each new size because the layout set is built from the
        // content width and height.
        if (!this.isInEditMode()) {
            this.updateKeyboard();
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Without a keyboard the event is not consumed, so it passes on to other views.
        if (this.getKeyboard() == null) {
            return false;
        }
        boolean handled = false;
        final KeyDetector keyboardOffset = this.keyboardOffset;
        final NonDistinctMultitouchHelper gestureDetector = this.gestureDetector;
        if (gestureDetector == null) {
            // Only the pointer at the action index is routed to its own tracker, together with the
            // shared detector.
            final int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
            final PointerTrackers pointerTracker = this.pointerTracker;
            if (pointerTracker != null) {
                pointerTracker.getTracker(pointerId).processMotionEvent(motionEvent, keyboardOffset);
                handled = true;
            }
            return handled;
        }
        // When more than one pointer is down, a pending message 1 is removed before the helper
        // processes the event.
        if (motionEvent.getPointerCount() > 1) {
            final TimerHandler handler = this.handler;
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        }
        gestureDetector.processMotionEvent(motionEvent, keyboardOffset);
        return true;
    }

    @Override
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        super.setHardwareAcceleratedDrawingEnabled(enabled);
        keyPreviewContainer.setHardwareAcceleratedDrawingEnabled(enabled);
    }

    @Override
    public void setKeyboard(final Keyboard keyboard) {
        final TimerHandler handler = this.handler;
        // Pending messages 2 and 3 are removed before the keyboard is swapped.
        handler.removeMessages(2);
        handler.removeMessages(3);
        super.setKeyboard(keyboard);
        final KeyDetector keyboardOffset = this.keyboardOffset;
        // Touch coordinates are shifted by minus the padding, plus the vertical correction on y.
        // Example: padding left 10 and top 6 with a correction of -4 give xOffset -10 and yOffset
        // -10. The casts to int drop any fraction.
        final float offsetX = (float)(-this.getPaddingLeft());
        final float paddingY = (float)(-this.getPaddingTop());
        final float offsetY = this.getVerticalCorrection() + paddingY;
        keyboardOffset.xOffset = (int)offsetX;
        keyboardOffset.yOffset = (int)offsetY;
        keyboardOffset.keyboard = keyboard;
        final PointerTrackers pointerTracker = this.pointerTracker;
        if (pointerTracker != null) {
            pointerTracker.setKeyDetector(keyboardOffset);
        }
    }

    public void setKeyboardActionListener(final KeyboardActionListener actionListener) {
        this.actionListener = actionListener;
        final PointerTrackers pointerTracker = this.pointerTracker;
        if (pointerTracker != null) {
            // The listener is also pushed to the trackers, so later key events go to it instead of
            // the one set earlier.
            pointerTracker.actionListener = actionListener;
        }
    }

    public void setKeyboardElementId(final int elementId) {
        this.elementId = elementId;
        KeyboardLayoutSet keyboardLayoutSet = this.keyboardLayoutSet;
        // Without a layout set, only the id is stored, and the next updateKeyboard uses it.
        if (keyboardLayoutSet != null) {
            this.setKeyboard(keyboardLayoutSet.a(this.elementId));
        }
    }

    public void setKeyboardLayoutParams(final EditorState layoutParams) {
        this.layoutParams = layoutParams;
        this.keyboardLayoutSet = null;
        this.elementId = 27;
        // Before measurement the size is zero, so building waits for onSizeChanged, which calls
        // updateKeyboard.
        if (this.getMeasuredWidth() == 0 || this.getMeasuredHeight() == 0) {
            return;
        }
        this.updateKeyboard();
    }

    public void setKeyboardTextSizes(final KeyBounds textSizes) {
        this.textSizes = textSizes;
        // Previews use the bottom size. The keys' own sizes are read from textSizes at draw time.
        this.keyPreviewManager.applyLabelTextSize(textSizes.bottom);
        this.invalidate();
    }

    public void setKeyboardTheme(KeyboardThemeStyle theme) {
        this.keyboardTheme = theme;

        this.keyPreviewManager.applyTheme(theme);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        // The label paint and the previews share one typeface. This also runs from the constructor
        // with Typeface.DEFAULT.
        keyPreviewManager.applyTypeface(typeface);
        invalidate();
    }

    @Override
    public final void dismissSlidingPreview() {
        throw null;
    }
}
