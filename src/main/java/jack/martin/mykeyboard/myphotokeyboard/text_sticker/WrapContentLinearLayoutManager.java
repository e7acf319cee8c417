package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager made without a context, for lists whose size follows their content
 * (orientation 0 is horizontal).
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }
}
