/*
 * Sends offer statistics to the statistics server as a single GET request built from the given
 * parameters. A non-200 status or any exception is reported as an analytics event. On 200 the
 * response body is read line by line. The request is blocking network I/O, so this runnable
 * belongs on a background thread.
 */
package com.p.ad;

import android.os.Bundle;

import com.p.launcher.util.MobclickAgentEvent;
import com.welrovan.theme.store.util.IoUtils;
import com.p.launcher.LauncherApplication;
import com.p.launcher.util.UrlUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class OfferStatisticsUploader implements Runnable {
    /**
     * Turned into the query string of the request by UrlUtil.buildUrl.
     */
    final Bundle params;

    OfferStatisticsUploader(Bundle bundle) {
        params = bundle;
    }

    @Override
    public void run() {
        try {
            String url = UrlUtil.getStatisticsBase() + "/offer_statistical/get_offer_statistical_data.php";
            URL url1 = UrlUtil.buildUrl(url, params);
            // No preferences are written here, so nothing records whether an upload succeeded.
            final HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(30000);   //设置连接主机超时时间（单位：毫秒）
            conn.setReadTimeout(30000);    //设置从主机读取数据超时（单位：毫秒）
            //防止get请求缓存
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");
            // The request carries no body; all data goes in the query string.
            conn.setRequestMethod("GET");

            conn.connect();    //开始连接
            InputStream is = null;
            BufferedReader reader = null;
            try {
                // The status is read first, as getInputStream throws for error statuses of 400
                // and up; the body is read only on 200.
                int code = conn.getResponseCode();
                // Any status other than 200 leaves the stream null, so the read below is skipped.
                if (code != HttpURLConnection.HTTP_OK) {
                    MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", String.valueOf(code));
                } else {
                    is = conn.getInputStream();
                }
                if (is != null) {
                    // The body is decoded as UTF-8, and line breaks are dropped when lines are
                    // joined.
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));    //实例化输入流，并获取网页代码
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                }
            } finally {
                // Both the reader and its underlying stream are closed; whichever close comes
                // second acts on an already-closed stream.
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(reader);
            }
        } catch (Exception e) {
            // Exceptions from building the URL, connecting or reading all end here and are not
            // rethrown.
            MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
        }
    }
}
