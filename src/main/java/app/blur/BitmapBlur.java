/*
 * Produces a blurred bitmap at a requested size. blurBitmap draws the source into a smaller
 * ARGB_8888 copy reduced by the scale factor. It blurs that copy in place with RenderScript's
 * intrinsic blur, and switches to the software stack blur in blur when RenderScript throws. It
 * then enlarges the result back to the requested size. Blurring the reduced copy means less work,
 * and each pixel of radius covers scale pixels in the final image.
 */
package app.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapBlur {
    
    /**
     * Returns a new params.width by params.height bitmap, or null when either dimension divided by
     * scale is zero. For example, width 1080, height 1920 and scale 4 blur a 270 by 480 copy and
     * then enlarge it. A scale of zero makes the division throw ArithmeticException.
     */
    public static Bitmap blurBitmap(final Context context, final Bitmap srcbmp, final BlurParams params) {
        
        final int [] bmpSizes = {
                params.width/params.scale,
                params.height/params.scale
        };

        for(int size : bmpSizes)
            if (size == 0) return null;
        
        Bitmap dstbmp = Bitmap.createBitmap(bmpSizes[0], bmpSizes[1], Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(dstbmp);
        // Shrinking the canvas by 1/scale draws the source from its top-left corner at reduced
        // size; anything past the small bitmap's bounds is clipped.
        canvas.scale(1f/params.scale, 1f/params.scale);
        final Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(0x00000000, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(srcbmp, 0, 0, paint);

        try {
            // ScriptIntrinsicBlur.setRadius accepts only (0, 25], and other values throw
            // RSIllegalArgumentException, a subclass of RSRuntimeException, which lands in the
            // catch. So radius 0 leaves the copy unblurred, and radius 30 goes to the software
            // blur.
            BitmapBlur.renderScriptBlur(context, dstbmp, params.radius);
        } catch (RSRuntimeException e) {
            // software fallback when RenderScript fails
            if (params.radius > 0)
                dstbmp = blur(dstbmp, params.radius);
        }

        // With scale 1 the blurred copy already has the target size.
        if (params.scale == 1)
            return dstbmp;
        // Filtering smooths the enlargement; the small intermediate is recycled because only the
        // scaled copy is returned.
        final Bitmap scaled = Bitmap.createScaledBitmap(dstbmp, params.width, params.height, true);
        dstbmp.recycle();
        return scaled;
    }

    /**
     * Blurs src in place: the intrinsic reads an allocation filled from the bitmap, writes a
     * second allocation of the same type, and copyTo writes the result back into src. U8_4 matches
     * ARGB_8888's four 8-bit channels.
     */
    @TargetApi(18)
    public static void renderScriptBlur(final Context context, final Bitmap src, final int radius) throws RSRuntimeException {

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);

            output.copyTo(src);
        }
        finally {
            // Each created object is released even when a step above throws, and the exception
            // still reaches the caller.
            if (rs != null)
                rs.destroy();
            if (input != null)
                input.destroy();
            if (output != null)
                output.destroy();
            if (blur != null)
                blur.destroy();
        }
    }
    
    // Stack blur on the bitmap's pixels; returns null for a radius below 1
    private static Bitmap blur(final Bitmap bm, final int radius) {

        if (radius < 1) {
            return null;
        }

        final int w = bm.getWidth();
        final int h = bm.getHeight();
        // The horizontal pass reads arr4blur and writes per-channel results into rval, gval and
        // bval. The vertical pass reads those and writes back into arr4blur, which setPixels
        // stores into bm, so bm itself is changed and returned.
        final int [] arr4blur = new int[w*h];
        bm.getPixels(arr4blur, 0, w, 0, 0, w, h);

        final int wm = w-1;
        final int hm = h-1;
        final int wh = w*h;
        // Each output is a triangle-weighted average of div = 2*radius+1 samples, with weights 1,
        // 2, ..., radius+1, ..., 2, 1 that total (radius+1) squared, which is divsum squared. dv
        // turns any such weighted sum of 0..255 values into that average by lookup. For example,
        // radius 2 gives weights 1,2,3,2,1 totalling 9 and a 2304-entry table.
        final int div = radius+radius+1;

        final int [] rval = new int[wh];
        final int [] gval = new int[wh];
        final int [] bval = new int[wh];

        final int [] vmin = new int[Math.max(w,h)];
        final int divsum = (div+1)>>1;
        final int []  dv = new int[256*divsum*divsum];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i/(divsum*divsum);
        }

        // stack is a ring buffer of the window's samples, and stackpointer marks the centre
        // sample.
        final int [][] stack = new int[div][3];
        final int rinc = radius+1;
        int stackpointer;
        int p;
        int yw = 0;
        int yi = 0;
        // Per channel, rsum is the weighted window sum, routsum sums the centre and left samples
        // (i <= 0), and rinsum sums the right samples (i > 0).
        int rsum,gsum,bsum;
        int routsum,goutsum,boutsum;
        int rinsum,ginsum,binsum;


        for(int y=0; y < h; y++) {

            rinsum  = ginsum  = binsum = 0;
            routsum = goutsum = boutsum = 0;
            rsum    = gsum    = bsum    = 0;


            // Primes the window for one row; offsets before the row start clamp to its first
            // pixel, and offsets past its end clamp to its last.
            for (int i = -radius; i <= radius; i++) {
                p = arr4blur[yi + Math.min(wm, Math.max(i,0))];

                final int [] sir = stack[i+radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff) >> 0;

               final int rbs = rinc - Math.abs(i);

                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for(int x=0; x < w; x++) {

                rval[yi] = dv[rsum];
                gval[yi] = dv[gsum];
                bval[yi] = dv[bsum];

                // Slides the window by one pixel. Subtracting outsum lowers each left weight by
                // one, the oldest sample leaves outsum, and its slot takes the incoming pixel,
                // which joins insum. Adding insum raises each right weight by one, and advancing
                // the pointer moves the new centre from insum to outsum.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                 final int [] stackstart = stack[(stackpointer-radius+div) % div];

                routsum -= stackstart[0];
                goutsum -= stackstart[1];
                boutsum -= stackstart[2];

                // The incoming column min(x+radius+1, w-1) is the same for every row, so it is
                // computed on row 0 and reused; vmin has max(w,h) slots so the vertical pass can
                // reuse it.
                if(y == 0)
                    vmin[x] = Math.min(x + radius + 1, wm);

                p = arr4blur[yw+vmin[x]];

                stackstart[0] = (p & 0xff0000) >> 16;
                stackstart[1] = (p & 0x00ff00) >> 8;
                stackstart[2] = (p & 0x0000ff) >> 0;

                rinsum += stackstart[0];
                ginsum += stackstart[1];
                binsum += stackstart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                final int [] sir = stack[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }
        for(int x=0; x < w; x++) {

            rinsum  = ginsum  = binsum = 0;
            routsum = goutsum = boutsum = 0;
            rsum    = gsum    = bsum    = 0;

            // Starts radius rows above the column. Rows above the top clamp to row 0, and yp stops
            // advancing once i reaches h-1, so rows past the bottom repeat the last row.
            int yp = -radius*w;
            for(int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                final int [] sir = stack[i + radius];

                sir[0] = rval[yi];
                sir[1] = gval[yi];
                sir[2] = bval[yi];

                final int rbs = rinc - Math.abs(i);

                rsum += rval[yi] * rbs;
                gsum += gval[yi] * rbs;
                bsum += bval[yi] * rbs;

                if(i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if(i < hm) yp += w;
            }

            yi = x;
            stackpointer = radius;

            for(int y=0; y < h; y++) {

                // Keeps each pixel's original alpha and replaces only the colour channels.
                arr4blur[yi] = (arr4blur[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                final int [] stackstart = stack[(stackpointer-radius+div) % div];

                routsum -= stackstart[0];
                goutsum -= stackstart[1];
                boutsum -= stackstart[2];

                // vmin now holds the offset of the incoming row min(y+radius+1, h-1), filled
                // during column 0 and reused by later columns.
                if(x == 0) 
                    vmin[y] = Math.min(y+rinc,hm) * w;

                p = x + vmin[y];

                stackstart[0] = rval[p];
                stackstart[1] = gval[p];
                stackstart[2] = bval[p];

                rinsum += stackstart[0];
                ginsum += stackstart[1];
                binsum += stackstart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                final int [] sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }
        bm.setPixels(arr4blur, 0, w, 0, 0, w, h);
        return bm;
    }
    
}
