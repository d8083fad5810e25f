package com.aldavio.sdk.http.api.client;

import com.ft.sdk.http.okgo.callback.StringCallback;
import com.aldavio.sdk.http.api.ApiResponse;

/**
 * Turns the SDK server's answer into HttpCallback calls: code 0 goes to onSuccess, any other code
 * to onFailure with that code and message, a failed request or an unreadable answer to
 * onFailure(-1, ...).
 */
class PostRequestCallback extends StringCallback {

    final FTHttpClient client;
    final String url;
    final FTHttpClient.HttpCallback callback;

    PostRequestCallback(FTHttpClient client, String url, FTHttpClient.HttpCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        client.printLog("response: < " + url + "\n    " + body);
        ApiResponse response;
        try {
            response = new ApiResponse(body);
        } catch (Exception e) {
            callback.onFailure(-1, "数据解析失败");
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onFailure(response.code, response.msg);
        }
    }

    @Override
    public void onError(Exception e) {
        client.printLog("error: < " + url + " " + e);
        callback.onFailure(-1, "网络错误");
    }
}
