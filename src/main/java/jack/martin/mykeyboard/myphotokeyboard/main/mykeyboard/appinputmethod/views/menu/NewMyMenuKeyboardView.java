/*
 * Builds the keyboard's two-page menu: a header holding a back button and tabs, a view pager, and
 * a footer. The constructor inflates the layout and builds the settings page and the themes page
 * by assigning their fields directly. It then binds the pager to the adapter and the tabs to the
 * pager. Last, it registers a MenuPageChangeListener and calls it once by hand, so
 * currentPagerPosition and KeyboardSwitcher.currentPage start in step with page 0. The inner
 * PagerAdapter hands out those two prebuilt page views, and pageForPosition is the single mapping
 * from pager position to Page that the adapter, the listener and setKeyboardTheme share.
 * setKeyboardTheme later gives every tab an icon that changes tint with its selected state.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import app.keyboard.menu.KeyboardMenuView;
import prefs.PrefsHelper;
import app.theme.CustomLoadClickListener;
import app.theme.OpenDiyClickListener;
import app.theme.OpenMainClickListener;
import app.theme.ThemeListLayout;

import com.google.android.material.tabs.TabLayout;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

/**
 * A FrameLayout which can be included in a layout and
 * manages a view-pager for the menu.
 * It contains a tab view, a back button and a view-pager.
 */
public class NewMyMenuKeyboardView extends FrameLayout
{

	public final ImageButton backButton;
	public final TabLayout tabLayout;
	public final ViewPager viewPager;
	public final KeyboardMenuView settingsPage;
	public final ThemeListLayout themesPage;
	public final PagerAdapter pagerAdapter;
	public final ViewGroup footerContainer;
	public final ViewGroup headerContainer;

	public NewMyMenuKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The theme is set before inflating, so the menu layout's views resolve their attributes
		// against this style.
		context.setTheme(R.style.KeyboardStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.menu_keyboard_view, this);

		pagerAdapter = new PagerAdapter();

		headerContainer = findViewById(R.id.header_container);

		// The back button and the tabs are looked up inside the header container, not in the whole
		// view.
		backButton = headerContainer.findViewById(R.id.back_button);

		tabLayout = headerContainer.findViewById(R.id.tab_container);
		footerContainer = findViewById(R.id.footer_container);

		// The settings page gets its context, preferences, inflated content and every menu button
		// from here, by direct field assignment and lookups by resource id.
		settingsPage = new KeyboardMenuView(context);
		settingsPage.context = context;
		// Preferences must be assigned here, because the remove-ads check below reads from them.
		settingsPage.preferences = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
		LayoutInflater.from(context).inflate(2131624181, settingsPage);
		settingsPage.autoCorrectButton = settingsPage.findButton(2131427514);
		settingsPage.predictionsButton = settingsPage.findButton(2131428706);
		settingsPage.numbersRowButton = settingsPage.findButton(2131428645);
		settingsPage.oneHandedButton = settingsPage.findButton(2131428654);
		settingsPage.arrowsButton = settingsPage.findButton(2131427496);
		settingsPage.keyboardButton = settingsPage.findButton(2131428333);
		settingsPage.clipboardButton = settingsPage.findButton(2131427700);
		settingsPage.templatesButton = settingsPage.findButton(2131429100);
		settingsPage.landeNorButton = settingsPage.findButton(2131427948);
		settingsPage.fontsListButton = settingsPage.findButton(2131427949);
		settingsPage.soundButton = settingsPage.findButton(2131428995);
		settingsPage.soundsListButton = settingsPage.findButton(2131428996);
		settingsPage.fontsButton = settingsPage.findButton(2131427986);
		settingsPage.wallpapersButton = settingsPage.findButton(2131429320);
		settingsPage.translatorButton = settingsPage.findButton(2131429243);
		settingsPage.effectButton = settingsPage.findButton(2131427817);
		settingsPage.animButton = settingsPage.findButton(2131427473);
		settingsPage.fallingButton = settingsPage.findButton(2131427943);
		settingsPage.settingsButton = settingsPage.findButton(2131428550);
		settingsPage.openAppButton = settingsPage.findButton(2131428955);
		settingsPage.removeAdsButton = settingsPage.findButton(2131428771);
		// the remove-ads entry is only shown while that option is on
		if (settingsPage.preferences.getBoolean("isRemoveAdsOptionIsOn", false)) {
			settingsPage.removeAdsButton.layout.setVisibility(View.VISIBLE);
		} else {
			settingsPage.removeAdsButton.layout.setVisibility(View.GONE);
		}

		// The themes page is wired the same way: adapters reset to null, content inflated, three
		// horizontal lists and three click listeners set up. Only then is getAllData called, once
		// all of these are in place.
		themesPage = new ThemeListLayout(context);
		themesPage.installedAdapter = null;
		themesPage.selectedAdapter = null;
		themesPage.customAdapter = null;
		// This static field points at the most recently built themes page, so building a second
		// menu view replaces it.
		ThemeListLayout.instance = themesPage;
		themesPage.context = context;
		new OnlineDataPaths(context);
		LayoutInflater.from(context).inflate(2131623992, themesPage);
		themesPage.openMainButton = themesPage.findViewById(2131428275);
		themesPage.openDiyButton = themesPage.findViewById(2131428177);
		themesPage.customLoadButton = themesPage.findViewById(2131428182);
		themesPage.installedList = themesPage.findViewById(2131428873);
		themesPage.selectedList = themesPage.findViewById(2131428870);
		themesPage.customList = themesPage.findViewById(2131428871);
		themesPage.installedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		themesPage.selectedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		themesPage.customList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		themesPage.openMainButton.setOnClickListener(new OpenMainClickListener(context));
		themesPage.openDiyButton.setOnClickListener(new OpenDiyClickListener(context));
		themesPage.customLoadButton.setOnClickListener(new CustomLoadClickListener(themesPage));
		themesPage.getAllData();


		viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager creates one tab per adapter page. The loop then swaps each tab's view
		// for the custom tab layout and marks only the currently selected tab as selected.
		tabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(LayoutInflater.from(tab.view.getContext())
											 .inflate(R.layout.menu_keyboard_tab, tab.view, false));
			tab.getCustomView().setSelected(i == tabLayout.getSelectedTabPosition());
		}
		MenuPageChangeListener menuPageChangeListener = new MenuPageChangeListener(this);
		viewPager.addOnPageChangeListener(menuPageChangeListener);
		// ViewPager does not report the initial page to a newly added listener, so it is called by
		// hand for position 0 (THEMES).
		menuPageChangeListener.onPageSelected(/* position */ 0);

	}

	/**
	 * Get a drawable from id and apply a mode-multiply filter with the given color to it
	 *
	 * @param drawableResId
	 * 		the resource id of the drawable
	 * @return new drawable made from the given resource id
	 */
	public final Drawable tintDrawable(@DrawableRes int drawableResId, @ColorInt int color) {
		// mutate() gives this drawable its own state, so the color filter does not tint other
		// drawables loaded from the same resource. MULTIPLY scales each channel, so a white icon
		// takes on exactly the given color.
		Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId).mutate();
		drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		return drawable;
	}

	public TabLayout getEntireTabLayout() {
		return tabLayout;
	}

	public KeyboardMenuView getSettingsPage() {
		return settingsPage;
	}

	public ThemeListLayout getThemesPage() {
		return themesPage;
	}

	/**
	 * Returns the position last stored by MenuPageChangeListener.onPageSelected.
	 */
	public int getmCurrentPagerPosition() {
		return currentPagerPosition;
	}

	public void setBackButtonClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public int currentPagerPosition = 0;
	/**
	 * The interface declares no methods. MenuPageChangeListener only tests this field for null, to
	 * decide whether to clear the themes-tab notification.
	 */
	public PageSelectedListener pageSelectedListener;


	/**
	 * The declaration order differs from the pager order (THEMES is position 0), so map positions
	 * with pageForPosition rather than ordinal().
	 */
	public enum Page {
		/**
		 * Main settings page
		 */
		SETTINGS,
		/**
		 * Themes page
		 */
		THEMES,
	}

	/**
	 * Main menu adapter serving the themes and settings pages
	 */
	public final class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the page stays in its field, so a later instantiateItem
			// re-adds the same instance with its state intact.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View layout;
			// Returns one of the two prebuilt pages; no new view is created for a position.
			switch (pageForPosition(position)) {
				case SETTINGS:
					layout = settingsPage;
					break;
				case THEMES:
					layout = themesPage;
					break;
				default:
					throw new IllegalArgumentException();
			}

			container.addView(layout, /* index*/ 0);
			return layout;
		}

		/**
		 * Positions map as 0 → THEMES and 1 → SETTINGS; any other value throws. Adding a page
		 * means changing getCount, this switch and the Page switches that use it.
		 */
		public static Page pageForPosition(int position) {
			switch (position) {
				case 0:
					return Page.THEMES;
				case 1:
					return Page.SETTINGS;
				default:
					throw new IllegalArgumentException();
			}
		}

	}

	/**
	 * Select the menu page at the given position
	 *
	 * @param categoryState
	 * 		the position of the page in the view pager
	 */
	public void setLastCategoryState(int categoryState) {
		// setCurrentItem fires onPageSelected when the position changes, so the stored position
		// and KeyboardSwitcher.currentPage follow it.
		viewPager.setCurrentItem(categoryState);
	}

	public interface PageSelectedListener {
	}

	public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

	/**
	 * The theme argument is only passed on to the settings page. The tab indicator color, the icon
	 * tints and the back-button tint come from fixed resources or constants.
	 */
	public void setKeyboardTheme(KeyboardThemeStyle theme) {
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_tabIndicatorColor));
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			final TabLayout.Tab tab = tabLayout.getTabAt(i);
			final int iconId;
			switch (PagerAdapter.pageForPosition(i)) {
				case SETTINGS:
					iconId = R.drawable.settings_white_24dp;
					break;
				case THEMES:
					iconId = R.drawable.gif_white_24dp;
					break;
				default:
					throw new IllegalArgumentException();
			}
			int activeColor = getResources().getColor(R.color.white_iconActiveColor);
			int inactiveColor = getResources().getColor(R.color.white_iconDefaultColor);
			StateListDrawable stateListDrawable = new StateListDrawable();
			Drawable activeDrawable = tintDrawable(iconId, activeColor);
			Drawable inactiveDrawable = tintDrawable(iconId, inactiveColor);
			// The selected state must be added before the empty state set, because
			// StateListDrawable uses the first matching entry and an empty set matches every
			// state.
			stateListDrawable.addState(new int[]{android.R.attr.state_selected}, activeDrawable);
			stateListDrawable.addState(new int[]{}, inactiveDrawable);
			tab.setIcon(stateListDrawable);
		}
		settingsPage.setKeyboardTheme(theme);

		backButton.setImageDrawable(tintDrawable(R.drawable.arrow_left_white_24dp, Color.WHITE));
		footerContainer.setBackgroundColor(0xFFEEEEEE);
	}
}
