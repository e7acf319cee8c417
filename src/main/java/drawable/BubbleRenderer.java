/*
 * Draws rounded-rectangle bitmaps sized from dimension resources and wraps them as nine-patch
 * drawables that stretch. All methods share static state: one Paint, the theme config and the
 * alpha value. Config must be assigned before any render method runs, and Paint settings left by
 * one call carry over into the next. renderBubble makes a square bitmap, and renderRoundedBitmap
 * fills it, outlines it, or does both, as the shadow settings direct. Each drawable getter passes
 * its bitmap to NinePatchBuilder with a two-pixel stretch centred on each axis. Corner rounding
 * depends on shadowSettings.colorIndex.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;

import keystyles.BubbleDimens;
import ui.keyboardsettings.ThemeSettings;

public final class BubbleRenderer {
	/**
	 * Every render call reuses this Paint without resetting it, so a stroke width set for an
	 * outline is still set on later fills, where FILL style ignores it.
	 */
	public static final Paint paint = new Paint();

	/**
	 * Every render method dereferences this, so it must be non-null first.
	 */
	public static ThemeSettings config;
	
	/**
	 * Expected to be [0-255].
	 */
	public static int alpha = 255;

	// Helpers
	public static Bitmap renderRoundedBitmap(Context context, int fillColor, int strokeColor, float width, float height) {
		// The bubble inset, corner radius and stroke width are all read from dimension resources.
		final float borderWidth = context.getResources().getDimension(2131165521);
		final float radius = context.getResources().getDimension(2131165520);
		final float strokeWidth = context.getResources().getDimension(2131165522);
		// The (int) casts truncate fractional sizes. A new ARGB_8888 bitmap starts fully
		// transparent, so anything left undrawn stays clear.
		final Bitmap newBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
		
		
		final Canvas bubble = new Canvas(newBitmap);
		// The rect is inset by borderWidth on every side. For example, a 40x40 bitmap with
		// borderWidth 2 gives a rect from 2 to 38 on both axes.
		final RectF bubbleRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
		
		final Paint paint = BubbleRenderer.paint;

		// Every branch of the switch below overwrites this starting value.
		int radiusInt = (int)radius;
		
		// colorIndex 2 uses a radius of 2000, far more than half of any side, so the canvas rounds
		// the shape fully. 1 uses the resource radius, and any other value gives square corners.
		switch (config.shadowSettings.colorIndex) {
		case 2:
			radiusInt = 2000;
			break;
		case 1:
			radiusInt = (int)radius;
			break;
		default:
			radiusInt = 0;
			break;
		}
		
		
		// dark turns on the fill and custom turns on the outline. When both are set, the fill is
		// drawn first so the outline lies on top; when neither is set, the bitmap stays
		// transparent. premium swaps which colour goes to the fill and which to the outline.
		if (config.shadowSettings.dark) {
			paint.setStyle(Paint.Style.FILL);
			{
				paint.setColor( config.shadowSettings.premium ? fillColor : strokeColor );
			}
			// setColor also replaces the alpha, so the shared alpha has to be applied after it.
			paint.setAlpha(alpha);
			bubble.drawRoundRect(bubbleRect, radiusInt, radiusInt, paint);
		}
		
		if (config.shadowSettings.custom) {
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			{
				paint.setColor( config.shadowSettings.premium ? strokeColor : fillColor );
			}
			paint.setAlpha(alpha);
			bubble.drawRoundRect(bubbleRect, radiusInt, radiusInt, paint);
		}
		
		return newBitmap;
	}
	
	/**
	 * Width and height come from the same resource, so the bubble is always square.
	 */
	public static Bitmap renderBubble(Context context, int fillColor, int strokeColor) {
		final float width = context.getResources().getDimension(2131165517);
		final float height = context.getResources().getDimension(2131165517);
		return renderRoundedBitmap(context, fillColor, strokeColor, width, height);
	}
	
	/**
	 * @param context The Context.
	 * @return The bubble rendered and wrapped as a nine-patch by the {@link NinePatchBuilder}.
	 */
	public static NinePatchDrawable getBubbleDrawable(Context context) {
		final BubbleDimens d = config.keyboardSettings;
		// The fill is bubbleColor and the outline is keyColor. getBorderDrawable reverses this
		// pairing.
		Bitmap bitmap = renderBubble(context, d.bubbleColor, d.keyColor);
		final NinePatchBuilder builder = new NinePatchBuilder(context.getResources(), bitmap);
		builder.addHorizontalStretch();
		builder.addVerticalStretch();
		return builder.build();
	}
	
	/**
	 * Always draws a single opaque fill in appearanceSettings.top, ignoring dark, custom, premium
	 * and the shared alpha. Only the corner radius follows colorIndex.
	 */
	public static NinePatchDrawable getSolidBubbleDrawable(Context context) {
		Resources resources = context.getResources();
		final int fillColor = config.appearanceSettings.top;
		
		final float width = context.getResources().getDimension(2131165517);
		final float height = context.getResources().getDimension(2131165517);
		final float borderWidth = context.getResources().getDimension(2131165521);
		final float baseRadius = context.getResources().getDimension(2131165520);
		final Bitmap newBitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
		
		final Paint paint = BubbleRenderer.paint;
		
		final Canvas bubble = new Canvas(newBitmap);
		
		final RectF bubbleRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
		
		int radius = 0;
		
		
		// A colorIndex outside 0 to 2 matches no case, so the radius stays 0.
		switch (config.shadowSettings.colorIndex) {
		case 2:
			radius = 2000;
			break;
		case 1:
			radius = (int)baseRadius;
			break;
		case 0:
			radius = 0;
			break;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		// Forces full opacity even if the colour's own alpha is lower.
		paint.setAlpha(255);
		bubble.drawRoundRect(bubbleRect, radius, radius, paint);
		
		final NinePatchBuilder builder = new NinePatchBuilder(resources, newBitmap);
		builder.addHorizontalStretch();
		builder.addVerticalStretch();
		return builder.build();
	}
	
	/**
	 * @param context The Context.
	 * @return The border rendered and wrapped as a nine-patch by the {@link NinePatchBuilder}.
	 */
	public static NinePatchDrawable getBorderDrawable(Context context) {
		final BubbleDimens d = config.keyboardSettings;
		// Same shape as getBubbleDrawable, with the colours swapped: keyColor fills and
		// bubbleColor outlines.
		Bitmap bitmap = renderBubble(context, d.keyColor, d.bubbleColor);
		final NinePatchBuilder builder = new NinePatchBuilder(context.getResources(), bitmap);
		builder.addHorizontalStretch();
		builder.addVerticalStretch();
		return builder.build();
	}

	/**
	 * The value is a transparency percentage. 0 gives 255, 100 gives 0, and 40 gives 255*60/100 =
	 * 153, with integer division truncating. Values outside 0 to 100 give an alpha outside 0 to
	 * 255.
	 */
	public static void setAlphaPercent(int value) {
		alpha =  255*(100 - value)/100;
	}
}
