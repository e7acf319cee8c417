/*
 * Shows a dialog as wide as the screen and centred, holding a five-column grid of theme items from
 * a GridAdapter that is given this dialog's activity. When animated is true, onStart plays
 * showAnimation on the window's content view, and dismiss plays hideAnimation instead of closing.
 * A DismissAnimationListener, attached in onCreate, then calls dismissImmediately once that
 * animation ends. Touching the inflated root view also calls dismiss.
 */
package ui.gridpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class GridPickerDialog extends Dialog {

    //region Fields
    public AppSettingsActivity activity;
    public RecyclerView recyclerView;

    public boolean animated;
    public int screenWidth;
    public int screenHeight;
    public View contentView;

    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;
    //endregion

    //region Constructors

    /**
     * Instantiates a new grid picker dialog.
     *
     * @param context the context
     * @param theme   the theme
     */
    public GridPickerDialog(Context context, int theme) {
        super(context, theme);
    }//end constructor
    //endregion Constructors

    //region Methods

    /**
     * Dismisses without playing the hide animation.
     */
    public final void dismissImmediately(){
        // Skips the overridden dismiss, so the animation listener can close the dialog without
        // starting hideAnimation again.
        super.dismiss();
    }

    @Override
    public final void dismiss(){
        // When animated, the dialog stays open until hideAnimation ends and its listener calls
        // dismissImmediately.
        if(animated)
            contentView.startAnimation(hideAnimation);
        else super.dismiss();
    }//end method

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = View.inflate(getContext(), R.layout.dlg_grid_picker, null);
        setContentView(view);



        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = density.DensityUtils.getScreenWidth(getContext());
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // Both animations run on the window's content frame, not on the inflated view.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        view.setOnTouchListener(new DismissTouchListener(this));

        recyclerView = (RecyclerView) view.findViewById(R.id.grid_picker_dialog_grid);

        // activity is read once here, so it must be set before onCreate; later changes do not
        // reach the adapter.
        final AppSettingsActivity activity = this.activity;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);

        recyclerView.setLayoutManager(layoutManager);

        final GridAdapter adapter = new GridAdapter();
        adapter.activity = activity;

        recyclerView.setAdapter(adapter);
        // hideAnimation must be set before onCreate, or this line throws.
        hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }//end method

    @Override public final void onStart() {
        super.onStart();

        if(animated)
            contentView.startAnimation(showAnimation);

    }//end method

    //endregion Methods

}//end class
