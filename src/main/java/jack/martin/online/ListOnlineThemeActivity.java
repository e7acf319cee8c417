/*
 * Hosts the Offline, Online and Recommended theme fragments in a ViewPager that is kept in step
 * with a MaterialTabHost. Selecting a tab moves the pager, and swiping the pager selects the tab.
 * Other code can show or hide the progress bar through the static instance. Like the sticker
 * screen, it backs out when the "getPackagenamee" preference is empty. When it was opened from the
 * keyboard, back restarts StartActivity as the root of a new task.
 */
package jack.martin.online;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import jack.martin.mykeyboard.myphotokeyboard.AdHelper;
import jack.martin.mykeyboard.myphotokeyboard.AppConfig;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.StartActivity;

public class ListOnlineThemeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		MaterialTabListener {
	
	private class ThemePagerAdapter extends FragmentPagerAdapter {
		public ThemePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * Positions outside 0 to 2 fall back to the offline fragment, though getCount keeps the
		 * pager within that range.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new OfflineThemeFragment();
			case 1:
				return new OnlineThemeFragment();
			case 2:
				return new RecommendedThemeFragment();
			default:
				return new OfflineThemeFragment();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uppercases the title, so "Online" becomes "ONLINE". Positions must stay below the
			// length of tabTitles.
			return tabTitles[position].toString().toUpperCase();
		}

		@Override
		public int getCount() {
			// Must match the number of entries in tabTitles, or getPageTitle indexes past the
			// array.
			return 3;
		}

	}

	
 public static ListOnlineThemeActivity instance;

	 
	MaterialTabHost tabHost; 
	
	
	
	ViewPager viewPager;
	ThemePagerAdapter pagerAdapter;
	ProgressBar progressBar;
	
	
	
	boolean fromKeyboard;
	SharedPreferences prefs;
	
	String[] tabTitles = new String[]{"Offline","Online","Recommanded"};
	
	public void showProgress(){
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideProgress(){
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if(fromKeyboard)
		{
			Intent intent = new Intent(getApplicationContext(), StartActivity.class);
			// CLEAR_TASK with NEW_TASK discards the existing task, so StartActivity becomes its
			// only activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			                   Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onTabUnselected(MaterialTab tab) {
	}
	@Override
	public void onTabReselected(MaterialTab tab) {
	}
	
	@Override
	public void onTabSelected(MaterialTab tab) {
		// Together with onPageSelected, this keeps tab and page in step in both directions.
		viewPager.setCurrentItem(tab.getPosition());
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int position) {
	}
	
	@Override
	public void onPageSelected(int position) {
		tabHost.setSelectedNavigationItem(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.list_online_theme_activity);
		prefs=getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		// This is read before the check below, so an early onBackPressed there sees
		// fromKeyboard as passed in the intent.
		fromKeyboard = getIntent().getBooleanExtra("fromKbd", false);
		try{
         OnlineSettings.packageName=prefs.getString("getPackagenamee", "");
         AppConfig.refresh();
         // The back press here runs before tabHost, progressBar and the pager are set, which
         // onBackPressed does not touch. onCreate continues after it.
         if ("".equals(OnlineSettings.packageName)){
         onBackPressed();
         }
         }catch(Exception e){
         onBackPressed();
         }

		AdHelper adHandler = new AdHelper();
		
		RelativeLayout adView = (RelativeLayout) findViewById(R.id.tmpadview);
		adHandler.loadAdInto(getApplicationContext(), adView, false);
		
		tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		instance = this;

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Tabs are added in adapter order, so tab index equals page index for the two sync
		// callbacks.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			tabHost.addTab(tabHost.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
		}
		
		
	}
	
	@Override
	protected void onDestroy() {
		// Removes the keep-screen-on flag added at the start of onCreate.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
