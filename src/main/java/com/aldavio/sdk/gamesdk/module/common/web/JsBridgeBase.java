package com.aldavio.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.webkit.WebView;

import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * The calls a pay page makes through its JavaScript bridge. Subclasses add what each one does.
 */
public class JsBridgeBase {

    public JsBridgeBase(Activity activity, WebView webView) {
    }

    public void payClose() {
        LogUtil.w("js: payClose");
    }

    public void paySuccess() {
        LogUtil.w("js: paySuccess");
    }

    public void payFail() {
        LogUtil.w("js: payFail");
    }
}
