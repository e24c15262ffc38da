/*
 * Checks how the web view screen counts page loads. The first finished page only removes the
 * loading view, and each later one logs a click event under the StatsAgent tag. A page reached by
 * going back is not counted. Clicks are counted from Robolectric's captured log.
 */
package com.p.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * Counts StatsAgent log lines with exactly this message, one line per counted click.
     */
    private long clicks() {
        return ShadowLog.getLogsForTag("StatsAgent").stream()
                .filter(log -> log.msg.equals("event new_news_inside_click_jump")).count();
    }

    @Test
    public void pageLoadsThenLaterPagesCountAsClicksExceptAfterBack() {
        Intent intent = new Intent().putExtra(WebviewActivity.EXTRA_URL, "file:///android_asset/news.html");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/news.html", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // The test drives page completion itself by calling the client's onPageFinished with the
        // URL of each page.
        client.onPageFinished(webView, "file:///android_asset/news.html");
        assertNull(activity.findViewById(R.id.webview_loading));
        assertEquals(0, clicks());
        client.onPageFinished(webView, "file:///android_asset/story.html");
        assertEquals(1, clicks());
        shadow.setCanGoBack(true);
        // Because canGoBack is true, back goes back in the web view and sets ignoreNextPageFinish,
        // so the next finished page adds no click; the page after it counts again, taking the
        // total from 1 to 2.
        activity.onBackPressed();
        assertTrue(activity.ignoreNextPageFinish);
        assertEquals(1, shadow.getGoBackInvocations());
        client.onPageFinished(webView, "file:///android_asset/news.html");
        assertEquals(1, clicks());
        client.onPageFinished(webView, "file:///android_asset/other.html");
        assertEquals(2, clicks());
    }
}
