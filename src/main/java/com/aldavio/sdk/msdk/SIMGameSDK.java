/*
 * Process-wide SDK entry point: a lazily built singleton whose getPlatform creates one HongTu on
 * the first call. Later calls get that same object back, and their context, params and listener
 * are ignored.
 */
package com.aldavio.sdk.msdk;

import android.content.Context;

import com.aldavio.sdk.msdk.api.BaseFTGameApi;
import com.aldavio.sdk.msdk.api.HongTu;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;

public class SIMGameSDK extends BaseFTGameApi {

    /**
     * volatile lets the unlocked check in getInstance see a fully built instance made on another
     * thread.
     */
    public static volatile SIMGameSDK instance;
    /**
     * Empty array used only as a lock monitor.
     */
    public static byte[] lock = new byte[0];
    protected static byte[] lock2 = new byte[0];

    @Override
    public SIMGameSDKInterface getPlatform(Context context, InitParams params, SIMResultListener listener) {
        if (platform == null) {
            platform = new HongTu(context, params, listener);
        }
        return platform;
    }

    private SIMGameSDK() {
    }

    public static SIMGameSDK getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SIMGameSDK();
                }
            }
        }
        return instance;
    }


    private Platform platform;
}
