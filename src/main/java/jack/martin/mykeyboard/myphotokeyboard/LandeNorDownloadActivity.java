/*
 * Lists fonts that are available online but not yet stored locally, and downloads a chosen one
 * into the shared LandeNorStore lists, which are then saved to SharedPreferences. onCreate builds
 * the views and starts a FontListLoader. Its callback, onFontNamesLoaded, appends to fontItems and
 * fileNames together, so one list position indexes both. Clicking an item not yet downloaded runs
 * an AsyncTask that fetches a text file behind a progress dialog and unescapes up to 54 lines. On
 * success it adds the name and lines to the store and persists them. Leaving the screen first
 * offers an ad, then returns to StartActivity.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import jack.martin.adapter.FontItem;
import jack.martin.adapter.FontListAdapter;
import jack.martin.online.FontListCallback;
import jack.martin.online.FontListLoader;
import jack.martin.online.OnlineFont;
import jack.martin.online.OnlineSettings;
import jack.martin.progress.DonutProgress;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import android.content.Context;

/**
 * Acts as its own list click listener, ad listener and font-list callback, so the loader and the
 * ad helper report back into this instance.
 */
public class LandeNorDownloadActivity extends Activity implements AdapterView.OnItemClickListener, AdHelper.AdListener, FontListCallback {
	
	ListView listView;
	ImageButton backButton;
	/**
	 * Kept in step with fileNames: index i holds the display item and fileNames index i holds the
	 * raw file name it came from.
	 */
	ArrayList<FontItem> fontItems;
	ArrayList<String> fileNames;
	FontListAdapter adapter;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	TextView loadingText;
	
	AdHelper adHelper;
	
	@Override
	public void onFontsLoaded(ArrayList<OnlineFont> fonts) {
		
	}

