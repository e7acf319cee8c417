package density;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and dp conversion from the context's display metrics. Sizes are in pixels of the
 * current orientation.
 */
public final class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Truncates: 4.5 dp at density 2 gives 9 px, at density 2.625 gives 11 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
