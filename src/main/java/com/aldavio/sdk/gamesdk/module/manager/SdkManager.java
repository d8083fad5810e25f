package com.aldavio.sdk.gamesdk.module.manager;

import android.content.Context;

import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * Process-wide singleton that is told when the pay window opens and closes.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void onPayWindowOpened() {
        LogUtil.w("pay window opened");
    }

    public void onPayWindowClosed(Context context) {
        LogUtil.w("pay window closed");
    }
}
