package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.a_2 {
	public final BottomAppBar bar;
	public final int position;

	public BottomAppBarFabListener(BottomAppBar bar, int position) {
		this.bar = bar;
		this.position = position;
	}

	/**
	 * Moves the button to the bar's x offset for position, then calls j with an empty callback and
	 * true.
	 */
	@Override
	public void a(FloatingActionButton fab) {
		fab.setTranslationX(bar.y(position));
		fab.j(new FloatingActionButton.a_2() {
			@Override
			public void b() {}
		}, true);
	}
}
