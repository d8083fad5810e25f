package com.aldavio.sdk.gamesdk.module.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView with JavaScript on, so that pages can call their bridges.
 */
public class WebViewBase extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBase(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
