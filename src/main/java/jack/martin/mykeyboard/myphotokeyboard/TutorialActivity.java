/*
 * Shows the five tutorial images in an auto-scrolling pager with a circle page indicator, and
 * closes on a tap anywhere on the root layout. The pager is held in a static field, which onCreate
 * sets and onDestroy stops and clears.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import jack.martin.onlineViewPager.AutoScrollViewPager;
import jack.martin.onlineViewPager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

public class TutorialActivity extends Activity {
	
	private TutorialPagerAdapter pagerAdapter;
	public static AutoScrollViewPager pager;
	private CirclePageIndicator indicator;
	/**
	 * Names passed to TutorialPagerAdapter, in display order.
	 */
	String[] tutorialImages = {"t1.png","t2.png","t3.png","t4.png","t5.png"};
	RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		pager = (AutoScrollViewPager)findViewById(R.id.pager1);
		pagerAdapter = new TutorialPagerAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(tutorialImages)));
		pager.setAdapter(pagerAdapter);

		indicator = (CirclePageIndicator)findViewById(R.id.indicator1);
		indicator.setViewPager(pager);
		// Scrolling starts only after the indicator is bound, so the indicator follows the first
		// automatic page change.
		pager.startAutoScroll();
		
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Stopping auto scroll before dropping the static reference keeps the scroller from
		// running after the activity is gone.
		if (pager != null) {
			pager.stopAutoScroll();
			pager = null;
		}
		super.onDestroy();
	}

}
