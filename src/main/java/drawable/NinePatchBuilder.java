/*
 * Turns a bitmap into a NinePatchDrawable by writing the nine-patch chunk bytes in memory. Callers
 * add stretch spans with the add*Stretch methods and then call build. For any axis left without
 * spans, build adds one span covering the whole bitmap. build appends to the public division
 * lists, so a second build reuses those entries.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class NinePatchBuilder {
	/**
	 * Pixel offsets stored in start/end pairs, where each pair marks one span that stretches.
	 */
	public final ArrayList<Integer> xDivisions = new ArrayList<Integer>();
	public final ArrayList<Integer> yDivisions = new ArrayList<Integer>();
	public final Resources resources;
	
	public final Bitmap bitmap;
	public final int width, height;

	public NinePatchBuilder(Resources resources, Bitmap bitmap) {
		this.width  = bitmap.getWidth();
		this.height = bitmap.getHeight();
		
		this.bitmap = bitmap;
		this.resources = resources;
	}

	/**
	 * Adds a two pixel wide horizontal stretch region in the middle of the bitmap.
	 */
	public final void addHorizontalStretch() {
		// For width 40, min is 19 and the span is 19 to 21. For an odd width of 41, min is also
		// 19, so the leftover pixel goes to the right side.
		final int min = (this.width - 2) / 2;
		this.xDivisions.add(Integer.valueOf(min));
		this.xDivisions.add(Integer.valueOf(min + 2));
	}

	/**
	 * Adds a two pixel high vertical stretch region in the middle of the bitmap.
	 */
	public final void addVerticalStretch() {
		// Works the same way as the horizontal span, but uses height.
		final int min = (this.height - 2) / 2;
		this.yDivisions.add(Integer.valueOf(min));
		this.yDivisions.add(Integer.valueOf(min + 2));
	}
	
	public final NinePatchDrawable build() {
		if (this.xDivisions.size() == 0) {
			this.xDivisions.add(0);
			this.xDivisions.add(this.width);
		}
		
		if (this.yDivisions.size() == 0) {
			this.yDivisions.add(0);
			this.yDivisions.add(this.height);
		}
		
		final int numXDivs = this.xDivisions.size();
		final int numYDivs = this.yDivisions.size();
		final int numColors = 9;
		
		/* Eight ints of header (four bytes plus seven zeroed ints), then the
		 * divisions and the colors.
		 */
		final int bufferSize = (8 + numXDivs + numYDivs + numColors) * 4;
		
		// With two divisions on each axis the size is (8+2+2+9)*4 = 84 bytes. Native byte order is
		// used because native code reads the chunk as it stands.
		ByteBuffer buffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.nativeOrder());
		// The four header bytes are a leading flag byte, then the X, Y and colour counts. Each
		// count is cast to a single byte.
		buffer.put((byte) 1);
	    buffer.put((byte) numXDivs);
		buffer.put((byte) numYDivs);
		buffer.put((byte) numColors);
		
		// These seven ints fill out the chunk header, including the padding fields, and are all
		// left at zero.
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(0);
		
		// ^--- Divisions
		for (final Integer i : this.xDivisions) {
			buffer.putInt(i.intValue());
		}

		for (final Integer i : this.yDivisions) {
			buffer.putInt(i.intValue());
		}
		
		// ^---- Colors
		for (int i=0; i < numColors; i++) {
			// In the Android nine-patch format, 1 means no single solid colour, so every region is
			// drawn from the bitmap.
			buffer.putInt(1);
		}
		
		final byte[] buff = buffer.array();
		
		NinePatch patch = this.bitmap != null ? new NinePatch(this.bitmap, buff , null) : null;
		
		return patch != null ? new NinePatchDrawable(this.resources, patch) : null;
	}
	
}
