/*
 * Shows the online privacy policy in a WebView under a toolbar. A progress bar follows the page's
 * load progress through ProgressChromeClient. Back steps through the WebView's history before
 * leaving the activity, and the toolbar's home item closes it. Long presses on the page are
 * consumed, so no selection or context actions start.
 */
package com.MeldeLio.StatusSaver.StatusApp;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Pages opened inside the WebView are walked back first; the activity closes only once
        // that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Default back handling of the base activity
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_privacy_policy);
        // Refuse to run under a different package name
        if (!getPackageName().equals("com.MeldeLio.StatusSaver.StatusApp")) {
            // Nothing here catches the NullPointerException from throw null, so activity creation
            // fails.
            throw null;
        }
        toolbar = findViewById(R.id.tBar);
        setSupportActionBar(toolbar);
        // Called right after setSupportActionBar, so the action bar is this toolbar.
        getSupportActionBar().setTitle("Privacy Policy");
        progressBar = findViewById(R.id.pBar);
        // A maximum of 100 matches the 0–100 range in which WebChromeClient reports progress.
        progressBar.setMax(100);
        // SRC_IN keeps the drawable's shape and paints it blue.
        progressBar.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        webView = findViewById(R.id.wView);
        webView.loadUrl("https://policy.example/privacy-policy");
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView's own selection or
                // context handling never starts.
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setWebChromeClient(new ProgressChromeClient());
        progressBar.setProgress(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's home item; handling it closes this screen and returns
        // true to stop further dispatch.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared as an inner class so it can reach PrivacyPolicy's progressBar field; the private
     * constructor keeps creation inside PrivacyPolicy.
     */
    public class ProgressChromeClient extends WebChromeClient {
        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden instead of drawn full; the next page load shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
