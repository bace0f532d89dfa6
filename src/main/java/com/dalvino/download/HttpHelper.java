/*
 * Opens HTTP GET streams for the download and request code, failing fast when the connection or
 * the answer is bad.
 */
package com.dalvino.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /**
     * Opens a GET of url; an answer other than 200 throws.
     */
    public static InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take at most 5 s, and each read at most 30 s, before a timeout exception.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        // getResponseCode sends the request and waits for the status line.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection.getInputStream();
    }
}
