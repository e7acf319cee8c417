/*
 * Runs a full-screen, portrait GIF browser with a tabbed category pager and a search box. onCreate
 * binds the views and starts a banner ad. It loads tags in the background and, when online, builds
 * the pager with setupPager, which sets up page 0 through setupPage. Search edits wait 800 ms,
 * then put a new GifPresenter and SybeZaAdapter on the search grid and call loadGifs. Results
 * arrive through onGifsLoaded, setLoading and onTagsLoaded. The scroll listeners and loaders share
 * paging state through nextPosition, searchQuery, isLoadingMore and layoutManager.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.gifsapp;

import app.emoji.download.ThemePagerAdapter;

import app.gifs.adapters.GifsTagAdapter;

import app.gifs2.GifPresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gifs.adapters.SybeZaAdapter;
import app.adapter.items.GifItem;
import app.adapter.items.TagItem;
import app.gifs.GifsView;
import app.gifs.TagsView;
import app.gifs2.TagsPresenter;
import app.wallpaper.DeviceUtils;
import ads.AdManager;
import ui.sybeza.decoration.SybeZaItemDecoration;
import ui.sybeza.decoration.SybeZaPaddingDecoration;
import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import gifs.GifsTitleAdapter;
import gifs.GifsPageChangeListener;
import gifs.GifsPaginationScrollListener;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.tenor.android.core.model.IGif;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.ActionCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class AppGifsActivity extends AppCompatActivity implements GifsView, TagsView {

    public RecyclerView suggestionsRecyclerView, tagsRecyclerView, categoryGifsRecyclerView, searchGifsRecyclerView;
    public ImageView backButton, clearButton, searchIconView;
    public EditText searchEditText;
    /**
     * Replaced by each non-empty setupPage and by each debounced search; loadGifs always sends
     * through whichever presenter is current.
     */
    public GifPresenter searchRequester;
    /**
     * Filled by onGifsLoaded and setLoading; it is replaced together with searchRequester, so
     * results from an older search never reach the new grid.
     */
    public SybeZaAdapter gifAdapter;
    public GifsTagAdapter tagAdapter;
    public ViewPager categoryPager;
    public RelativeLayout categoryContainer, categoryLayout, noInternetLayout, searchResultsLayout, trendingLayout;
    public RelativeLayout searchLoadingLayout;
    /**
     * The search views the GIF grid hides once a GIF is bound (set in onCreate).
     */
    public static View loadingView, emptyView, errorView;

    /**
     * A tapped tag on the tag grid; the screen searches its search term.
     */
    public interface GifsActivityCallback {
        void onTagClicked(Tag tag);
    }
    public MagicIndicator categoryIndicator;
    public ThemePagerAdapter categoryPagerAdapter;
    /**
     * gifsProgress is rebound by each setupPage, shown while a page loads, and hidden once
     * onGifsLoaded runs.
     */
    public static ProgressBar gifsProgress, searchProgress, categoryProgress;
    public TagsPresenter gifsLoader;
    public MaterialRippleLayout expandButton, refreshButton;
    public RelativeLayout expandedLayout;
    public TextView titleText;
    /**
     * Gets one ActionCallback(8) per category title in onCreate.
     */
    public ArrayList<ActionCallback> placeholderItems;
    /**
     * Grid manager that EndlessScrollListener reads the last visible item from; setupPage and
     * every search replace it, so it follows the most recently bound GIF grid.
     */
    public TenorStaggeredGridLayoutManager layoutManager;
    /**
     * Set true by EndlessScrollListener before it asks for a page and reset by onGifsLoaded; until
     * then, further scrolling requests nothing.
     */
    public boolean isLoadingMore;
    /**
     * Trimmed query of the current grid; EndlessScrollListener passes it back to loadGifs when it
     * asks for the next page.
     */
    public String searchQuery;
    /**
     * Paging cursor from the last response: reset to "" on a fresh load and sent with every
     * request.
     */
    public String nextPosition = "";
    public AdManager adManager;
    /**
     * Used only to debounce search input: every edit clears its queue before posting a new search.
     */
    private final Handler searchHandler = new Handler();

    /**
     * With z false this is a fresh load: the cursor resets, the list empties, and a
     * SEARCH_PIVOT_ITEM goes to position 0 unless the head already has type 1. With z true it
     * appends the next page using nextPosition. An empty query returns after the reset, so the
     * grid is left holding only the pivot.
     */
    public final void loadGifs(String str, boolean z) {
        if (!z) {
            this.nextPosition = "";
            this.gifAdapter.clearList();
            SybeZaAdapter aVar = this.gifAdapter;
            if (AbstractListUtils.isEmpty(aVar.getList()) || ((AbstractRVItem) aVar.getList().get(0)).getType() != 1) {
                aVar.getList().add(0, SybeZaAdapter.SEARCH_PIVOT_ITEM);
                aVar.notifyItemInserted(0);
            }
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // "Trending", in any letter case, goes to loadTrending; any other query is a keyword
        // search.
        if (str.equalsIgnoreCase("Trending")) {
            this.searchRequester.loadTrending(this.nextPosition, z);
        } else {
            this.searchRequester.searchGifs(str, this.nextPosition, z);
        }
    }

    @SuppressLint("WrongConstant")
    public final void setupPage(int i, String text) {
        trendingLayout = categoryPagerAdapter.getPage(i).findViewById(R.id.trendingLayout);
        tagsRecyclerView = categoryPagerAdapter.getPage(i).findViewById(R.id.rvTags);
        categoryLayout = categoryPagerAdapter.getPage(i).findViewById(R.id.categorizedLayout);
        gifsProgress = categoryPagerAdapter.getPage(i).findViewById(R.id.gifs_progress);
        categoryGifsRecyclerView = categoryPagerAdapter.getPage(i).findViewById(R.id.rvCategoryGifs);
        expandedLayout = categoryPagerAdapter.getPage(i).findViewById(R.id.expandedLayout);
        expandButton = categoryPagerAdapter.getPage(i).findViewById(R.id.expandButton);
        titleText = categoryPagerAdapter.getPage(i).findViewById(R.id.trendTitle);
        categoryProgress = categoryPagerAdapter.getPage(i).findViewById(R.id.category_progress);
        suggestionsRecyclerView = categoryPagerAdapter.getPage(i).findViewById(R.id.rvRelatedSearches);
        gifsProgress.setVisibility(VISIBLE);
        searchQuery = text.trim();
        // A blank title keeps the previous presenter and adapter instead of making new ones.
        if (!TextUtils.isEmpty(searchQuery)) {
            this.searchRequester = new GifPresenter(this);
            this.gifAdapter = new SybeZaAdapter<>(this);
        }
        if (searchQuery != null) {
            gifAdapter.searchQuery = searchQuery;
        }
        layoutManager = new TenorStaggeredGridLayoutManager(2);
        if (i==0) {
            // Page 0 lays tags out in three columns with 2 dp padding; tagAdapter is filled by
            // onTagsLoaded.
            tagsRecyclerView.addItemDecoration(new SybeZaPaddingDecoration(GifskeyUtils.dpToPx(this, 2)));
            tagsRecyclerView.setLayoutManager(new TenorStaggeredGridLayoutManager(3));
            tagsRecyclerView.hasFixedSize();
            tagsRecyclerView.setAdapter(tagAdapter);
        }else {
            // Other pages put gifAdapter on the shared two-column layoutManager, so
            // EndlessScrollListener measures this grid.
            categoryGifsRecyclerView.addItemDecoration(new SybeZaItemDecoration(AbstractUIUtils.dpToPx(this, 0f)));
            categoryGifsRecyclerView.setAdapter(gifAdapter);
            categoryGifsRecyclerView.setLayoutManager(layoutManager);
            categoryGifsRecyclerView.hasFixedSize();
        }
        //Layouts settings
        if (i==0) {
            categoryLayout.setVisibility(GONE);
            trendingLayout.setVisibility(VISIBLE);
        } else {
            categoryLayout.setVisibility(VISIBLE);
            trendingLayout.setVisibility(GONE);
        }

        expandButton.setOnClickListener(new ToggleLayoutClickListener(this));

        // The scroll listener is added for every page and pages through the activity's current
        // searchQuery.
        categoryGifsRecyclerView.addOnScrollListener(new EndlessScrollListener(this, this));

        loadGifs(searchQuery, false);
    }

    @SuppressLint("WrongConstant")
    public final void setupPager(String[] tabTitleList) {

        categoryPagerAdapter = new ThemePagerAdapter();
        for (int i = 0; i < tabTitleList.length; i++) {
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_gif_category_grid_fullview_layout, null);
            if (i == 0) {
                categoryPagerAdapter.addPage(layout, i);
            } else {
                categoryPagerAdapter.addPage(layout, i);
            }
            // The adapter is notified and set on the pager again after each page is added.
            categoryPagerAdapter.notifyDataSetChanged();
            categoryPager.setAdapter(categoryPagerAdapter);
        }

        new AppGifsActivity();
        // A tag tap only writes its search term into the box; afterTextChanged then runs the usual
        // debounced search, so tags and typing share one path.
        GifsActivityCallback tagClickListener = tag -> searchEditText.setText(tag.getSearchTerm());
        GifsTagAdapter tagAdapter = new GifsTagAdapter<>(this);
        tagAdapter.clickListener = tagClickListener;
        this.tagAdapter = tagAdapter;
        setupPage(0, tabTitleList[0]);

        List<String> tabList = Arrays.asList(tabTitleList);
        ArrayList<String> arrayList = new ArrayList<>(tabList);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new GifsTitleAdapter(this, arrayList));
        categoryIndicator.setNavigator(commonNavigator);
        // Clearing first keeps repeated setupPager calls from stacking page-change listeners.
        categoryPager.clearOnPageChangeListeners();
        categoryPager.addOnPageChangeListener(new GifsPageChangeListener(this, arrayList));
        ViewPagerHelper.bind(categoryIndicator, categoryPager);
    }

    @SuppressLint("WrongConstant")
    public final void showOfflineState() {
        this.noInternetLayout.setVisibility(VISIBLE);
        this.categoryContainer.setVisibility(GONE);
        this.categoryPager.setVisibility(GONE);
        this.searchResultsLayout.setVisibility(GONE);
        this.searchLoadingLayout.setVisibility(GONE);
        hideKeyboard(backButton);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final void onBackPressed() {
        // Back closes the screen even in search mode; leaving search mode is the job of the
        // on-screen back button.
        finish();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Any exception from the orientation request is swallowed, so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_activity_gifs_layout);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "comic.ttf");

        PrefsHelper.getPrefs(getApplicationContext()).edit();
        adManager = new AdManager(getApplicationContext());
        // The skeleton placeholder is shown first and handed to the banner loader together with
        // the "GifBanner" slot name.
        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(findViewById(R.id.skeleton));
        skeleton.showSkeleton();
        adManager.loadBanner(this, findViewById(R.id.banner), "GifBanner", skeleton);

        searchLoadingLayout = findViewById(R.id.searchLoadingPanel);
        searchResultsLayout = findViewById(R.id.searchResultsLayout);

        clearButton = findViewById(R.id.clearSearch);
        searchGifsRecyclerView = findViewById(R.id.rvSearchGifs);

        backButton = findViewById(R.id.backBtn);
        searchIconView = findViewById(R.id.image);

        categoryContainer = findViewById(R.id.verticalLayoutContainer);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        refreshButton = findViewById(R.id.refresh_button);
        searchProgress = findViewById(R.id.search_progress);
        // emptyView is the search progress bar and errorView is the no-internet layout.
        loadingView = searchLoadingLayout;
        emptyView = searchProgress;
        errorView = noInternetLayout;

        /** close activity **/
        ImageView closeBtn1 = findViewById(R.id.closeBtn);
        closeBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });


        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.setTypeface(myTypeface);
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // Cancelling first means an offline edit or an emptied box also drops a search
                // that was already scheduled.
                searchHandler.removeCallbacksAndMessages(null);
                if (!AppCommonMethods.isNetworkConnected(AppGifsActivity.this)) {
                    showOfflineState();
                    return;
                }
                final String trim = searchEditText.getText().toString().trim();
                // Blank text schedules nothing; the clear and back handlers restore the category
                // view.
                if (trim.length() <= 0 || trim.equals("")) {
                    return;
                }
                // Each edit cancels the pending run and schedules its own after 800 ms, using the
                // text captured at that edit.
                searchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, typing "c", "ca", "cat" within 800 ms runs a single search
                        // for "cat", 800 ms after the last key.
                        String charSequence = "";
                        if (!TextUtils.isEmpty(trim)) {
                            charSequence = trim.toString().trim();
                        }
                        // Switch to search mode: hide the category area, show the loading panel,
                        // the back button and the progress bar.
                        searchLoadingLayout.setVisibility(VISIBLE);
                        backButton.setVisibility(VISIBLE);
                        searchIconView.setVisibility(GONE);
                        categoryContainer.setVisibility(GONE);
                        categoryPager.setVisibility(GONE);
                        searchProgress.setVisibility(VISIBLE);
                        searchQuery = charSequence.trim();
                        if (!TextUtils.isEmpty(searchQuery)) {
                            if (titleText != null) {
                                titleText.setText(searchQuery);
                            }
                            // A fresh presenter and adapter per search keep earlier results out of
                            // the new grid. titleText is only set once bound by setupPage.
                            searchRequester = new GifPresenter(AppGifsActivity.this);
                            gifAdapter = new SybeZaAdapter<>(AppGifsActivity.this);
                        }
                        if (searchQuery != null) {
                            gifAdapter.searchQuery = searchQuery;
                        }
                        layoutManager = new TenorStaggeredGridLayoutManager(2);
                        // Old decorations are removed first; otherwise every search would add
                        // another spacing decoration to the same grid.
                        while (searchGifsRecyclerView.getItemDecorationCount() > 0) {
                            searchGifsRecyclerView.removeItemDecorationAt(0);
                        }
                        searchGifsRecyclerView.addItemDecoration(new SybeZaItemDecoration(AbstractUIUtils.dpToPx(AppGifsActivity.this, 0f)));
                        searchGifsRecyclerView.setAdapter(gifAdapter);
                        searchGifsRecyclerView.setLayoutManager(layoutManager);
                        searchGifsRecyclerView.hasFixedSize();
                        // Clearing keeps a single pagination listener on the search grid across
                        // repeated searches.
                        searchGifsRecyclerView.clearOnScrollListeners();
                        searchGifsRecyclerView.addOnScrollListener(new GifsPaginationScrollListener(AppGifsActivity.this, AppGifsActivity.this));
                        loadGifs(searchQuery, false);
                        searchGifsRecyclerView.setVisibility(VISIBLE);
                    }
                }, 800);
            }
        });
        // Leaves search mode. setText("") fires afterTextChanged, which cancels any pending search
        // and then stops on the empty text.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public
            @SuppressLint("WrongConstant")
            void onClick(View view) {
                searchLoadingLayout.setVisibility(GONE);
                backButton.setVisibility(GONE);
                searchIconView.setVisibility(VISIBLE);
                categoryContainer.setVisibility(VISIBLE);
                categoryPager.setVisibility(VISIBLE);
                searchGifsRecyclerView.setVisibility(GONE);
                searchEditText.setText("");
                hideKeyboard(backButton);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            public @SuppressLint("WrongConstant")
            void onClick(View view) {
                // Acts only when the box holds non-blank text; clearing it cancels a pending
                // search the same way.
                if (!AppGifsActivity.this.searchEditText.getText().toString().trim().equals("")) {
                    AppGifsActivity.this.searchEditText.getText().clear();
                    searchLoadingLayout.setVisibility(GONE);
                    backButton.setVisibility(GONE);
                    searchIconView.setVisibility(VISIBLE);
                    categoryContainer.setVisibility(VISIBLE);
                    categoryPager.setVisibility(VISIBLE);
                    searchGifsRecyclerView.setVisibility(GONE);
                }
            }
        });

        categoryIndicator = findViewById(R.id.tabHome);
        categoryPager = findViewById(R.id.vpThemes);

        // The gif_category array supplies both the pager pages and the placeholder list.
        final String[] tabTitleList = getResources().getStringArray(R.array.gif_category);
        placeholderItems = new ArrayList<>();

        for (String addItem : tabTitleList) {
            placeholderItems.add(new ActionCallback(8));
        }

        gifsLoader = new TagsPresenter(this);
        // Tags load on an AsyncTask worker; TagsPresenter reports them through onTagsLoaded.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void[] voidArr) {
                if (AppGifsActivity.this.gifsLoader != null) {
                    AppGifsActivity.this.gifsLoader.loadTags(AppGifsActivity.this, new ArrayList<>());
                }
                return null;
            }
        }.execute(new Void[0]);

        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            public @SuppressLint("WrongConstant")
            void onClick(View v) {
                // Offline taps do nothing; online, the tags reload, the content areas reappear and
                // the pager is rebuilt.
                if (AppCommonMethods.isNetworkConnected(AppGifsActivity.this)) {
                    new AsyncTask<Void, Void, Void>() {
                        protected Void doInBackground(Void[] voidArr) {
                            if (AppGifsActivity.this.gifsLoader != null) {
                                AppGifsActivity.this.gifsLoader.loadTags(AppGifsActivity.this, new ArrayList<>());
                            }
                            return null;
                        }
                    }.execute(new Void[0]);
                    noInternetLayout.setVisibility(GONE);
                    categoryContainer.setVisibility(VISIBLE);
                    categoryPager.setVisibility(VISIBLE);
                    searchResultsLayout.setVisibility(VISIBLE);
                    setupPager(tabTitleList);
                }
            }
        });

        // The starting layout depends on connectivity at creation.
        if (!AppCommonMethods.isNetworkConnected(this)) {
            showOfflineState();
        } else {
            noInternetLayout.setVisibility(GONE);
            categoryContainer.setVisibility(VISIBLE);
            categoryPager.setVisibility(VISIBLE);
            searchResultsLayout.setVisibility(VISIBLE);
            setupPager(tabTitleList);
        }
    }

    @Override
    public final void onGifsLoaded(GifsResponse gifsResponse, boolean z) {
        if (gifsProgress != null) {
            gifsProgress.setVisibility(GONE);
        }
        nextPosition = gifsResponse.getNext();
        SybeZaAdapter aVar = gifAdapter;
        List results = gifsResponse.getResults();

        ArrayList<AbstractRVItem> items = new ArrayList<>();
        if (!AbstractListUtils.isEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                items.add(new GifItem((IGif) results.get(i)).setRelativePosition(i));
            }
        }

        aVar.insert(items, z);
        isLoadingMore = false;
    }

    @Override
    public final void setLoading(boolean z) {
        if (!z) {
            SybeZaAdapter aVar = gifAdapter;
            aVar.clearList();
            aVar.heightCache.clear();
            aVar.getList().add(SybeZaAdapter.NO_RESULT_ITEM);
            aVar.notifyDataSetChanged();
        }
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onTagsLoaded(List<Tag> list) {
        ArrayList<TagItem> tagItems = new ArrayList<>();
        for (Tag tag : list) {
            tagItems.add(new TagItem(tag));
        }
        tagAdapter.insert(tagItems, false);
    }
}
