/*
 * Sends retention statistics to the statistics server as a single GET request and, on a 200 reply,
 * stores the caller's timestamp in preferences as the last upload time. Errors and non-200 replies
 * are reported as analytics events, and nothing is stored then. It shares its URL with
 * AdRetentionUploader but writes a different preference key. The request is blocking network I/O,
 * so this runnable belongs on a background thread.
 */
package com.p.ad;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.p.launcher.util.MobclickAgentEvent;
import com.welrovan.theme.store.util.IoUtils;
import com.p.launcher.LauncherApplication;
import com.p.launcher.util.UrlUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class RetentionUploader implements Runnable {
    /**
     * Query parameters appended to the retention URL by UrlUtil.buildUrl.
     */
    final Bundle params;
    final SharedPreferences preferences;
    /**
     * The value stored as "last_upload_times" on success; it comes from the caller, not from the
     * response.
     */
    final long timestamp;

    RetentionUploader(Bundle bundle, SharedPreferences preferences, long timestamp) {
        this.params = bundle;
        this.preferences = preferences;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        try {
            String url = UrlUtil.getStatisticsBase() + "/user_retention_rates_statistics/get_user_retention_rates_data.php";
            URL url1 = UrlUtil.buildUrl(url, params);
            final HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            //设置连接主机超时时间（单位：毫秒）
            conn.setConnectTimeout(30000);
            //设置从主机读取数据超时（单位：毫秒）
            conn.setReadTimeout(30000);
            //防止get请求缓存
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");
            // The request carries no body; all data goes in the query string.
            conn.setRequestMethod("GET");
            //开始连接
            conn.connect();
            InputStream is = null;
            try {
                //获取响应的状态码
                // It is read first, as getInputStream throws for an error status.
                int code = conn.getResponseCode();
                // Any code other than 200 is treated as a failure and logged as text.
                if (code != HttpURLConnection.HTTP_OK) {
                    MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", String.valueOf(code));

                } else {
                    is = conn.getInputStream();
                    // 数据上传成功，记录上次上传时间
                    preferences.edit().putLong("last_upload_times", timestamp).apply();
                }
            } finally {
                // The stream is opened on success only to finish the exchange, and is closed
                // unread.
                IoUtils.closeQuietly(is);
            }
        } catch (Exception e) {
            // After any exception, the last upload time keeps its previous value, so a later run
            // can send again.
            MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
        }
    }
}
