package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours of the keyboard's RGB (LED) effect: the default list, and the list as the int array
 * the keyboard view draws its gradient with.
 */
public final class RgbColors {
    /**
     * The same five colours MyKeyboardView starts its gradient with.
     */
    public static ArrayList<Integer> defaults(Context context) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(-720809);
        colors.add(-2817799);
        colors.add(-13611010);
        colors.add(-16718337);
        colors.add(-16718218);
        return colors;
    }

    public static int[] toArray(List<Integer> colors) {
        int[] array = new int[colors.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = colors.get(i);
        }
        return array;
    }
}
