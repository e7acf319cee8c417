/*
 * Draws a themed keyboard of keys and routes its touches. For each key, onDraw paints a background
 * and then an icon, a label or a hint. The space bar shows the current language instead when the
 * editor takes text. Once a theme with a non-zero gravity is set, onDraw also fills the view with
 * a linear, radial or sweep gradient and schedules another draw, so the gradient animates frame by
 * frame. While the language tab popup or the label popup is showing, onTouchEvent hands touches to
 * them, and b builds more-keys panels that are cached per key. Callers must supply the editor
 * state, text sizes and theme through the setters before layouts can be built and labels drawn.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import com.android.inputmethod.keyboard.BuiltKeyboard;
import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.KeyboardActionListener;
import com.android.inputmethod.keyboard.TouchPoint;

import app.keyboard.ime.LanguageSwitchHandler;

import app.keyboard.listeners.KeyBounds;
import app.keyboard.listeners.LabelPopupWindow;
import app.keyboard.listeners.TabPopupWindow;

import app.landenor.LandeNorStore;
import app.keyboard.theme.SharedPrefs;
import app.keyboard.ui.EditorState;
import app.keyboard.ui.KeyStyles;
import app.language.LanguageManager;
import strings.StringUtils;

import draw.DrawParams;
import com.android.inputmethod.keyboard.KeyDrawParams;
import draw.KeyboardContainer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.ResourceIds;
import jack.martin.mykeyboard.myphotokeyboard.main.languageapp.AppLanguageActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.keyboard.MoreKeysKeyboardView;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Adds theming, an animated gradient background, language and label popups, and cached more-keys
 * panels to the main keyboard view.
 */
public class MyKeyboardView extends com.android.inputmethod.keyboard.MainKeyboardView {
    /**
     * Set by b when a more-keys panel opens and set back to null by f; k reads it to tell whether
     * a panel is showing.
     */
    public MoreKeysKeyboardView moreKeysView;
    /**
     * Position in languages of the current language, which the space bar shows; setLanguages
     * checks that it is in range.
     */
    public int languageIndex;
    /**
     * onDraw and drawLabel read it with no null check, so setKeyboardTextSizes must run before any
     * key with a label or hint is drawn. left is used for one-character labels, right for longer
     * ones, top for hint labels, and bottom goes to the preview manager.
     */
    public KeyBounds textSizes;
    /**
     * Null until setKeyboardTheme runs; its gravity picks the gradient type, and its orientation
     * sets the animation speed.
     */
    public KeyboardThemeStyle theme;
    public Typeface typeface;
    /**
     * Translation matrix for the linear gradient; it is moved further each frame.
     */
    public Matrix linearMatrix;
    public Matrix sweepMatrix;
    public Paint gradientPaint;
    public PointF gradientEnd;
    /**
     * Distance the linear gradient has travelled so far, in pixels, before rotation; it grows
     * every frame and is not reset when a theme is set.
     */
    public float linearOffset;
    public LinearGradient linearGradient;
    /**
     * Positions of the radial colors between 0 and 1; each frame shifts them outward, and they
     * wrap around past 1.
     */
    public float[] radialStops;
    public int radialRadius;
    public RadialGradient radialGradient;
    /**
     * Rotation of the sweep gradient in whole degrees, built up frame by frame.
     */
    public int sweepAngle;
    public SweepGradient sweepGradient;
    /**
     * When this is null, keys draw as for a text field and updateKeyboardLayout does nothing.
     */
    public EditorState editorState;
    /**
     * Built by updateKeyboardLayout and cleared by setKeyboardLayoutParams; setKeyboardElementId
     * only switches keyboards while it is non-null.
     */
    public KeyboardLayoutSet keyboardLayoutSet;
    /**
     * Read from styled attribute index 55; when it is true, the more-keys panel of a special key
     * is placed at the touch x instead of at the key centre.
     */
    public boolean previewCentered;
    /**
     * Starts as five built-in colors and is replaced by the theme's keyCodes when present; the
     * radial animation rotates this array in place.
     */
    public int[] gradientColors;
    /**
     * Reused for each linear frame so that no point is allocated per frame; originPoint stays at
     * (0,0) as the rotation pivot.
     */
    public final PointF currentPoint;
    public final PointF originPoint;
    public final Paint textPaint;
    public final Paint.FontMetrics fontMetrics;
    /**
     * Reused by m on each call to getLocationInWindow.
     */
    public final int[] windowLocation;
    /**
     * Keys are held weakly, so an entry can go once nothing else refers to its key; setKeyboard
     * clears the whole cache because the cached panels belong to the old keys.
     */
    public final WeakHashMap<Key, Keyboard> keyboardCache;
    public final ArrayList languages;
    public boolean keyPreviewEnabled;
    /**
     * Delay in milliseconds before a preview is dismissed on a canvas without hardware
     * acceleration.
     */
    public long previewDelay;
    public int elementId;
    /**
     * Set to the element id first and then to the mode of the chosen keyboard; isModeValid checks
     * it.
     */
    public int keyboardMode;
    /**
     * Moved into the window's content view in onAttachedToWindow; the preview manager is built
     * around it.
     */
    public final KeyboardContainer container;
    public final KeyPreviewManager previewManager;
    public final TabPopupWindow tabPopup;
    public final LabelPopupWindow labelPopup;
    public final DrawParams drawParams;
    public View popupView;

