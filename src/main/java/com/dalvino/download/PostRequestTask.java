/*
 * Sends one POST whose body is the caller's params joined with ApiClient's signed fields, reads
 * the whole response as UTF-8, and hands the DataCallback a JSONObject, or null for the literal
 * body "null". A failure to connect, write, read or parse waits five seconds and starts a new task
 * through ApiClient with retries reduced by one. Once retries reaches zero, the callback gets null
 * instead. The callback therefore always runs on a worker thread.
 */
package com.dalvino.download;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import base.app.MainActivity;

final class PostRequestTask implements Runnable {
    final String url;
    final String params;
    final DataCallback callback;
    /**
     * Attempts still allowed after this one; ApiClient's default of 3 gives up to four attempts in
     * all.
     */
    final int retries;

    PostRequestTask(String url, String params,
                    DataCallback callback, int retries) {
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.retries = retries;
	}

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            String u = url;
	    // After the app's first run the mirror host is used; only the local copy u changes, so
	    // each retry, which gets the original url, repeats the substitution.
	    if(!MainActivity.isFirstRun())
                u = u.replace("down.primary.example","down.mirror.example");
            URL cgiUrl = new URL(u);
            connection = (HttpURLConnection) cgiUrl
                    .openConnection();
            // 设置请求数据
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 设置超时时间
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(30000);

            // 获取请求数据
            String strBody = null;
            // For params "a=1" the body becomes "a=1&mtime=...&chkey=...&chanel=..."; null params
            // sends only the signed fields.
            if (params == null)
                strBody = ApiClient.buildSignedParams();
            else
                strBody = params + "&" + ApiClient.buildSignedParams();

            OutputStream os = connection.getOutputStream();
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            os.write(strBody.getBytes());
            os.flush();
            try {
                os.close();
            } catch (Exception e) {

            }
            is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");

            // 读取Body内容
            int len = -1;
            char[] buffer = new char[1024];
            StringWriter strw = new StringWriter();
            while ((len = isr.read(buffer)) > 0) {
                strw.write(buffer, 0, len);
                Thread.sleep(10);
            }

            // 设置返回内容
            String strTemp = strw.getBuffer().toString();
            if (callback != null) {
                // The literal body "null" is passed on as null without parsing; with a null
                // callback the response is read and dropped.
                if (strTemp.equals("null")) {
                    callback.onResult(null);
                } else {
                    try {
                        JSONObject json = new JSONObject(strTemp);

                        callback.onResult(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable body is retried the same way as a network failure.
                        if (retries > 0) {
                            Thread.sleep(5000);
                            ApiClient.postAsyncWithBodyAndRetries(url, params,
                                    callback, retries - 1);
                        } else
                            callback.onResult(null);
                    }
                }
            }

	} catch (Exception e) {
            try {
                // The retry thread takes over, so this task returns without calling back.
                if (retries > 0) {
                    Thread.sleep(5000);
                    ApiClient.postAsyncWithBodyAndRetries(url, params,
                            callback, retries - 1);

                    return;
		}

                if (callback != null)
                    callback.onResult(null);
			
	} catch (Exception e2) {
               e2.printStackTrace(); 
	   }
	   return;
	} finally {
            if (connection != null)
                connection.disconnect();
	}

        // Reached only on the normal path, since the catch returns; the finally block has already
        // disconnected.
        try {
            is.close();
        } catch (Exception e) {

	}
    }

}
