/*
 * Handles page events for WebviewActivity's web view. When the first page finishes, it removes the
 * activity's loading view. On later page loads, it logs a news-click statistic unless the activity
 * has asked to skip the next one. The remaining callbacks only call the default WebViewClient
 * behaviour.
 */
package com.p.ad;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewActivityClient extends WebViewClient {
   final WebviewActivity activity;

    WebviewActivityClient(WebviewActivity webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading view is touched only on the main thread, the one allowed to change views.
        if (activity.loadingView != null && Thread.currentThread() == activity.getMainLooper().getThread()) {
            activity.loadingView.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) activity.loadingView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(activity.loadingView);
                // Clearing the field makes later page loads skip this block. Returning here means
                // the page that removed the view is neither counted nor used up by the skip flag.
                activity.loadingView = null;
                return;
            }
        }
        // The flag skips exactly one count: it is cleared here and the next finished page is
        // logged again.
        if (activity.ignoreNextPageFinish) {
            activity.ignoreNextPageFinish = false;
        }else{
            //主动点击
            //点击各个新闻的次数
            com.stats.agent.StatsAgent.onEvent(activity.getApplicationContext(), "new_news_inside_click_jump");

        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so the web view loads every link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load when there is a certificate error.
        super.onReceivedSslError(view, handler, error);
    }
}
