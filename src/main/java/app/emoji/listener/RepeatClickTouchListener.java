/*
 * Touch listener that clicks once on press, then, after an initial delay, keeps clicking every 50
 * ms while the view stays held. Repeats run on a Handler and are tagged with the pressed view.
 * Release, cancel or an outside touch clears the view reference, so any later run does nothing.
 */
package app.emoji.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatClickTouchListener implements View.OnTouchListener {
	
	public final Handler handler = new Handler();
	
	public final long initialDelay;
	
	public final long repeatInterval;
	
	public final View.OnClickListener clickListener;
	
	public View pressedView;
	
	
	/**
	 * Rejects a negative delay; the repeat interval is fixed at 50 ms.
	 */
	public RepeatClickTouchListener(long initialDelay, View.OnClickListener clickListener) {
		if (initialDelay < 0)
			throw new IllegalArgumentException("negative interval");
		this.initialDelay = initialDelay;
		this.repeatInterval = 50L;
		this.clickListener = clickListener;
	}
	
	// Re-posts itself and clicks again while a view is held down.
	public final Runnable repeatRunnable = new Runnable() {
		@Override
		public final void run() {
			// Removes other runs queued for this view before queuing the next, so one repeat stays
			// pending; a run after release finds pressedView null and stops.
			if (pressedView != null) {
				handler.removeCallbacksAndMessages(pressedView);
				handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + repeatInterval);
				clickListener.onClick(pressedView);
			}
		}
	};
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handler.removeCallbacks(repeatRunnable);
				handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
				pressedView = view;
				pressedView.setPressed(true);
				clickListener.onClick(view);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				handler.removeCallbacksAndMessages(pressedView);
				pressedView.setPressed(false);
				pressedView = null;
				return true;
		}
		return false;
	}
}