	@Override
	public void onFontNamesLoaded(String[] fontNames) {
		loadingText.setVisibility(View.GONE);
		if(fontNames.length > 0){
			for(String s : fontNames){
				// Each name must contain a dot, because substring(0, -1) throws otherwise; for
				// example "Script.xyz" shows as "Script", while the download later uses "xyz".
				String fontName = s.substring(0, s.lastIndexOf("."));
				if(fontName.contains("\\u"))
					fontName = LandeNorDownloadActivity.unescapeUnicode(fontName);
				// Fonts already in LandeNorStore.fontNames are skipped, so the list only offers
				// fonts that are not stored yet.
				if(!LandeNorStore.fontNames.contains(fontName)){
					fontItems.add(new FontItem(fontName, false));
					fileNames.add(s);
				}
			}
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(getApplicationContext(), "No More Font Available for download!", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onNoInternet(boolean connected) {
		Toast.makeText(getApplicationContext(), "Please Connect to Internet for more Fancy Font", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed() {
		// showAd returning false means no ad appeared, so navigation happens here; otherwise
		// onAdClosed does it once the ad is dismissed.
		if(!adHelper.showAd()){
			startActivity(new Intent(getApplicationContext(), StartActivity.class));
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake while lists load and fonts download; the flag is cleared again in
		// onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_fancy_font_download);
		adHelper = new AdHelper();
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    adHelper.loadBanner(mAdView);
	    adHelper.init(getApplicationContext(), this);
		listView = (ListView)findViewById(R.id.listView1);
		backButton = (ImageButton)findViewById(R.id.button1);
		loadingText = (TextView) findViewById(R.id.textView2);
		
		fontItems = new ArrayList<FontItem>();
		fileNames = new ArrayList<String>();
		
		prefs = getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		try {
			// An empty stored package name, or any exception while loading settings, sends the
			// user back through onBackPressed.
			OnlineSettings.packageName = prefs.getString("getPackagenamee", "");
			AppConfig.loadAppSettings();
			if("".equals(OnlineSettings.packageName)){
				onBackPressed();
			}
			
		} catch (Exception e) {
			onBackPressed();
		}
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		adapter = new FontListAdapter(LandeNorDownloadActivity.this, fontItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		
		// From Honeycomb on, tasks run on the thread-pool executor so they can overlap; the same
		// flag later chooses apply over commit.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			AppConfig.useParallelTasks = true;
		}
		
		if(AppConfig.useParallelTasks){
			new FontListLoader(LandeNorDownloadActivity.this, WallpaperStore.appName, WallpaperStore.fontFolder, "Name").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			new FontListLoader(LandeNorDownloadActivity.this, WallpaperStore.appName, WallpaperStore.fontFolder, "Name").execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		FontItem selectedItem = (FontItem) parent.getItemAtPosition(position);

		// The downloaded flag is set only after a successful download, so tapping an item while
		// its download is still running starts another one.
		if(!selectedItem.downloaded){
			AsyncTask<Integer, Integer, Boolean> dictdownload = new AsyncTask<Integer, Integer, Boolean>() {
				
				DonutProgress progressView;
				int fileIndex = 0;
				Dialog progressDialog;
				String[] fontLines;
				
				@Override
		    	protected Boolean doInBackground(Integer... params) {
		            InputStream input = null;
		            HttpURLConnection url = null;
		            // params[0] is the clicked list position, which indexes fileNames here and
		            // fontItems in onDownloadFinished.
		            fileIndex = params[0];
		            try {
		                // The request path ends with the part of the file name after its last dot
		                // plus ".txt", so "Script.xyz" fetches "xyz.txt".
		                URL fontUrl = new URL("http://content.example/admin/apps/" + WallpaperStore.appName + "/" + Constants.appFolder + "/" + WallpaperStore.fontFolder + "/" + fileNames.get(fileIndex).substring((fileNames.get(fileIndex).lastIndexOf(".") + 1), fileNames.get(fileIndex).length()) + ".txt");
		                url = (HttpURLConnection) fontUrl.openConnection();
		                // Asks for an uncompressed body so getContentLength matches the bytes
		                // actually read and the percentage stays within 0 to 100.
		                url.setRequestProperty("Accept-Encoding", "identity");
		                url.connect();

		                // Any status other than 200 fails the download, leaving the store
		                // untouched.
		                if (url.getResponseCode() != HttpURLConnection.HTTP_OK) 
		                    return false;
		                
		                int fileLength = url.getContentLength();

		                input = url.getInputStream();

		                byte data[] = new byte[4096];
		                ByteArrayOutputStream content = new ByteArrayOutputStream();
		                long total = 0;
		                int count;
		                int line = 0;
		                while ((count = input.read(data)) != -1) {
		                    if (isCancelled()) {
		                    	Log.i("DownloadTask", "Cancelled");
		                        input.close();
		                        return false;
		                    }
		                    total += count;

		                    // getContentLength is -1 when the length is unknown, and then no
		                    // progress is published; for example, 2048 of 8192 bytes publishes 25.
		                    if (fileLength > 0) 
		                        publishProgress((int) (total * 100 / fileLength));
		                    
		                    content.write(data, 0, count);
		                    
		                    
		                }
		                // The whole body is buffered first, then read line by line; reading stops
		                // after 54 lines or at end of input, extra lines are dropped and unfilled
		                // slots stay null.
		                ByteArrayInputStream bais = new ByteArrayInputStream(content.toByteArray());
		                BufferedReader br = new BufferedReader(new InputStreamReader(bais));
		                String s;
		                while (line < fontLines.length && (s = br.readLine()) != null) {
		                    s = unescapeUnicode(s);
		                    fontLines[line] = s;
		                    line++;
		                }
		            } catch (MalformedURLException e) {
		                e.printStackTrace();
		                return false;
		            } catch (IOException e) {
		                e.printStackTrace();
		                return false;
		            } finally {
		                // A failure while closing the stream returns false from the finally block,
		                // replacing a true result from the try.
		                try {
		                    if (input != null)
		                        input.close();
		                } catch (IOException ignored) {
		                	return false;
		                }

		                if (url != null)
		                    url.disconnect();
		            }

		            return true;
		        }
				
				protected void onPreExecute() {
		    		// A new array is created for each task on the UI thread before doInBackground
		    		// runs, so each download fills its own 54 slots.
		    		fontLines = new String[54];
		    		progressDialog = new Dialog(LandeNorDownloadActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		    		// A non-cancelable full-screen dialog blocks other taps until
		    		// onDownloadFinished dismisses it.
		    		progressDialog.setCancelable(false);
		    		LayoutInflater inflate = getLayoutInflater();
		    		View rootView = inflate.inflate(R.layout.dict_loading_dialog, null);
		    		progressView = (DonutProgress)rootView.findViewById(R.id.donut_prog);
		    		progressDialog.setContentView(rootView);
		    		progressDialog.show();
		    		super.onPreExecute();
		    	}
				
				@Override
				protected void onPostExecute(Boolean result) {
					onDownloadFinished(result);
				}
		    	
		    	protected void onProgressUpdate(Integer... progress) {
		    		updateProgress(progress);
		    	}
		    	
		    	protected void updateProgress(Integer... progress) {
		    		// Receives the 0 to 100 percentage computed in doInBackground.
		    		progressView.setProgress(progress[0]);
		    		super.onProgressUpdate(progress);
		    	}
		    	
		    	protected void onDownloadFinished(Boolean result){
		    		try {
		    			// Errors from dismissing are swallowed so the result handling below still
		    			// runs.
		    			if(progressDialog != null && progressDialog.isShowing()){
		    				progressDialog.dismiss();
		    			}
		    		} catch (Exception e) {
		    		}
		    		if(result){
		    			// Derives the name the same way onFontNamesLoaded did, so the stored name
		    			// matches what the list showed.
		    			String s = fileNames.get(fileIndex).substring(0, fileNames.get(fileIndex).lastIndexOf("."));
		    			if(s.contains("\\u"))
		            		s = unescapeUnicode(s);
		    			// Inserts before the current last name, keeping that entry at the end;
		    			// ["A","B","Z"] plus "C" gives ["A","B","C","Z"]. The list must be
		    			// non-empty, since index -1 throws.
		    			LandeNorStore.fontNames.add(LandeNorStore.fontNames.size() - 1, s);
		    			LandeNorStore.fontLists.add(fontLines);
		    			
		    			fontItems.get(fileIndex).downloaded = true;
		    			
		    			try {
							// If serializing fails, neither key is written. Otherwise the line
							// arrays and the name list, as a JSON array string, are both staged
							// before the single apply or commit below.
							prefsEditor.putString("FancyList", ObjectSerializer.serialize(LandeNorStore.fontLists));
							JSONArray array = new JSONArray(LandeNorStore.fontNames);
							prefsEditor.putString("LandeNorList", array.toString());

						} catch (IOException e) {
						}
		    			
		    			if(AppConfig.useParallelTasks){
		        			// apply writes asynchronously; commit, used on the older path, writes
		        			// synchronously on the UI thread.
		        			prefsEditor.apply();
		        		}else{
		        			prefsEditor.commit();
		        		}
		    			
		    			// Redraws the list so the item reflects its new downloaded state.
		    			adapter.notifyDataSetChanged();
		    		}
		    		super.onPostExecute(result);
		    	}
			};
			if(AppConfig.useParallelTasks){
				dictdownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
			}else{
				dictdownload.execute(position);
			}
		}else{
			// Items already marked downloaded only show a message; nothing is fetched again.
			Toast.makeText(getApplicationContext(), "This Fancy Font already Downloaded!", Toast.LENGTH_LONG).show();
		}
	
	}
	
	@Override
	public void onAdClosed() {
		// Completes the back navigation that onBackPressed deferred while the ad was showing.
		startActivity(new Intent(getApplicationContext(), StartActivity.class));
		finish();
	}
	
	private static String unescapeUnicode(String string) {
	  final int length = string.length();
	  final StringBuffer buffer = new StringBuffer(length);
	  int pos = 0;
	  while (pos<length) {
	    char ch = string.charAt(pos++);
	    if (ch=='\\') {
	      ch = string.charAt(pos++);
	      if (ch=='u') { // transform sequence of \\uXXXX to one unicode symbol
	        int unicode = 0;
	        // Builds the code point four bits per hex digit; "00e9" gives 0, 0, 14, then 14*16+9 =
	        // 233.
	        for( int i=0; i<4; i++ ) {
	          ch = string.charAt(pos++);
	          switch (ch) {
	            case '0': case '1': case '2': case '3': case '4':
	            case '5': case '6': case '7': case '8': case '9':
	              unicode = (unicode << 4) + ch - '0';
	              break;
	            case 'a': case 'b': case 'c':
	            case 'd': case 'e': case 'f':
	              unicode = (unicode << 4) + 10 + ch - 'a';
	              break;
	            case 'A': case 'B': case 'C':
	            case 'D': case 'E': case 'F':
	              unicode = (unicode << 4) + 10 + ch - 'A';
	              break;
	            default:
	              // Any non-hex character inside the four digits rejects the whole string.
	              throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
	          }
	        }
	        ch = (char) unicode;
	      } else if (ch=='t') {
	        ch = '\t';
	      } else if (ch=='r') {
	        ch = '\r';
	      } else if (ch=='n') {
	        ch = '\n';
	      } else if (ch=='f') {
	        ch = '\f';
	      }
	    }
	    buffer.append(ch);
	  }
	  return buffer.toString();
	}
}
