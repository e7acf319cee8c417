/*
 * Shows the privacy policy in a portrait, full-screen WebView with JavaScript turned on. If the
 * network check passes, it loads the URL held in the app_url_privacy_policy string resource.
 * Otherwise it loads a bundled HTML asset and shows a toast asking the user to connect. The
 * WebViewClient is installed before either load. It makes the WebView visible when a page finishes
 * and copies a load error's description into the status text.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.DeviceUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

public class AppPrivacyPolicyActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Both views are kept in fields so the anonymous client and runnables can still reach them
     * after onCreate returns.
     */
    public WebView webView;
    public TextView statusText;

    @Override
    public final void onBackPressed() {
        // Back closes the activity directly with finish() instead of going through the superclass
        // handling.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation request is wrapped so a failure to lock portrait does not stop the
        // screen from opening.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_activity_privacy_policy);
        statusText = findViewById(R.id.status);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before any loadUrl call, so its callbacks already apply to the first
        // page load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String str) {
                super.onPageFinished(view, str);
                Runnable showRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                };
                runOnUiThread(showRunnable);
            }

            @Override
            public final void onReceivedError(WebView view, int i, final String description, String failingUrl) {
                Runnable errorRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        statusText.setText(description);
                    }
                };
                runOnUiThread(errorRunnable);
            }
        });
        // The online branch returns after posting its load, so the offline asset load and toast
        // below run only when the network check fails.
        if (AppCommonMethods.isNetworkConnected(this)) {
            Runnable webRunnable = new Runnable() {
                @Override
                public final void run() {
                    try {
                        AppPrivacyPolicyActivity.this.webView.loadUrl(AppPrivacyPolicyActivity.this.getResources().getString(R.string.app_url_privacy_policy));
                    } catch (Exception ignored) {
                        // If loadUrl throws, the user sees this fixed message in the status text
                        // instead of a page.
                        statusText.setText("Data not Load....");
                    }
                }
            };
            runOnUiThread(webRunnable);
            return;
        }
        // On the offline path, the toast is shown even when the asset load throws, because it sits
        // after the try block.
        Runnable htmlRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    AppPrivacyPolicyActivity.this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
                } catch (Exception ignored) {
                    AppPrivacyPolicyActivity.this.statusText.setText("Data not Load....");
                }
                Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
            }
        };
        runOnUiThread(htmlRunnable);
    }
}
