/*
 * Click listener that does nothing; set on the adapter's trailing placeholder cell.
 */
package ui.customtheme;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
