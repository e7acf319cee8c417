// Small replacement for ChipCloud, written from the project's callers: a flowing set of text chips; in single mode one chip at a time is selected, and the listener hears each selection and deselection.
package jack.martin.mykeyboard.myphotokeyboard.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    public enum Mode {
        /**
         * Only single selection exists here; the ChipCloud library also offers multi, required and
         * no-selection modes.
         */
        SINGLE
    }

    /**
     * The chip colours are fixed here, whereas the library's ChipCloud lets callers set the
     * selected and unselected colours.
     */
    private static final int SELECTED_COLOR = 0xFF3F51B5;
    private static final int DESELECTED_COLOR = 0xFFE0E0E0;

    private Mode mode = Mode.SINGLE;
    private Typeface typeface = Typeface.DEFAULT;
    private int textSize = -1;
    private boolean allCaps;
    private ChipListener chipListener;
    private int selectedIndex = -1;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            addChip(label);
        }
    }

    private void addChip(String label) {
        float density = getResources().getDisplayMetrics().density;
        final TextView chip = new TextView(getContext());
        final int index = getChildCount();
        chip.setText(label);
        chip.setTypeface(typeface);
        chip.setAllCaps(allCaps);
        if (textSize != -1) {
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        chip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        paint(chip, false);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChipClick(index);
            }
        });
        addView(chip);
    }

    private void onChipClick(int index) {
        if (index == selectedIndex) {
            // Tapping the selected chip clears the selection.
            selectedIndex = -1;
            paint((TextView) getChildAt(index), false);
            if (chipListener != null) {
                chipListener.chipDeselected(index);
            }
            return;
        }
        if (mode == Mode.SINGLE && selectedIndex != -1 && selectedIndex < getChildCount()) {
            int previous = selectedIndex;
            paint((TextView) getChildAt(previous), false);
            if (chipListener != null) {
                chipListener.chipDeselected(previous);
            }
        }
        selectedIndex = index;
        paint((TextView) getChildAt(index), true);
        if (chipListener != null) {
            chipListener.chipSelected(index);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        selectedIndex = -1;
    }

    private void paint(TextView chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(selected ? SELECTED_COLOR : DESELECTED_COLOR);
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }
}
