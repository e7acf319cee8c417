/*
 * Holds colour resource ids in random order, shuffled once at construction; the shared instance
 * shuffles five dynamic colours when the class loads.
 */
package app.colorpicker;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class ShuffledColorIds {

    public static final ShuffledColorIds instance = new ShuffledColorIds(new int[] {
            R.color.dyncolor_color_1, R.color.dyncolor_color_2,
            R.color.dyncolor_color_3, R.color.dyncolor_color_4, R.color.dyncolor_color_5
    });
    public final int[] ids;
    public final int size;
    
    /**
     * Shuffles the given array in place and keeps that same array, so the caller's array is
     * reordered; an empty array throws.
     */
    public ShuffledColorIds(final int[] ids) {
        size = ids.length;
        if(size <= 0)
            throw new IllegalArgumentException("length of input ic_choosecolor resource ids cannot be less than 1");
        
        if(ids.length > 0) {
            final Random rng = ThreadLocalRandom.current();
            // Fisher–Yates: each position from the end swaps with a random index in 0..i, so every
            // order is equally likely.
            for(int i = ids.length-1; i > 0; --i) {
                final int choosen = rng.nextInt(i+1);
                final int temp_ic_choosecolor = ids[choosen];
                ids[choosen] = ids[i];
                ids[i] = temp_ic_choosecolor;
            }
        }
        this.ids = ids;
    }
}
