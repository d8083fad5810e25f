package com.aldavio.sdk.http.api.client;

import com.aldavio.sdk.msdk.utils.LoadingDialog;

/**
 * Like PostRequestCallback, and hides the loading dialog that the request showed when the answer
 * comes.
 */
class GetRequestCallback extends PostRequestCallback {

    private final LoadingDialog dialog;

    GetRequestCallback(FTHttpClient client, String url, FTHttpClient.HttpCallback callback) {
        super(client, url, callback);
        dialog = client.dialog;
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
