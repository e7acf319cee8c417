/*
 * Popup shown over a keyboard key with up to three text rows. The constructor inflates its layout,
 * fills the rows from a string-array resource and starts with the bottom row selected.
 * highlightMatching, also reached through applySelection, sizes every child of labelContainer,
 * gives the row whose tag equals the chosen row's tag full-alpha text and the selected background,
 * and dims the rest.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

public final class LabelPopupWindow extends PopupWindow
{
  public final View root;
  public final LinearLayout labelContainer;
  public final TextView titleView;
  public final TextView labelView;
  public final TextView hintView;
  public final int[] location = new int[2];
  /**
   * Starting text color used until a theme sets one; highlightMatching reads only its ARGB
   * channels.
   */
  public int textColor = -65536;
  public int selectedIndex;
  public float scale;
  public float offsetX;
  public float offsetY;
  public final MyKeyboardView keyboardView;
  public final int labelFontSize;
  public SelectionListener listener;
  public Drawable normalBackground;
  public Drawable selectedBackground;
  public int keySize;
  public final float padding;
  /** The top of the key the popup opens over, in the keyboard view. */
  public float keyY;
  /** The row shown selected when the popup opens: the bottom one, next to the key. */
  public TextView selection;

  public LabelPopupWindow(Context context, MyKeyboardView keyboardView) {
    setContentView(View.inflate(context, 2131624175, null));
    padding = context.getResources().getDimension(2131165804);
    View v = getContentView();
    this.keyboardView = keyboardView;
    root = v.findViewById(2131427522);
    labelContainer = v.findViewById(2131427821);
    titleView = v.findViewById(2131429332);
    labelView = v.findViewById(2131428045);
    hintView = v.findViewById(2131428014);
    String[] suffixes = context.getResources().getStringArray(2130903048);
    // One suffix per row, from the bottom row (next to the key) up; each row's tag is the text it
    // commits.
    TextView[] rows = {hintView, labelView, titleView};
    // The loop stops at the shorter array, so fewer than three entries leave the upper rows
    // untouched and extra entries are ignored.
    for (int i = 0; i < rows.length && i < suffixes.length; i++) {
      rows[i].setText(suffixes[i]);
      rows[i].setTag(suffixes[i]);
    }
    selection = hintView;
    labelFontSize = MyAppPreferences.getInstance().getLabelKeyFontSize();
  }

  public final void highlightMatching(TextView labelView) {
    int alpha = Color.alpha(textColor);
    int red = Color.red(textColor);
    int green = Color.green(textColor);
    int blue = Color.blue(textColor);

    // Both backgrounds get the same bounds: four key widths minus padding on both sides, one key
    // high; keySize 100 and padding 8 give 384 by 100 pixels.
    normalBackground.setBounds(0, 0, (int) (keySize * 4 - 2 * padding), keySize);
    selectedBackground.setBounds(0, 0, (int) (keySize * 4 - 2 * padding), keySize);

    for(int i = 0; i < labelContainer.getChildCount(); i++){
      TextView labels = (TextView) labelContainer.getChildAt(i);
      labels.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelFontSize);

      // Rows are matched by tag equality, not identity, so every child needs a non-null tag, and
      // rows with equal tags are all highlighted.
      if((labels.getTag()).equals(labelView.getTag())) {
        labels.setTextColor(Color.argb(alpha, red, green, blue));
        labels.setBackground(selectedBackground);
        labels.setPressed(true);
      }else {
        // Unselected rows keep their color channels at half the alpha, truncated: alpha 255
        // becomes 127.
        labels.setTextColor(Color.argb((int) (alpha * 0.5f), red, green, blue));
        labels.setBackground(normalBackground);
        labels.setPressed(false);
      }

      // Padding is cleared after setBackground, because setting a drawable background can apply
      // that drawable's padding to the view.
      labels.setPadding(0, 0, 0, 0);
    }
  }

  /** Shows the row as the selected one; the theme's backgrounds must be set. */
  public final void applySelection(TextView row) {
    highlightMatching(row);
  }

  public interface SelectionListener {
  }
}
