/*
 * Receives one request result; PostRequestTask passes a JSONObject or null.
 */
package com.dalvino.download;

public interface DataCallback {
    public void onResult(Object data);
}
