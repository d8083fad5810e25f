package com.aldavio.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldavio.sdk.gamesdk.module.pay.PayWebDialog;

/**
 * Passes page start, finish and error on to the callback. A link that is not http or https (a pay
 * app's own scheme) opens the app that handles it, when one is installed.
 */
public class WebClient extends WebViewClient {

    private final Context context;
    private final WebCallback callback;

    public WebClient(Context context, WebCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (PayWebDialog.canHandleIntent(context, intent)) {
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callback.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onPageFinished();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onPageError(description);
    }
}
