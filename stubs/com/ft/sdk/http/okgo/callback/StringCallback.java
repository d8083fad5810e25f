package com.ft.sdk.http.okgo.callback;

/**
 * Stand-in for OkGo's callback: told on the main looper, with the body of an HTTP success or the
 * error, then onFinish.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String body);

    public abstract void onError(Exception e);

    public void onFinish() {
    }
}
