/*
 * Sends the parameters as a form-encoded POST body over HttpURLConnection and turns the reply into
 * a JSON string built by ResponseParser. A 200 reply is read in full and passed to parseNearBoxes.
 * Every failure path sets the inherited success flag to false and returns a built error response,
 * so BaseRequestTask routes it to onError. When sendEnabled is false, nothing is sent and request
 * returns null, which then reaches onSuccess.
 */
package com.evberix.bingoboxopendoor.network;

import android.text.TextUtils;
import android.util.Log;

import com.evberix.bingoboxopendoor.service.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpRequestTask extends BaseRequestTask {

    private boolean testMode;

    private boolean sendEnabled;

    public HttpRequestTask(String mode, boolean testMode, boolean sendEnabled) {
        super(mode);
        this.testMode = testMode;
        this.sendEnabled = sendEnabled;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes it with the platform default charset; any
     * exception is logged and yields null, which request reports as a timeout with code 503.
     */
    public String readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            bout.close();
            inputStream.close();
            byte[] data = bout.toByteArray();
            return new String(data);
        } catch (Exception e) {
            Log.e("NetworkTask", e.toString());
            return null;
        }
    }

    @Override
    public String request(String url, Map<String, String> params) {
        String result = null;

        OutputStream out;
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = params.keySet();
            int count = 0;
            // Keys follow the map's iteration order. Values are URL-encoded as UTF-8 but keys are
            // not, so the pairs lat=1.5 and name=a b can become "lat=1.5&name=a+b".
            for (String key : keys) {
                if (count > 0) {
                    sb.append("&");
                }
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                count++;
            }

            final byte[] bytes = sb.toString().getBytes();
            // An empty or null URL fails fast with code 502 before any connection is opened, even
            // when sendEnabled is false.
            if (TextUtils.isEmpty(url)) {
                success = false;
                return ResponseParser.buildResponse(502, "链接不能为空!", null, -1, null, -1);
            }
            System.getProperties();
            if (sendEnabled) {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("POST");
                // Connecting and reading each time out after 3000 ms; a timeout throws into the
                // catch block, which gives code 503.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                out = new DataOutputStream(conn.getOutputStream());
                out.write(bytes);
                out.flush();
                out.close();
                // Any status other than 200 is reported with that status as the code, so a 404
                // reply yields a response built with 404.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String body = readStream(conn.getInputStream());
                    if (body == null) {
                        success = false;
                        result = ResponseParser.buildResponse(503, "请求超时,请重新请求!", null, -1, null, -1);
                    } else {
                        result = ResponseParser.parseNearBoxes(body);
                    }
                } else {
                    success = false;
                    result = ResponseParser.buildResponse(conn.getResponseCode(), "请求失败!", null, 0, null, -1);
                }
                conn.disconnect();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            result = ResponseParser.buildResponse(503, "请求超时,请重新请求!", null, -1, null, -1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
