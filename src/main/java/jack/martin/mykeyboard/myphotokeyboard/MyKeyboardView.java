/*
 * Draws a custom soft keyboard on top of the platform KeyboardView and adds swipe typing,
 * long-press alternates and key previews. onDraw paints, for each key, a nine-patch background,
 * then an icon or a text label, then fading star sprites and, on the 33-key layout, the swipe
 * trail. onTouchEvent hit-tests one-finger movement against key rectangles that onDraw recorded,
 * so a frame must be drawn before swiping works. On lift, a collected swipeText of two or more
 * labels is published in AppConstants.swipeWord with swipeWordReady set. Previews and the
 * alternates popup live in PopupWindows and a TextView stored statically in AppConstants;
 * setupPreview creates them only while they are null, and much behaviour reads static flags in
 * AppConstants and SimpleIME at draw and touch time.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jack.martin.effects.Star;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class MyKeyboardView extends KeyboardView
{
	/**
	 * Screen y of this view's top, captured once in positionPreview together with windowLocation;
	 * adding it to a popup y tells whether the preview would start above the screen.
	 */
	int				windowScreenY;

	/**
	 * Added to this view's window x when windowLocation is first computed; it starts at 0 and this
	 * class never assigns it.
	 */
	int				windowOffsetX;

	/**
	 * Added to this view's window y when windowLocation is first computed; it starts at 0 and this
	 * class never assigns it.
	 */
	int				windowOffsetY;

	/**
	 * Last x chosen by positionPreview, before the small update or show offsets; showPopupKeys
	 * opens the alternates popup at this point.
	 */
	int				previewX;

	/**
	 * Last y chosen by positionPreview, before the small update or show offsets; showPopupKeys
	 * opens the alternates popup at this point.
	 */
	int				previewY;

	/**
	 * Pointer count of the latest MotionEvent. onDraw strokes the trail only when it is 1, and any
	 * other value cancels a pending swipe word.
	 */
	int				pointerCount;

	/**
	 * Shared by every instance. drawStars advances each entry on every frame and removes an entry
	 * once its alpha reaches 0.
	 */
	public static ArrayList<Star>	stars	= new ArrayList<Star>();

	/**
	 * Names of the files in the fontFiles folder under AppConstants.storagePath, rebuilt on each
	 * updateLayout. A font index past the end of AppConstants.fontPaths selects from this list
	 * after subtracting the fontPaths size.
	 */
	public static ArrayList<String>		fontFileNames		= new ArrayList<String>();

	/**
	 * Assigned by handleKeyInput. The popup buttons commit their text through it, so
	 * handleKeyInput must have run before a popup button is tapped.
	 */
	InputConnection inputConnection;

	/**
	 * Running stroke width in drawSwipe. It restarts from swipeCount on each draw and grows per
	 * segment once there are enough segments.
	 */
	private float currentStrokeWidth;

	/**
	 * Paint for the swipe trail, configured in initPaints as a round-capped, round-joined stroke.
	 */
	private Paint strokePaint;

	/**
	 * Top y of the last arrow, space or enter key drawn in onDraw.
	 */
	int lastKeyY;

	/**
	 * Small hint labels for the 33-key numeric layout. onDraw gives entry i to the i-th key that
	 * reaches its default branch, so only the first 26 such keys receive one.
	 */
	String[] symbolLabels =
	{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "@", "#", "$", "&",
			"*", "-", "+", "(", ")", "!", "\"", "'", ":", ";", "/", "?" };

	/**
	 * Segment built in the latest swiping ACTION_MOVE. It stays null until the first such move, so
	 * its reset calls on lift sit inside try blocks.
	 */
	private Path currentSwipePath;

	/**
	 * Preview backgrounds selected by AppConstants.previewBackgroundIndex. The index must lie from
	 * 0 to 20, or the constructors throw when they read it.
	 */
	int[] previewBackgrounds =
	{ R.drawable.preview_bg10, R.drawable.preview_bg11, R.drawable.preview_bg12,
			R.drawable.preview_bg13, R.drawable.preview_bg14,
			R.drawable.preview_bg15, R.drawable.preview_bg16,
			R.drawable.preview_bg20, R.drawable.preview_bg21,
			R.drawable.preview_bg22, R.drawable.preview_bg23,
			R.drawable.preview_bg24, R.drawable.preview_bg25,
			R.drawable.preview_bg26, R.drawable.preview_bg30,
			R.drawable.preview_bg31, R.drawable.preview_bg32,
			R.drawable.preview_bg33, R.drawable.preview_bg34,
			R.drawable.preview_bg35, R.drawable.preview_bg36 };

	/**
	 * Layout inflater fetched in setupPreview and used to inflate the shared preview TextView.
	 */
	LayoutInflater	inflater;
	/**
	 * Context given to the constructor; it supplies resources, the inflater and the owner of the
	 * popup windows.
	 */
	Context			context;

	/**
	 * Whether swipe typing may produce a word. updateLayout clears it for any language index other
	 * than 0, 1 or 2, and otherwise copies AppConstants.swipeEnabled.
	 */
	boolean swipeAllowed = AppConstants.swipeEnabled;
	/**
	 * True while a one-finger drag counts as a swipe. ACTION_MOVE sets it, and multi-touch or a
	 * non-swiping lift clears it.
	 */
	boolean swiping      = AppConstants.swipeEnabled;

	/**
	 * Key list from the last onDraw. onLongPress reads its size to choose a branch, so it must be
	 * filled by a draw before the first long press.
	 */
	List<Keyboard.Key> allKeys = null;

	/**
	 * Same key list, refreshed on every onDraw and read by handleKeyInput and by ACTION_MOVE and
	 * ACTION_UP in onTouchEvent.
	 */
	List<Keyboard.Key> keys = null;

	/**
	 * Size of the last key handled in onDraw's default branch.
	 */
	int keyWidth     = 0;
	int keyHeight    = 0;
	/**
	 * Key label colour, loaded from AppConstants.keyTextColor in the constructors and in
	 * setDrawables. It feeds the text paints, the popup buttons and the icon tints.
	 */
	int textColor    = -1;
	/**
	 * Preview text colour. It keeps its initial value until setDrawables copies
	 * AppConstants.previewTextColor, and setupPreview applies whatever value it holds at that
	 * moment.
	 */
	int previewTextColor = -1;

	/**
	 * Four background pairs, for plain, alternate, special and space keys; drawKeyBackground picks
	 * one drawable per key from its code and pressed state. The constructors load the same
	 * unpressed and pressed images into all four pairs, and setDrawables later replaces them with
	 * a theme.
	 */
	NinePatchDrawable keyNormal;
	NinePatchDrawable keyPressed;
	NinePatchDrawable keyNormalAlt;

	NinePatchDrawable keyPressedAlt;
	NinePatchDrawable keyNormalSpecial;

	NinePatchDrawable keyPressedSpecial;
	NinePatchDrawable spaceNormal;
	NinePatchDrawable spacePressed;

	/**
	 * Background of the shared preview TextView; setupPreview applies it on each call.
	 */
	Drawable previewBackground;

	/**
	 * Icons that onDraw draws over the key background for specific codes. setDrawables tints every
	 * one of them with textColor.
	 */
	NinePatchDrawable shiftOff;
	NinePatchDrawable shiftOn;
	NinePatchDrawable spaceBar;
	NinePatchDrawable backKey;

	NinePatchDrawable enterKey;
	NinePatchDrawable arrowLeft;
	NinePatchDrawable arrowUp;
	NinePatchDrawable arrowDown;

	NinePatchDrawable arrowRight;
	/**
	 * Recent trail segments, oldest first. ACTION_MOVE drops the first entry whenever there are
	 * more than 15 before adding, so the list holds at most 16; a swiping lift clears it.
	 */
	ArrayList<Path> swipePaths = new ArrayList<Path>();

	/**
	 * Start point of the next trail segment. ACTION_DOWN sets it, and after each segment it moves
	 * to the current pointer, so consecutive segments join end to end.
	 */
	private float  touchDownX;
	private float  touchDownY;
	/**
	 * Trail sizing read from dimension resources, set only by the XML constructor. With the code
	 * constructor these stay 0 and swipeScale stays 1.
	 */
	private int    swipeStrokeWidth;
	private int    swipeIncrement;
	private int    swipeCount;
	private int    swipeMaxCount;
	/**
	 * Trail width multiplier by AppConstants.screenDpi: 0.25 below 330, 0.5 from 330 to 489, and
	 * 1.0 from 490 up.
	 */
	private float  swipeScale      = 1.0f;
	/**
	 * Bounding box of the latest swipe move, maintained by updateDirtyRect and expandDirtyRect.
	 */
	private final RectF dirtyRect  = new RectF();
	/**
	 * Amount by which the shift and back icons reach left and up past their key's corner.
	 * updateLayout sets it from the screen density.
	 */
	int         popupOffsetX       = 0;
	int         popupOffsetY       = 0;
	/**
	 * Paint for the small hint labels; updateLayout sets its size to the small text dimension plus
	 * half of AppConstants.textSizeOffset.
	 */
	Paint       smallTextPaint     = new Paint();

	/**
	 * Typeface loaded by updateLayout when a non-default font is chosen; it stays null until then.
	 * The preview text also uses it for the language indices that isSymbolMode accepts.
	 */
	Typeface customTypeface = null;
	/**
	 * Main label paint. onDraw changes its size for each key, and for non-symbol languages resets
	 * its typeface to the default face.
	 */
	Paint    textPaint      = new Paint();
	/**
	 * Paint for the extra glyph drawn on code-44 keys; updateLayout loads the landenor.ttf asset
	 * into it.
	 */
	Paint    symbolPaint    = new Paint();
	int keyboardMode        = 0;
	/**
	 * This view's window position plus the window offsets. It is computed on the first preview and
	 * then cached for the life of the view.
	 */
	int[] windowLocation    = null;
	/**
	 * Added to the preview y in positionPreview; it starts at 0 and this class never changes it.
	 */
	int   previewYOffset    = 0;
	int   pendingKeyCount   = 0;
	int   touchedKeyIndex   = 0;
	/**
	 * Width and height of the last key that onDraw recorded. ACTION_MOVE uses this one size for
	 * every recorded key's hit box.
	 */
	int   touchedKeyWidth   = 0;
	int touchedKeyHeight = 0;
	String[] labelBuffer = null;
	/**
	 * Labels of the keys a swipe has passed over, with an immediate repeat of the same label
	 * skipped. onLongPress treats a length of 2 or more as an active swipe.
	 */
	String  swipeText    = new String();
	/**
	 * Left and top edges of the keys that isModifierKey accepts, in draw order, rewritten each
	 * frame. ACTION_MOVE counts the same keys in the same order, so its counter indexes the
	 * matching entry; the arrays hold 126 entries.
	 */
	int[]   keyLeftEdges = null;
	int[]   keyTopEdges  = null;
	/**
	 * Schedules delayed redraws for the star animation; drawStars replaces it with a new instance
	 * on each call.
	 */
	private InvalidateHandler invalidateHandler = new InvalidateHandler();

	/**
	 * Constructor for use from code (non xml)
	 */
	public MyKeyboardView(Context context)
	{
		super(context, null);

		textColor = AppConstants.keyTextColor;

		this.context = context;

		// updateLayout runs before the drawables are loaded and reads textColor for its paints,
		// which is why textColor is assigned first.
		updateLayout();

		// initPaints configures strokePaint from AppConstants.swipeColor.
		initPaints();

		// onDraw can record at most 126 keys in these arrays.
		keyLeftEdges = new int[126];
		keyTopEdges = new int[126];

		labelBuffer = new String[500];

		// These are defaults until setDrawables supplies themed images. The casts require every
		// one of these resources to be a nine-patch image.
		keyNormal = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressed = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		keyNormalAlt = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressedAlt = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		keyNormalSpecial = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressedSpecial = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		spaceNormal = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		spacePressed = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		// AppConstants.previewBackgroundIndex selects the image from previewBackgrounds.
		previewBackground = getResources().getDrawable(
				previewBackgrounds[AppConstants.previewBackgroundIndex]);
		shiftOff = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_shift_off20);
		shiftOn = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_shift_on20);
		spaceBar = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_space20);
		backKey = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_back20);
		enterKey = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_enter20);
		arrowLeft = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_2);
		arrowUp = (NinePatchDrawable) context.getResources().getDrawable(
				R.drawable.arrow_1);
		arrowDown = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_4);
		arrowRight = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_3);

		// setupPreview runs last because it applies previewBackground, loaded just above, to the
		// shared preview view.
		setupPreview();
	}

	/**
	 * xml constructor
	 */
	public MyKeyboardView(Context context, AttributeSet attrs)
	{
		// Same setup as the code constructor, plus the swipe trail sizing that only this
		// constructor performs.
		super(context, attrs);

		textColor = AppConstants.keyTextColor;

		this.context = context;

		updateLayout();

		initPaints();

		keyLeftEdges = new int[126];
		keyTopEdges = new int[126];
		labelBuffer = new String[500];

		keyNormal = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressed = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		keyNormalAlt = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressedAlt = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		keyNormalSpecial = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		keyPressedSpecial = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		spaceNormal = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_unpresed20);
		spacePressed = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.key_presed20);
		previewBackground = getResources().getDrawable(
				previewBackgrounds[AppConstants.previewBackgroundIndex]);
		shiftOff = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_shift_off20);
		shiftOn = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_shift_on20);
		spaceBar = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_space20);
		backKey = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_back20);
		enterKey = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.btn_enter20);
		arrowLeft = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_2);
		arrowUp = (NinePatchDrawable) context.getResources().getDrawable(
				R.drawable.arrow_1);
		arrowDown = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_4);
		arrowRight = (NinePatchDrawable) context
				.getResources()
				.getDrawable(R.drawable.arrow_3);

		setupPreview();

		// Example: a screenDpi of 420 is neither below 330 nor at least 490, so swipeScale becomes
		// 0.5.
		if (AppConstants.screenDpi < 330) swipeScale = 0.25f;
		else if (AppConstants.screenDpi >= 490) swipeScale = 1.0f;
		else swipeScale = 0.5f;

		// The dimensions are cast to int, dropping any fraction. swipeCount is the starting width
		// for long trails and swipeMaxCount is the cap that drawSwipe checks.
		swipeStrokeWidth = (int)context.getResources().getDimension(R.dimen.swipe_stroke_width);
		swipeIncrement   = (int)context.getResources().getDimension(R.dimen.swipe_increment_int);
		swipeCount       = (int)context.getResources().getDimension(R.dimen.swipe_count);
		swipeMaxCount    = (int)context.getResources().getDimension(R.dimen.swipe_max_count);
	}

	/**
	 * Widens dirtyRect just enough to include the point. Each axis grows on at most one side per
	 * call, which suffices because a point cannot lie both left of left and right of right while
	 * left does not exceed right.
	 */
	private void expandDirtyRect(float x, float y)
	{
		if (x < dirtyRect.left)
		{
			dirtyRect.left = x;
		}
		else if (x > dirtyRect.right)
		{
			dirtyRect.right = x;
		}

		if (y < dirtyRect.top)
		{
			dirtyRect.top = y;
		}
		else if (y > dirtyRect.bottom)
		{
			dirtyRect.bottom = y;
		}
	}

	/**
	 * Strokes each stored trail segment with strokePaint. With fewer than 7 segments every one
	 * gets swipeStrokeWidth times swipeScale. Otherwise widths start at swipeCount and grow by
	 * swipeIncrement times swipeScale after each segment while the width is at most swipeMaxCount,
	 * so the newest segments are the thickest. Example: start 4, increment 2, scale 0.5 and max 8
	 * give 4, 5, 6, 7, 8, 9, 9.
	 */
	private void drawSwipe(Canvas canvas)
	{
		// The width is reset on every draw so it does not accumulate across frames.
		currentStrokeWidth = swipeCount;

		for (int i = 0; i < swipePaths.size(); i++)
		{
			// With fewer than 7 paths use a fixed stroke width
			if (swipePaths.size() < 7)
			{
				strokePaint.setStrokeWidth(swipeStrokeWidth * swipeScale);
				canvas.drawPath(swipePaths.get(i), strokePaint);
			}

			// More than 6, use incremental thickness
			else
			{
				strokePaint.setStrokeWidth(currentStrokeWidth);
				canvas.drawPath(swipePaths.get(i), strokePaint);

				// The cap is checked after a segment is drawn, so widths can exceed swipeMaxCount
				// by one step.
				if (currentStrokeWidth <= swipeMaxCount)
					currentStrokeWidth += (swipeIncrement * swipeScale);
			}
		}
	}

	/**
	 * Picks one of four background pairs from the key's first code and its pressed flag, then
	 * draws it; onDraw has already set all eight drawables' bounds to this key. Three code tables
	 * apply: normal layout with style 1, normal layout with other styles, and the alternate
	 * layout. So ',' is special except under style 1, -1763 takes the alternate pair only under
	 * other styles, and '*' takes the alternate pair only on the alternate layout.
	 */
	private void drawKeyBackground(Canvas canvas, Keyboard.Key key)
	{
		NinePatchDrawable d = null;

		// SimpleIME.alternateLayout selects the third table in the else branch.
		if (!SimpleIME.alternateLayout)
		{
			if (AppConstants.keyBackgroundStyle == 1)
			{
				// Code 32 takes the space pair in every table.
				if (key.codes[0] == 32)
				{
					if (!key.pressed) d = spaceNormal;
					else d = spacePressed;
				}
				else if (key.codes[0] == -5 ||
						   key.codes[0] == -1 ||
						   key.codes[0] == -978903 ||
						   key.codes[0] == -2256 ||
						   key.codes[0] == -2263 ||
						   key.codes[0] == -2264)
				{
					if (!key.pressed) d = keyNormalAlt;
					else d = keyPressedAlt;
				}
				else if (key.codes[0] == -4 ||
						   key.codes[0] == -6002 ||
						   key.codes[0] == -6003 ||
						   key.codes[0] == -2830 ||
						   key.codes[0] == -2831 ||
						   key.codes[0] == -2252 ||
						   key.codes[0] == -2250 ||
						   key.codes[0] == -2251 ||
						   key.codes[0] == -2257 ||
						   key.codes[0] == -2258 ||
						   key.codes[0] == -2259 ||
						   key.codes[0] == -1762 ||
						   key.codes[0] == -1763 ||
						   key.codes[0] == -1764 ||
						   key.codes[0] == -1765 ||
						   key.codes[0] == '.' ||
						   key.codes[0] == 8230 ||
						   key.codes[0] == -5242)
				{
					if (!key.pressed) d = keyNormalSpecial; 
					else d = keyPressedSpecial; 
				}
				else
				{
					if (!key.pressed) d = keyNormal;
					else d = keyPressed;
				}
			}
			else
			{
				if (key.codes[0] == 32)
				{
					if (!key.pressed) d = spaceNormal;
					else d = spacePressed;
				}
				else
				{
					// In this style -1763 is tested before the special list, so it receives the
					// alternate pair.
					if (key.codes[0] == -5  ||
							  key.codes[0] == -1763 ||
							  key.codes[0] == -1 ||
							  key.codes[0] == -978903 ||
							  key.codes[0] == -2256 ||
							  key.codes[0] == -2263 ||
							  key.codes[0] == -2264)
					{
						if (!key.pressed) d = keyNormalAlt;
						else d = keyPressedAlt;
					}
					else 
					{
						if (key.codes[0] == -4 ||
								  key.codes[0] == -6002 ||
								  key.codes[0] == -6003 ||
								  key.codes[0] == -2252 ||
								  key.codes[0] == -2250 ||
								  key.codes[0] == -2251 ||
								  key.codes[0] == -2257 ||
								  key.codes[0] == -2258 ||
								  key.codes[0] == -2259 ||
								  key.codes[0] == -2830 ||
								  key.codes[0] == -2831 ||
								  key.codes[0] == -1762 ||
								  key.codes[0] == -1764 ||
								  key.codes[0] == -1765 ||
								  key.codes[0] == ',' ||
								  key.codes[0] == '.' ||
								  key.codes[0] == 8230 ||
								  key.codes[0] == -5242)
						{
							if (!key.pressed) d = keyNormalSpecial;
							else d = keyPressedSpecial;
						}
						else 
						{
							if (!key.pressed) d = keyNormal;
							else d = keyPressed;
						}
					}
				}
			}
		}
		else
		{
			if (key.codes[0] == 32)
			{
				if (!key.pressed) d = spaceNormal;
				else d = spacePressed;
			}
			else
			{
				// '*' appears in both lists here; the alternate list is tested first, so '*'
				// always receives the alternate pair.
				if (key.codes[0] == -5 ||
						  key.codes[0] == -1 ||
						  key.codes[0] == -978903 ||
						  key.codes[0] == -2264 ||
						  key.codes[0] == -2256 ||
						  key.codes[0] == -2263 ||
						  key.codes[0] == '*')
				{
					if (!key.pressed) d = keyNormalAlt;
					else d = keyPressedAlt;
				}
				else 
				{
					if (key.codes[0] == -6002 ||
							  key.codes[0] == -4 ||
							  key.codes[0] == -6003 ||
							  key.codes[0] == -2830 ||
							  key.codes[0] == -2831 ||
							  key.codes[0] == -2252 ||
							  key.codes[0] == -2250 ||
							  key.codes[0] == -2251 ||
							  key.codes[0] == -2257 ||
							  key.codes[0] == -2258 ||
							  key.codes[0] == -2259 ||
							  key.codes[0] == -1762 ||
							  key.codes[0] == -1763 ||
							  key.codes[0] == -1764 ||
							  key.codes[0] == -1765 ||
							  key.codes[0] == ',' ||
							  key.codes[0] == '.' ||
							  key.codes[0] == 8230 ||
							  key.codes[0] == '*' ||
							  key.codes[0] == 247 ||
							  key.codes[0] == -5242)
					{
						if (!key.pressed) d = keyNormalSpecial; 
						else d = keyPressedSpecial; 
					}
					else
					{
						if (!key.pressed) d = keyNormal; 
						else d = keyPressed; 
					}
				}
			}
		}

		// Every branch above assigns d, so this draws whichever drawable the chosen field
		// currently holds.
		d.draw(canvas);
	}

	/**
	 * Shows one character in the shared preview popup over key. The typeface is default bold
	 * unless AppConstants.languageIndex is in the listed set, which matches isSymbolMode; in that
	 * case customTypeface is used. In portrait the preview is 20 px taller and 25 px wider than
	 * the key; in landscape it is 40 px taller and 15 px wider.
	 */
	@TargetApi(16)
	private void showCharPreview(Keyboard.Key key, char label)
	{
		AppConstants.previewTextView.setText("" + label);

		// This condition is the negation of isSymbolMode.
		if ((AppConstants.languageIndex != 0) &&
				  (AppConstants.languageIndex != 1) &&
				  (AppConstants.languageIndex != 2) &&
				  (AppConstants.languageIndex != 5) &&
				  (AppConstants.languageIndex != 6) &&
				  (AppConstants.languageIndex != 7) &&
				  (AppConstants.languageIndex != 8) &&
				  (AppConstants.languageIndex != 9) &&
				  (AppConstants.languageIndex != 10) &&
				  (AppConstants.languageIndex != 11) &&
				  (AppConstants.languageIndex != 12) &&
				  (AppConstants.languageIndex != 18) &&
				  (AppConstants.languageIndex != 19) &&
				  (AppConstants.languageIndex != 20) &&
				  (AppConstants.languageIndex != 24) &&
				  (AppConstants.languageIndex != 25) &&
				  (AppConstants.languageIndex != 26) &&
				  (AppConstants.languageIndex != 28) &&
				  (AppConstants.languageIndex != 29) &&
				  (AppConstants.languageIndex != 30) &&
				  (AppConstants.languageIndex != 33) &&
				  (AppConstants.languageIndex != 34) &&
				  (AppConstants.languageIndex != 35) &&
				  (AppConstants.languageIndex != 36) &&
				  (AppConstants.languageIndex != 42) &&
				  (AppConstants.languageIndex != 47) &&
				  (AppConstants.languageIndex != 48))
		{
			AppConstants.previewTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else AppConstants.previewTextView.setTypeface(customTypeface);

		if (getResources().getConfiguration().orientation ==
				  Configuration.ORIENTATION_PORTRAIT)
		{
			positionPreview(AppConstants.previewTextView, key, 20, 25);
		}
		else
		{
			positionPreview(AppConstants.previewTextView, key, 40, 15);
		}
	}

	/**
	 * Shows the key's label in the preview popup. When AppConstants.isCaseSensitive() holds, the
	 * label is forced to upper or lower case by SimpleIME.capsOn; otherwise it is shown as given.
	 * The typeface rule matches showCharPreview, with smaller additions: 20 and 15 in portrait, 40
	 * and 10 in landscape. key.label must be non-null, or toString throws.
	 */
	@TargetApi(16)
	private void showLabelPreview(Keyboard.Key key, int keyCode)
	{
		if ((AppConstants.isCaseSensitive()) && SimpleIME.capsOn)
			AppConstants.previewTextView.setText(key.label.toString().toUpperCase());
		else if ((AppConstants.isCaseSensitive()) && !SimpleIME.capsOn)
			AppConstants.previewTextView.setText(key.label.toString().toLowerCase());
		else AppConstants.previewTextView.setText(key.label.toString());

		if ((AppConstants.languageIndex != 0) &&
				  (AppConstants.languageIndex != 1) &&
				  (AppConstants.languageIndex != 2) &&
				  (AppConstants.languageIndex != 5) &&
				  (AppConstants.languageIndex != 6) &&
				  (AppConstants.languageIndex != 7) &&
				  (AppConstants.languageIndex != 8) &&
				  (AppConstants.languageIndex != 9) &&
				  (AppConstants.languageIndex != 10) &&
				  (AppConstants.languageIndex != 11) &&
				  (AppConstants.languageIndex != 12) &&
				  (AppConstants.languageIndex != 18) &&
				  (AppConstants.languageIndex != 19) &&
				  (AppConstants.languageIndex != 20) &&
				  (AppConstants.languageIndex != 24) &&
				  (AppConstants.languageIndex != 25) &&
				  (AppConstants.languageIndex != 26) &&
				  (AppConstants.languageIndex != 28) &&
				  (AppConstants.languageIndex != 29) &&
				  (AppConstants.languageIndex != 30) &&
				  (AppConstants.languageIndex != 33) &&
				  (AppConstants.languageIndex != 34) &&
				  (AppConstants.languageIndex != 35) &&
				  (AppConstants.languageIndex != 36) &&     
				  (AppConstants.languageIndex != 42) &&
				  (AppConstants.languageIndex != 47) &&
				  (AppConstants.languageIndex != 48))
		{
			AppConstants.previewTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else AppConstants.previewTextView.setTypeface(customTypeface);

		if (getResources().getConfiguration().orientation ==
				  Configuration.ORIENTATION_PORTRAIT)
		{
			positionPreview(AppConstants.previewTextView, key, 20, 15);
		}
		else
		{
			positionPreview(AppConstants.previewTextView, key, 40, 10);
		}

	}

	/**
	 * Builds the long-press alternates popup from popup_lay, with one button per entry of letters.
	 * Each button commits its text through inputConnection and then closes the popup. keyCount
	 * should equal the number of entries, from 1 to 20. Each button is key.width + offsetY wide,
	 * and the popup is that width times keyCount. Example: key width 90 and offsetY 10 give a 500
	 * px popup for 5 letters. Above 10 letters offsetY first drops by 10, so 12 letters give 90 *
	 * 12 = 1080 px.
	 */
	private void showPopupKeys(final Keyboard.Key key, int offsetX, int offsetY,
			  int keyCount, String[] letters)
	{
		View popupView = null;

		try
		{
			LayoutInflater inflater = (LayoutInflater) context
					  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.popup_lay, null, false);

			LinearLayout lay = (LinearLayout)popupView.findViewById(R.id.popup_linear1);

			LinearLayout linear2 = (LinearLayout)popupView.findViewById(R.id.popup_linear2);

			// The second row container is shown only when there are more than 10 entries.
			if (keyCount > 10) 
			{
				offsetY -= 10;
				linear2.setVisibility(View.VISIBLE);
			}
			else linear2.setVisibility(View.GONE);

			// One params object is shared by all twenty buttons: width as above, height the
			// show_preview_height dimension minus 20 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					  key.width + offsetY, (int) getResources().getDimension(R.dimen.show_preview_height) - 20);

			// The variable numbers do not follow the id order. letters[k] always goes to the k-th
			// id from buttona to buttont, which is the order used in every case below.
			final Button button0 = (Button)popupView.findViewById(R.id.buttona);
			final Button button1 = (Button)popupView.findViewById(R.id.buttonb);
			final Button button2 = (Button)popupView.findViewById(R.id.buttonc);
			final Button button3 = (Button)popupView.findViewById(R.id.buttond);
			final Button button4 = (Button)popupView.findViewById(R.id.buttone);
			final Button button5 = (Button)popupView.findViewById(R.id.buttonf);
			final Button button9 = (Button)popupView.findViewById(R.id.buttong);
			final Button button10 = (Button)popupView.findViewById(R.id.buttonh);
			final Button button11 = (Button)popupView.findViewById(R.id.buttoni);
			final Button button12 = (Button)popupView.findViewById(R.id.buttonj);
			final Button button8 = (Button)popupView.findViewById(R.id.buttonk);
			final Button button7 = (Button)popupView.findViewById(R.id.buttonl);
			final Button button6 = (Button)popupView.findViewById(R.id.buttonm);
			final Button button18 = (Button)popupView.findViewById(R.id.buttonn);
			final Button button13 = (Button)popupView.findViewById(R.id.buttono);
			final Button button14 = (Button)popupView.findViewById(R.id.buttonp);
			final Button button15 = (Button)popupView.findViewById(R.id.buttonq);
			final Button button16 = (Button)popupView.findViewById(R.id.buttonr);
			final Button button17 = (Button)popupView.findViewById(R.id.buttons);
			final Button button19 = (Button)popupView.findViewById(R.id.buttont);

			button0.setLayoutParams(params);
			button1.setLayoutParams(params);
			button2.setLayoutParams(params);
			button3.setLayoutParams(params);
			button4.setLayoutParams(params);
			button5.setLayoutParams(params);
			button9.setLayoutParams(params);
			button10.setLayoutParams(params);
			button11.setLayoutParams(params);
			button12.setLayoutParams(params);
			button8.setLayoutParams(params);
			button7.setLayoutParams(params);
			button6.setLayoutParams(params);
			button18.setLayoutParams(params);
			button13.setLayoutParams(params);
			button14.setLayoutParams(params);
			button15.setLayoutParams(params);
			button16.setLayoutParams(params);
			button17.setLayoutParams(params);
			button19.setLayoutParams(params);

			// Any failure while styling or filling the buttons, such as letters being shorter than
			// keyCount, returns here without showing the popup.
			try
			{
				// setBackground exists from API 16; older platforms use setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
				{
					// Every button gets the same keyNormal instance that onDraw also uses for key
					// backgrounds.
					button0.setBackground(keyNormal);
					button1.setBackground(keyNormal);
					button2.setBackground(keyNormal);
					button3.setBackground(keyNormal);
					button4.setBackground(keyNormal);
					button5.setBackground(keyNormal);
					button9.setBackground(keyNormal);
					button10.setBackground(keyNormal);
					button11.setBackground(keyNormal);
					button12.setBackground(keyNormal);
					button8.setBackground(keyNormal);
					button7.setBackground(keyNormal);
					button6.setBackground(keyNormal);
					button18.setBackground(keyNormal);
					button13.setBackground(keyNormal);
					button14.setBackground(keyNormal);
					button15.setBackground(keyNormal);
					button16.setBackground(keyNormal);
					button17.setBackground(keyNormal);
					button19.setBackground(keyNormal);
				}
				else
				{
					button0.setBackgroundDrawable(keyNormal);
					button1.setBackgroundDrawable(keyNormal);
					button2.setBackgroundDrawable(keyNormal);
					button3.setBackgroundDrawable(keyNormal);
					button4.setBackgroundDrawable(keyNormal);
					button5.setBackgroundDrawable(keyNormal);
					button9.setBackgroundDrawable(keyNormal);
					button10.setBackgroundDrawable(keyNormal);
					button11.setBackgroundDrawable(keyNormal);
					button12.setBackgroundDrawable(keyNormal);
					button8.setBackgroundDrawable(keyNormal);
					button7.setBackgroundDrawable(keyNormal);
					button6.setBackgroundDrawable(keyNormal);
					button18.setBackgroundDrawable(keyNormal);
					button13.setBackgroundDrawable(keyNormal);
					button14.setBackgroundDrawable(keyNormal);
					button15.setBackgroundDrawable(keyNormal);
					button16.setBackgroundDrawable(keyNormal);
					button17.setBackgroundDrawable(keyNormal);
					button19.setBackgroundDrawable(keyNormal);
				}

				button0.setTextColor(textColor);
				button1.setTextColor(textColor);
				button2.setTextColor(textColor);
				button3.setTextColor(textColor);
				button4.setTextColor(textColor);
				button5.setTextColor(textColor);
				button9.setTextColor(textColor);
				button10.setTextColor(textColor);
				button11.setTextColor(textColor);
				button12.setTextColor(textColor);
				button8.setTextColor(textColor);
				button7.setTextColor(textColor);
				button6.setTextColor(textColor);
				button18.setTextColor(textColor);
				button13.setTextColor(textColor);
				button14.setTextColor(textColor);
				button15.setTextColor(textColor);
				button16.setTextColor(textColor);
				button17.setTextColor(textColor);
				button19.setTextColor(textColor);

				// Each case fills and shows the first keyCount buttons and hides the rest. A count
				// of 0 or above 20 matches no case, which leaves the layout's own text and
				// visibility.
				switch (keyCount)
				{
				case 1:
					button0.setText(letters[0]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button3.setVisibility(View.GONE);
					button4.setVisibility(View.GONE);
					button5.setVisibility(View.GONE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 2:
					button0.setText(letters[0]);
					button1.setText(letters[1]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.GONE);
					button3.setVisibility(View.GONE);
					button4.setVisibility(View.GONE);
					button5.setVisibility(View.GONE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 3:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.GONE);
					button4.setVisibility(View.GONE);
					button5.setVisibility(View.GONE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 4:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.GONE);
					button5.setVisibility(View.GONE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 5:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.GONE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 6:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.GONE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 7:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.GONE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 8:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.GONE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 9:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.GONE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 10:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.GONE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 11:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.GONE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 12:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.GONE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 13:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.GONE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 14:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.GONE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 15:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.GONE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 16:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);
					button14.setText(letters[15]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.VISIBLE);
					button15.setVisibility(View.GONE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 17:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);
					button14.setText(letters[15]);
					button15.setText(letters[16]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.VISIBLE);
					button15.setVisibility(View.VISIBLE);
					button16.setVisibility(View.GONE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 18:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);
					button14.setText(letters[15]);
					button15.setText(letters[16]);
					button16.setText(letters[17]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.VISIBLE);
					button15.setVisibility(View.VISIBLE);
					button16.setVisibility(View.VISIBLE);
					button17.setVisibility(View.GONE);
					button19.setVisibility(View.GONE);
					break;
				case 19:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);
					button14.setText(letters[15]);
					button15.setText(letters[16]);
					button16.setText(letters[17]);
					button17.setText(letters[18]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.VISIBLE);
					button15.setVisibility(View.VISIBLE);
					button16.setVisibility(View.VISIBLE);
					button17.setVisibility(View.VISIBLE);
					button19.setVisibility(View.GONE);
					break;
				case 20:
					button0.setText(letters[0]);
					button1.setText(letters[1]);
					button2.setText(letters[2]);
					button3.setText(letters[3]);
					button4.setText(letters[4]);
					button5.setText(letters[5]);
					button9.setText(letters[6]);
					button10.setText(letters[7]);
					button11.setText(letters[8]);
					button12.setText(letters[9]);
					button8.setText(letters[10]);
					button7.setText(letters[11]);
					button6.setText(letters[12]);
					button18.setText(letters[13]);
					button13.setText(letters[14]);
					button14.setText(letters[15]);
					button15.setText(letters[16]);
					button16.setText(letters[17]);
					button17.setText(letters[18]);
					button19.setText(letters[19]);

					button0.setVisibility(View.VISIBLE);
					button1.setVisibility(View.VISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					button5.setVisibility(View.VISIBLE);
					button9.setVisibility(View.VISIBLE);
					button10.setVisibility(View.VISIBLE);
					button11.setVisibility(View.VISIBLE);
					button12.setVisibility(View.VISIBLE);
					button8.setVisibility(View.VISIBLE);
					button7.setVisibility(View.VISIBLE);
					button6.setVisibility(View.VISIBLE);
					button18.setVisibility(View.VISIBLE);
					button13.setVisibility(View.VISIBLE);
					button14.setVisibility(View.VISIBLE);
					button15.setVisibility(View.VISIBLE);
					button16.setVisibility(View.VISIBLE);
					button17.setVisibility(View.VISIBLE);
					button19.setVisibility(View.VISIBLE);
					break;
				}
			}
			catch (Exception e66)
			{
				return;
			}

			// Every listener repeats these steps. It commits the button text, which leaves the
			// cursor after it, then calls SimpleIME.onPopupKey when auto-suggest is on and
			// suggestions are visible, and finally closes the popup.
			button0.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button0.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						// The long-pressed key's first code is passed here, not the character that
						// was chosen.
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button1.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button2.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button3.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button4.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button4.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button5.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button5.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button9.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button9.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button10.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button10.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button11.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button11.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button12.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button12.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button8.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button8.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button7.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button7.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button6.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button6.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button18.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button18.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button13.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button13.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button14.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button14.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button15.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button15.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button16.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button16.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button17.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button17.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			button19.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String s = "" + button19.getText();
					inputConnection.commitText(s, 1);

					if ((AppConstants.autoSuggestEnabled) 
							&& SimpleIME.suggestionsVisible)
					{
						SimpleIME mSimpleIME = 
						(SimpleIME)SimpleIME.instance;
						mSimpleIME.onPopupKey(key.codes[0], inputConnection);           
					}

					dismissPopup();
				}
			});

			final float scale = getResources().getDisplayMetrics().densityDpi;
			// The popup window is shared, so each call replaces the previous content view.
			AppConstants.moreKeysPopup.setContentView(popupView);

			// Height doubles above 10 entries to fit the second row.
			if (keyCount > 10) AppConstants.moreKeysPopup.setHeight((int) getResources().getDimension(R.dimen.show_preview_height) * 2);
			else AppConstants.moreKeysPopup.setHeight((int) getResources().getDimension(R.dimen.show_preview_height));
	
			AppConstants.moreKeysPopup.setWidth((key.width + offsetY)
					  * keyCount);

			AppConstants.moreKeysPopup.setAnimationStyle(
					  R.style.PreviewPopupAnimation);

			int popupPreviewX = key.x
					  - (int) getResources().getDimension(R.dimen.show_preview_x);

			int popupPreviewY = key.y
					  - (int) getResources().getDimension(R.dimen.show_preview_y);

			// The popup opens at previewX and previewY, the point from the last positionPreview
			// call, with no gravity flags.
			AppConstants.moreKeysPopup.showAtLocation(this, 0, previewX, previewY);
		}
		catch (Exception e00)
		{
		}
	}

	/**
	 * Sizes the preview to the key plus the given extra height and width, centres it horizontally
	 * over the key and sets its top so its bottom meets the key's top, in window coordinates. If
	 * that would start above the screen, it moves 2.5 key widths toward the keyboard's horizontal
	 * middle and down by its own height. Example: key x 100, width 80, text 60, padding 10 each
	 * side and widthIncrease 25 give width max(60, 100) + 25 = 125 and x 100 - (45 / 2) = 78
	 * before the window offset.
	 */
	private void positionPreview(TextView textView, Keyboard.Key targetKey, int heightDescrease, int widthIncrease)
	{
		// A null key leaves the popup, previewX and previewY unchanged.
		if (targetKey == null)
			return;

		// Unspecified measure specs give the text its natural size.
		textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		int textWidth = textView.getMeasuredWidth();

		int previewWidth = Math.max(textWidth, targetKey.width + textView.getPaddingLeft()
				  + textView.getPaddingRight());

		previewWidth += widthIncrease;

		int previewHeight = targetKey.height + heightDescrease;


		int popupX = targetKey.x - (previewWidth - targetKey.width) / 2;

		int popupY = targetKey.y - previewHeight + previewYOffset;

		// Computed once and cached, so later moves of this view within its window are not
		// reflected.
		if (windowLocation == null)
		{
			windowLocation = new int[2];

			this.getLocationInWindow(windowLocation);

			windowLocation[0] += windowOffsetX;

			windowLocation[1] += windowOffsetY;

			int[] windowXY = new int[2];
			this.getLocationOnScreen(windowXY);

			windowScreenY = windowXY[1];
		}

		popupX += windowLocation[0];
		popupY += windowLocation[1];

		// windowScreenY plus popupY gives the preview's top on screen; a negative sum means it
		// would begin off the top.
		if ((windowScreenY + popupY) < 0)
		{
			if ((targetKey.x + targetKey.width) <= (this.getWidth() / 2))
				popupX += (int)(targetKey.width * 2.5);
			else
				popupX -= (int)(targetKey.width * 2.5);

			popupY += previewHeight;
		}

		// Saved without the small offsets used below; showPopupKeys reuses this point.
		previewX = popupX;

		previewY = popupY;

		// A visible popup is moved and resized with update at 5 px left and 20 px above the
		// computed point. A hidden one gets its size set and is shown 18 px above it with no x
		// shift.
		if (AppConstants.previewPopup.isShowing())
		{
			AppConstants.previewPopup.update(popupX - 5,
					  popupY - 20,
					  previewWidth, previewHeight);
		}
		else
		{
			AppConstants.previewPopup.setWidth(previewWidth);

			AppConstants.previewPopup.setHeight(previewHeight);

			AppConstants.previewPopup.showAtLocation(this, 0, popupX, popupY - 18);
		}
	}

	/**
	 * Looks only at the key's first code. It returns false for the listed codes and true for any
	 * other. onDraw records positions only for keys that return true, and ACTION_MOVE counts and
	 * hit-tests the same set, so this list decides which keys take part in swipe typing.
	 */
	private boolean isModifierKey(Keyboard.Key key)
	{
		if ((key.codes[0] == -2830) ||
				  (key.codes[0] == -2831) ||
				  (key.codes[0] == -5000) ||
				  (key.codes[0] == -6002) ||
				  (key.codes[0] == -6003) ||
				  (key.codes[0] == -1762) ||
				  (key.codes[0] == -1763) ||
				  (key.codes[0] == -1764) ||
				  (key.codes[0] == -1765) ||
				  (key.codes[0] == 978907) ||
				  (key.codes[0] == -97890) ||
				  (key.codes[0] == -9789001) ||
				  (key.codes[0] == -972550) ||
				  (key.codes[0] == -978903) ||
				  (key.codes[0] == -99255) ||
				  (key.codes[0] == -97255) ||
				  (key.codes[0] == -978901) ||
				  (key.codes[0] == -978902) ||
				  (key.codes[0] == -9789020)) 
		{
			return false;
		}

		return true;
	}

	/**
	 * Resets dirtyRect to the box spanned by the segment start and the new point, before
	 * expandDirtyRect adds the historical points. It must run before touchDownX and touchDownY
	 * move to the new point.
	 */
	private void updateDirtyRect(float newX, float newY)
	{
		this.dirtyRect.left   = Math.min(touchDownX, newX);
		this.dirtyRect.right  = Math.max(touchDownX, newX);
		this.dirtyRect.top    = Math.min(touchDownY, newY);
		this.dirtyRect.bottom = Math.max(touchDownY, newY);
	}

	/**
	 * Advances each Star, removes any whose alpha is 0, and draws the rest as a 30 by 30 px star
	 * image tinted with AppConstants.swipeColor.
	 */
	private void drawStars(Canvas mCanvas)
	{
		// A fresh handler is made on every call, so removeMessages in invalidateDelayed only
		// clears messages this new handler queued.
		invalidateHandler = new InvalidateHandler();

		for(int i = 0; i < stars.size(); i++)
		{
			if (stars.get(i) != null)
			{
				stars.get(i).update();

				if (stars.get(i).getAlpha() == 0)
				{
					// Stepping i back keeps the entry that shifted into this slot from being
					// skipped.
					stars.remove(i);
					i--;
				}
				else
				{
					Drawable dr = context.getResources().getDrawable(R.drawable.star);

					dr.setColorFilter(new PorterDuffColorFilter
							  (AppConstants.swipeColor, PorterDuff.Mode.SRC_IN));

					int x = (int)stars.get(i).getX();
					int y = (int)stars.get(i).getY();

					// The star's position is the top-left corner of the image.
					dr.setBounds(x, y, x + 30, y + 30);

					// Alpha from 0 to 254 is applied as is; any other value draws fully opaque.
					if (stars.get(i).getAlpha() >= 0 && stars.get(i).getAlpha() < 255) 
						dr.setAlpha(stars.get(i).getAlpha());
					else 
						dr.setAlpha(255);

					dr.draw(mCanvas); 	
				}
			}

			// Queued for each entry visited, but removeMessages keeps only the latest. An empty
			// list queues nothing, which ends the redraw loop.
			invalidateHandler.invalidateDelayed(100);
		}
	}

	/**
	 * True for the 27 listed language indices. onDraw uses it to choose the label branch that
	 * keeps updateLayout's typeface and allows mapped glyphs.
	 */
	private boolean isSymbolMode()
	{
		if ((AppConstants.languageIndex == 0) ||
				  (AppConstants.languageIndex == 1) ||
				  (AppConstants.languageIndex == 2) ||
				  (AppConstants.languageIndex == 5) ||
				  (AppConstants.languageIndex == 6) ||
				  (AppConstants.languageIndex == 7) ||
				  (AppConstants.languageIndex == 8) ||
				  (AppConstants.languageIndex == 9) ||
				  (AppConstants.languageIndex == 10) ||
				  (AppConstants.languageIndex == 11) ||
				  (AppConstants.languageIndex == 12) ||
				  (AppConstants.languageIndex == 18) ||
				  (AppConstants.languageIndex == 19) ||
				  (AppConstants.languageIndex == 20) ||
				  (AppConstants.languageIndex == 24) ||
				  (AppConstants.languageIndex == 25) ||
				  (AppConstants.languageIndex == 26) ||
				  (AppConstants.languageIndex == 28) ||
				  (AppConstants.languageIndex == 29) ||
				  (AppConstants.languageIndex == 30) ||
				  (AppConstants.languageIndex == 33) ||
				  (AppConstants.languageIndex == 34) ||
				  (AppConstants.languageIndex == 35) ||
				  (AppConstants.languageIndex == 36) ||
				  (AppConstants.languageIndex == 42) ||
				  (AppConstants.languageIndex == 47) ||
				  (AppConstants.languageIndex == 48)) 
		{
			return true;
		}

		return false;
	}

	/**
	 * True for nine language indices. onLongPress uses it on layouts other than 33 keys to decide
	 * whether a key's popup characters open a popup.
	 */
	private boolean isAlternateMode()
	{
		if ((AppConstants.languageIndex == 3) ||
				  (AppConstants.languageIndex == 8) ||
				  (AppConstants.languageIndex == 10) ||
				  (AppConstants.languageIndex == 12) ||
				  (AppConstants.languageIndex == 26) ||
				  (AppConstants.languageIndex == 27) ||
				  (AppConstants.languageIndex == 31) ||
				  (AppConstants.languageIndex == 35) ||
				  (AppConstants.languageIndex == 38))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns true when AppConstants.languageIndex is one of the 26 values in the chain of
	 * inequalities, and false otherwise. On the 33-key layout it enables the small symbol hints in
	 * onDraw and the popup-character handling in onLongPress.
	 */
	private boolean isNumericMode()
	{
		if ((AppConstants.languageIndex != 0) &&
				  (AppConstants.languageIndex != 1) &&
				  (AppConstants.languageIndex != 2) &&
				  (AppConstants.languageIndex != 5) &&
				  (AppConstants.languageIndex != 6) &&
				  (AppConstants.languageIndex != 7) &&
				  (AppConstants.languageIndex != 9) &&
				  (AppConstants.languageIndex != 11) &&
				  (AppConstants.languageIndex != 13) &&
				  (AppConstants.languageIndex != 15) &&
				  (AppConstants.languageIndex != 18) &&
				  (AppConstants.languageIndex != 19) &&
				  (AppConstants.languageIndex != 20) &&
				  (AppConstants.languageIndex != 22) &&
				  (AppConstants.languageIndex != 24) &&
				  (AppConstants.languageIndex != 25) &&
				  (AppConstants.languageIndex != 28) &&
				  (AppConstants.languageIndex != 29) &&
				  (AppConstants.languageIndex != 30) &&
				  (AppConstants.languageIndex != 33) &&
				  (AppConstants.languageIndex != 34) &&
				  (AppConstants.languageIndex != 36) &&
				  (AppConstants.languageIndex != 41) &&
				  (AppConstants.languageIndex != 42) &&
				  (AppConstants.languageIndex != 43) &&
				  (AppConstants.languageIndex != 45)) 
		{
			return false;
		}

		return true;
	}

	/**
	 * Sets up strokePaint as an anti-aliased, dithered stroke with round joins and caps. It takes
	 * AppConstants.swipeColor as its colour, or a fixed fallback colour when that setting is -1.
	 */
	private void initPaints()
	{
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeMiter(50.0f);

		if (AppConstants.swipeColor != -1) 
		{
			strokePaint.setColor(AppConstants.swipeColor);

			strokePaint.setXfermode(new android.graphics.a 
					  (AppConstants.swipeColor,220,android.graphics.a.a_2.AVOID));
		}
		else
		{
			strokePaint.setColor(-14521120);

			strokePaint.setXfermode(new android.graphics.a 
					  (-14521120,220,android.graphics.a.a_2.AVOID));
		}
	}

	/**
	 * Refreshes the density-based icon offsets, the font list and typefaces, the text paints and
	 * swipe permission from current settings, then requests a redraw. It runs from both
	 * constructors and again after onLongPress toggles fancy mode. Font index 0 means the default
	 * face; indices below fontPaths.size() select a bundled or /system path, and higher ones
	 * select from fontFileNames. Any loading failure falls back to the default face and resets
	 * AppConstants.fontIndex to 0.
	 */
	public void updateLayout()
	{
		float logicalDensity = getResources().getDisplayMetrics().densityDpi;

		// Densities 120, 160, 240 and 320 get zero offsets. 480 and 640 get dpToPx values, larger
		// when SimpleIME.largeKeys is set. Any other density keeps the offsets it already had.
		if ((logicalDensity != 120) &&
				  (logicalDensity != 160) &&
				  (logicalDensity != 240) &&
				  (logicalDensity != 320)) 
		{
			if (logicalDensity == 480) 
			{
				if (!SimpleIME.largeKeys)
				{
					popupOffsetY = AppConstants.dpToPx(getContext(), 10);
					popupOffsetX = AppConstants.dpToPx(getContext(), 10);
				}
				else
				{
					popupOffsetY = AppConstants.dpToPx(getContext(), 15);
					popupOffsetX = AppConstants.dpToPx(getContext(), 25);
				}
			}
			else
			{
				if (logicalDensity == 640) 
				{
					if (!SimpleIME.largeKeys)
					{
						popupOffsetY = AppConstants.dpToPx(getContext(), 15);
						popupOffsetX = AppConstants.dpToPx(getContext(), 15);
					}
					else
					{
						popupOffsetY = AppConstants.dpToPx(getContext(), 20);
						popupOffsetX = AppConstants.dpToPx(getContext(), 30);
					}
				}

				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

				int screenWidth  = displayMetrics.widthPixels;

				int screenHeight = displayMetrics.heightPixels;
			}
		}	
		else
		{
			popupOffsetX = 0;
			popupOffsetY = 0;
		}

		// The fontFiles folder is created if absent; a null listing is still turned into an empty
		// array below.
		File fontsFolder = new File(AppConstants.storagePath + 
				  "/fontFiles");

		if (!fontsFolder.exists()) fontsFolder.mkdirs();

		String[] fontFiles = fontsFolder.list();

		if (fontFiles == null) fontFiles = new String[0];

		// A new list replaces the shared static one on each call.
		fontFileNames = new ArrayList<String>(Arrays.asList(fontFiles));

		// Index 0 uses the default face and leaves customTypeface untouched.
		if (AppConstants.fontIndex == 0)
		{
			smallTextPaint.setTypeface(Typeface.DEFAULT);

			textPaint.setTypeface(Typeface.DEFAULT);
		}
		else 
		{
			try 
			{
				// In fancy text mode both paints keep the default face and customTypeface is not
				// reloaded.
				if ((AppConstants.hasFancyFonts()) && SimpleIME.fancyModeAvailable && 
						  (AppConstants.fancyTextMode))
				{
					textPaint.setTypeface(Typeface.DEFAULT);

					smallTextPaint.setTypeface(Typeface.DEFAULT);
				}
				else if ((AppConstants.hasFancyFonts()) && 
						  SimpleIME.fancyModeAvailable && !AppConstants.fancyTextMode)
				{
					// Example: with 10 fontPaths entries, fontIndex 12 selects fontFileNames entry
					// 2.
					if (AppConstants.fontIndex > 
					(AppConstants.fontPaths.size() - 1)) 
					{
						File newFile = new File(AppConstants.storagePath + "/fontFiles/" + 
								  fontFileNames.get(AppConstants.fontIndex - 
													AppConstants.fontPaths.size()));

						// If the file does not exist, customTypeface keeps its previous value, and
						// that value is still applied to the paints below.
						if (newFile.exists())
						{
							try
							{
								customTypeface = Typeface.createFromFile(AppConstants.storagePath + "/fontFiles/" + 
										  fontFileNames.get(AppConstants.fontIndex - 
															AppConstants.fontPaths.size()));
							}
							catch (Exception e001)
							{
								// When reading the file fails, fontIndex minus fontPaths.size() is
								// used as a fontPaths index instead, loading from assets unless
								// the path begins with /system.
								if (!AppConstants.fontPaths.get(AppConstants.fontIndex - 
										  AppConstants.fontPaths.size()).startsWith("/system"))
								{
									customTypeface = Typeface.createFromAsset(
											  getContext().getAssets(),
											  AppConstants.fontPaths.get(AppConstants.fontIndex - 
																  AppConstants.fontPaths.size()));
								}
								else customTypeface = Typeface.createFromFile(AppConstants.fontPaths.get(AppConstants.fontIndex - 
										  AppConstants.fontPaths.size()));
							}
						}
					}
					else
					{
						// Paths under /system are read from the file system; any other path is
						// treated as an asset name.
						if (!AppConstants.fontPaths.get(AppConstants.fontIndex).startsWith("/system"))
						{
							customTypeface = Typeface.createFromAsset(
									  getContext().getAssets(),
									  AppConstants.fontPaths.get(AppConstants.fontIndex));
						}
						else customTypeface = Typeface.createFromFile(AppConstants.fontPaths.get(AppConstants.fontIndex));
					}

					textPaint.setTypeface(customTypeface);

					smallTextPaint.setTypeface(customTypeface);
				}
				else
				{
					// Reached when fancy fonts or fancy mode are unavailable; the loading steps
					// match the branch above.
					if (AppConstants.fontIndex > 
					(AppConstants.fontPaths.size() - 1)) 
					{
						File newFile = new File(AppConstants.storagePath + "/fontFiles/" + 
								  fontFileNames.get(AppConstants.fontIndex - 
													AppConstants.fontPaths.size()));

						if (newFile.exists())
						{
							try
							{
								customTypeface = Typeface.createFromFile(AppConstants.storagePath + "/fontFiles/" + 
										  fontFileNames.get(AppConstants.fontIndex - 
															AppConstants.fontPaths.size()));
							}
							catch (Exception e002)
							{
								if (!AppConstants.fontPaths.get(AppConstants.fontIndex - 
										  AppConstants.fontPaths.size()).startsWith("/system"))
								{
									customTypeface = Typeface.createFromAsset(
											  getContext().getAssets(),
											  AppConstants.fontPaths.get(AppConstants.fontIndex - 
																  AppConstants.fontPaths.size()));
								}
								else customTypeface = Typeface.createFromFile(AppConstants.fontPaths.get(AppConstants.fontIndex - 
										  AppConstants.fontPaths.size()));
							}
						}
					}
					else
					{
						if (!AppConstants.fontPaths.get(AppConstants.fontIndex).startsWith("/system"))
						{
							customTypeface = Typeface.createFromAsset(
									  getContext().getAssets(),
									  AppConstants.fontPaths.get(AppConstants.fontIndex));
						}
						else customTypeface = Typeface.createFromFile(AppConstants.fontPaths.get(AppConstants.fontIndex));
					}

					textPaint.setTypeface(customTypeface);

					smallTextPaint.setTypeface(customTypeface);
				}
			}
			catch (Exception ex)
			{
				smallTextPaint.setTypeface(Typeface.DEFAULT);

				textPaint.setTypeface(Typeface.DEFAULT);
				// With the index reset, later calls take the default-font path.
				AppConstants.fontIndex = 0;
			}
		}

		// symbolPaint is set to 15 px above the base key text size on every call.
		symbolPaint.setTextAlign(Paint.Align.CENTER);
		symbolPaint.setTextSize(getResources().getDimension(R.dimen.key_text_size) + 15f);
		symbolPaint.setAntiAlias(true);
		symbolPaint.setColor(textColor);
		symbolPaint.setStrokeWidth(1);
		symbolPaint.setStyle(Paint.Style.FILL);
		// Loaded on every call and outside the try, so the landenor.ttf asset must be present.
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "landenor.ttf");
		symbolPaint.setTypeface(font);

		smallTextPaint.setTextAlign(Paint.Align.CENTER);
		// Half of AppConstants.textSizeOffset is added to the small text size, while onDraw adds
		// the full offset to the main labels.
		smallTextPaint.setTextSize(getResources().getDimension(R.dimen.key_small_text_size) + (AppConstants.textSizeOffset / 2));
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setColor(textColor);
		smallTextPaint.setStrokeWidth(1);
		smallTextPaint.setStyle(Paint.Style.FILL);

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);

		// Swipe typing is limited to language indices 0, 1 and 2; any other index also clears the
		// pending swipe flags in AppConstants.
		if ((AppConstants.languageIndex != 0) &&
				  (AppConstants.languageIndex != 1) &&
				  (AppConstants.languageIndex != 2))
		{
			AppConstants.swipeWordReady = false;

			AppConstants.swipeActive = false;

			swipeAllowed = false;
		}
		else 
		{ 
			swipeAllowed = AppConstants.swipeEnabled;
		}

		// The redraw makes the new paints and offsets visible.
		this.invalidate();
	}

	/**
	 * Stores the connection that popup buttons use. Unless keyCode is one of the excluded codes,
	 * it shows the label preview for each current key whose first code matches. keys must have
	 * been filled by onDraw; while it is null the loop throws, the exception is swallowed and
	 * nothing is shown.
	 */
	public void handleKeyInput(int keyCode, InputConnection inputConnection)
	{
		// Stored before the early returns, so excluded codes still refresh the connection.
		this.inputConnection = inputConnection;

		// None of these codes gets a preview; the list overlaps the icon keys in onDraw and the
		// skip list in ACTION_MOVE.
		if (keyCode == -1) return;
		if (keyCode == -5) return;
		if (keyCode == -978903) return;
		if (keyCode == -4) return;
		if (keyCode == 32) return;
		if (keyCode == -2830) return;
		if (keyCode == -2831) return;
		if (keyCode == -6002) return;
		if (keyCode == -6003) return;
		if (keyCode == -1762) return;
		if (keyCode == -1763) return;
		if (keyCode == -1764) return;
		if (keyCode == -1765) return;
		if (keyCode == -97890) return;
		if (keyCode == -9789001) return;
		if (keyCode == -972550) return;
		if (keyCode == -978901) return;
		if (keyCode == -978902) return;
		if (keyCode == -9789020) return;
		if (keyCode == -99255) return;
		if (keyCode == -97255) return;
		if (keyCode == -2250) return;
		if (keyCode == -2251) return;
		if (keyCode == -2252) return;
		if (keyCode == -2264) return;
		if (keyCode == -2253) return;
		if (keyCode == -2254) return;
		if (keyCode == -2255) return;
		if (keyCode == -2256) return;
		if (keyCode == -2257) return;
		if (keyCode == -2258) return;
		if (keyCode == -2259) return;
		if (keyCode == -2260) return;
		if (keyCode == -2261) return;
		if (keyCode == -2262) return;
		if (keyCode == -2263) return;

		try
		{
			for (Keyboard.Key key : keys)
			{
				if (key.codes[0] == keyCode) showLabelPreview(key, keyCode);
			}
		}
		catch (Exception ex)
		{;}
	}

	/**
	 * Replaces every key image with a themed set and re-reads the key and preview text colours. It
	 * then tints the icon drawables, reapplies the preview setup and redraws. All nine icon
	 * parameters must be non-null, since each is tinted.
	 */
	public void setDrawables(NinePatchDrawable keyNormal, 
			  NinePatchDrawable keyPressed, 
			  NinePatchDrawable keyNormalAlt, 
			  NinePatchDrawable keyPressedAlt,
			  NinePatchDrawable specialNormal,
			  NinePatchDrawable specialPressed,
			  NinePatchDrawable spaceNormal,
			  NinePatchDrawable spacePressed,
			  int keyWidth,
			  NinePatchDrawable spaceBar,
			  NinePatchDrawable shiftOff,
			  NinePatchDrawable shiftOn,
			  NinePatchDrawable backKey,
			  NinePatchDrawable enterKey,
			  Drawable previewBackground,
			  NinePatchDrawable arrowLeft,
			  NinePatchDrawable arrowUp,
			  NinePatchDrawable arrowDown,
			  NinePatchDrawable arrowRight)
	{
		this.keyNormal = keyNormal; 
		this.keyPressed = keyPressed; 
		this.keyNormalAlt = keyNormalAlt; 
		this.keyPressedAlt = keyPressedAlt; 
		this.keyNormalSpecial = specialNormal; 
		this.keyPressedSpecial = specialPressed; 
		this.spaceNormal = spaceNormal; 
		this.spacePressed = spacePressed;
		this.backKey = backKey;
		this.enterKey = enterKey; 
		this.shiftOff = shiftOff; 
		this.shiftOn = shiftOn; 
		this.spaceBar = spaceBar; 
		this.arrowLeft = arrowLeft;
		this.arrowUp = arrowUp;
		this.arrowDown = arrowDown;
		this.arrowRight = arrowRight; 

		// Colours are read before tinting so that the icons and the preview use the current theme.
		textColor = AppConstants.keyTextColor;

		previewTextColor = AppConstants.previewTextColor;

		this.previewBackground = previewBackground;

		textPaint.setColor(AppConstants.keyTextColor);
		smallTextPaint.setColor(AppConstants.keyTextColor);

		// SRC_IN keeps each icon's alpha shape and replaces its colour with textColor.
		this.shiftOn.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.shiftOff.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.spaceBar.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.enterKey.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.backKey.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.arrowLeft.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.arrowUp.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.arrowDown.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		this.arrowRight.setColorFilter(new PorterDuffColorFilter
				  (textColor, PorterDuff.Mode.SRC_IN));

		// setupPreview picks up the new previewBackground and previewTextColor.
		setupPreview();

		this.invalidate();
	}

	/**
	 * Hides the shared preview if it is showing and ignores any error, for example a popup that
	 * has not been created. It then invalidates every key so pressed states repaint.
	 */
	public void dismissPreview()
	{
		try
		{
			if (AppConstants.previewPopup.isShowing()) AppConstants.previewPopup.dismiss();
		}
		catch (Exception e6)
		{
		}

		invalidateAllKeys();
	}

	/**
	 * Hides the shared alternates popup if it is showing; errors are ignored.
	 */
	public void dismissPopup()
	{
		try
		{
			if (AppConstants.moreKeysPopup.isShowing()) AppConstants.moreKeysPopup.dismiss();
		}
		catch (Exception e7)
		{
			return;
		}
	}

	/**
	 * Creates the two shared PopupWindows and the preview TextView in AppConstants on first use,
	 * then reapplies text colour, background, padding and animation on every call. The preview
	 * does not take touch events. Both popups get a null window background, so only the content's
	 * own background shows.
	 */
	@SuppressLint("NewApi")
	public void setupPreview()
	{
		inflater = (LayoutInflater) context
				  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (AppConstants.previewPopup == null) AppConstants.previewPopup = new PopupWindow(context);

		if (AppConstants.moreKeysPopup == null) AppConstants.moreKeysPopup = new PopupWindow(context);

		if (AppConstants.previewTextView == null)
		{
			// Inflated once with no parent, then reused as the preview content by later calls.
			AppConstants.previewTextView = (TextView) 
					  inflater.inflate(R.layout.preview10, null, false);
		}

		AppConstants.previewTextView.setTextColor(previewTextColor);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			AppConstants.previewTextView.setBackground(previewBackground);
		else AppConstants.previewTextView.setBackgroundDrawable(previewBackground);

		// A non-default font adds 8 dip of top padding; for the default font the padding is left
		// as it is.
		if (AppConstants.fontIndex != 0)
		{
			AppConstants.previewTextView.setPadding(0, AppConstants.dipToPixels(context, 8.0F), 0, 0);
		}

		AppConstants.previewPopup.setContentView(AppConstants.previewTextView);
		AppConstants.previewPopup.setBackgroundDrawable(null);
		AppConstants.moreKeysPopup.setBackgroundDrawable(null);
		AppConstants.previewPopup.setTouchable(false);

		// AppConstants.usePreviewAnimation chooses between the two animation styles.
		if (AppConstants.usePreviewAnimation)
		{
			AppConstants.previewPopup.setAnimationStyle(
					  R.style.PreviewPopupAnimation);
		}
		else
		{
			AppConstants.previewPopup.setAnimationStyle(
					  R.style.KeyPreviewAnimation);
		}
	}

	/**
	 * Redraws every key over the platform drawing. Each key gets its bounds on all eight
	 * background drawables and its chosen background. The codes in the switch then get an icon.
	 * Any other key gets an optional hint, its label, and a recorded position when isModifierKey
	 * accepts it. Stars follow the keys; the swipe trail is drawn last, on the 33-key layout when
	 * swipe is allowed and the trail is not disabled.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Both lists are re-read on each draw, so a keyboard swap takes effect at the next frame.
		keys = null;
		keys = getKeyboard().getKeys();
		allKeys = getKeyboard().getKeys();

		int keyCount = 0;
		int i = 0;

		for (Keyboard.Key key : keys)
		{
			// All eight backgrounds get this key's bounds because drawKeyBackground may pick any
			// of them.
			keyNormal.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			keyPressed.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			keyPressedAlt.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			keyNormalAlt.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			keyPressedSpecial.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			keyNormalSpecial.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			spacePressed.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			spaceNormal.setBounds(
					  key.x, key.y, key.x + key.width, key.y + key.height);

			drawKeyBackground(canvas, key);

			switch (key.codes[0])
			{
			case -978903:
				// Shift and back icons reach popupOffsetX left and popupOffsetY up past the key's
				// corner; every other icon fits the key exactly.
				shiftOn.setBounds(key.x - popupOffsetX, key.y - popupOffsetY, key.x + key.width, key.y + key.height);
				shiftOn.draw(canvas);
				break;
			case -2264:
				backKey.setBounds(key.x - popupOffsetX, key.y - popupOffsetY, key.x + key.width, key.y + key.height);
				backKey.draw(canvas);
				break;
			case -2258:
				arrowRight.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				arrowRight.draw(canvas);
				lastKeyY = key.y;
				break;
			case -2255:
				arrowUp.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				arrowUp.draw(canvas);
				lastKeyY = key.y;
				break;
			case -2253:
				arrowLeft.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				arrowLeft.draw(canvas);
				lastKeyY = key.y;
				break;
			case -2251:
				arrowDown.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				arrowDown.draw(canvas);
				lastKeyY = key.y;
				break;
			case -1:
				// The shift icon follows SimpleIME.capsOn at draw time.
				if (!SimpleIME.capsOn)
				{
					shiftOff.setBounds(key.x - popupOffsetX, key.y - popupOffsetY, key.x + key.width, key.y + key.height);
					shiftOff.draw(canvas);
				}
				else
				{
					shiftOn.setBounds(key.x - popupOffsetX, key.y - popupOffsetY, key.x + key.width, key.y + key.height);
					shiftOn.draw(canvas);
				}
				break;
			case 32:
				spaceBar.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				spaceBar.draw(canvas);
				lastKeyY = key.y;
				break;
			case -5:
				backKey.setBounds(key.x - popupOffsetX, key.y - popupOffsetY, key.x + key.width, key.y + key.height);
				backKey.draw(canvas);
				break;
			case -4:
				enterKey.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				enterKey.draw(canvas);
				lastKeyY = key.y;
				break;

			default:
				keyWidth = key.width;
				keyHeight = key.height;

				// On the 33-key numeric layout, the i-th default-branch key gets symbolLabels[i]
				// near its top-right corner. i counts every default key, labelled or not, so
				// drawing stops after 26.
				if ((keys.size() == 33) && isNumericMode()) 
				{
					if (i < symbolLabels.length)
					{
						canvas.drawText(symbolLabels[i], 
								  key.x + key.width - 
								  (int) getResources().getDimension(R.dimen.key_small_text_x),
								  key.y + (int) getResources().getDimension(R.dimen.key_small_text_y), 
								  smallTextPaint);
					}
				} 

				i++;

				// Keys without a label get no text, but they can still be recorded for swipe
				// below.
				if (key.label != null)
				{
					String label = null;

					// Symbol-mode languages keep updateLayout's typeface and may use mapped
					// glyphs; other languages reset the paint to the default face.
					if (isSymbolMode())
					{
						if (key.label.toString().equals("?123"))
						{
							textPaint.setTextSize((int) 
									  getResources().getDimension(R.dimen.key_text_size));
						}
						else if (key.label.toString().equals("sym"))
						{
							textPaint.setTextSize((int) 
									  getResources().getDimension(R.dimen.keysym_text_size));
						}
						else
						{
							textPaint.setTextSize((int) 
									  getResources().getDimension(R.dimen.key_text_size) + AppConstants.textSizeOffset);
						}

						// Compact labels override the size chosen above with the base size minus 3
						// dip.
						if (AppConstants.compactLabels)
						{
							textPaint.setTextSize((int) getResources().
									  getDimension(R.dimen.key_text_size) - 
									  AppConstants.resourcesDipToPixels(getResources(), 3.0F));
						}

						// Upper case applies only when upperCaseLabels and case sensitivity both
						// hold and labels are not compact. Otherwise compact labels keep their
						// original case and other labels are lower-cased.
						if ((AppConstants.upperCaseLabels == true) && AppConstants.isCaseSensitive()) 
						{
							if (!AppConstants.compactLabels) label = key.label.toString().toUpperCase();
							else label = key.label.toString();
						}
						else 
						{
							label = key.label.toString().toLowerCase();

							if (AppConstants.compactLabels) label = key.label.toString();
						}

						// Fancy mode builds the label from key.codes one code at a time. A mapped
						// code adds its LandeNorMap string, or the plain character when
						// FontSupport.canRender rejects that string, and the buffer is drawn when
						// the last code is reached. A code that is not mapped draws the whole
						// label at once and replaces the buffer with it.
						if ((AppConstants.hasFancyFonts()) && 
								  SimpleIME.fancyModeAvailable && 
								  (AppConstants.fancyTextMode))
						{
							// This local shadows the labelBuffer field.
							String labelBuffer = "";

							for (int charIndex = 0; charIndex < key.codes.length; charIndex++) 
							{
								// With caps on, look up the upper-case code
								int code;
								// Example: 97 minus 32 is 65. Every code shifts by the same 32,
								// whatever it is.
								if (SimpleIME.capsOn) code = key.codes[charIndex] - 32;
								else code = key.codes[charIndex];

								if (LandeNorMap.glyphs.containsKey(code))
								{
									String suffix = LandeNorMap.glyphs.get(code);

									if (FontSupport.canRender(context, suffix))
									{
										labelBuffer += suffix;
									}
									else
									{
										// The fallback uses the original code, upper-cased with
										// Character.toUpperCase when caps are on.
										char newKey = (char) key.codes[charIndex];

										if (SimpleIME.capsOn) 
											newKey = Character.toUpperCase(newKey);

										labelBuffer += newKey;

										labelBuffer += "";
									}

									if (charIndex == (key.codes.length - 1))
									{
										canvas.drawText(labelBuffer, 
												  key.x + (key.width / 2), 
												  key.y + (key.height / 2) + 
												  (int)getResources().getDimension(R.dimen.text_top_margin),
												  textPaint);	
									}
								}
								else
								{
									// A code-44 key here gets an extra symbolPaint glyph at its
									// centre, with its label drawn 12 px lower.
									if ((key.codes[0] == 44) && (AppConstants.hasFancyFonts()) && SimpleIME.fancyModeAvailable) 
									{
										canvas.drawText("abc", 
												  key.x + (key.width / 2), 
												  key.y + (key.height / 2),
												  symbolPaint);

										canvas.drawText(label, 
												  key.x + (key.width / 2), 
												  key.y + (key.height / 2) + 
												  (int) getResources().getDimension(R.dimen.text_top_margin) + 12, 
												  textPaint);
									}
									else 
									{
										canvas.drawText(label, 
												  key.x + (key.width / 2), 
												  key.y + (key.height / 2) + 
												  (int) getResources().getDimension(R.dimen.text_top_margin), 
												  textPaint);
									}

									labelBuffer = label;
								}
							}
						}
						else 
						{
							// Outside fancy text mode, a code-44 key shows an F in symbolPaint at
							// its centre, with its label 12 px lower.
							if ((key.codes[0] == 44) && (AppConstants.hasFancyFonts()) && SimpleIME.fancyModeAvailable) 
							{
								canvas.drawText("F", key.x +
										  (key.width / 2), key.y + (key.height / 2), symbolPaint);

								canvas.drawText(label, key.x
										  + (key.width / 2), key.y + (key.height / 2)
										  + (int) getResources().getDimension(R.dimen.text_top_margin)
										  + 12, textPaint);
							}
							else 
							{
								canvas.drawText(label, key.x
										  + (key.width / 2), key.y + (key.height / 2)
										  + (int) getResources().getDimension(R.dimen.text_top_margin),
										  textPaint);
							}
						}
					}
					else 
					{
						// Non-symbol languages use the key123 size for ?123, and they never
						// lower-case labels.
						if (key.label.toString().equals("?123"))
						{
							textPaint.setTextSize((int) getResources()
									  .getDimension(R.dimen.key123_text_size));
						}
						else if (key.label.toString().equals("sym"))
						{
							textPaint.setTextSize((int) getResources()
									  .getDimension(R.dimen.keysym_text_size));
						}
						else
						{
							textPaint.setTextSize((int) getResources()
									  .getDimension(R.dimen.key_text_size) + AppConstants.textSizeOffset);
						}

						if (AppConstants.compactLabels)
						{
							textPaint.setTextSize((int) getResources().
									  getDimension(R.dimen.key_text_size) - 
									  AppConstants.resourcesDipToPixels(getResources(), 3.0F));
						}

						textPaint.setTypeface(Typeface.DEFAULT);

						if ((AppConstants.upperCaseLabels == true) && AppConstants.isCaseSensitive()) 
						{
							if (!AppConstants.compactLabels) label = key.label.toString().toUpperCase();
							else label = key.label.toString();
						}
						else 
						{
							label = key.label.toString(); 

							if (AppConstants.compactLabels) label = key.label.toString();
						}

						canvas.drawText(label, key.x
								  + (key.width / 2), key.y + (key.height / 2)
								  + (int) getResources()
								  .getDimension(R.dimen.text_top_margin),
								  textPaint);
					}
				}

				// keyCount is the running index of recorded keys and restarts at 0 each frame.
				// touchedKeyWidth and touchedKeyHeight end up as the size of the last recorded
				// key.
				if (isModifierKey(key))
				{
					keyLeftEdges[keyCount] = key.x;
					keyTopEdges[keyCount] = key.y;

					touchedKeyHeight = key.height;
					touchedKeyWidth = key.width;

					keyCount++;
				}
			}
		}

		// Stars are drawn after the keys, so they appear on top.
		drawStars(canvas);

		// Only a single pointer gets a trail; a second finger cancels the pending swipe word.
		if (swipeAllowed && (keys.size() == 33) && !SimpleIME.swipeTrailDisabled) 
		{
			if (pointerCount == 1) drawSwipe(canvas);
			else AppConstants.swipeWordReady = false;
		}
	}

	/**
	 * The listed codes do nothing here. On the 33-key numeric layout, an active swipe appends the
	 * key's first popup character to swipeText. Otherwise one popup character is sent as a key
	 * press and several open showPopupKeys; with none, code 44 toggles fancy mode or the key's own
	 * code is sent. On other layouts code 44 toggles fancy mode when fancy fonts exist, and
	 * alternate-mode languages open the popup characters. The return value alternates through
	 * AppConstants.longPressConsumed, except after a fancy toggle, which returns true early.
	 */
	@Override
	protected boolean onLongPress(Keyboard.Key key)
	{
		// A swipe counts as active once swipeText holds at least 2 labels; this chooses between
		// extending the swipe and using popup characters.
		if (swipeText.length() < 2) AppConstants.swipeActive = false;
		else AppConstants.swipeActive = true;

		switch (key.codes[0])
		{
		case 32:
		case -1:
		case -5:
		case -4:
		case -6002:
		case -6003:
		case -2831:
		case -2830:
		case -978903:
		case -2264:
			break;
		default:
			// allKeys comes from the last onDraw, and 33 keys select the first branch. A 33-key
			// layout outside numeric mode does nothing here.
			if (allKeys.size() == 33) 
			{
				if (isNumericMode())
				{
					try
					{
						if (!AppConstants.swipeActive)
						{
							try
							{
								CharSequence moreKeys = key.popupCharacters;

								// One popup character is sent directly as a key press, with a
								// preview when previews are on. A null or empty popupCharacters
								// throws here and is handled by the catch below.
								if (moreKeys.length() <= 1)
								{
									char c = moreKeys.charAt(0);
									if (AppConstants.previewEnabled)
									{
										showCharPreview(key, c);
									}
									// The character is passed as its int code, with no extra
									// codes.
									getOnKeyboardActionListener().onKey(c, null);
								}
								else 
								{                        
									// Each character becomes a one-character string, in order, for
									// the popup buttons.
									String moreLabels[] = new String[moreKeys
									          .length()];

									for (int i = 0; i < moreKeys.length(); i++)
									{
										moreLabels[i] = "" + moreKeys.charAt(i);
									}

									// The single-key preview closes before the popup opens.
									dismissPreview();

									if (AppConstants.previewEnabled)
									{
										// Popups open only when previews are enabled; with
										// previews off, a multi-character key does nothing on long
										// press.
										showPopupKeys(key, 10, 10, moreLabels.length, moreLabels);
									}
								}
							}
							catch (Exception ex)
							{
								// Reached when the key has no popup characters. Code 44 with fancy
								// fonts and fancy mode available flips fancy text mode, saves it,
								// reloads the keyboard and layout, and returns true. Any other key
								// is sent as its own first code.
								if (AppConstants.hasFancyFonts())
								{
									if ((key.codes[0] == 44) && SimpleIME.fancyModeAvailable)
									{
										if (!AppConstants.fancyTextMode)
										{
											AppConstants.fancyTextMode = true;
										}
										else
										{
											AppConstants.fancyTextMode = false;
										}

										AppConstants.fancyTextModeSaved = AppConstants.fancyTextMode;

										dismissPreview();

										SimpleIME mSimpleIME = 
										(SimpleIME) SimpleIME.instance;

										// The keyboard is reloaded before updateLayout rebuilds
										// the paints for the new mode.
										mSimpleIME.reloadKeyboard();	

										// With the flag cleared, the next long press returns
										// false.
										AppConstants.longPressConsumed = false;

										updateLayout();

										invalidate();

										return true;
									}
									else getOnKeyboardActionListener().onKey(key.codes[0], null);
								}
								else getOnKeyboardActionListener().onKey(key.codes[0], null);
							}
						}
						else
						{
							// During an active swipe the key's first popup character is appended;
							// a key without one throws, and the outer catch ignores it.
							char newLetter = key.popupCharacters.charAt(0);
							swipeText += newLetter;
						}
					}
					catch (Exception ex)
					{;}
				}
			}
			else 
			{
				// Other layouts: a code-44 key toggles fancy mode first; failing that,
				// alternate-mode languages get popup characters and any other key sends its own
				// code.
				if (AppConstants.hasFancyFonts()) 
				{
					if ((key.codes[0] == 44) && SimpleIME.fancyModeAvailable)
					{
						if (!AppConstants.fancyTextMode)
						{
							AppConstants.fancyTextMode = true;
						}
						else
						{
							AppConstants.fancyTextMode = false;
						}

						AppConstants.fancyTextModeSaved = AppConstants.fancyTextMode;

						dismissPreview();

						SimpleIME mSimpleIME = 
						(SimpleIME) SimpleIME.instance;

						mSimpleIME.reloadKeyboard();	

						AppConstants.longPressConsumed = false;

						updateLayout();

						invalidate();

						return true;
					}
					else if (isAlternateMode())  
					{
						try
						{
							CharSequence moreKeys = key.popupCharacters;
	
							// Even a single popup character opens the popup here, unlike the
							// 33-key branch.
							if (moreKeys.length() >= 1)
							{
								String popupKeys[] = new String[moreKeys.length()];
	
								for (int i = 0; i < moreKeys.length(); i++)
								{
									popupKeys[i] = "" + moreKeys.charAt(i);

									// Case follows caps only for case-sensitive languages; others
									// keep the characters as given.
									if (AppConstants.isCaseSensitive() && SimpleIME.capsOn)
										popupKeys[i] = popupKeys[i].toUpperCase();
									else if (AppConstants.isCaseSensitive() && 
												(!SimpleIME.capsOn))
										popupKeys[i] = popupKeys[i].toLowerCase();
								}

								dismissPreview();

								if (AppConstants.previewEnabled)
								{	
									showPopupKeys(key, 10, 10, popupKeys.length, popupKeys);
								}  
							}
							else getOnKeyboardActionListener().onKey(key.codes[0], null);
						}
						catch (Exception ex)
						{
							// A null popupCharacters throws and falls back to sending the key's
							// own code.
							getOnKeyboardActionListener().onKey(key.codes[0], null);
						}
					}
					else
					{
						getOnKeyboardActionListener().onKey(key.codes[0], null);
					}
				}
				else if (isAlternateMode())  
				{
					// Without fancy fonts, alternate-mode languages get the same popup handling as
					// above, without the code-44 toggle.
					try
					{
						CharSequence moreKeys = key.popupCharacters;

						if (moreKeys.length() >= 1)
						{
							String popupKeys[] = new String[moreKeys.length()];

							for (int i = 0; i < moreKeys.length(); i++)
							{
								popupKeys[i] = "" + moreKeys.charAt(i);

								if (AppConstants.isCaseSensitive() && SimpleIME.capsOn)
									popupKeys[i] = popupKeys[i].toUpperCase();
								else if (AppConstants.isCaseSensitive() && !SimpleIME.capsOn)
									popupKeys[i] = popupKeys[i].toLowerCase();
							}

							dismissPreview();

							if (AppConstants.previewEnabled)
							{	
								showPopupKeys(key, 10, 10, popupKeys.length, popupKeys);
							}  
						}
						else getOnKeyboardActionListener().onKey(key.codes[0], null);
					}
					catch (Exception ex)
					{
						getOnKeyboardActionListener().onKey(key.codes[0], null);
					}
				}
				else
				{
					getOnKeyboardActionListener().onKey(key.codes[0], null);
				}
			}
		}

		// Successive calls alternate: one sets the flag and returns false, the next clears it and
		// returns true.
		if (AppConstants.longPressConsumed)
		{
			AppConstants.longPressConsumed = false;

			return true;
		}

		AppConstants.longPressConsumed = true;

		return false;
	}

	/**
	 * Tracks swipe typing on top of the platform's key handling. ACTION_DOWN records the trail
	 * start and closes the alternates popup. ACTION_MOVE hit-tests the pointer against the
	 * rectangles onDraw recorded, appends newly entered labels to swipeText and adds one trail
	 * segment built from the event's history. ACTION_UP publishes a swipeText of two or more
	 * labels and clears the trail, and closes the preview 25 ms later. Exceptions are swallowed,
	 * so the event still reaches the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent)
	{
		try
		{
			// Only the pointer named by the action index is read; for ACTION_MOVE that index is 0.
			final int pointerIndex = motionEvent.getActionIndex();

			pointerCount = motionEvent.getPointerCount();

			int pointerID = motionEvent.getPointerId(pointerIndex);

			float pointerX = motionEvent.getX(pointerIndex);
			float pointerY = motionEvent.getY(pointerIndex);

			// A second copy of the same coordinates, used for the hit tests in ACTION_MOVE.
			float pointerX2 = motionEvent.getX(pointerIndex);
			float pointerY2 = motionEvent.getY(pointerIndex);

			switch (motionEvent.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				touchDownX = pointerX;
				touchDownY = pointerY;

				// A new touch closes any open alternates popup.
				dismissPopup();

				invalidate();

				break;
			case MotionEvent.ACTION_UP:
				try
				{
					// A one-finger swipe ends here. The word is offered when swipeText holds at
					// least 2 labels, using swipeAllowed as the flag, and is withdrawn again below
					// when the layout is not 33 keys or swipe is not allowed.
					if ((pointerCount == 1) && swiping)
					{
						AppConstants.swipeActive = false;

						if (swipeText.length() > 1)
						{
							AppConstants.swipeWordReady = swipeAllowed;
							AppConstants.swipeWord = swipeText;
						}

						// Only this branch clears swipeText; a lift that was not swiping leaves it
						// as it is.
						swipeText = "";
						invalidate();

						try
						{
							// currentSwipePath is null when no swiping move has happened yet; the
							// try absorbs that case.
							currentSwipePath.reset();
							swipePaths.clear();
						}
						catch (Exception exx) 
						{;}

						if ((keys.size() != 33) ||
								  !swipeAllowed) AppConstants.swipeWordReady = false;
					}
					else
					{
						// A multi-finger or non-swiping lift cancels any pending word and ends
						// swiping.
						AppConstants.swipeWordReady = false;
						AppConstants.swipeActive = false;

						swiping = false;
					}
				}
				catch (Exception exp)
				{
					AppConstants.swipeWordReady = false;

					try
					{
						currentSwipePath.reset();
						swipePaths.clear();
					}
					catch (Exception exx) 
					{;}

					invalidate();
				}

				// The preview closes and the view redraws 25 ms after the lift, on a Handler tied
				// to the calling thread's looper.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						dismissPreview();

						invalidate();
					}
				}, 25);

				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:

				// count indexes keyLeftEdges and keyTopEdges.
				int count = 0;

				// count advances once for each key that isModifierKey accepts, in the same order
				// onDraw used to fill the edge arrays.
				for (final Keyboard.Key key : keys)
				{
					// The listed codes never take part in hit-testing and do not advance count.
					switch (key.codes[0])
					{
					case 32:
					case -1:
					case -5:
					case -4:
					case -6002:
					case -6003:
					case -2831:
					case -2830:
					case -978903:
					case -2264:
					case -2258:
					case -2255:
					case -2253:
					case -2251:
						continue;
					}

					try
					{
						if (isModifierKey(key))
						{				
							if (pointerCount == 1)
							{
								// Every single-finger move marks the gesture as a swipe, even
								// before the pointer enters a key.
								swiping = true;

								// The hit box is the recorded corner plus the shared
								// touchedKeyWidth and touchedKeyHeight. Edges are inclusive, so a
								// point on a shared border matches both neighbouring keys.
								if ((pointerX2 >= keyLeftEdges[count]) && 
										  (pointerX2 <= (keyLeftEdges[count] + touchedKeyWidth)) && 
										  (pointerY2 >= keyTopEdges[count]) 
										  && (pointerY2 <= (keyTopEdges[count] + touchedKeyHeight)))
								{
									// A label is appended only when swipeText is non-empty and
									// does not contain the text null. A label equal to the current
									// ending is skipped, so lingering on one key adds it once.
									// Example: passing over a, b, b gives ab.
									if ((swipeText != null) && !swipeText.contains("null") && 
											  (swipeText.length() > 0)) 
									{
										if (!swipeText.endsWith(key.label.toString())) 
										{
											swipeText = swipeText + key.label;

											if (AppConstants.previewPopup.isShowing()) dismissPreview();
										}
									} 
									else 
									{
										// An empty swipeText takes this label as its first entry,
										// and any pending word is cleared.
										swiping = false;
										AppConstants.swipeWordReady = false;
										swipeText += key.label;
									}
								} 

								count++;
							} 
							else 
							{
								// With more than one finger, entering a key whose label differs
								// from swipeText's ending shows its preview instead of extending
								// the swipe.
								swiping = false;

								if ((pointerX2 >= keyLeftEdges[count]) && (pointerX2 <= (keyLeftEdges[count] 
																						   + touchedKeyWidth)) && (pointerY2 >= keyTopEdges[count]) && 
																						   (pointerY2 <= (keyTopEdges[count] + touchedKeyHeight))) {
									if ((swipeText != null) && !swipeText.contains("null") && 
											  (swipeText.length() > 0)) 
									{
										if (!swipeText.endsWith(key.label.toString()))
										{
											if (AppConstants.previewEnabled)
												showLabelPreview(key, key.codes[0]);
										}
									} 
									else AppConstants.swipeWordReady = false;
								}

								count++;
							}
						}
					}
					catch (Exception ex)
					{;}
				}

				try
				{
					if ((pointerCount == 1) && swiping)
					{
						AppConstants.swipeActive = true;

						// The oldest segment goes first, keeping the list at 16 segments or fewer.
						if (swipePaths.size() > 15) swipePaths.remove(0);

						// dirtyRect is reset to span the segment start and the current point, then
						// widened by each historical point.
						updateDirtyRect(pointerX, pointerY);

						try
						{
							currentSwipePath = new Path();
							// Each segment starts at the previous segment's end and then follows
							// the batched historical positions.
							currentSwipePath.moveTo(touchDownX, touchDownY);

							final int N = motionEvent.getHistorySize();

							for (int i = 0; i < N; i++)
							{
								float historicalX = motionEvent.getHistoricalX(i);
								float historicalY = motionEvent.getHistoricalY(i);

								expandDirtyRect(historicalX, historicalY);

								currentSwipePath.lineTo(historicalX, historicalY);
							}

							// The current point becomes the start of the next segment.
							touchDownX = pointerX;
							touchDownY = pointerY;

							// After replaying history, connect the line to the touch point.
							currentSwipePath.lineTo(touchDownX, touchDownY);

							swipePaths.add(currentSwipePath);
						}
						catch (Exception ex2)
						{ ; }
					}
					else
					{
						// Multi-touch or a non-swiping state cancels the word and stops the trail.
						AppConstants.swipeWordReady = false;
						AppConstants.swipeActive = false;

						swiping = false;
					}
				}
				catch (Exception exp)
				{;}

				// Every move redraws, so the trail and key states follow the finger.
				invalidate();

				break;
			}
		}
		catch (Exception ex)
		{;}

		// The event reaches KeyboardView in every case, where normal key press handling and
		// long-press detection take place.
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * Handler on the thread that constructed it; it redraws this view after a delay using message
	 * code 0 only.
	 */
	class InvalidateHandler extends Handler
	{
		/**
		 * Pending messages are removed first, so each handler keeps at most one redraw queued
		 * however often this is called.
		 */
		public void invalidateDelayed(long delayMillis)
		{
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Invalidates the enclosing view; the resulting draw runs drawStars, which queues the
			// next frame while stars remain.
			invalidate();
		}
	};
}
