/*
 * Builds a NinePatchDrawable from a bitmap, either by reusing a compiled nine-patch chunk the
 * bitmap already carries or by reading the black border markers of a raw image and packing them
 * into a new chunk. In the first path it reads the padding from the chunk and uses reflection to
 * reach layout-bound members, falling back to the public constructor when they are absent. In the
 * second path it scans the top row and left column for runs of opaque black, crops the one-pixel
 * border, and writes a chunk whose stretch ranges are in cropped coordinates.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

public final class NinePatchFactory {

    /**
     * str is passed through as the drawable's source name in the chunk path; the border path
     * passes null instead.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources resources, Bitmap bitmap, String str) {
        NinePatchDrawable ninePatchDrawable;
        byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if (ninePatchChunk != null) {
            Rect rect = new Rect(0, 0, 0, 0);
            ByteBuffer order = ByteBuffer.wrap(ninePatchChunk).order(ByteOrder.nativeOrder());
            // skip the chunk header fields that precede the padding
            order.get();
            order.get();
            order.get();
            order.get();
            order.getInt();
            order.getInt();
            // Padding is stored as left, right, top, bottom, which differs from the left, top,
            // right, bottom order of Rect's constructor.
            rect.left = order.getInt();
            rect.right = order.getInt();
            rect.top = order.getInt();
            rect.bottom = order.getInt();
            Rect rect2 = new Rect(0, 0, 0, 0);
            try {
                // getLayoutBounds is looked up reflectively; both a missing method and a null
                // result leave rect2 empty.
                int[] iArr = (int[]) bitmap.getClass().getMethod("getLayoutBounds", new Class[0]).invoke(bitmap, new Object[0]);
                if (iArr != null) {
                    rect2.set(iArr[0], iArr[1], iArr[2], iArr[3]);
                }
            } catch (NoSuchMethodException unused) {
                // layout bounds are not available, keep them empty
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // This six-argument constructor also takes layout insets; when it is missing, the
                // five-argument constructor below is used with padding only.
                Class<?>[] clsArr = {Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class, String.class};
                return NinePatchDrawable.class.getConstructor(clsArr).newInstance(new Object[]{resources, bitmap, ninePatchChunk, rect, rect2, str});
            } catch (NoSuchMethodException unused2) {
                // fall back to the constructor without layout bounds
            } catch (Exception e) {
                e.printStackTrace();
            }
            ninePatchDrawable = new NinePatchDrawable(resources, bitmap, ninePatchChunk, rect, str);
            return ninePatchDrawable;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // collect the black stretch markers of the top border
        ArrayList<IntPair> arrayList = new ArrayList<IntPair>();
        int xStart = -1;
        // Only exact opaque black (alpha 255, RGB 0) counts as a marker, and the corner columns 0
        // and width-1 are skipped. Each run stores its start in second and its exclusive end in
        // first, both shifted by one into cropped coordinates: black at x=3..5 records start 2 at
        // x=3 and end 5 at x=6, which is cropped columns 2 to 4.
        for (int x = 1; x < width - 1; x++) {
            int pixel = bitmap.getPixel(x, 0);
            int alpha = Color.alpha(pixel);
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            if (alpha != 255 || red != 0 || green != 0 || blue != 0) {
                if (xStart != -1) {
                    IntPair intPair = new IntPair();
                    intPair.second = xStart;
                    intPair.first = x - 1;
                    arrayList.add(intPair);
                    xStart = -1;
                }
            } else if (xStart == -1) {
                xStart = x - 1;
            }
        }
        // A run still open at the last scanned pixel ends at width-2, the cropped width.
        if (xStart != -1) {
            IntPair intPair2 = new IntPair();
            intPair2.second = xStart;
            intPair2.first = width - 2;
            arrayList.add(intPair2);
        }
        Iterator<IntPair> it = arrayList.iterator();
        while (it.hasNext()) {
            IntPair next = it.next();
            System.out.println("(" + next.second + "," + next.first + ")");
        }
        // collect the black stretch markers of the left border
        ArrayList<IntPair> arrayList2 = new ArrayList<IntPair>();
        int yStart = -1;
        // Same scan down the left column, giving vertical stretch runs in cropped row coordinates.
        for (int y = 1; y < height - 1; y++) {
            int pixel2 = bitmap.getPixel(0, y);
            int alpha2 = Color.alpha(pixel2);
            int red2 = Color.red(pixel2);
            int green2 = Color.green(pixel2);
            int blue2 = Color.blue(pixel2);
            if (alpha2 != 255 || red2 != 0 || green2 != 0 || blue2 != 0) {
                if (yStart != -1) {
                    IntPair intPair3 = new IntPair();
                    intPair3.second = yStart;
                    intPair3.first = y - 1;
                    arrayList2.add(intPair3);
                    yStart = -1;
                }
            } else if (yStart == -1) {
                yStart = y - 1;
            }
        }
        if (yStart != -1) {
            IntPair intPair4 = new IntPair();
            intPair4.second = yStart;
            intPair4.first = height - 2;
            arrayList2.add(intPair4);
        }
        Iterator<IntPair> it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            IntPair next2 = it2.next();
            System.out.println("(" + next2.second + "," + next2.first + ")");
        }
        // Cropping the one-pixel marker border lines the drawn image up with the chunk
        // coordinates.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
        // The buffer holds 4 header bytes, seven ints, two ints per run on each axis and nine
        // color ints: one run per axis gives 4 + 28 + 8 + 8 + 36 = 84 bytes.
        int size = (arrayList.size() * 8) + 32;
        ByteBuffer order2 = ByteBuffer.allocate((arrayList2.size() * 8) + size + 36).order(ByteOrder.nativeOrder());
        // Header bytes: a flag of 1, the div counts as int counts (two per run), then a color
        // count of 9.
        order2.put((byte) 1);
        order2.put((byte) (arrayList.size() * 2));
        order2.put((byte) (arrayList2.size() * 2));
        order2.put((byte) 9);
        // Seven zero ints fill the remaining header fields, including the four padding ints that
        // the chunk path reads back, so the chunk carries no padding.
        order2.putInt(0);
        order2.putInt(0);
        order2.putInt(0);
        order2.putInt(0);
        order2.putInt(0);
        order2.putInt(0);
        order2.putInt(0);
        // X stretch runs are written before Y runs, each as its start followed by its exclusive
        // end.
        Iterator<IntPair> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            IntPair next3 = it3.next();
            order2.putInt(next3.second);
            order2.putInt(next3.first);
        }
        Iterator<IntPair> it4 = arrayList2.iterator();
        while (it4.hasNext()) {
            IntPair next4 = it4.next();
            order2.putInt(next4.second);
            order2.putInt(next4.first);
        }
        // Nine color entries of 1, the platform's no-color value, one for each counted color.
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        order2.putInt(1);
        byte[] array = order2.array();
        Rect rect3 = new Rect();
        // rect3 is empty, so the drawable reports zero padding.
        ninePatchDrawable = new NinePatchDrawable(resources, createBitmap, array, rect3, null);
        return ninePatchDrawable;
    }
}
