/*
 * Popup holding a horizontally scrolling row of text labels for the keyboard view. createLabel
 * builds one styled label from the current textColor, textSize, typeface and maxWidth.
 * updateTextColors dims every label in labelContainer to half alpha, then gives full alpha to the
 * label findCenteredLabel picks from the current scroll offset, so its result depends on where the
 * scroller stands at call time.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

import java.util.ArrayList;

public final class TabPopupWindow extends PopupWindow
{
  public final View root;
  public final HorizontalScrollView scroller;
  public final int[] location = new int[2];
  public final LinearLayout labelContainer;
  /**
   * Upper limit in pixels on each label's width, read from a dimension resource.
   */
  public final int maxWidth;
  public final int textSize;
  public final MyKeyboardView keyboardView;
  public int textColor = -65536;
  public SelectionListener listener;
  public Typeface typeface;
  public float textScale;
  public final ArrayList items = new ArrayList<>();

  public TabPopupWindow(Context context, MyKeyboardView keyboardView) {
    setContentView(View.inflate(context, 2131624178, null));
    setWidth(context.getResources().getDimensionPixelSize(2131165797));
    setHeight(context.getResources().getDimensionPixelSize(2131165793));
    View v = getContentView();
    this.keyboardView = keyboardView;
    root = v.findViewById(2131427522);
    scroller = v.findViewById(2131428335);
    labelContainer = v.findViewById(2131428334);
    maxWidth = context.getResources().getDimensionPixelSize(2131165795);
    textSize = context.getResources().getDimensionPixelSize(2131165794);
    context.getResources().getDimensionPixelSize(2131165796);
  }

  /**
   * Returns the first label whose midpoint is at or right of scrollX; with scrollX 150 and labels
   * spanning 0–100 and 100–220, the second wins since 160 >= 150. If none qualifies it returns the
   * middle child, and null when the container is empty.
   */
  public final TextView findCenteredLabel() {
    int scrollX = scroller.getScrollX();

    for(int i = 0; i < labelContainer.getChildCount(); i++) {
      TextView v = (TextView) labelContainer.getChildAt(i);

      if(v.getX() + (v.getWidth() / 2) >= scrollX)
        return v;
    }

    return (TextView) labelContainer.getChildAt(labelContainer.getChildCount()  / 2);
  }

  public final void updateTextColors() {
    int alpha = Color.alpha(textColor);
    int red = Color.red(textColor);
    int green = Color.green(textColor);
    int blue = Color.blue(textColor);

    for(int i = 0; i < labelContainer.getChildCount(); i++) {
      TextView labelView = (TextView) labelContainer.getChildAt(i);
      // Every label is first dimmed to half alpha, truncated: 255 becomes 127.
      labelView.setTextColor(Color.argb((int) (alpha * 0.5f), red, green, blue));
      labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    TextView labelView = findCenteredLabel();
    labelView.setTextColor(Color.argb(alpha, red, green, blue));
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  public final TextView createLabel(String label, boolean hasIcon) {
    View v = keyboardView;
    float density = v.getContext().getResources().getDisplayMetrics().density;
    // 12 dp and 30 dp converted to pixels with rounding; at density 2.0 these give 24 and 60. The
    // 30 dp value is used for the right side only when hasIcon is true.
    int padding = (int) (density * 12f + 0.5f);
    int padding2 = hasIcon ? (int) (density * 30f + 0.5f) : padding;

    TextView labelView = new TextView(keyboardView.getContext());
    labelView.setText(label);
    labelView.setMaxWidth(maxWidth);
    labelView.setPadding(padding, 0, padding2, 0);
    // -2 is WRAP_CONTENT for both dimensions, so each label sizes to its text, capped by maxWidth.
    labelView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    labelView.setGravity(Gravity.CENTER);
    labelView.setTextColor(textColor);
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    labelView.setTypeface(typeface);

    return labelView;
  }

  public interface SelectionListener {
  }
}
