/*
 * Starts HTTP POST requests on new background threads and builds the signed query fields that
 * every PostRequestTask body carries. postAsync and postAsyncWithBody default to three retries.
 * When PostRequestTask retries, it calls postAsyncWithBodyAndRetries again with one fewer.
 */
package com.dalvino.download;

import base.app.MainActivity;
import base.storage.Md5Util;

public class ApiClient {

    /**
     * The signature is the MD5 of the millisecond timestamp followed by a fixed salt, so the
     * server can recompute chkey from mtime; mtime and chkey must come from the same s.
     */
    public static String buildSignedParams() {
        String s = Long.toString((System.currentTimeMillis()));

        // sign
        String sign = s + "YOUR_SIGN_SALT";
        sign = Md5Util.md5(sign);
        return "mtime=" + s + "&chkey=" + sign + "&chanel=" + MainActivity.pageName;
    }

    public static void postAsync(String url,
                                 DataCallback callback) {
        postAsyncWithRetries(url, callback, 3);
    }

    public static void postAsyncWithRetries(String url,
                                            DataCallback callback, int retries) {
        // Each call gets a fresh thread, and nothing here limits how many run at once.
        Thread thread = new Thread(new RequestTask(url, callback, retries));
        thread.start();
    }

    public static void postAsyncWithBody(String url, String params,
                                         DataCallback callback) {
        postAsyncWithBodyAndRetries(url, params, callback, 3);
    }

    public static void postAsyncWithBodyAndRetries(String url, String params,
                                                   DataCallback callback, int retries) {

        Thread thread = new Thread(new PostRequestTask(url, params, callback, retries));
        thread.start();

    }
}
