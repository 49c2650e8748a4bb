/*
 * Downloads a whole HTTP response body into memory in one blocking call, with connect and read
 * each limited to ten seconds.
 */
package com.cylaza.pay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    private static final int TIMEOUT_MS = 10000;

    /**
     * GETs url; returns the body of a 2xx answer, null on any failure.
     */
    public static byte[] httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int size;
            // Copies the body in 4096-byte chunks until read stops returning a positive count.
            while ((size = in.read(buffer)) > 0) {
                out.write(buffer, 0, size);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return for a non-2xx code, so the connection
            // is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
