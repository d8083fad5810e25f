/*
 * Sends every message as a warning under one shared tag.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "SIMGameSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
