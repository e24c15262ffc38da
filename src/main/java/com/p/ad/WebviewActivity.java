package com.p.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welrovan.plauncher.R;

/**
 * Shows the web page named by the intent's "url" extra, with a loading view until it first
 * finishes.
 */
public class WebviewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    View loadingView;
    boolean ignoreNextPageFinish;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        loadingView = findViewById(R.id.webview_loading);
        webView = (WebView) findViewById(R.id.webview);
        // Attached before loadUrl, so the first page's finish is seen.
        webView.setWebViewClient(new WebviewActivityClient(this));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** Back steps through the page history first; the page that back brings is not a click. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // Set before goBack, so the flag is already in place when that page finishes.
            ignoreNextPageFinish = true;
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
