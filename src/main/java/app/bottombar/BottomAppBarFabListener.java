package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
	public final BottomAppBar bar;
	public final int position;

	public BottomAppBarFabListener(BottomAppBar bar, int position) {
		this.bar = bar;
		this.position = position;
	}

	/**
	 * Moves the button to the bar's x offset for position, then shows it with an empty callback.
	 */
	@Override
	public void onHidden(FloatingActionButton fab) {
		fab.setTranslationX(bar.getFabTranslationX(position));
		fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public void onShown(FloatingActionButton fab) {}
		});
	}
}
