/*
 * Reads the url's body as UTF-8 text on the thread running this task and parses it into a
 * JSONObject for the callback. A failed fetch or parse hands the original url to ApiClient with
 * one fewer retry, so this attempt never calls the callback.
 */
package com.dalvino.download;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.json.JSONObject;

import base.app.MainActivity;

/**
 * PostRequestTask's twin without a body: a GET whose JSON answer, or null, goes to the callback.
 */
final class RequestTask implements Runnable {
    final String url;
    final DataCallback callback;
    final int retries;

    RequestTask(String url, DataCallback callback, int retries) {
        this.url = url;
        this.callback = callback;
        this.retries = retries;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            String u = url;
            // When not on the first run, each attempt swaps the host again, since the retry passes
            // the unswapped url.
            if (!MainActivity.isFirstRun())
                u = u.replace("down.primary.example", "down.mirror.example");
            InputStream is = HttpHelper.openStream(u);
            StringWriter body = new StringWriter();
            try (InputStreamReader reader = new InputStreamReader(is, "UTF-8")) {
                char[] buffer = new char[1024];
                for (int len; (len = reader.read(buffer)) > 0; ) {
                    body.write(buffer, 0, len);
                }
            }
            // A body of exactly "null" yields null without retrying; any other text that is not an
            // object throws and is retried.
            json = body.toString().equals("null") ? null : new JSONObject(body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Failures retry after 5 s on a new thread with one fewer retry; the last one gives null.
            if (retries > 0) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e2) {
                    // If interrupted during the wait, the task ends and the callback is never
                    // called.
                    return;
                }
                ApiClient.postAsyncWithRetries(url, callback, retries - 1);
                return;
            }
            // Started with 2 retries, the third failure reaches this line, and the callback gets
            // null.
            json = null;
        }
        if (callback != null)
            callback.onResult(json);
    }
}
