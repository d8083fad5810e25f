/*
 * Relays the page events of one PayWebDialog back to it. Page start shows the loading dialog,
 * progress rewrites its text and finish hides it; a page error fails the payment with 203, closes
 * the dialog and toasts the message.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import com.aldavio.sdk.gamesdk.module.common.web.WebCallback;
import com.aldavio.sdk.gamesdk.module.manager.SdkManager;
import com.aldavio.sdk.msdk.utils.ToastUtils;

class PayWebCallback implements WebCallback {

    final PayWebDialog dialog;

    PayWebCallback(PayWebDialog payWebDialog) {
        dialog = payWebDialog;
    }

    @Override
    public void onPageStarted(String url) {
        dialog.showLoading();
    }

    @Override
    public void onProgress(int newProgress) {
        // Progress 40 shows as " 40 %".
        dialog.updateLoading(" " +newProgress + " %");
    }

    @Override
    public void onPageFinished() {
        try {
            dialog.hideLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageError(String msg) {
        if (dialog.listener != null) {
            dialog.listener.onFail(203, msg);
        }
        try {
            dialog.dismiss();
            SdkManager.getInstance().onPayWindowClosed(dialog.context);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The toast runs in finally, so the message still shows when dismissing or the close
            // report throws.
            ToastUtils.showToast(dialog.context,msg);
        }
    }
}
