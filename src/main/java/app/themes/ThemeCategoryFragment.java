/*
 * Fetches theme categories and colors from a server and pages the categories into a one-column
 * list, up to four at a time. loadCategories posts Get_Category. CategoryResponseHandler hands the
 * reply to CategoryLoadTask, which parses it in the background into the static categories list;
 * its onPostExecute then calls loadMoreCategories, which copies the first batch into
 * visibleCategories, the list the adapter shows. Scrolling to the last item copies the next batch
 * until noMoreItems is set. isLoading, noMoreItems, totalCategories and loadedCount link the
 * fetch, parse and paging steps, and the static lists are shared with the response handler.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.grid.GridSpacingItemDecoration;
import prefs.PrefsHelper;
import app.util.MultiHandler;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeCategoryFragment extends Fragment {
    /**
     * Colors parsed by ColorLoadTask. The list is static, so all instances share it.
     */
    public static ArrayList<ColorItem> colors = new ArrayList<>();
    /**
     * Every category parsed from the last successful response. CategoryResponseHandler checks its
     * size to decide whether a failure shows the error view, and it is replaced rather than
     * cleared on each parse or reload.
     */
    public static ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * The front part of categories that has been handed to the adapter so far. loadMoreCategories
     * appends to it and reports only the inserted range.
     */
    public static ArrayList<CategoryItem> visibleCategories = new ArrayList<>();
    /**
     * Set when the last batch is shown or a fetch fails or returns nothing. It blocks scroll
     * paging and the initial fetch in onCreateView, and only a parse with at least one category
     * clears it again.
     */
    public boolean noMoreItems = false;
    /**
     * The host activity, assigned by the pager or in onAttach. It is the context for preferences,
     * adapters, network checks and the error guard.
     */
    public AppCompatActivity activity;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecyclerView;
    public RecyclerView colorRecyclerView;
    public MaterialRippleLayout reloadButton;
    public RelativeLayout errorLayout;
    /**
     * True from CategoryLoadTask.onPreExecute until its onPostExecute. The scroll listener does
     * not page while it is set.
     */
    public boolean isLoading = false;
    public StaggeredGridLayoutManager layoutManager;
    public ProgressBar progressBar;
    public ProgressBar loadMoreProgress;
    public View rootView;
    public RelativeLayout loadMoreLayout;
    /**
     * Read for BASE_URL and assigned in onCreateView, so both load methods need the view to have
     * been created first.
     */
    public SharedPreferences preferences;
    /**
     * Number of parsed categories. It is set from the JSON array length while parsing and again
     * from categories.size() afterward.
     */
    public int totalCategories = 0;
    /**
     * Index in categories of the next item to copy into visibleCategories.
     */
    public int loadedCount = 0;

    public ThemeCategoryFragment() {
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The constructor can leave activity null and the pager may not set it, so it is filled in
        // here once getActivity() returns the host.
        if (this.activity == null) {
            this.activity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * The pager uses this constructor and then assigns the fields directly.
     */
    public ThemeCategoryFragment(int ignored) {
    }

    /**
     * Shows the spinner and list and hides the error view. It then posts value=Get_Category to
     * GetData.php under the stored base URL. The reply goes to CategoryResponseHandler along with
     * the same base, so the parser can prefix image paths with it.
     */
    @SuppressLint("WrongConstant")
    public final void loadCategories() {
        this.categoryRecyclerView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.categoryRecyclerView.setVisibility(View.VISIBLE);
        PrefsHelper.getPrefs(this.activity).edit();
        String base = this.preferences.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Category");
        client.post(MultiHandler.concatPair(base, "GetData.php"), params, new CategoryResponseHandler(this, base));
    }

    /**
     * Sends the same request with value=Get_Colors and passes the reply to
     * ThemeListResponseHandler with the base URL. Unlike loadCategories, it does not show the
     * spinner.
     */
    @SuppressLint("WrongConstant")
    public final void loadColors() {
        this.errorLayout.setVisibility(View.GONE);
        this.categoryRecyclerView.setVisibility(View.VISIBLE);
        String base = this.preferences.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Colors");
        client.post(MultiHandler.concatPair(base, "GetData.php"), params, new ThemeListResponseHandler(this, base));
    }

    // Moves the next batch of up to four loaded categories into the visible list.
    @SuppressLint("WrongConstant")
    public final void loadMoreCategories() {
        int end;
        try {
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            // The start is saved so that only the newly added range is reported to the adapter.
            int start = visibleCategories.size();
            int totalCount = this.totalCategories;
            if (totalCount >= 4) {
                int batchSize = 4;
                int i = this.loadedCount;
                // A full batch fits. For example, 10 categories with loadedCount 4 copy indexes 4
                // to 7 and leave loadedCount at 8.
                if (i + batchSize <= totalCount) {
                    end = i + batchSize;
                    for (int j = i; j < end; j++) {
                        visibleCategories.add(categories.get(j));
                    }
                    this.loadedCount += batchSize;
                } else {
                    // Fewer than four remain, so the rest are copied and paging ends. Continuing
                    // the example, loadedCount 8 copies indexes 8 and 9, then sets loadedCount to
                    // 10 and noMoreItems to true.
                    while (true) {
                        end = this.totalCategories;
                        if (i >= end) {
                            break;
                        }
                        visibleCategories.add(categories.get(i));
                        i += 1;
                    }
                    this.loadedCount = end;
                    this.noMoreItems = true;
                }
            } else {
                // With fewer than four categories in total, all of them are copied from index 0 in
                // one go and paging ends. For example, 3 categories fill positions 0 to 2.
                for (int i = 0; i < this.totalCategories; i += 1) {
                    visibleCategories.add(categories.get(i));
                }
                this.noMoreItems = true;
            }
            // An empty range is not reported.
            if (visibleCategories.size() > start) {
                this.categoryAdapter.notifyItemRangeInserted(start, visibleCategories.size() - start);
            }
            // One second later, the last row is refreshed and the load-more footer is hidden
            // again. The Handler is bound to the calling thread, which is the UI thread for both
            // callers here.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public final void run() {
                    ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
                    // The guard keeps notifyItemChanged from getting position -1 when the list is
                    // empty.
                    if (visibleCategories.size() != 0) {
                        fragment.categoryAdapter.notifyItemChanged(visibleCategories.size() - 1);
                    }
                    fragment.loadMoreLayout.setVisibility(View.GONE);
                    fragment.loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            // Any exception is logged, and the footer is hidden if it has been found.
            Log.w("ThemeCategoryFragment", "Loading more categories failed", e);
            if (this.loadMoreLayout != null) {
                this.loadMoreLayout.setVisibility(View.GONE);
                this.loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void showErrorState() {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.categoryRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the views, builds a horizontal color strip and a one-column category list, and
        // starts the first fetch when online. It also wires the reload button and end-of-list
        // paging.
        this.rootView = inflater.inflate(2131624102, container, false);

        // The preferences come from the container's context; both load methods read BASE_URL from
        // them.
        this.preferences = PrefsHelper.getPrefs(container.getContext());

        this.categoryRecyclerView = this.rootView.findViewById(2131428881);

        this.colorRecyclerView = this.rootView.findViewById(2131427719);

        this.progressBar = this.rootView.findViewById(2131428972);
        this.errorLayout = this.rootView.findViewById(2131427344);
        this.reloadButton = this.rootView.findViewById(2131428746);

        AppCompatActivity activity = this.activity;

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        new Rect();
        TypedArray attributes = activity.obtainStyledAttributes(DividerItemDecoration.ATTRS);
        // When the theme has no listDivider, the decoration's divider stays null and it adds no
        // offset.
        if ((dividerItemDecoration.divider = attributes.getDrawable(0)) == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray is recycled as soon as the drawable has been read.
        attributes.recycle();
        // The colors scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

        LinearLayoutManager linearLayoutManager1 = linearLayoutManager;
        linearLayoutManager1.setReverseLayout(false);
        linearLayoutManager1.setStackFromEnd(false);

        RecyclerView recyclerView = this.colorRecyclerView;
        recyclerView.addItemDecoration(dividerItemDecoration);

        this.colorRecyclerView.setLayoutManager(linearLayoutManager1);

        this.categoryRecyclerView.setHasFixedSize(true);

        this.colorRecyclerView.setHasFixedSize(true);
        this.categoryRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0));

        // Fresh lists each time the view is built. The adapter keeps a reference to this
        // visibleCategories list, while loadMoreCategories appends to whatever the static field
        // holds, so the field must not be reassigned without giving the adapter the new list.
        categories = new ArrayList<>();

        visibleCategories = new ArrayList<>();
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.lastClickTime = 0L;
        adapter.placeholderColors = new int[]{
                2131230948, 2131230949, 2131230950, 2131230951
        };
        adapter.activity = this.activity;
        adapter.categories = visibleCategories;
        activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE).edit();
        adapter.adManager = new AdManager(activity);
        this.categoryAdapter = adapter;

        this.categoryRecyclerView.setItemViewCacheSize(4);
        // One span in vertical orientation.
        this.layoutManager = new StaggeredGridLayoutManager(1, 1);
        this.categoryRecyclerView.setLayoutManager(this.layoutManager);

        this.categoryRecyclerView.setAdapter(this.categoryAdapter);

        this.categoryRecyclerView.post(new TaskRunnable(this, 0));

        // The first fetch runs only for a fragment that is neither finished nor loading. When
        // offline, the error view is shown at once.
        if (!this.noMoreItems && !this.isLoading) {
            if (AppCommonMethods.isNetworkConnected(this.activity)) {
                this.loadColors();
                this.loadCategories();
            } else {
                this.showErrorState();
            }
        }
        // Reload resets loadedCount and the parsed list, then fetches both lists again. When
        // offline, the tap does nothing.
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
                if (AppCommonMethods.isNetworkConnected(fragment.activity)) {
                    fragment.loadedCount = 0;
                    categories = new ArrayList<>();
                    fragment.loadColors();
                    fragment.loadCategories();
                }
            }
        });

        // The load-more footer starts hidden; loadMoreCategories shows it during each batch.
        this.loadMoreProgress = (ProgressBar) this.rootView.findViewById(2131428440);
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(2131428439);
        this.loadMoreLayout = relativeLayout;
        relativeLayout.setVisibility(View.GONE);

        // After each scroll, a check is posted to run after the callback returns, and it loads the
        // next batch once the last adapter item is on screen.
        this.categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // This is the adapter's total item count, not only the items on screen.
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem;
                        int[] positions;
                        StaggeredGridLayoutManager staggeredGridLayoutManager = layoutManager;
                        // Largest position among the span's last visible items.
                        if (staggeredGridLayoutManager != null && (positions = staggeredGridLayoutManager.findLastVisibleItemPositions(null)).length > 0) {
                            lastVisibleItem = positions[0];
                            for (int i = 1; i < positions.length; i++) {
                                if (positions[i] > lastVisibleItem) {
                                    lastVisibleItem = positions[i];
                                }
                            }
                        } else {
                            // With no layout manager or no spans, both positions stay -1 and the
                            // check below fails.
                            lastVisibleItem = -1;
                        }
                        StaggeredGridLayoutManager staggeredGridLayoutManager2 = layoutManager;
                        int firstVisibleItem = -1;
                        if (staggeredGridLayoutManager2 != null) {
                            int[] firstPositions = staggeredGridLayoutManager2.findFirstVisibleItemPositions(null);
                            if (firstPositions.length > 0) {
                                firstVisibleItem = firstPositions[0];
                            }
                        }
                        // Loads when the last adapter item is visible. For example, 8 items with a
                        // last visible position of 7 gives 7 <= 7. firstVisibleItem >= 0 needs at
                        // least one item on screen, so an empty list never pages.
                        if (visibleItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
                            if (!fragment.isLoading && !fragment.noMoreItems) {
                                fragment.loadMoreCategories();
                            }
                        }
                    }
                });
            }
        });
        return this.rootView;
    }

    @Override
    public final void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (this.activity != null && AppCommonMethods.isNetworkConnected(this.activity) && categories.size() == 0) {
                    this.loadColors();
                    this.loadCategories();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses a color_list response in the background into the static colors list. Then, on the UI
     * thread, it puts a ColorAdapter on the color strip.
     */
    public final class ColorLoadTask extends AsyncTask {
        public final String response;
        public final String baseUrl;

        public ColorLoadTask(String response, String baseUrl) {
            this.response = response;
            this.baseUrl = baseUrl;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
            try {
                // A null body sets noMoreItems and leaves colors as the empty list made in
                // onPreExecute.
                if (this.response == null) {
                    fragment.noMoreItems = true;
                } else {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONObject(this.response).getJSONArray("color_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }
                    ThemeCategoryFragment.colors = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each image URL is baseUrl plus preview_img, and an entry with a missing
                        // field is skipped while the rest still load.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ColorItem item = new ColorItem();
                            item.name = jsonObject.getString("color_name");
                            item.imageUrl = this.baseUrl + jsonObject.getString("preview_img");
                            ThemeCategoryFragment.colors.add(item);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPreExecute() {
            super.onPreExecute();
            // Parsing starts from an empty list.
            ThemeCategoryFragment.colors = new ArrayList<>();
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPostExecute(Object obj) {
            String result = (String) obj;
            ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
            try {
                // An adapter is set only while the fragment is attached and something was parsed;
                // otherwise the strip keeps its previous adapter.
                if (fragment.isAdded() && ThemeCategoryFragment.colors.size() != 0) {
                    ArrayList<ColorItem> allColors = ThemeCategoryFragment.colors;
                    if (allColors != null) {
                        ColorAdapter adapter = new ColorAdapter();
                        adapter.activity = fragment.activity;
                        adapter.items = allColors;
                        RecyclerView recyclerView = fragment.colorRecyclerView;
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            fragment.showErrorState();
                        }
                    } else {
                        fragment.showErrorState();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Parses a category_list response off the UI thread into the static categories list. Back on
     * the UI thread, it shows the first batch or the error view. CategoryResponseHandler creates
     * and starts it.
     */
    public final class CategoryLoadTask extends AsyncTask {
        public final String response;
        public final String baseUrl;

        public CategoryLoadTask(String response, String baseUrl) {
            this.response = response;
            this.baseUrl = baseUrl;
        }

        // Gives outside callers access to the fragment this task belongs to.
        public final ThemeCategoryFragment getFragment() {
            return ThemeCategoryFragment.this;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
            // isLoading stays set while parsing; onPostExecute clears it.
            // A null body ends paging. If nothing was loaded before, the error view is posted to
            // the UI thread, because views cannot be touched from here.
            if (this.response == null) {
                fragment.noMoreItems = true;
                if (ThemeCategoryFragment.categories.size() <= 0) {
                    try {
                        fragment.activity.runOnUiThread(new ShowErrorRunnable2(this));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                try {
                    // For example, 10 entries set totalCategories to 10 and rebuild categories
                    // with 10 items, each with baseUrl plus preview_img as its image URL. A
                    // malformed body leaves everything unchanged.
                    JSONArray jsonArray = new JSONObject(this.response).getJSONArray("category_list");
                    fragment.totalCategories = jsonArray.length();
                    if (jsonArray.length() >= 1) {
                        fragment.noMoreItems = false;
                        ThemeCategoryFragment.categories = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ArrayList<CategoryItem> list = ThemeCategoryFragment.categories;
                            CategoryItem item = new CategoryItem();
                            item.name = jsonObject.getString("cat_name");
                            item.imageUrl = this.baseUrl + jsonObject.getString("preview_img");
                            list.add(item);
                        }
                    } else {
                        // An empty array ends paging and leaves the previous categories in place.
                        fragment.noMoreItems = true;
                    }
                } catch (JSONException ignored) {
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPreExecute() {
            super.onPreExecute();
            ThemeCategoryFragment.this.isLoading = true;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPostExecute(Object obj) {
            String result = (String) obj;
            ThemeCategoryFragment fragment = ThemeCategoryFragment.this;
            fragment.isLoading = false;
            fragment.progressBar.setVisibility(View.GONE);
            // When no categories were parsed, now or from an earlier reply, the count is reset and
            // the error view is shown.
            if (ThemeCategoryFragment.categories.size() == 0) {
                fragment.totalCategories = 0;
                fragment.showErrorState();
                return;
            }
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.categoryRecyclerView.setVisibility(View.VISIBLE);
            // The count is resynced with the list actually built, and then the first batch is
            // shown.
            fragment.totalCategories = ThemeCategoryFragment.categories.size();
            fragment.loadMoreCategories();
        }
    }
}
