/*
 * Runs the app's home screen: a drawer menu, a toolbar, twelve shortcut icons, and a fragment
 * container that shows a ThemePagerFragment. onCreate builds and wires the views, puts the pager
 * fragment on the back stack under the name "main", and starts the ad loads. handleIntent, called
 * from onResumeFragments and onNewIntent, acts on extras such as "extra_finish_download",
 * "extra_theme", "open_drawer" and "show_fragment". Back-stack changes keep the drawer selection
 * in step, and an empty stack finishes the activity. Billing is set up only when
 * "isRemoveAdsOptionIsOn" is set; the inventory queries from onResume and onStart feed
 * purchaseListener, which writes the remove-ads and gift flags through CoinPrefs. A background
 * task fills the next-word store from an asset until the "next_words_load" flag records a
 * completed load.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import ads.AdManager;
import app.emoji.download.DialogActionClickListener;
import app.emoji.EmojiKeyboardService;
import onboarding.OnboardingClickListener;
import onboarding.OnboardingHelper;
import app.prefs.CoinPrefs;
import suggestions.SuggestionHub;
import app.system.InputMethods;
import app.system.ViewUtils;
import tasks.ThemeAppliedRunnable;
import app.keyboard.theme.DialogCloseListener;
import app.themes.DialogClickListener;
import app.themes.ThemePagerFragment;
import app.util.MultiHandler;
import app.wallpaper.DeviceUtils;
import com.android.inputmethod.latin.nextword.WordEntry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.google.android.material.navigation.NavigationView;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Purchase;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.AppCustomEditText;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.components.AppKeyboardToggleActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyApkThemeInstaller;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class AppMainActivity extends AppKeyboardToggleActivity implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {
    /**
     * Set once a "show_fragment" extra has been handled. After that, onBackPressed finishes the
     * activity instead of reshowing the pager when the back stack holds more than one entry.
     */
    public boolean hasShowFragmentExtra = false;
    /**
     * Starts at 0. The only value ever assigned to it is nav_launcher, set by showFragment.
     */
    public int currentNavId = 0;
    public Toolbar toolbar;
    public FlowingDrawer drawer;
    public MaterialRippleLayout rippleButton;
    public NavigationView navigationView;
    public FrameLayout fragmentContainer;
    public RelativeLayout homeLayout;
    public ImageView shortcutIcon1;
    public ImageView shortcutIcon2;
    public ImageView shortcutIcon3;
    public ImageView shortcutIcon4;
    public ImageView shortcutIcon5;
    public ImageView shortcutIcon6;
    public ImageView shortcutIcon7;
    public ImageView shortcutIcon8;
    public ImageView shortcutIcon9;
    public ImageView shortcutIcon10;
    public ImageView shortcutIcon11;
    public ImageView shortcutIcon12;
    /**
     * Default shared preferences, assigned early in onCreate. purchaseListener, the word loader
     * and the back and drawer handlers all read or write through it.
     */
    public SharedPreferences prefs;
    public ActivatingDialog loadingDialog;
    public OnboardingHelper onboardingHelper;
    public MenuItem mainMenuItem;
    public boolean hasSubscription = false;
    /**
     * Holds the "isGift" preference that refreshGiftAnimation reads, and receives the remove-ads
     * and gift flags from purchaseListener.
     */
    public CoinPrefs adManager;
    /**
     * onBackPressed removes this runnable from uiHandler when back hides the FAQ layout.
     */
    public ShowGiftRunnable hideRunnable;
   public Handler uiHandler;
    /**
     * Static so that FinishTaskRunnable can read it. Each showExitDialog call rebuilds it, and it
     * becomes null when building fails.
     */
    public static CFAlertDialog.Builder exitDialog;
    /**
     * Assigned by setupBilling, then disposed and nulled in onDestroy. While it is null, the query
     * calls in onResume and onStart throw, and their catch blocks swallow the exception.
     */
    public IabHelper billingHelper;
    public LottieAnimationView giftAnimation;
    public AdManager adHelper;
    /**
     * Receives each inventory query result. A null billingHelper or a non-zero response code
     * leaves every flag untouched. Otherwise hasSubscription becomes true if any of the four
     * subscription SKUs is owned. Only when the remove-ads option is on are the ad flags written:
     * an owned subscription turns ads off and the gift off, and no subscription turns ads back on
     * and the gift on.
     */
    public final IabHelper.QueryInventoryFinishedListener purchaseListener = (result, inventory) -> {
        try {
            if (billingHelper == null) return;
            boolean querySuccess = result.responseCode == 0;
            if (!querySuccess) return;
            Purchase oneMonth = inventory.findAppItem("onemonth_sub");
            Purchase threeMonth = inventory.findAppItem("threemonth_sub");

            Purchase sixMonth = inventory.findAppItem("sixmonth_sub");
            Purchase oneYear = inventory.findAppItem("oneyear_sub");
            hasSubscription = oneMonth != null || threeMonth != null || sixMonth != null || oneYear != null;
            if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                if (hasSubscription) {
                    adManager.setRemoveAds(true);
                    adManager.setGift(false);
                } else {
                    adManager.setRemoveAds(false);
                    adManager.setGift(true);
                }
            }


        } catch (Exception ignored) {

        }


    };

    /**
     * Accepts only "main"; any other name throws IllegalFragmentName. A null name throws
     * NullPointerException, because a switch on a null String does that.
     */
    public static void validateFragmentName(String fragName) {
        switch (fragName) {
            case "main":
                break;
            default:
                throw new IllegalFragmentName(fragName);
        }
    }

    /**
     * Each call assigns a brand-new helper to billingHelper, enables its debug log, and starts its
     * setup with a PurchaseFinishedListener. Any exception along the way is swallowed.
     */
    public final void setupBilling() {
        try {
            billingHelper = new IabHelper(this);
            billingHelper.checkNotDisposed();
            billingHelper.debugLog = true;
            PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
            billingHelper.startSetup(purchaseFinishedListener);
        } catch (Exception ignored) {
        }

    }

    /**
     * Replaces the container's content with frag, and does nothing once the activity is no longer
     * alive. When the stack holds more than one entry, the top entry is popped first. The
     * transaction is added under "main" only when the stack is empty, so the stack normally keeps
     * a single entry. Example: at count 0 the replace adds an entry and the count becomes 1; a
     * later call at count 1 neither pops nor adds, and simply swaps the fragment in place.
     */
    public final void showFragment(ThemePagerFragment frag) {
        try {
            if (InputMethods.isActivityAlive(this)) {
                String tag = "main";
                validateFragmentName(tag);
                currentNavId = R.id.nav_launcher;
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.popBackStack();
                }
                FragmentManager fragMan = getSupportFragmentManager();
                FragmentTransaction transaction = fragMan.beginTransaction();
                transaction.replace(2131427992, frag);
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    // If this throws, the outer catch swallows it and no fragment is shown.
                    // The back-stack name must stay "main": syncNavigationSelection validates the
                    // top entry's name and throws IllegalFragmentName for anything else.
                    transaction.addToBackStack("main");
                }
                // If commit() throws IllegalStateException, the same fragment is put into a
                // second transaction, committed allowing state loss, and followed by
                // executePendingTransactions(). Any exception from that retry is swallowed by the
                // outer catch.
                try {
                    transaction.commit();
                } catch (IllegalStateException ignored2) {
                    FragmentManager fragMan_two = getSupportFragmentManager();
                    FragmentTransaction transactionTwo = fragMan_two.beginTransaction();
                    transactionTwo.replace(2131427992, frag);
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        transactionTwo.addToBackStack("main");
                    }
                    transactionTwo.commitAllowingStateLoss();
                    FragmentManager exMan = getSupportFragmentManager();
                    exMan.executePendingTransactions();
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Does nothing until onCreate has created onboardingHelper. The boolean extras and
     * "show_fragment" are removed once handled, so the calls from onResumeFragments on each resume
     * do not repeat them.
     */
    public final void handleIntent(Intent intent) {
        if (onboardingHelper != null) {
            if (intent.getBooleanExtra("extra_finish_download", false)) {
                ThemePagerFragment frag = new ThemePagerFragment(this);
                showFragment(frag);
                intent.removeExtra("extra_finish_download");
            } else {
                int id = intent.getIntExtra("extra_theme", -1);

                // -1 is the default returned when "extra_theme" is absent, so only an intent that
                // carries a theme id schedules ThemeApplyRunnable, 200 ms later.
                if (id != -1) {
                    try {
                        new Handler().postDelayed(new ThemeApplyRunnable(id, intent, this), 200);
                    } catch (Exception ignored) {

                    }
                }


            }
            if (intent.getBooleanExtra("open_drawer", false)) {
                drawer.openMenu(true);
                intent.removeExtra("open_drawer");
            }

            // The value must be "main". Anything else throws IllegalFragmentName before any
            // navigation happens; the error is logged with wtf and the extra is still removed.
            if (intent.hasExtra("show_fragment")) {
                try {
                    intent.getStringExtra("achievements_leaderboards_screen_root");
                    hasShowFragmentExtra = true;
                    String frag = intent.getStringExtra("show_fragment");
                    validateFragmentName(frag);
                    mainMenuItem = navigationView.getMenu().findItem(R.id.nav_launcher);
                    navigateToNavId(R.id.nav_launcher);
                    // A true "show_more" leaves the drawer open after navigating; otherwise the
                    // drawer is closed.
                    if (intent.hasExtra("show_more") && intent.getBooleanExtra("show_more",
                            false)) {
                        drawer.openMenu(true);
                    } else {
                        drawer.closeMenu();

                    }


                } catch (IllegalFragmentName ex) {
                    Log
                            .wtf(AppMainActivity.class.getName(), ex);
                }
                intent.removeExtra("show_fragment");
            }

        }
    }


    /**
     * Builds a bottom-sheet exit dialog whose header holds a native ad. The ad loads into
     * nativeContainer while a skeleton placeholder shows. The buttons are Yes, No and Rate Us. The
     * builder is stored and created but not shown; callers call show() after checking that
     * exitDialog is non-null. Inflation and the ad load happen outside the try, so their
     * exceptions reach the caller.
     */
    public final void showExitDialog() {
        @SuppressLint("InflateParams") View customView = View.inflate(getApplicationContext(), R.layout.exit_dialog_native, null);

        RelativeLayout shimmer = customView.findViewById(R.id.nativeShimmerParent);
        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(shimmer);
        skeleton.showSkeleton();
        RelativeLayout nativeContainer = customView.findViewById(R.id.nativeContainer);

        adHelper.loadNativeNormal(this, nativeContainer, "BackNative", skeleton);
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
            builder.setHeaderView(customView);
            builder.setTitle("Exit Dialog");
            builder.setMessage("Are You Want to Exit?");
            builder.setCancelable(false);
            builder.addButton("Yes", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 2));
            builder.
                    addButton("No", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogCloseListener(2));

            builder.addButton("Rate Us", -1, getResources().getColor(R.color.background), CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(this, 4));
            exitDialog = builder;
            exitDialog.create();
        } catch (Exception ignored) {
            exitDialog = null;
        }
    }

    /**
     * Reads the "words.txt" asset line by line. Each line is a word followed by space-separated
     * next words, and it becomes a NextWordEntry holding those next words as WordEntry objects.
     * c() is called on the store before reading, and d() receives the finished map afterwards.
     * Every exception is caught inside, so on failure "next_words_load" stays unset and onCreate
     * starts the load again next time.
     */
    public final void loadNextWordDictionary() throws IOException {
        try (InputStream is = getAssets().open("words.txt");
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            com.android.inputmethod.latin.nextword.NextWordStore nextWordDictionary = new com.android.inputmethod.latin.nextword.NextWordStore(this);
            nextWordDictionary.c();
            HashMap<String, com.android.inputmethod.latin.nextword.NextWordEntry> newEntries = new HashMap<>();
            String line;
            while ((line = br.readLine()) != null) {
                String[] values = line.split(" ");

                String word = values[0];
                ArrayList<WordEntry> nextWordDictionaryEntries = new ArrayList<>();

                for (int i = 1; i < values.length; i++) {
                    nextWordDictionaryEntries.add(new WordEntry((values[i])));
                }

                String special = values[1];

                // matches() needs the whole token to equal "-s-". A line whose word or first next
                // word is exactly that is dropped, along with the list already built for it.
                if (word.matches("-s-") || (special.matches("-s-"))) {
                    continue;
                }

                // If a word appears on more than one line, the later line's entry replaces the
                // earlier one in the map.
                newEntries.put(word, new com.android.inputmethod.latin.nextword.NextWordEntry(word, nextWordDictionaryEntries));
            }

            nextWordDictionary.d(newEntries);
            try {
                is.close();

            } catch (Exception e) {
                e.printStackTrace();

            }
            br.close();

            // commit() blocks until the write is done; this method runs on WordLoadTask's
            // background thread.
            prefs.edit().putBoolean("next_words_load", true).commit();
        } catch (Exception ignored) {

        }
    }

    /**
     * Maps only nav_launcher, to a new ThemePagerFragment shown through showFragment. Any other id
     * throws IllegalNavigationId.
     */
    public final void navigateToNavId(int id) {
        switch (id) {
            case R.id.nav_launcher:
                ThemePagerFragment fragment = new ThemePagerFragment(this);
                showFragment(fragment);
                break;
            default:
                throw new IllegalNavigationId(id);
        }
    }

    /**
     * Same mapping as navigateToNavId, followed by the trending view's reveal.
     */
    public final void showMainFragment(int id) {
        switch (id) {
            case R.id.nav_launcher:
                Log.d("TAG", "id main");
                navigateToNavId(id);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Runs the queued replace at once, so the new fragment's views are attached before
                // findViewById looks up relative_trending for the reveal.
                fragmentManager.executePendingTransactions();
                View view = findViewById(R.id.relative_trending);
                ViewUtils.revealView(view, null, true, 0, 0, 270);
                break;
            default:
                throw new IllegalNavigationId(id);
        }

    }

    /**
     * isGift decides visibility and clickability. The animation is set in both branches, so the
     * delayed playAnimation() call 500 ms later always has one. Errors are swallowed, including a null
     * giftAnimation.
     */
    public final void refreshGiftAnimation() {
        try {
            if (adManager.prefs.getBoolean("isGift", false)) {
                giftAnimation.setClickable(true);
                giftAnimation.setVisibility(View.VISIBLE);
                giftAnimation.setAnimation(R.raw.gift_animation);
            } else {
                giftAnimation.setClickable(false);
                giftAnimation.setVisibility(View.GONE);
                giftAnimation.setAnimation(R.raw.gift_animation);

            }
            new Handler().postDelayed(() -> {
                try {
                    giftAnimation.playAnimation();
                } catch (Exception ignored) {
                }
            }, 500);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the back-stack entry at getBackStackEntryCount() - 1; its name must be "main" or
     * IllegalFragmentName is thrown. Callers from onCreate run it inside a catch-all.
     */
    public final void syncNavigationSelection() {
        FragmentManager fragManager = getSupportFragmentManager();
        NavigationView navView = navigationView;
        // With an empty stack the index is -1 and getBackStackEntryAt throws. onBackStackChanged
        // calls this only when the count is above zero.
        int index = fragManager.getBackStackEntryCount() - 1;
        FragmentManager.BackStackEntry back = fragManager.getBackStackEntryAt(index);
        validateFragmentName(back.getName());
        navView.setCheckedItem(R.id.nav_launcher);
    }

    /**
     * Drawer items: each one runs its body after the drawer-click ad, which shows only when
     * "ShowAdsOnDrawerClick" is on.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeMenu();
        ads.AdCallback next;
        // The launcher item returns before the ad gate. Every other listed item only picks a
        // callback here, and that callback runs after the gate.
        switch (item.getItemId()) {
            case R.id.nav_launcher:
                showMainFragment(R.id.nav_launcher);
                // Shows the themes over the home shortcuts, as the Themes shortcut does.
                new HideAnimationClickListener(this).onClick(null);
                return true;
            case R.id.nav_about:
                next = new app.callbacks.KindRouter(this, 14);
                break;
            case R.id.nav_need_help:
                next = new adapters.MultiCallback(this, 18);
                break;
            case R.id.nav_settings:
                next = new app.dispatch.KindDispatcher(this, 0);
                break;
            case R.id.nav_online_emoji:
                next = new app.dispatch.TypedHolder(this, 0);
                break;
            case R.id.nav_check_update:
                next = new app.router.DelegateHolder(this, 0);
                break;
            case R.id.action_transfer_files:
                next = new IntentLauncher(0, new Intent(this, jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity.class), this);
                break;
            default:
                // Returning false tells NavigationView not to show the item as selected.
                return false;
        }
        if (prefs.getBoolean("ShowAdsOnDrawerClick", false)) {
            adHelper.showFullAd(this, "FunctionClickFull", next);
        } else {
            next.onAdComplete();
        }
        return true;
    }

    // Back stack changed: keep the drawer selection in sync or close when empty
    @Override
    public final void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            syncNavigationSelection();
        } else {
            finish();
        }

    }

    /**
     * Always reports the up action as handled, whatever the superclass returns.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        return true;
    }

    /**
     * Back closes one layer at a time, in this order: a visible FAQ layout, a visible fragment
     * container (back to the home shortcuts), an open drawer. With more than one back-stack entry
     * it then finishes after a "show_fragment" intent or reshows the pager. Otherwise it moves the
     * pager back to page 0, and finally offers the exit dialog. The superclass is never called, so
     * back never pops the stack. Any exception falls through to the exit dialog, and if that also
     * throws the task is finished.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (((RelativeLayout) findViewById(R.id.layout_show_faqs)).getVisibility() == View.VISIBLE) {
                try {
                    ((RelativeLayout) findViewById(R.id.layout_show_faqs)).setVisibility(View.GONE);
                    uiHandler.removeCallbacks(hideRunnable);
                } catch (Exception ignored) {
                }
                return;
            }
            // Hides the container and shows the home shortcuts without touching the back stack.
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                fragmentContainer.setVisibility(View.GONE);
                homeLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (drawer.isMenuVisible()) {
                drawer.closeMenu();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                if (hasShowFragmentExtra) {
                    finish();
                } else {
                    if (currentNavId != R.id.nav_launcher) {
                        ThemePagerFragment frag = new ThemePagerFragment(this);
                        showFragment(frag);
                    }
                }
            } else {
                // viewPager is a static field of ThemePagerFragment. From a later page, back
                // returns to page 0 before the exit dialog is offered.
                if (ThemePagerFragment.viewPager != null && ThemePagerFragment.viewPager.getCurrentItem() != 0) {
                    ThemePagerFragment.viewPager.setCurrentItem(0);
                } else {
                    try {
                        showExitDialog();
                        if (exitDialog != null) {
                            exitDialog.show();

                        }
                    } catch (Exception ignored) {
                        finishAndRemoveTask();

                    }
                }

            }
        } catch (Exception ignored) {
            try {
                showExitDialog();
                if (exitDialog != null) {
                    exitDialog.show();

                }
            } catch (Exception ignored2) {
                finishAndRemoveTask();

            }
        }
    }

    /**
     * Builds the screen and wires every listener, then shows the first fragment, optionally sets
     * up billing, and loads the banner ad. The order matters: prefs before the word task,
     * setContentView before any lookup, and the back-stack listener before the first fragment.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } catch (Exception ignored) {
        }

        DeviceUtils.applyFullScreen(this, getWindow());

        // "show_loading" shows a non-cancelable ActivatingDialog that carries its own AdManager.
        // The extra is then removed from this activity's intent, so reading it again does not
        // reopen the loader.
        if (this.getIntent().getBooleanExtra(
                "show_loading",
                false)) {
            if (loadingDialog == null) {
                ActivatingDialog loader = new ActivatingDialog(
                        this, R.style.Activator);
                loader.mainActivity = this;
                loader.setCancelable(false);

                SharedPreferences sharedPref = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                loader.helper = new AdManager(
                        getApplicationContext());
                loadingDialog = loader;
                loadingDialog.show();
            }
            this.getIntent().removeExtra(
                    "show_loading");
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        adManager = new CoinPrefs(getApplicationContext());
        if (!prefs.getBoolean("next_words_load", false)) {
            // prefs is assigned just above because the background load writes "next_words_load"
            // through it when it finishes.
            new WordLoadTask().execute();
        }
        setContentView(R.layout.drawer_main_activity);

        MyAppPreferences.initialize(this);
        prefs.edit();
        adHelper = new AdManager(getApplicationContext());
        new OnlineDataPaths(getApplicationContext());
        toolbar = findViewById(R.id.tool_bar);
        drawer = findViewById(R.id.drawerlayout);
        navigationView = findViewById(R.id.nav_view);
        rippleButton = findViewById(R.id.layout_ripple_button);

        navigationView = findViewById(R.id.nav_view);

        navigationView.clearAnimation();

        // A null tint list turns off icon tinting, so the menu icons keep their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Each restyled title is wrapped in a SpannableString with a TextAppearanceSpan over its
        // full length. Help and settings use TextAppearance_Text_Normal_Menu, and the launcher
        // uses TextAppearance_Text.
        Menu nav_Menu = navigationView.getMenu();
        MenuItem moreMenuItem = nav_Menu.findItem(R.id.nav_need_help);
        SpannableString spanString = new SpannableString(moreMenuItem.getTitle());
        spanString.setSpan(new TextAppearanceSpan(this, R.style
                .TextAppearance_Text_Normal_Menu), 0, spanString.length(), 0);
        moreMenuItem.setTitle(spanString);
        MenuItem settingsMenuItem = nav_Menu.findItem(R.id.nav_settings);
        SpannableString spanSettingsString = new SpannableString(settingsMenuItem.getTitle());
        spanSettingsString.setSpan(new TextAppearanceSpan(this, R.style
                .TextAppearance_Text_Normal_Menu), 0, spanSettingsString.length(), 0);
        settingsMenuItem.setTitle(spanSettingsString);
        MenuItem launcherMenuItem = nav_Menu.findItem(R.id.nav_launcher);
        SpannableString spanLauncherString = new SpannableString(launcherMenuItem.getTitle());
        spanLauncherString.setSpan(new TextAppearanceSpan(this, R.style
                .TextAppearance_Text), 0, spanLauncherString.length(), 0);
        launcherMenuItem.setTitle(spanLauncherString);
        fragmentContainer = this.findViewById(R.id.fragment_container);
        homeLayout = this.findViewById(R.id.homeLayout);
        shortcutIcon1 = this.findViewById(R.id.shortcut_icon_1);
        shortcutIcon2 = this.findViewById(R.id.shortcut_icon_2);
        shortcutIcon3 = this.findViewById(R.id.shortcut_icon_3);
        shortcutIcon4 = this.findViewById(R.id.shortcut_icon_4);
        shortcutIcon7 = this.findViewById(R.id.shortcut_icon_7);
        shortcutIcon5 = this.findViewById(R.id.shortcut_icon_5);
        shortcutIcon6 = this.findViewById(R.id.shortcut_icon_6);
        shortcutIcon8 = this.findViewById(R.id.shortcut_icon_8);
        shortcutIcon9 = this.findViewById(R.id.shortcut_icon_9);
        shortcutIcon10 = this.findViewById(R.id.shortcut_icon_10);
        shortcutIcon11 = this.findViewById(R.id.shortcut_icon_11);
        shortcutIcon12 = this.findViewById(R.id.shortcut_icon_12);
        // The home shortcuts show first and the fragment container starts hidden. onBackPressed
        // returns to this same state from the container.
        fragmentContainer.setVisibility(View.GONE);
        homeLayout.setVisibility(View.VISIBLE);
        giftAnimation = findViewById(R.id.gift_Animation);


        refreshGiftAnimation();

        hideRunnable = new ShowGiftRunnable(this);
        uiHandler = new Handler();

        if (giftAnimation != null) {
            giftAnimation.setOnClickListener(new GiftCheckClickListener(this));
        }

        if (rippleButton != null) {
            rippleButton.setOnClickListener(new SearchThemeClickListener(this));
        }

        // Icon 1 gets the same HideAnimationClickListener that the drawer's launcher item calls
        // directly.
        shortcutIcon1.setOnClickListener(new HideAnimationClickListener(this));

        shortcutIcon2.setOnClickListener(new ShowAnimationClickListener(this));
        shortcutIcon3.setOnClickListener(new StickersClickListener(this));
        shortcutIcon4.setOnClickListener(new GifStickersClickListener(this));
        shortcutIcon7.setOnClickListener(new EmojiOnlineClickListener(this));
        shortcutIcon5.setOnClickListener(new EmojiArtOnlineClickListener(this));
        shortcutIcon6.setOnClickListener(new LanguageClickListener(this));
        shortcutIcon8.setOnClickListener(new FontsClickListener(this));
        shortcutIcon9.setOnClickListener(new WallpaperClickListener(this));
        shortcutIcon10.setOnClickListener(new TranslatorClickListener(this));
        shortcutIcon11.setOnClickListener(new GifsClickListener(this));
        shortcutIcon12.setOnClickListener(new SettingsClickListener(this));

        // Install the toolbar as the support action bar
        // An action bar supplied by the window decor cannot be replaced. The theme must set
        // windowActionBar to false, otherwise onCreate throws here outside any catch.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new DrawerClickListener(this));
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawer.setTouchMode(1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Registered before the first fragment is committed, so adding "main" to the stack calls
        // onBackStackChanged and the drawer selection is synced.
        fragmentManager.addOnBackStackChangedListener(this);

        onboardingHelper = new OnboardingHelper(this);
        try {

            // On recreation the fragment manager restores the back stack itself, so only the
            // drawer selection is synced; a fresh start shows the pager. Exceptions here are
            // swallowed, including IllegalFragmentName and an empty restored stack.
            if (savedInstanceState != null) {
                syncNavigationSelection();

            } else {
                int startId;
                // Both branches give nav_launcher, so the switch below shows a new
                // ThemePagerFragment.
                if (MyAppPreferences.getInstance().isFirstRun()) {
                    startId = R.id.nav_launcher;
                } else {
                    startId = R.id.nav_launcher;
                }
                switch (startId) {
                    case R.id.nav_launcher:
                        ThemePagerFragment fragment = new ThemePagerFragment(this);
                        showFragment(fragment);
                    break;
                    default:
                        throw new IllegalNavigationId(startId);
                }
            }
        } catch (Exception ignored) {

        }
        // Without this option billingHelper stays null, and the inventory queries in onResume and
        // onStart fall into their catch blocks.
        if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
            setupBilling();
        }

        try {
            jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences.initDefaults(this);
        } catch (Exception ignore) {
        }
        // The skeleton is shown before loadBanner, so the container has a placeholder while the
        // "TabFull" banner loads.
        RelativeLayout shimmer = findViewById(R.id.nativeShimmerParent);
        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(shimmer);
        skeleton.showSkeleton();
        RelativeLayout adView = findViewById(R.id.nativeContainer);

        adHelper.loadBanner(this, adView, "TabFull", skeleton);
    }

    /**
     * Nulling billingHelper also makes purchaseListener return early for any query result that
     * arrives after disposal.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
                billingHelper = null;
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * onNewIntent does not replace getIntent(), so the original intent is still handled again by
     * onResumeFragments.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Code 1001: on a grant, queues MyApkThemeInstaller work with the package name, resource zip
     * path and theme id saved in prefs (defaults "" and -1). Then, if
     * "com.mykeyboard.THEME_APPLIED" is set, it clears that flag, applies and clears
     * "com.mykeyboard.THEME_TO_LOAD" only when the data libraries are initialized, and posts
     * ThemeAppliedRunnable. Code 1002 only shows a toast on denial.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent resultIntent = new Intent(AppMainActivity.this,
                        MyApkThemeInstaller.class);
                resultIntent.putExtra("package-name",
                        prefs.getString("package-name", ""));
                resultIntent.putExtra("go_res_zip_path",
                        prefs.getString("go_res_zip_path", ""));
                resultIntent.putExtra("go_theme_id",
                        prefs.getInt("go_theme_id", -1));
                JobIntentService.enqueueWork(this, MyApkThemeInstaller.class,
                        MyApkThemeInstaller.jobId, resultIntent);
                if (prefs.getBoolean("com.mykeyboard.THEME_APPLIED", false)) {
                    prefs.edit()
                            .putBoolean("com.mykeyboard.THEME_APPLIED", false)
                            .apply();
                    if (MyAppPreferences.getInstance().getDataLibsInit()) {
                        ThemeManager
                                .getInstance().applyThemeByPackage(
                                        prefs.getString(
                                                "com.mykeyboard.THEME_TO_LOAD",
                                                ""), null, null);
                        prefs.edit()
                                .putString("com.mykeyboard.THEME_TO_LOAD", "")
                                .apply();
                    }
                    try {
                        Handler handler = new Handler();
                        handler.post(new ThemeAppliedRunnable(2, this, handler));
                    } catch (Exception ignored) {

                    }
                }
            } else {
                Toast.makeText(this,
                        getString(R.string.no_permission_to_install_theme),
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1002) {
            if (!(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this,
                        getString(R.string.no_permission_to_read_media),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When the saved state says the keyboard was showing, showKeyboard runs 100 ms later. Errors,
     * both here and in the delayed call, are swallowed.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (savedInstanceState.getBoolean("keyboard_showing", false)) {
                new Handler().postDelayed(() -> {
                    try {
                        showKeyboard();
                        savedInstanceState.putBoolean("keyboard_showing", false);
                    } catch (Exception ignored) {
                    }

                }, 100);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Queries only after setup has finished and while no other async operation is running, because
     * the helper runs one async operation at a time. Results go to purchaseListener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (billingHelper.setupDone && !billingHelper.asyncInProgress) {
                billingHelper.queryInventoryAsync(false, null, purchaseListener);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Saves "keyboard_showing" only while EmojiKeyboardService.inputStarted is true;
     * onRestoreInstanceState reads it to reopen the keyboard.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (EmojiKeyboardService.inputStarted) {
            outState.putBoolean("keyboard_showing", true);
        }

    }

    /**
     * On first run, looks up the onboarding action view and the test edit text, and attaches
     * OnboardingClickListener to the action view. The onboarding input extra and back-key listener
     * are set only until setShowedTestKb(true) has been recorded. After first run, it hides the
     * panel and input field inherited from AppKeyboardToggleActivity and repeats onResume's
     * inventory query.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (MyAppPreferences.getInstance().isFirstRun()) {
            if (onboardingHelper != null) {
                onboardingHelper.actionView = onboardingHelper.activity.findViewById(2131428665);
                onboardingHelper.editText = (AppCustomEditText) onboardingHelper.activity.findViewById(2131427812);
                onboardingHelper.actionView.setOnClickListener(new OnboardingClickListener(onboardingHelper));
                if (!MyAppPreferences.getInstance().hasShowedTestKb()) {
                    // getInputExtras(true) creates the extras bundle if none exists, so the flag
                    // is always stored and goes to the input method with the editor info.
                    onboardingHelper.editText.getInputExtras(true).putBoolean("com.mykeyboard.ONBOARDING_MODE", true);
                    onboardingHelper.editText.setBackKeyListener(onboardingHelper.backKeyListener);
                    MyAppPreferences.getInstance().setShowedTestKb(true);
                }
            }
        } else {
            // panel may be null, so the hide and click wiring are guarded; inputField is hidden
            // only inside that guard.
            panelShown = false;
            if (panel != null) {
                panel.setVisibility(View.GONE);
                panel.setOnClickListener(toggleClickListener);
                inputField.setVisibility(View.GONE);
            }
            try {
                if (billingHelper.setupDone && !billingHelper.asyncInProgress) {
                    billingHelper.queryInventoryAsync(false, null, purchaseListener);
                }
            } catch (Exception ignore) {
            }

        }
    }

    /**
     * Runs on every focus gain and loss. While the first-run flag is set, it posts
     * FirstRunRunnable 500 ms later to clear it. The gift animation refreshes only on a gain. With
     * the remove-ads option on, setupBilling runs on each call and replaces billingHelper.
     */
    @SuppressLint("SuspiciousIndentation")
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (MyAppPreferences.getInstance().getFirstRunFromPrefs()) {
            try {
                Handler handler;

                handler = new Handler();
                handler.postDelayed(new FirstRunRunnable(), 500);
            } catch (Exception ignored) {
            }

        }

        if (hasFocus) {
            refreshGiftAnimation();
        }
        if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
            setupBilling();
        }
    }

    /**
     * Runs once fragments have resumed, so the fragment transactions that handleIntent triggers
     * commit in a resumed state. This happens on every resume.
     */
    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();

        handleIntent(this.getIntent());
    }

    /**
     * Its message quotes the rejected name. handleIntent catches this type by name.
     */
    public static class IllegalFragmentName extends IllegalArgumentException {
        public IllegalFragmentName(String fragName) {
            super("No fragment associated with name '" + fragName
                    + "'.");
        }
    }

    /**
     * Its message is built by MultiHandler.concatIntBetween from the id and the two text pieces
     * around it.
     */
    public static class IllegalNavigationId extends IllegalArgumentException {
        public IllegalNavigationId(int navId) {
            super(MultiHandler
                    .concatIntBetween(
                            navId,
                            "No fragment associated with id ",
                            "."));
        }
    }

    /**
     * Runs loadNextWordDictionary off the main thread and returns "OK" whether or not the load
     * succeeded. onPostExecute then reloads the suggestion dictionary on the main thread and
     * swallows any error, such as a null SuggestionHub.instance.
     */
    @SuppressLint("StaticFieldLeak")
    public final class WordLoadTask extends AsyncTask<Integer, Integer, String> {

        @Override
        public final String doInBackground(Integer... integers) {
            try {
                loadNextWordDictionary();
            } catch (IOException ignore) {
            }
            return "OK";
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                SuggestionHub.instance.dictionary.reload();
            } catch (Exception ignored) {
            }

            Log.v("post", result);
        }


    }
}
