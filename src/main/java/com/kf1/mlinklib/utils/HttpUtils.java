/*
 * Fetches a URL with a plain HttpURLConnection GET, allowing 10 s to connect and 30 s per read,
 * and returns the body decoded as UTF-8. It returns null on any status other than 200 and on any
 * exception, which is logged first.
 */
package com.kf1.mlinklib.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 下载（产品描述 json 等）
 */
public class HttpUtils {

    /**
     * GET 下载 url 的内容为字符串；失败或非 200 返回 null
     */
    public static String download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            // Other 2xx codes such as 204 count as failures too.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w("download {} failed: {}", url, conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream; the loop also stops if it returns 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.prettyPrint(e);
            return null;
        } finally {
            // The connection is released on every path, including both early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
