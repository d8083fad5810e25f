package com.aldavio.sdk.msdk.api.callback;

/**
 * Receives what the SDK server answers to a login check.
 */
public interface MLoginListener {

    void data(String data, String uinfo);
}
