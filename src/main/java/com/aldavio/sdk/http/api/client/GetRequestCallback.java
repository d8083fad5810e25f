package com.aldavio.sdk.http.api.client;

/**
 * Like PostRequestCallback, and hides the client's loading dialog when the answer comes.
 */
class GetRequestCallback extends PostRequestCallback {

    GetRequestCallback(FTHttpClient client, String url, FTHttpClient.HttpCallback callback) {
        super(client, url, callback);
    }

    @Override
    public void onFinish() {
        if (client.dialog != null && client.dialog.isShowing()) {
            client.dialog.dismiss();
        }
    }
}
