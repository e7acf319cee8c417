/*
 * When the boost animation ends and the activity is still alive, reveals the result layout and
 * reports memory. Available RAM goes in the label and total RAM in the title. The change in
 * available RAM since the activity's stored snapshot runs as an animated counter, and views whose
 * data is unavailable are hidden instead.
 */
package app.boost.ui;

import app.system.InputMethods;
import app.system.MemoryUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppRamBoostActivity;

public final class RamBoostAnimatorListener extends AnimatorListenerAdapter {
	
	public final AppRamBoostActivity activity;
	
	
	public RamBoostAnimatorListener(AppRamBoostActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		AppRamBoostActivity activity = this.activity;
		
		if (InputMethods.isActivityAlive(activity)) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.animation.setVisibility(View.GONE);
			
			final ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(activity);
			if (memoryInfo != null) {
				long totalRam = memoryInfo.totalMem;
				final String totalRamString = MemoryUtils.formatBytes(totalRam).format();
				
				long availRam = memoryInfo.availMem;
				final String availRamString = MemoryUtils.formatBytes(availRam).format();
				activity.label.setText(availRamString);
				activity.titleView.setText(totalRamString);
				
				final ActivityManager.MemoryInfo oldMemoryInfo = activity.memoryInfo;
				if (oldMemoryInfo != null) {
					
					// Byte difference between now and the stored snapshot; it is negative when
					// less memory is free now, so only the magnitude is animated below, in the
					// unit chosen by formatBytes.
					long clearRam = availRam - oldMemoryInfo.availMem;
					final MemoryUtils.ByteSize byteSize = MemoryUtils.formatBytes(clearRam);
					float clearSize = (float) byteSize.value;
					clearSize = Math.abs(clearSize);
					
					activity.counter.setSuffix(" " + byteSize.unit);
					activity.counter.animateCount(0.0F, clearSize);
				} else {
					// With no earlier snapshot there is no difference to show.
					activity.counter.setVisibility(View.GONE);
				}
			} else {
				// With no memory info at all, none of the three figures can be filled.
				activity.label.setVisibility(View.GONE);
				activity.titleView.setVisibility(View.GONE);
				activity.counter.setVisibility(View.GONE);
			}
		}
	}
	
}
