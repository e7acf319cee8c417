/*
 * Shows a font picker in three swipeable tabs and fills a shared static list of font entries from
 * two sources: file names already stored in the app's fontFiles folder, then server font URLs with
 * no stored file, tagged ':online'. The online URLs are requested two seconds after creation, and
 * only when connected. fontOffset splits the list, so downloadFont can turn a list position into
 * an index into missingFontUrls; a successful download moves the entry into the stored section.
 * The downloading flag decides whether an interstitial closing ends the screen or only ends a
 * download's ad.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;
import com.google.android.gms.ads.AdView;

import jack.martin.adapter.FontAdapter;
import jack.martin.font.fragment.FreeFontFragment;
import jack.martin.font.fragment.OnlineFontFragment;
import jack.martin.font.fragment.SystemFontFragment;
import jack.martin.online.FontListLoader;
import jack.martin.online.OnlineContentCallback;
import jack.martin.online.OnlineFont;
import jack.martin.online.OnlineSettings;
import jack.martin.progress.DonutProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Acts as its own listener for pager swipes, tab taps, ad closing and online loader results, so
 * every callback below works on the same fields.
 */
public class FontSetActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, MaterialTabListener, AdHelper.AdListener, OnlineContentCallback {

    /**
     * Indexed by pager position; its three entries match getCount.
     */
    String[] tabTitles = {"Free", "System", "Online"};
    ViewPager viewPager;
    MaterialTabHost tabHost;
    FontPagerAdapter pagerAdapter;
    /**
     * Stored file names come first, then online URLs with ':online' appended. It is replaced by a
     * new list in each onCreate.
     */
    public static ArrayList<String> fontNames;
    /**
     * Server font URLs with no stored file, in the same order as the ':online' entries in
     * fontNames; replaced on each onFontUrlsLoaded call.
     */
    public static ArrayList<String> missingFontUrls;
    public static FontSetActivity instance;
    /**
     * True when the launching intent carried fontflg=true; leaving this screen then also starts
     * StartActivity.
     */
    boolean openedFromStart = false;
    /**
     * One more than the number of stored entries at the head of fontNames, e.g. 3 stored files
     * give 4; downloadFont subtracts it to map a list position onto missingFontUrls.
     */
    public static int fontOffset;
    public static FontAdapter fontAdapter;
    ImageButton backButton;
    public int currentPage = 0;
    public int pageIndex = 0;
    AdHelper adHelper;
    SharedPreferences prefs;
    public Editor prefsEditor;
    /**
     * Set while an interstitial shown for a download may be on screen, so onAdClosed keeps the
     * activity open instead of finishing.
     */
    boolean downloading = false;
    private class FontPagerAdapter extends FragmentPagerAdapter {
        public FontPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // E.g. position 2 gives "ONLINE".
            return tabTitles[position].toString().toUpperCase();
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int num) {
            // Positions follow tabTitles; any other position falls back to a new Free fragment.
            switch (num) {
            case 0:
                return new FreeFontFragment();
            case 1:
                return new SystemFontFragment();
            case 2:
                return new OnlineFontFragment();
            default:
                return new FreeFontFragment();
            }
        }

    }

    private void loadFontFiles() {
        // Creates the fontFiles folder on first run so list() has a directory to read.
        File fontFile = new File(AppConfig.storagePath + "/fontFiles");
        if(!fontFile.exists()){
        	fontFile.mkdirs();
        }
        String[] files=fontFile.list();
        // list() returns null when the path is not a readable directory; an empty array keeps the
        // loop and the length check working.
        if (files == null) {
            files = new String[0];
        }
        // A saved style index past the end of fontStyles, with no stored font files, is reset to 0
        // and saved with a synchronous commit.
        if(AppConfig.currentFontStyle>AppConfig.fontStyles.size()-1&&files.length<=0){
        	AppConfig.currentFontStyle=0;
        	prefsEditor.putInt("CurrFontStyle", 0);
    		prefsEditor.commit();
        }
        for (String file : files) {
            fontNames.add(file);
        }
        // fontNames is empty when onCreate calls this, so 3 stored files give an offset of 4.
        fontOffset = fontNames.size() + 1;
    }

    @Override
    public void onAdClosed() {
        // Runs when any interstitial closes. An ad shown by onBackPressed leads to leaving the
        // screen here; an ad shown by downloadFont only clears the flag, so the next close
        // finishes normally.
        if (!downloading) {
            if (openedFromStart) {
                startActivity(new Intent(getApplicationContext(),
                        StartActivity.class));
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
        downloading = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_font_set);
        downloading = false;
        // All setup below sits in one try with an empty catch, so a throwing step skips the
        // remaining setup without ending the activity.
        try {
        	// Cached flag that picks the parallel AsyncTask executor later in this class.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            	AppConfig.isHoneycombOrAbove=true;
            }
            adHelper = new AdHelper();
            AdView adView = (AdView) findViewById(R.id.adView);
            adHelper.loadBanner(adView);
            // Passing this registers onAdClosed as the callback for the interstitial.
            adHelper.loadInterstitial(getApplicationContext(), this);
            prefs = getSharedPreferences(AppConfig.prefsName,Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            try {
    			// Loads the stored package name and then refreshes the app config; if either
    			// throws, the screen is left through onBackPressed.
    			OnlineSettings.packageName=prefs.getString("getPackagenamee", "");
    			AppConfig.refreshConfig();
    		} catch (Exception ex) {
    			onBackPressed();
    		}
            instance = this;
            // getExtras() is null when the intent has no extras; the exception is swallowed and
            // openedFromStart stays false.
            try {
                openedFromStart = getIntent().getExtras().getBoolean("fontflg");
            } catch (Exception e) {
            }
            // A new list on each creation, so the static field holds no entries from an earlier
            // instance.
            fontNames = new ArrayList<String>();
            fontNames.clear();
            tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            pagerAdapter = new FontPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // This and the tab listeners below keep pager and tabs in step in both directions.
            viewPager.setOnPageChangeListener(this);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                tabHost.addTab(tabHost.newTab().setText(pagerAdapter.getPageTitle(i))
                        .setTabListener(this));
            }
            // Must run after fontNames is created and before the delayed loader, so stored names
            // precede any online entries and fontOffset is fixed first.
            loadFontFiles();
            // After two seconds, builds the adapter over fontNames and only then starts the URL
            // loader, so fontAdapter exists when onFontUrlsLoaded calls notifyDataSetChanged.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    fontAdapter = new FontAdapter(
                            getApplicationContext(), fontNames, "online");
                    if (ConnectionChecker.getInstance(getApplicationContext()).isConnected(
                            getApplicationContext())) {
                    	// On Honeycomb and later, executeOnExecutor with the thread pool runs the
                    	// loader alongside other AsyncTasks instead of queuing it on the default
                    	// serial executor.
                    	if(AppConfig.isHoneycombOrAbove==true){
            				new FontListLoader(FontSetActivity.this,
            						WallpaperStore.serverUrl, WallpaperStore.requestParam, "Url")
            						.executeOnExecutor(
            								AsyncTask.THREAD_POOL_EXECUTOR,
            								new Void[0]);
            			}else{
            				new FontListLoader(FontSetActivity.this,
            						WallpaperStore.serverUrl, WallpaperStore.requestParam, "Url").execute();	
            			}
                    }
                }
            }, 2000);

            backButton = (ImageButton) findViewById(R.id.BackButton);
            keyboardSettingButton= (ImageButton)findViewById(R.id.btnkeyboardSetting);
            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            keyboardSettingButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Opens the drop-down menu anchored under the settings button.
    				showSettingsPopup(getApplicationContext(), keyboardSettingButton);
    			}
    		});
        } catch (Exception ex) {
        }

    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // A tab tap moves the pager; onPageSelected covers the swipe direction.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFontUrlsLoaded(String[] fontUrls) {
        // Rebuilt for each response. A URL counts as missing when fontFiles holds no file named
        // after its last path segment, e.g. .../fonts/a.ttf checks fontFiles/a.ttf.
        missingFontUrls = new ArrayList<String>();
        for (String url : fontUrls) {
            if (((new File(AppConfig.storagePath + "/fontFiles/"+url
                    .substring(url.lastIndexOf("/") + 1, url.length())))
                    .exists()) == false) {
                // Appended after the stored names, so list position minus stored count gives the
                // matching missingFontUrls index.
                fontNames.add(url + ":online");
                missingFontUrls.add(url);
            }
        }
        fontAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFontsLoaded(ArrayList<OnlineFont> fonts) {
    }

    @Override
    public void onConnectionFailed(boolean noConnection) {
        Toast.makeText(getApplicationContext(),
                "Please Connect to internet for more fonts", Toast.LENGTH_LONG)
                .show();
    }

    public void onBackPressed() {
        // an interstitial being shown keeps the activity open until it closes
        if (adHelper.showInterstitial()) {
        } else {
            if (openedFromStart) {
                startActivity(new Intent(getApplicationContext(),
                        StartActivity.class));
            }
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * position is the entry's index in fontNames. With 3 stored names fontOffset is 4, so position
     * 5 gives fontIndex 6 and task index 6 - 4 = 2, the third missing URL.
     */
    public void downloadFont(int position) {
        final int fontIndex = position + 1;
        try {
            AsyncTask<Integer, Integer, Boolean> downloadTask = new AsyncTask<Integer, Integer, Boolean>() {
                DonutProgress progressBar = null;
                // Shadows the outer fontIndex; holds the missingFontUrls index passed to execute,
                // set in doInBackground and read again in onPostExecute.
                int fontIndex = 0;
                Dialog loadingDialog = null;

                protected void onPreExecute() {
                    try {
                        // A full-screen, non-cancelable dialog blocks other taps until
                        // handleDownloadResult dismisses it.
                        loadingDialog = new Dialog(FontSetActivity.this,
                                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        loadingDialog.setCancelable(false);
                        View view = getLayoutInflater().inflate(
                                R.layout.dict_loading_dialog, null);
                        progressBar = (DonutProgress) view
                                .findViewById(R.id.donut_prog);
                        loadingDialog.setContentView(view);
                        if (!loadingDialog.isShowing())
                            loadingDialog.show();
                    } catch (Exception ex) {
                    	// If the dialog cannot be built, the stored package name and config are
                    	// reloaded, and the screen is left via onBackPressed when that reload
                    	// throws or the name check matches.
                    	try {
							OnlineSettings.packageName=prefs.getString("getPackagenamee", "");
							AppConfig.refreshConfig();
							if (OnlineSettings.packageName == "") {
								onBackPressed();
							}
						} catch (Exception ex2) {
							onBackPressed();
						}
                    }
                    super.onPreExecute();
                }

                protected Boolean doInBackground(Integer... fontIndexes) {
                    fontIndex = fontIndexes[0];
                    int count;
                    boolean success = false;
                    InputStream input = null;
                    HttpURLConnection connection = null;
                    OutputStream output = null;
                    File outFile = null;
                    try {
                        URL url = new URL(missingFontUrls.get(fontIndex));
                        connection = (HttpURLConnection) url.openConnection();
                        // Asking for an unencoded body keeps getContentLength equal to the bytes
                        // read, so the percentage below can reach 100.
                        connection.setRequestProperty("Accept-Encoding",
                                "identity");
                        connection.connect();

                        // Any other status leaves success false and outFile null, so nothing is
                        // written or deleted.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            int fileLength = connection.getContentLength();
                            input = connection.getInputStream();
                            // The substring keeps the leading slash, giving a doubled separator
                            // that File collapses, so this names the same file the existence check
                            // in onFontUrlsLoaded looked for.
                            outFile = new File(
                            		AppConfig.storagePath+"/fontFiles/"+missingFontUrls.get(
                                            fontIndex).substring(missingFontUrls.get(
                                            fontIndex).lastIndexOf("/"),
                                            missingFontUrls.get(fontIndex)
                                                    .length())
                                            );
                            // false truncates any existing file rather than appending to it.
                            output = new FileOutputStream(outFile,
                                    false);
                            byte data[] = new byte[4096];
                            long total = 0;
                            while ((count = input.read(data)) != -1) {
                                // Returning here still runs the finally block, which closes the
                                // streams and, as success is false, deletes the partial file.
                                if (isCancelled()) {
                                    Log.i("DownloadTask", "Cancelled");
                                    input.close();
                                    return false;
                                }
                                total = total + count;
                                // getContentLength is -1 when the size is unknown, so no progress
                                // is published then. total is a long, so total * 100 cannot
                                // overflow; e.g. 2048 of 8192 bytes publishes 25.
                                if (fileLength > 0) {
                                    publishProgress((int) (total * 100 / fileLength));
                                }
                                output.write(data, 0, count);
                            }
                            success = true;
                        }
                    } catch (MalformedURLException exMalformedURL) {
                        exMalformedURL.printStackTrace();
                        success = false;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        success = false;
                    } finally {
                        // A failing close deletes the file and returns false from finally, which
                        // overrides any earlier result.
                        try {
                            if (output != null)
                                output.close();
                            if (input != null)
                                input.close();
                        } catch (IOException exIO) {
                            if (outFile != null)
                                outFile.delete();
                            return false;
                        }
                        if (!success && outFile != null)
                            outFile.delete();
                        if (connection != null)
                            connection.disconnect();
                    }

                    return success;
                }

                protected void onProgressUpdate(Integer... progress) {
                    // Runs on the UI thread, so the progress view can be touched here.
                    updateProgress(progress);
                }

                protected void updateProgress(Integer... progress) {
                    if (progressBar != null)
                        progressBar.setProgress(progress[0]);
                    super.onProgressUpdate(progress);
                }

                protected void onPostExecute(Boolean success) {
                    // Runs on the UI thread after doInBackground returns.
                    handleDownloadResult(success);
                }

                protected void handleDownloadResult(Boolean success) {
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    if (success) {
                        // Inserting at fontOffset - 1 puts the URL right after the stored names.
                        // The ':online' entry, now one place later, is removed by value. Raising
                        // the offset keeps the position-to-index mapping valid, e.g. offset 4
                        // inserts at index 3 and becomes 5.
                        fontNames.add(fontOffset - 1,missingFontUrls.get(fontIndex));
                        fontNames.remove(missingFontUrls.get(fontIndex)+":online");
                        // fontIndex is an int, so this removes by index, not by value.
                        missingFontUrls.remove(fontIndex);
                        fontOffset = fontOffset + 1;
                        fontAdapter.notifyDataSetChanged();
                    }

                    super.onPostExecute(success);
                }
            };
            if(ConnectionChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())){
            	// Set before the ad so onAdClosed keeps the activity open when that ad closes;
            	// cleared at once if no ad was shown.
            	downloading = true;
                if (!adHelper.showInterstitial()) {
                    downloading = false;
                }
                if(AppConfig.isHoneycombOrAbove==true){
    				downloadTask.executeOnExecutor(
    						AsyncTask.THREAD_POOL_EXECUTOR,
    						new Integer[] { fontIndex - fontOffset });
    			}else{
    				downloadTask.execute(new Integer[] { fontIndex - fontOffset });	
    			}
                
            }else{
            	Toast.makeText(getApplicationContext(),
                        "Please Connect to internet!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
    PopupWindow settingsPopup;
    String[] menuLabels={"Setting","Tell Your Friend","Rate Us","Follow On Facebook"};
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void showSettingsPopup(final Context context, ImageButton anchorView) {

    	settingsPopup = new PopupWindow(FontSetActivity.this);
    	// A background drawable, even an empty one, is needed on older platform versions for
    	// outside touches and the back key to dismiss a popup.
    	settingsPopup.setBackgroundDrawable(new BitmapDrawable());
    	
		 View view = getLayoutInflater().inflate(R.layout.pop_window, null);
		 settingsPopup.setContentView(view);
	     LinearLayout llSetting=(LinearLayout)view.findViewById(R.id.llSetting);
	     LinearLayout llTellUrFrd=(LinearLayout)view.findViewById(R.id.lltellurfrd);
	     LinearLayout llRateUs=(LinearLayout)view.findViewById(R.id.llrateus);
	     LinearLayout llFolloFb=(LinearLayout)view.findViewById(R.id.ll_followonfb);
	     LinearLayout llPrivacy=(LinearLayout)view.findViewById(R.id.ll_privacy);
	     // Each menu row starts its screen or intent and then dismisses the popup.
	     llPrivacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(FontSetActivity.this,PrivacyPolicyActivity.class);
			  	 startActivity(intent);	
			  	settingsPopup.dismiss();
			}
		});
	     
	     llSetting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FontSetActivity.this,KeypadSettingActivity.class);
					intent.putExtra("backflg", false);
					startActivity(intent);
					settingsPopup.dismiss();
				}
			});
	     llTellUrFrd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						  Intent intent=new Intent(android.content.Intent.ACTION_SEND);  
							intent.setType("text/plain");  
							intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							// The share text is the share_message string followed directly by this
							// app's package name.
							intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_message)+getPackageName());  
							startActivity(Intent.createChooser(intent, "Choose one"));	
					}catch(Exception  e){}
					 settingsPopup.dismiss();
				}
			});
	     llRateUs.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
					   Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					   // A missing handler throws ActivityNotFoundException; both attempts are
					   // caught so the tap cannot crash, and the popup is dismissed either way.
					   try {
						   startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
						} catch (ActivityNotFoundException e2) {
						}
					}
					settingsPopup.dismiss();
				}
			});
	     
	     llFolloFb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.facebookUrl));
					startActivity(browserIntent);
					settingsPopup.dismiss();
				}
			});
	    // Focusable plus outside-touchable lets a tap outside or the back key close the popup; it
	    // opens 20 pixels below the anchor.
	    settingsPopup.setFocusable(true);
	    settingsPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    settingsPopup.setOutsideTouchable(true);
	    settingsPopup.showAsDropDown(anchorView, 0, 20);  
	}//end popup
    /**
     * Assigned in onCreate and passed to showSettingsPopup as the anchor.
     */
    ImageButton  keyboardSettingButton;
}
