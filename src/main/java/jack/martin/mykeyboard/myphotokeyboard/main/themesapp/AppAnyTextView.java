/*
 * A TextView that takes its typeface from the custom fontName attribute and loads the font file
 * from assets. Loaded typefaces go into a static cache keyed by font name, so each font is read
 * from assets only once and every instance shares it. In the layout editor (isInEditMode) no font
 * is loaded.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class AppAnyTextView extends TextView {
    /**
     * Shared by all instances and never cleared; it maps a font name to its loaded Typeface.
     */
    public static final HashMap typefaceCache = new HashMap();

    public AppAnyTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        if (!isInEditMode()) {
                paramContext = getContext();
                TypedArray attrsArray = paramContext.obtainStyledAttributes(paramAttributeSet, new int[]{R.attr.fontName});
                String fontName = attrsArray.getString(0);
                if (typefaceCache.containsKey(fontName)) {
                    setTypeface((Typeface) typefaceCache.get(fontName));
                } else
                try {
                    // asset path = font folder prefix from string resources + font file name
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), paramContext.getString(2131951664) + fontName);
                    typefaceCache.put(fontName, typeface);
                    setTypeface(typeface);
                } catch (Exception e3) {
                    attrsArray.recycle();
                    return;
                }
            attrsArray.recycle();
        }
    }
}
