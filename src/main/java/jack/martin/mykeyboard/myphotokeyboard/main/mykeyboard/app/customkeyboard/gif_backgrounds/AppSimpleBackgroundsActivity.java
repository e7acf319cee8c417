/*
 * Loads downloadable backgrounds and shows them in tabs, one per category. loadBackgrounds POSTs
 * value=Backgrounds to GetData.php under the stored base URL. LoadBackgroundsTask parses the reply
 * into one BackgroundGroup per distinct cat_name, in first-seen order. Each item is flagged
 * downloaded when its file already exists under the main data path. After parsing, one
 * BackgroundTab fragment is built per group and a pager adapter and tab strip are installed.
 * Request failure, no network, or no groups leads to the empty view. Reload retries only when
 * connected.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import app.diy.BackgroundGroup;

import app.model.BackgroundItem;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import adapter.BackgroundTab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import app.util.MultiHandler;

import app.wallpaper.DeviceUtils;
import android.content.Context;

public class AppSimpleBackgroundsActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
     */
    public static AppSimpleBackgroundsActivity instance;
    public RelativeLayout emptyView;
    public ProgressBar loadingProgress;
    /**
     * pages[i] is the fragment for categories[i], whose name is the tab title, so both lists must
     * keep the same order and length.
     */
    public ArrayList<BackgroundTab> pages;
    public MaterialRippleLayout reloadButton;
    public SharedPreferences prefs;
    public ViewPager viewPager;
    /**
     * Distinct category names in first-seen order, rebuilt before every parse.
     */
    public ArrayList categoryNames = new ArrayList();
    /**
     * Final, so it is cleared and refilled on each load rather than replaced. The pager adapter
     * reads titles from it.
     */
    public final ArrayList<BackgroundGroup> categories = new ArrayList<>();
    public SmartTabLayout tabLayout;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131623967);
        instance = this;
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        tabLayout = findViewById(2131429075);
        viewPager = findViewById(2131428670);
        loadingProgress = findViewById(2131427660);
        emptyView = findViewById(2131427344);
        reloadButton = findViewById(2131428746);
        ((AppCompatImageView) findViewById(2131428216)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                finish();
            }
        });
        // Initial load happens only with a connection; otherwise the empty view is shown at once.
        if (AppCommonMethods.isNetworkConnected(this)) {
            loadBackgrounds();
        } else {
            showEmptyState();
        }
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // When offline, a tap on reload does nothing.
                if (AppCommonMethods.isNetworkConnected(AppSimpleBackgroundsActivity.this)) {
                    loadBackgrounds();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("WrongConstant")
    public final String loadBackgrounds() {
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("value", "Backgrounds");
        asyncHttpClient.post(MultiHandler.concatPair(baseUrl, "GetData.php"), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                new LoadBackgroundsTask(new String(bArr)).execute(new String[0]);
            }

            @Override 
            public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                loadingProgress.setVisibility(View.GONE);
                showEmptyState();
            }
        });
        return "";
    }

    /**
     * The page count comes from pages, while titles come from categories at the same index.
     */
    public final class BackgroundPagerAdapter extends FragmentPagerAdapter {
        public BackgroundPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return pages.get(i);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override 
        public CharSequence getPageTitle(int i) {
            return categories.get(i).name;
        }
    }

    public final class LoadBackgroundsTask extends AsyncTask<String, Void, String> {
        public final String json;

        public LoadBackgroundsTask(String str) {
            json = str;
        }

        @Override 
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            categoryNames = new ArrayList();
            categories.clear();
        }

        @Override
        @SuppressLint("WrongConstant")
        public String doInBackground(String... strArr) {
            if (json != null) {
                try {
                    JSONArray jSONArray = new JSONObject(json).getJSONArray("DIY_background");
                    if (jSONArray.length() <= 1) {
                        return null;
                    }
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String category = jSONArray.getJSONObject(i).getString("cat_name");
                        if (!categoryNames.contains(category)) {
                            categoryNames.add(category);
                        }
                    }
                    Iterator categoriesIterator = categoryNames.iterator();
                    while (categoriesIterator.hasNext()) {
                        String categoryName = (String) categoriesIterator.next();
                        ArrayList backgroundItems = new ArrayList();
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i2);
                            jSONObject.getString("bg_name");
                            String thumb = jSONObject.getString("bg_thumb");
                            String bg = jSONObject.getString("bg");
                            String categoryNameJson = jSONObject.getString("cat_name");
                            if (categoryName.equals(categoryNameJson)) {
                                // The local file name is "DIYBackground" plus bg from its last
                                // slash onward. For "x/y/z.png" that gives main path +
                                // "DIYBackground/z.png".
                                File dir = new File(OnlineDataPaths.getMainPath() + "DIYBackground" + bg.substring(bg.lastIndexOf("/")));
                                backgroundItems.add(new BackgroundItem(thumb, bg, dir.exists()));
                            }
                        }
                        BackgroundGroup newBGroup = new BackgroundGroup();
                        newBGroup.name = categoryName;
                        newBGroup.path = "";
                        newBGroup.items = backgroundItems;
                        categories.add(newBGroup);
                    }
                    return null;
                } catch (JSONException e) {
                }
            }
            return null;
        }

        @Override 
        @SuppressLint("WrongConstant") 
        public void onPostExecute(String str) {
            loadingProgress.setVisibility(View.GONE);
            if (categories.size() == 0) {
                showEmptyState();
                return;
            }
            pages = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                ArrayList items = categories.get(i).items;
                BackgroundTab backgroundTab = new BackgroundTab();
                backgroundTab.items = items;
                pages.add(backgroundTab); 
            }
            BackgroundPagerAdapter backgroundPagerAdapter = new BackgroundPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(backgroundPagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
