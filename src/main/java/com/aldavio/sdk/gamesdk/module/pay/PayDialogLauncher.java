/*
 * Opens the web payment page for an order. It builds the pay URL from the context,
 * ApiConstants.PAY_URL and the MPayInfo, then shows a PayWebDialog that reports to the caller's
 * listener. The launcher itself is a lazily made, process-wide instance.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.content.Context;

import com.aldavio.sdk.http.api.ApiConstants;
import com.aldavio.sdk.http.api.HttpUtils;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;

public class PayDialogLauncher {

    private static PayDialogLauncher instance;

    private static PayDialogLauncher createInstance() {
        synchronized (PayDialogLauncher.class) {
            if (instance == null) {
                instance = new PayDialogLauncher();
            }
        }
        return instance;
    }

    public static PayDialogLauncher getInstance() {
        // The unlocked check is only a fast path; createInstance checks again under the class
        // lock, so concurrent first calls still make one instance.
        return instance == null ? createInstance() : instance;
    }

    public void showPayDialog(Context activity, MPayInfo payInfo, SIMResultListener listener) {
        // With no context nothing opens and the listener is never called.
        if (activity == null){
            return;
        }
        try {
            // If building the URL throws, no dialog opens and the listener gets 205, as a page error.
            String url = HttpUtils.buildPayUrl(activity, ApiConstants.PAY_URL,payInfo);
            new PayWebDialog(activity,url,listener).show();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(205, "支付地址错误");
            }
        }
    }

}
