/*
 * Forwards every progress change of the WebView it is set on to a WebCallback, unfiltered, as a
 * value from 0 to 100.
 */
package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes the page's loading progress on to the callback.
 */
public class ChromeClient extends WebChromeClient {

    /**
     * Must be non-null: onProgressChanged calls it without a check.
     */
    private final WebCallback callback;

    public ChromeClient(Context context, WebCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgress(newProgress);
    }
}