    /**
     * Fields are set first, then the popups and paints, then the styled attributes; setTypeface
     * runs last because it touches both popups and the preview manager.
     */
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.previewCentered = false;
        this.gradientColors = new int[]{-720809, -2817799, -13611010, -16718337, -16718218};
        this.currentPoint = new PointF(0.0f, 0.0f);
        this.originPoint = new PointF(0.0f, 0.0f);
        this.textPaint = new Paint();
        this.fontMetrics = new Paint.FontMetrics();
        this.windowLocation = new int[2];
        this.keyboardCache = new WeakHashMap<>();
        this.languages = new ArrayList();
        this.keyPreviewEnabled = true;
        this.previewDelay = 70L;
        this.elementId = 0;
        this.keyboardMode = 0;
        KeyboardContainer keyboardContainer = new KeyboardContainer(context, attrs);
        this.container = keyboardContainer;
        this.previewManager = new KeyPreviewManager(keyboardContainer);
        this.tabPopup = new TabPopupWindow(context.getApplicationContext(), this);
        this.labelPopup = new LabelPopupWindow(context.getApplicationContext(), this);
        this.textPaint.setAntiAlias(true);
        // The same TypedArray feeds DrawParams and the two reads below, and it must not be
        // recycled until all of them are done.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.idsGroupP, 0, 2132017535);
        this.drawParams = new DrawParams(array);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int previewId = array.getResourceId(54, 0);
        this.previewCentered = array.getBoolean(55, false);
        // If the layout named by attribute 54 fails to inflate, a fixed layout is tried instead.
        // If that also fails, popupView stays null, and the later lookups on it sit inside try
        // blocks.
        try {
            this.popupView = inflater.inflate(previewId, (ViewGroup) null);
        } catch (Exception e) {
            try {
                this.popupView = inflater.inflate(2131624254, (ViewGroup) null);
            } catch (Exception ex) {
            }
        }
        array.recycle();
        setTypeface(Typeface.DEFAULT);
    }

    /**
     * Sets bounds relative to the key's top-left corner, so the caller must first translate the
     * canvas to the key. Nine-patch drawables, and drawables with no intrinsic size (-1), are
     * stretched to the full key. For example, a 40x30 icon on a 100x80 key gets the bounds
     * (30,25)-(70,55).
     */
    public static void drawCentered(Canvas canvas, Key key, Drawable drawable) {
        int intrinsicWidth;
        int intrinsicHeight;
        boolean is9 = drawable.getCurrent() instanceof NinePatchDrawable;
        int w = key.width;
        if (!is9 && drawable.getIntrinsicWidth() != -1) {
            intrinsicWidth = drawable.getIntrinsicWidth();
        } else {
            intrinsicWidth = w;
        }
        int h = key.height;
        if (!is9 && drawable.getIntrinsicHeight() != -1) {
            intrinsicHeight = drawable.getIntrinsicHeight();
        } else {
            intrinsicHeight = h;
        }
        int x = (w - intrinsicWidth) / 2;
        int y = (h - intrinsicHeight) / 2;
        drawable.setBounds(x, y, intrinsicWidth + x, intrinsicHeight + y);
        drawable.draw(canvas);
    }

    /**
     * Rotates point about transformPoint by angle radians with the usual 2D rotation, and returns
     * a new PointF without changing either input. For example, (100,0) about (0,0) by π/2 gives
     * about (0,100).
     */
    public static PointF rotatePoint(PointF point, PointF transformPoint, double angle) {
        double cos = Math.cos(angle);
        double dx = point.x - transformPoint.x;
        double sin = Math.sin(angle);
        double dy = point.y - transformPoint.y;
        float x = (float) (cos * dx - sin * dy + transformPoint.x);
        double sin2 = Math.sin(angle);
        double dx2 = point.x - transformPoint.x;
        double cos2 = Math.cos(angle);
        double dy2 = point.y - transformPoint.y;
        float y = (float) (cos2 * dy2 + sin2 * dx2 + transformPoint.y);
        return new PointF(x, y);
    }

    /**
     * The layout is built from the view's width and height, so it is rebuilt after every resize;
     * the layout editor preview skips this.
     */
    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInEditMode()) {
            return;
        }
        updateKeyboardLayout();
    }

    /**
     * Attaches the preview container to the root's android.R.id.content view rather than to this
     * view. If the container already sits there, or there is no content view, nothing changes;
     * otherwise the container leaves any other parent first, because a view may have only one
     * parent.
     */
    @Override // android.view.View
    public final void onAttachedToWindow() {
        ViewGroup window;
        super.onAttachedToWindow();
        View rootView = getRootView();
        if (rootView != null && (window = (ViewGroup) rootView.findViewById(android.R.id.content)) != null && window.indexOfChild(this.container) == -1) {
            ViewParent parent = this.container.getParent();
            if (parent == window) {
                return;
            }
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.container);
            }
            window.addView(this.container);
        }
    }

    /**
     * Clears any previews left in the container before the view leaves the window.
     */
    @Override // android.view.View
    public final void onDetachedFromWindow() {
        this.container.removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * Draws each key in turn, then the gradient layer over the whole view.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            // The layout editor gets a flat fill instead of real keys.
            canvas.drawColor(-1747675);
        } else {
            Keyboard keyboard = getKeyboard();
            if (keyboard != null) {
                ArrayList languageList = this.languages;
                boolean areLanguagesSet = languageList != null && !languageList.isEmpty();
                // Spacer keys take up room but draw nothing.
                for (Key key : keyboard.sortedKeys) {
                    if (!(key instanceof Key.Spacer)) {
                        int keyX = getPaddingLeft() + key.x;
                        int keyY = getPaddingTop() + key.y;
                        canvas.translate(keyX, keyY);
                        KeyboardThemeStyle keyboardThemeStyle = this.theme;
                        EditorState editorState = this.editorState;
                        EditorInfo editorInfo;
                        int inputClass;
                        // inputType & 15 is the Android input-type class: 1 is text and 0 is none.
                        // A missing editor also counts as text, so only number, phone or date-time
                        // fields pass true to KeyStyles.
                        boolean isTextInput = editorState == null || (editorInfo = editorState.editorInfo) == null || (inputClass = editorInfo.inputType & 15) == 1 || inputClass == 0;
                        drawCentered(canvas, key, KeyStyles.getKeyBackground(key, keyboardThemeStyle, !isTextInput));
                        if (KeyStyles.isSpaceKey(key)) {
                            EditorState spaceState;
                            // The space bar shows the language short name only when the mode is 0
                            // to 4, the field takes text and at least one language is set.
                            // Otherwise it shows the theme's space icon.
                            if (isModeValid() && (((spaceState = this.editorState) == null || (editorInfo = spaceState.editorInfo) == null || (inputClass = editorInfo.inputType & 15) == 1 || inputClass == 0) && areLanguagesSet)) {
                                String shortName = ((MyAppLanguage) this.languages.get(this.languageIndex)).getShortName();
                                drawLabel(canvas, key, shortName);
                            } else {
                                getContext();
                                Drawable icon = KeyStyles.getKeyIcon(getKeyboard(), key, this.theme);
                                if (icon != null) {
                                    icon.setState(KeyStyles.getPressedKeyState(key));
                                    drawCentered(canvas, key, icon);
                                }
                            }
                        } else {
                            getContext();
                            Drawable icon2 = KeyStyles.getKeyIcon(getKeyboard(), key, this.theme);
                            if (icon2 != null) {
                                icon2.setState(KeyStyles.getPressedKeyState(key));
                                drawCentered(canvas, key, icon2);
                            }
                            // A key can draw both an icon and a label; the icon goes first, so the
                            // label appears on top of it.
                            String label = key.label;
                            if (!TextUtils.isEmpty(label)) {
                                drawLabel(canvas, key, label);
                            }
                            String hintLabel = key.hintLabel;
                            if (!TextUtils.isEmpty(hintLabel)) {
                                // Right-aligns the hint near the top-right corner: x is 78% of the
                                // key width, and y is 8% of the height pushed down by the font
                                // ascent. On a 100x80 key with an ascent of -20, the hint's right
                                // edge is at 78 and its baseline at 26.4.
                                float x = key.width;
                                float y = key.height * 0.08f;
                                Paint paint = this.textPaint;
                                paint.setTextSize(this.textSizes.top);
                                paint.getFontMetrics(this.fontMetrics);
                                float hintX = x - (0.22f * x);
                                float hintY = y - this.fontMetrics.ascent;
                                KeyboardThemeStyle keyboardThemeStyle2 = this.theme;
                                EditorState editorState2 = this.editorState;
                                boolean isTextInput2 = editorState2 == null || (editorInfo = editorState2.editorInfo) == null || (inputClass = editorInfo.inputType & 15) == 1 || inputClass == 0;
                                paint.setColor(KeyStyles.getKeyTextColor(key, keyboardThemeStyle2, !isTextInput2));
                                paint.setTextAlign(Paint.Align.RIGHT);
                                canvas.drawText(hintLabel, 0, hintLabel.length(), hintX, hintY, paint);
                            }
                        }
                        canvas.translate(-keyX, -keyY);
                    }
                }
            }
        }
        // theme and gradientPaint stay null until setKeyboardTheme runs, and until then no
        // gradient is drawn. Gravity 0 means no gradient.
        if (this.theme == null) {
            return;
        }
        // A gravity of 1 is linear, 2 is radial, 3 is sweep; any other non-zero value draws with
        // whatever shader the paint already has.
        int gradientType = this.theme.gravity;
        if (gradientType != 0) {
            // Lazily creates the shader for the selected background gradient type.
            if (gradientType == 1 && this.linearGradient == null) {
                this.linearMatrix = new Matrix();
                // The gradient runs from the origin to (width, 0) turned by theme.alignment
                // degrees. With a width of 1000 and an alignment of 90, the end is about (0,1000),
                // so the gradient is vertical.
                this.gradientEnd = rotatePoint(new PointF(getWidth(), 0.0f), new PointF(0.0f, 0.0f), Math.toRadians(this.theme.alignment));
                this.linearGradient = new LinearGradient(0.0f, 0.0f, this.gradientEnd.x, this.gradientEnd.y, this.gradientColors, (float[]) null, this.theme.tileMode);
                this.gradientPaint.setShader(this.linearGradient);
            } else if (gradientType == 2 && this.radialGradient == null) {
                // Spreads the stops evenly from 0; five colors give 0, 0.2, 0.4, 0.6 and 0.8.
                this.radialStops = new float[this.gradientColors.length];
                for (int index = 0; index < this.gradientColors.length; index++) {
                    this.radialStops[index] = (1.0f / this.gradientColors.length) * index;
                }
                int colorCount = this.gradientColors.length;
                Context context = getContext();
                // The radius is the color count times theme.layoutMode converted from dp to px and
                // rounded. A layoutMode of 20 at density 2 gives 40 px, and five colors give 200.
                this.radialRadius = colorCount * ((int) ((this.theme.layoutMode * context.getResources().getDisplayMetrics().density) + 0.5f));
                this.radialGradient = new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, this.radialRadius, this.gradientColors, this.radialStops, Shader.TileMode.MIRROR);
                this.gradientPaint.setShader(this.radialGradient);
            } else if (gradientType == 3 && this.sweepGradient == null) {
                this.sweepMatrix = new Matrix();
                this.sweepGradient = new SweepGradient(getWidth() / 2.0f, getHeight() / 2.0f, this.gradientColors, (float[]) null);
                this.gradientPaint.setShader(this.sweepGradient);
            }
            // Covers the whole view with the gradient paint, which uses the SRC_IN transfer mode
            // set in setKeyboardTheme.
            canvas.drawRect(0.0f, 0.0f, getRight(), getBottom(), this.gradientPaint);
            // Advances the gradient animation by one frame.
            gradientType = this.theme.gravity;
            if (gradientType == 1) {
                if (this.linearMatrix == null) {
                    this.linearMatrix = new Matrix();
                }
                float offset = this.linearOffset;
                KeyboardThemeStyle style = this.theme;
                // Moves the gradient by half of theme.orientation each frame along the rotated
                // direction; an orientation of 10 moves it 5 px per frame.
                this.linearOffset = (style.orientation / 2.0f) + offset;
                PointF currentPoint = this.currentPoint;
                currentPoint.x = this.linearOffset;
                currentPoint.y = 0.0f;
                PointF newCurrentPoint = rotatePoint(currentPoint, this.originPoint, Math.toRadians(style.alignment));
                this.linearMatrix.setTranslate(newCurrentPoint.x, newCurrentPoint.y);
                this.linearGradient.setLocalMatrix(this.linearMatrix);
            } else if (gradientType == 2) {
                float[] stops = this.radialStops;
                if (stops != null && stops.length != 0) {
                    for (int index = 0; index < this.radialStops.length; index++) {
                        float[] currentStops = this.radialStops;
                        float stop = currentStops[index];
                        // Each stop grows by 1/(110 - orientation) per frame; an orientation of 10
                        // adds 0.01.
                        currentStops[index] = (1.0f / (110 - this.theme.orientation)) + stop;
                    }
                    float[] shiftedStops = this.radialStops;
                    // Once the last stop passes 1, the colors and stops each rotate right by one
                    // place, and the new first stop is the old last one minus 1. For example,
                    // stops 0.21, 0.41, 0.61, 0.81, 1.01 become 0.01, 0.21, 0.41, 0.61, 0.81, and
                    // the last color moves to the front.
                    if (shiftedStops[shiftedStops.length - 1] > 1.0f) {
                        int[] colors = this.gradientColors;
                        int lastColor = colors[colors.length - 1];
                        for (int j = colors.length - 1; j > 0; j--) {
                            this.gradientColors[j] = this.gradientColors[j - 1];
                        }
                        this.gradientColors[0] = lastColor;
                        float[] allStops = this.radialStops;
                        float lastStop = allStops[allStops.length - 1];
                        for (int j = allStops.length - 1; j > 0; j--) {
                            this.radialStops[j] = this.radialStops[j - 1];
                        }
                        this.radialStops[0] = lastStop - 1.0f;
                    }
                    // The stops and colors change every frame, so a new shader is built from the
                    // current arrays each time.
                    RadialGradient radialGradient = new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, this.radialRadius, this.gradientColors, this.radialStops, Shader.TileMode.MIRROR);
                    this.gradientPaint.setShader(radialGradient);
                }
            } else if (gradientType == 3) {
                if (this.sweepMatrix == null) {
                    this.sweepMatrix = new Matrix();
                }
                float angle = this.sweepAngle;
                // Adds orientation/4 and truncates to an int; an orientation of 8 turns the sweep
                // 2 degrees per frame around the view centre.
                this.sweepAngle = (int) ((this.theme.orientation / 4.0f) + angle);
                this.sweepMatrix.setRotate(this.sweepAngle, getWidth() / 2, getHeight() / 2);
                this.sweepGradient.setLocalMatrix(this.sweepMatrix);
            }
            // Asks for the next frame at once, so the gradient keeps animating for as long as
            // gravity is non-zero.
            postInvalidateDelayed(0L);
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        // Without a keyboard, no touch is handled, and the tap effect does not run.
        if (getKeyboard() == null) {
            return false;
        }
        // A key press shows the tap effect chosen for the keyboard, at the touch point.
        if (effectView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            effectView.emitEffect((int) event.getX(), (int) event.getY(), false);
        }
        TabPopupWindow tabPopup = this.tabPopup;
        // While the language tab popup is open, it takes every event. getAction is not masked
        // here, so a pointer-up for any pointer but the first falls to default and is only
        // consumed.
        if (tabPopup.isShowing()) {
            int action = event.getAction();
            switch (action) {
                case 0:
                    return true;
                case 1:
                case 3:
                case 6:
                    // textScale holds the last x during a drag; 0 means there is no earlier x, so
                    // the next move starts a fresh drag.
                    tabPopup.textScale = 0.0f;
                    if (tabPopup.listener != null) {
                        // Each language label added by setLanguages carries its MyAppLanguage as
                        // its tag. The final label added there gets no tag in this class, and
                        // releasing on it opens the language screen instead.
                        MyAppLanguage language = (MyAppLanguage) tabPopup.findCenteredLabel().getTag();
                        if (language != null) {
                            // Release only works with a LanguageSwitchHandler.LanguageListener; any
                            // other listener type throws ClassCastException here.
                            LanguageSwitchHandler.LanguageListener listener = (LanguageSwitchHandler.LanguageListener) tabPopup.listener;
                            // Selects the language, then makes the service reload the keyboard so
                            // its keys match; errors from refreshing the input view are ignored.
                            LanguageManager.getInstance().selectLanguage(language);
                            listener.handler.service.reloadKeyboard();
                            try {
                                MyAppInputView.refreshLanguage();
                            } catch (Exception e) {
                            }
                        } else {
                            LanguageSwitchHandler controller = ((LanguageSwitchHandler.LanguageListener) tabPopup.listener).handler;
                            Context context = controller.service;
                            Intent intent = new Intent(context, AppLanguageActivity.class);
                            // A context that is not an activity must add FLAG_ACTIVITY_NEW_TASK to
                            // start an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ifFromKbd", true);
                            context.startActivity(intent);
                        }
                    }
                    tabPopup.dismiss();
                    return true;
                case 2:
                    // Scrolls by twice the finger's movement in the opposite direction. If the
                    // last x was 300 and the finger is now at 280, the distance is 20 and the
                    // scroller moves 40 px. The label colors are then updated for the new
                    // position.
                    if (tabPopup.textScale != 0.0f) {
                        int distance = (int) (tabPopup.textScale - event.getX());
                        tabPopup.scroller.scrollBy(distance * 2, 0);
                        tabPopup.updateTextColors();
                    }
                    tabPopup.textScale = event.getX();
                    return true;
                default:
                    return true;
            }
        }
        LabelPopupWindow labelPopup = this.labelPopup;
        if (labelPopup.isShowing()) {
            TextView hintView = labelPopup.hintView;
            if (event != null) {
                float y = event.getY();
                // The popup has three bands by y, and the code relies on scale > offsetX >
                // offsetY. Between offsetX and scale is the hint view, between offsetY and offsetX
                // is labelView, and below offsetY is titleView. A y outside all three bands
                // highlights nothing.
                if (y < labelPopup.scale && y > labelPopup.offsetX) {
                    labelPopup.highlightMatching(hintView);
                } else if (y < labelPopup.offsetX && y > labelPopup.offsetY) {
                    labelPopup.highlightMatching(labelPopup.labelView);
                } else if (y < labelPopup.offsetY) {
                    labelPopup.highlightMatching(labelPopup.titleView);
                }
            }
            // Only a release or a cancel commits and closes the popup; a move just updates the
            // highlight above, and every event here is consumed.
            int action = event.getAction();
            switch (action) {
                case 1:
                case 3:
                case 6:
                    float y2 = event.getY();
                    if (labelPopup.listener != null) {
                        TextView label = null;
                        // Uses the same bands as the highlight, mapped to children 2, 1 and 0 of
                        // labelContainer. If no band matches, the hint view's tag is committed
                        // instead.
                        if (y2 < labelPopup.scale && y2 > labelPopup.offsetX) {
                            label = (TextView) labelPopup.labelContainer.getChildAt(2);
                        } else if (y2 < labelPopup.offsetX && y2 > labelPopup.offsetY) {
                            label = (TextView) labelPopup.labelContainer.getChildAt(1);
                        } else if (y2 < labelPopup.offsetY) {
                            label = (TextView) labelPopup.labelContainer.getChildAt(0);
                        }
                        if (label != null) {
                            // Commits the label's tag text, with a new cursor position of 1, which
                            // puts the cursor after it; a label with no tag commits nothing.
                            String value = (String) label.getTag();
                            if (value != null) {
                                ((LanguageSwitchHandler.EmailExtensionListener) labelPopup.listener).handler.service.getCurrentInputConnection().commitText(value, 1);
                            }
                        } else {
                            String hint = (String) hintView.getTag();
                            LanguageSwitchHandler.EmailExtensionListener listener = (LanguageSwitchHandler.EmailExtensionListener) labelPopup.listener;
                            if (hint != null) {
                                listener.handler.service.getCurrentInputConnection().commitText(hint, 1);
                            }
                        }
                    }
                    labelPopup.dismiss();
                    break;
                case 2:
                    break;
                default:
                    return true;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The size depends on key.label, not on the label argument: a single character uses
     * textSizes.left, and anything else uses right. On the space bar, the short name therefore
     * takes its size from the space key's own label.
     */
    public final void drawLabel(Canvas canvas, Key key, String label) {
        Paint paint = this.textPaint;
        KeyBounds keyBounds = this.textSizes;
        ColorDrawable colorDrawable = KeyStyles.blueDrawable;
        paint.setTextSize(StringUtils.getLength(key.label) == 1 ? keyBounds.left : keyBounds.right);
        paint.getFontMetrics(this.fontMetrics);
        float halfKeyWidth = key.width * 0.5f;
        // Centres the text vertically by font metrics. With a key height of 80, a top of -30 and a
        // descent of 6, the baseline is (80 + 30) / 2 - 6 = 49.
        float baseline = ((key.height - this.fontMetrics.top) * 0.5f) - paint.descent();
        KeyboardThemeStyle keyboardThemeStyle = this.theme;
        EditorState editorState = this.editorState;
        EditorInfo editorInfo;
        int inputClass;
        boolean isTextInput = editorState == null || (editorInfo = editorState.editorInfo) == null || (inputClass = editorInfo.inputType & 15) == 1 || inputClass == 0;
        paint.setColor(KeyStyles.getKeyTextColor(key, keyboardThemeStyle, !isTextInput));
        paint.setTextAlign(Paint.Align.CENTER);
        // The shadow radius comes from the "text_shadow_value" preference, which defaults to 0; a
        // radius of 0 removes the shadow layer, so no shadow is drawn by default.
        paint.setShadowLayer(SharedPrefs.getFloat2(getContext(), "text_shadow_value", 0.0f), 2.0f, 2.0f, getResources().getColor(2131099888));
        // Fancy glyphs apply only when the preference is on, the customize screen is not resumed
        // and the selected locale is en_GB or en_US. In every other case, the plain label is
        // drawn.
        if (SharedPrefs.getBoolean2(getContext(), getContext().getResources().getString(2131952014), false)) {
            if (AppCustomActivity.isActivityResumed) {
                canvas.drawText(label, 0, label.length(), halfKeyWidth, baseline, paint);
                return;
            } else if (!LanguageManager.getInstance().getSelectedLanguage().getLocale().equals("en_GB") && !LanguageManager.getInstance().getSelectedLanguage().getLocale().equals("en_US")) {
                canvas.drawText(label, 0, label.length(), halfKeyWidth, baseline, paint);
                return;
            } else {
                Context context = getContext();
                String[] keys = LandeNorStore.circledFonts;
                String fontName = SharedPrefs.getStringOrDefault(context, "FancyKey", "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3");
                // Looks up the stored font by name in the "FancyKey" preference, or the given
                // default. A key code missing from its map falls back to the plain label.
                HashMap<Integer, String> stringMap = LandeNorStore.getFontMap(getContext(), fontName);
                int code = key.code;
                if (stringMap.containsKey(code)) {
                    String fancyLabel = stringMap.get(code);
                    canvas.drawText(fancyLabel, 0, fancyLabel.length(), halfKeyWidth, baseline, paint);
                    return;
                } else {
                    canvas.drawText(label, 0, label.length(), halfKeyWidth, baseline, paint);
                    return;
                }
            }
        }
        canvas.drawText(label, 0, label.length(), halfKeyWidth, baseline, paint);
    }

    /**
     * bottom sizes the key preview, and left and right size the more-keys panel. A missing popup
     * view is ignored by the catch, and invalidate redraws the keys with the new sizes.
     */
    public void setKeyboardTextSizes(KeyBounds sizes) {
        this.textSizes = sizes;
        this.previewManager.applyLabelTextSize(sizes.bottom);
        try {
            MoreKeysKeyboardView view = (MoreKeysKeyboardView) this.popupView.findViewById(R.id.key_preview_text);
            view.setKeyTextSizes(sizes.left, sizes.right);
        } catch (Exception e) {
        }
        invalidate();
    }

    @Override // com.android.inputmethod.keyboard.MainKeyboardView
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        this.keyboardCache.clear();
    }

    /**
     * With hardware acceleration, the preview is dismissed at once. Otherwise, message 6 carrying
     * the key is posted to handler o after previewDelay milliseconds, 70 by default.
     */
    @Override
    public final void i(Key key) {
        if (isHardwareAccelerated()) {
            this.previewManager.dismissPreview(key, true);
        } else {
            long delay = this.previewDelay;
            Handler handler = this.o;
            handler.sendMessageDelayed(handler.obtainMessage(6, key), delay);
        }
    }

    @Override
    public final void j(Key key) {
        this.previewManager.dismissPreview(key, false);
    }

    /**
     * Reads the window location and resizes the container before every preview, so each preview is
     * placed against the view's current position; nothing is shown when previews are off.
     */
    @Override
    public final void m(Key key) {
        if (this.keyPreviewEnabled) {
            int[] windowLocation = this.windowLocation;
            getLocationInWindow(windowLocation);
            int w = getWidth();
            int h = getHeight();
            this.container.updateLayout(w, h, windowLocation);
            int w2 = getWidth();
            this.previewManager.showPreview(key, windowLocation, w2);
        }
    }

    /**
     * Only acts while k reports a panel; it calls i on the panel and drops the reference so that k
     * returns false afterwards.
     */
    @Override
    public final void f() {
        if (k()) {
            this.moreKeysView.i();
            this.moreKeysView = null;
        }
    }

    /**
     * Modes 0 to 4 pass; any other mode, such as 5, makes the space bar show its icon instead of
     * the language.
     */
    public final boolean isModeValid() {
        int mode = this.keyboardMode;
        return mode == 0 || mode == 2 || mode == 1 || mode == 4 || mode == 3;
    }

    @Override
    public final boolean k() {
        MoreKeysKeyboardView view = this.moreKeysView;
        return view != null && view.g();
    }

    /**
     * The layout size excludes padding; a width of 1080 with 10 px of padding on each side gives
     * 1060. Without editor state, nothing is built. The result goes to super.setKeyboard, which
     * bypasses the override below, so keyboardCache and keyboardMode are left as they were.
     */
    public final void updateKeyboardLayout() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (this.editorState != null) {
            KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(getContext(), this.editorState.editorInfo);
            KeyboardLayoutSet.Params mParams = builder.d;
            mParams.h = w;
            mParams.i = h;
            builder.e(this.editorState.keyboard);
            EditorState editorState = this.editorState;
            mParams.f = editorState.inputStarted;
            mParams.d = editorState.restarting;
            // The set is rebuilt with the new size each time, and the keyboard is then taken from
            // it with the current elementId.
            this.keyboardLayoutSet = builder.a();
            Keyboard newKeyboard = this.keyboardLayoutSet.a(this.elementId);
            super.setKeyboard(newKeyboard);
        }
    }

    /**
     * Returns null for a key with no more keys. Otherwise it builds the panel's keyboard on the
     * first request for that key, reuses it from the cache afterwards, and attaches it to the
     * shared preview view.
     */
    @Override
    public final com.android.inputmethod.keyboard.MoreKeysPanel b(Key key, TouchPoint touchPoint) {
        if (key.moreKeys == null) {
            return null;
        }
        WeakHashMap<Key, Keyboard> cache = this.keyboardCache;
        Keyboard moreKeysKeyboard = cache.get(key);
        DrawParams params = this.drawParams;
        if (moreKeysKeyboard == null) {
            Context context = getContext();
            Keyboard parentKeyboard = getKeyboard();
            Paint preview = new Paint();
            preview.setAntiAlias(true);
            KeyDrawParams keyDrawParams = getKeyDrawParams();
            int labelFlags = key.labelFlags;
            preview.setColor((0x80000 & labelFlags) != 0 ? keyDrawParams.functionalTextColor : key.isShiftActivated() ? keyDrawParams.inactiveTextColor : keyDrawParams.textColor);
            KeyDrawParams keyDrawParams2 = getKeyDrawParams();
            int fontFlags = labelFlags & 0x30;
            preview.setTypeface(fontFlags == 16 ? Typeface.DEFAULT : fontFlags != 32 ? keyDrawParams2.typeface : Typeface.MONOSPACE);
            preview.setTextSize(key.getTextSize(getKeyDrawParams()));
            BuiltKeyboard.KeyboardBuilder builder = new BuiltKeyboard.KeyboardBuilder(context, key, parentKeyboard);
            BuiltKeyboard.KeysParams keysParams = builder.params;
            Key parentKey = builder.parentKey;
            // Each more key gets one of two label-flag values, chosen by bit 0x40000000 of the
            // parent's moreKeysFlags, and both values include 0x4000.
            int moreKeyLabelFlags = ((parentKey.moreKeysFlags & 0x40000000) != 0 ? 192 : 128) | 0x4000;
            com.android.inputmethod.keyboard.internal.MoreKeySpec[] moreKeys = parentKey.moreKeys;
            // Padding for dividers is added only when there are two or more keys. A divider of 3
            // px adds 3 px at the top, bottom and left, and 6 px to the occupied width and height.
            if (moreKeys.length > 1) {
                // Reserves room around the keys for dividers.
                int dividerSize = (int) builder.dividerWidth;
                keysParams.topPadding = dividerSize;
                keysParams.bottomPadding = dividerSize;
                keysParams.leftPadding = dividerSize;
                int occupiedWidth = keysParams.occupiedWidth;
                int doubleDivider = dividerSize * 2;
                keysParams.occupiedWidth = occupiedWidth + doubleDivider;
                keysParams.occupiedHeight = doubleDivider + keysParams.occupiedHeight;
            }
            for (int index = 0; index < moreKeys.length; index++) {
                com.android.inputmethod.keyboard.internal.MoreKeySpec spec = moreKeys[index];
                // With 4 columns, index 5 falls in row 1. x is (leftKeys + column) × columnWidth +
                // leftPadding, so leftKeys 1, column 1, width 50 and padding 3 give 103. Top-row
                // keys shift by half a column times topRowAdjustment.
                int row = index / keysParams.numColumns;
                int column = keysParams.getColumnPos(index);
                int columnWidth = keysParams.columnWidth;
                int x = keysParams.leftKeys * columnWidth + keysParams.leftPadding + column * columnWidth;
                if (keysParams.isTopRow(row)) {
                    x += keysParams.columnWidth / 2 * keysParams.topRowAdjustment;
                }
                // Rows are counted from the bottom. With 2 rows, row 0 sits at defaultRowHeight +
                // topPadding, and row 1 sits at topPadding.
                int y = (keysParams.numRows - 1 - row) * keysParams.defaultRowHeight + keysParams.topPadding;
                Key moreKey = new Key(spec.c, spec.b, spec.a, spec.d, moreKeyLabelFlags, 1, x, y,
                        keysParams.defaultKeyWidth, keysParams.defaultRowHeight, keysParams.horizontalGap, keysParams.verticalGap);
                Rect hitBox = moreKey.hitBox;
                if (row == 0) {
                    hitBox.top = keysParams.topPadding;
                }
                if (keysParams.isTopRow(row)) {
                    hitBox.bottom = keysParams.occupiedHeight + keysParams.bottomPadding;
                }
                keysParams.onAddKey(moreKey);
                int columnPos = keysParams.getColumnPos(index);
                int dividerWidth = keysParams.dividerWidth;
                // Keys outside column position 0 get a divider key: on their left for positive
                // positions, and on their right edge for negative ones.
                if (dividerWidth > 0 && columnPos != 0) {
                    int dividerX = columnPos > 0 ? x - dividerWidth : x + keysParams.defaultKeyWidth;
                    keysParams.onAddKey(new BuiltKeyboard.DividerKey(null, 0, -15, null, 0, 0, dividerX, y, dividerWidth,
                            keysParams.defaultRowHeight, keysParams.horizontalGap, keysParams.verticalGap));
                }
            }
            moreKeysKeyboard = new BuiltKeyboard(keysParams);
            // Cached by the parent key, so a later long-press on the same key reuses this keyboard
            // until setKeyboard clears the cache.
            cache.put(key, moreKeysKeyboard);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Falls back to the fixed layout if the popup view was never inflated.
        if (this.popupView == null) {
            try {
                this.popupView = inflater.inflate(2131624254, (ViewGroup) null);
            } catch (Exception e) {
            }
        }
        View keyPreviewView = this.popupView;
        MoreKeysKeyboardView moreKeysKeyboardView = (MoreKeysKeyboardView) keyPreviewView.findViewById(R.id.key_preview_text);
        moreKeysKeyboardView.setKeyboard(moreKeysKeyboard);
        moreKeysKeyboardView.setKeyboard(moreKeysKeyboard);
        keyPreviewView.measure(-2, -2);
        int[] windowLocation = {touchPoint.x, touchPoint.y};
        boolean isSpecial = key.isSpecial();
        // The panel is anchored at the key centre, key.x + width/2, so a key at x 200 with a width
        // of 80 gives 240. When previewCentered is set and the key is special, the touch x is used
        // instead.
        int pointX = this.previewCentered && isSpecial ? windowLocation[0] : key.width / 2 + key.x;
        KeyboardActionListener moreKeysKeyboardActionListener = getKeyboardActionListener();
        moreKeysKeyboardView.j(this, this, pointX, key.y, moreKeysKeyboardActionListener);
        // Kept so that k and f can reach the open panel later.
        this.moreKeysView = moreKeysKeyboardView;
        return moreKeysKeyboardView;
    }

    /**
     * Paint flag 1 is anti-aliasing. Clearing the three shaders makes onDraw build them again for
     * the new theme and colors, while linearOffset, sweepAngle and the radial stops keep their
     * values. Without keyCodes, the previous colors stay.
     */
    public void setKeyboardTheme(KeyboardThemeStyle theme) {
        this.gradientPaint = new Paint(1);
        this.gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.linearGradient = null;
        this.radialGradient = null;
        this.sweepGradient = null;
        ArrayList<Integer> arrayList = theme.keyCodes;
        if (arrayList != null) {
            this.gradientColors = kotlin.collections.CollectionsKt.toIntArray(arrayList);
        }
        this.theme = theme;
        this.previewManager.applyTheme(theme);
        KeyboardThemeStyle tabStyle = this.theme;
        TabPopupWindow tabPopup = this.tabPopup;
        tabPopup.textColor = tabStyle.textButtonStyle.textStateColors.getDefaultColor();
        Drawable popupBackground = tabStyle.textButtonStyle.textBackground;
        if (popupBackground != null) {
            // newDrawable gives each popup its own drawable from the shared constant state, so a
            // state or bounds change on one does not affect the other.
            Drawable background = popupBackground.getConstantState().newDrawable();
            tabPopup.root.setBackground(background);
        }
        int i = 0;
        while (i < tabPopup.labelContainer.getChildCount()) {
            ((TextView) tabPopup.labelContainer.getChildAt(i)).setTextColor(tabPopup.textColor);
            i++;
        }
        tabPopup.getContentView().invalidate();
        KeyboardThemeStyle labelStyle = this.theme;
        LabelPopupWindow labelPopup = this.labelPopup;
        // The normal background is the theme's drawable itself, and the selected background is a
        // separate copy of it; textPressedBackground must be non-null here.
        labelPopup.textColor = labelStyle.textButtonStyle.textStateColors.getDefaultColor();
        labelPopup.normalBackground = labelStyle.textButtonStyle.textPressedBackground;
        labelPopup.selectedBackground = labelPopup.normalBackground.getConstantState().newDrawable();
        Drawable popupBackground2 = labelStyle.textButtonStyle.textBackground;
        if (popupBackground2 != null) {
            Drawable background2 = popupBackground2.getConstantState().newDrawable();
            labelPopup.root.setBackground(background2);
        }
        int j = 0;
        while (j < labelPopup.labelContainer.getChildCount()) {
            TextView label = (TextView) labelPopup.labelContainer.getChildAt(j);
            label.setTextColor(labelPopup.textColor);
            label.setPadding(0, 0, 0, 0);
            j++;
        }
        labelPopup.getContentView().invalidate();
        // The gesture trail color is written into f.d: either the stored "swipeColor" int, when
        // "isSwipeColorExternal" is set, or the theme's soundId.
        if (SharedPrefs.getBoolean2(getContext(), "isSwipeColorExternal", false)) {
            getGestureTrailsDrawingPreview().f.d = SharedPrefs.getIntOrZero(getContext(), "swipeColor");
        } else {
            getGestureTrailsDrawingPreview().f.d = this.theme.soundId;
        }
        try {
            MoreKeysKeyboardView view = (MoreKeysKeyboardView) this.popupView.findViewById(R.id.key_preview_text);
            // A missing popup view is ignored, leaving the panel with its old colors.
            view.setKeyColors(this.theme.keyTextColor, this.theme.keyBackground, this.theme.popupBackground);
        } catch (Exception e) {
        }
        invalidate();
    }

    public void setVoiceEnabled(boolean enabled) {
    }

    /**
     * A new editor resets the layout set, element and mode to 0. Until the view has been measured,
     * no layout is built, and the first onSizeChanged builds it.
     */
    public void setKeyboardLayoutParams(EditorState editorState) {
        this.editorState = editorState;
        this.keyboardLayoutSet = null;
        this.elementId = 0;
        this.keyboardMode = 0;
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        updateKeyboardLayout();
    }

    /**
     * The mode takes the element id at once, so isModeValid has a value before any layout exists.
     * Once a layout set exists, the mode is replaced by the chosen keyboard's own mode. This path
     * goes through the setKeyboard override, so the more-keys cache is cleared.
     */
    public void setKeyboardElementId(int elementId) {
        this.elementId = elementId;
        this.keyboardMode = elementId;
        if (this.keyboardLayoutSet == null) {
            return;
        }
        Keyboard keyboard = this.keyboardLayoutSet.a(elementId);
        setKeyboard(keyboard);
        this.keyboardMode = keyboard.params.mode;
    }

    /**
     * The typeface goes to the label paint, the preview manager, the labels both popups hold now,
     * and the more-keys panel; invalidate redraws the keys with it.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        this.textPaint.setTypeface(typeface);
        this.previewManager.applyTypeface(typeface);
        TabPopupWindow tabPopup = this.tabPopup;
        tabPopup.typeface = typeface;
        int i = 0;
        while (i < tabPopup.labelContainer.getChildCount()) {
            ((TextView) tabPopup.labelContainer.getChildAt(i)).setTypeface(typeface);
            i++;
        }
        LabelPopupWindow labelPopup = this.labelPopup;
        int j = 0;
        while (j < labelPopup.labelContainer.getChildCount()) {
            ((TextView) labelPopup.labelContainer.getChildAt(j)).setTypeface(typeface);
            j++;
        }
        try {
            MoreKeysKeyboardView view = (MoreKeysKeyboardView) this.popupView.findViewById(R.id.key_preview_text);
            view.setTypeface(this.typeface);
        } catch (Exception e) {
        }
        invalidate();
    }

    /**
     * Throws IllegalArgumentException for a null or empty list, or for an index outside it. The
     * list's elements are copied into this view's own list, so later changes to the caller's list
     * do not reach the space bar.
     */
    public final void setLanguages(int value, ArrayList languages) {
        if (languages == null || languages.size() < 1 || value < 0 || value >= languages.size()) {
            throw new IllegalArgumentException();
        }
        this.languages.clear();
        this.languages.addAll(languages);
        this.languageIndex = value;
        TabPopupWindow tabPopup = this.tabPopup;
        if (languages.size() < 1 || value < 0 || value >= languages.size()) {
            throw new IllegalArgumentException();
        }
        // Rebuilds the tab popup with one label per language, each tagged with its language, and
        // then adds one more label, after the languages and without a language tag.
        tabPopup.items.clear();
        tabPopup.items.addAll(languages);
        tabPopup.labelContainer.removeAllViews();
        for (Object item : tabPopup.items) {
            MyAppLanguage language = (MyAppLanguage) item;
            View view = tabPopup.createLabel(language.getName(), false);
            view.setTag(language);
            tabPopup.labelContainer.addView(view);
        }
        tabPopup.labelContainer.addView(tabPopup.createLabel("", true));
        tabPopup.dismiss();
        invalidate();
    }

    /**
     * On release, onTouchEvent uses this listener to switch language or open the language screen.
     */
    public void setLanguageListener(TabPopupWindow.SelectionListener listener) {
        this.tabPopup.listener = listener;
    }

    /**
     * On release, onTouchEvent casts this listener to LanguageSwitchHandler.EmailExtensionListener
     * in order to commit text.
     */
    public void setEmailExtensionListener(LabelPopupWindow.SelectionListener listener) {
        this.labelPopup.listener = listener;
    }

    /** The tap-effect overlay the input view puts over the keys (null: none). */
    public jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView effectView;

    /**
     * Null turns the tap effect off; onTouchEvent checks it on each press.
     */
    public void setEffect(jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView effectView) {
        this.effectView = effectView;
    }
    /** The selected languages for the space bar and the language popup; index is the current one. */
    public final void updateLanguages(int index, ArrayList languages) {
        setLanguages(index, languages);
    }

    /** The keyboard layout preference (one-handed mode and arrows row) of the settings. */
    public int layoutMode;
    public int layoutVariant;

    /** Takes the layout preference and builds the keys again for it. */
    public void setLayout(int layoutMode, int layoutVariant) {
        this.layoutMode = layoutMode;
        this.layoutVariant = layoutVariant;
        int element = this.elementId;
        updateKeyboardLayout();
        setKeyboardElementId(element);
    }
}
