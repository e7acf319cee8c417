package strip;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The strip's RAM panel: shows how much memory is in use; the strip's RAM button shows it or,
 * when it is showing, hides it.
 */
public class StripPanelController {
    /** The applied theme's package and font file, for the panel's font. */
    public static class ThemeInfo {
        public String packageName;
        public String fontPath;
    }

    public final Context context;
    public final Context appContext;
    public final View ramPanel;
    public final TextView ramTitleView;
    public final TextView ramValueView;
    public final TextView ramLabelView;
    public final ProgressBar ramProgressBar;
    public ThemeInfo theme = new ThemeInfo();

    public StripPanelController(Context context, View ramPanel, TextView ramTitleView, TextView ramValueView,
                                TextView ramLabelView, ProgressBar ramProgressBar) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.ramPanel = ramPanel;
        this.ramTitleView = ramTitleView;
        this.ramValueView = ramValueView;
        this.ramLabelView = ramLabelView;
        this.ramProgressBar = ramProgressBar;
    }

    public void hideRamPanel() {
        ramPanel.setVisibility(View.GONE);
    }

    /** The strip's RAM button listener, bound to its panel. */
    public static class RamButtonListener {
        public final StripPanelController controller;

        public RamButtonListener(StripPanelController controller) {
            this.controller = controller;
        }
    }
}
