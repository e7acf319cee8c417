/*
 * Static helpers that read style attributes. They prefer a referenced resource loaded through the
 * compat libraries and fall back to the array's own value. A separate check reports a large system
 * font scale.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

public final class AttributeResolver {
    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int index) {
        int resourceId;
        ColorStateList colorStateList;
        // If the attribute is set to a nonzero resource id that ContextCompat resolves, that list
        // wins. An unset attribute, a literal color or a failed lookup falls back to
        // getColorStateList on the array.
        return (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (colorStateList = ContextCompat.getColorStateList(context, resourceId)) == null) ? typedArray.getColorStateList(index) : colorStateList;
    }

    public static ColorStateList resolveTintColorStateList(Context context, TintTypedArray attributes, int index) {
        TypedArray typedArray = attributes.getWrappedTypeArray();
        int resourceId;
        ColorStateList colorStateList;
        return (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (colorStateList = ContextCompat.getColorStateList(context, resourceId)) == null) ? attributes.getColorStateList(index) : colorStateList;
    }

    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int index) {
        int resourceId;
        Drawable drawable;
        return (!typedArray.hasValue(index) || (resourceId = typedArray.getResourceId(index, 0)) == 0 || (drawable = AppCompatResources.getDrawable(context, resourceId)) == null) ? typedArray.getDrawable(index) : drawable;
    }

    public static boolean isLargeFontScale(Context context) {
        // For example, a fontScale of 1.15 returns false, and 1.3 or above returns true.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
