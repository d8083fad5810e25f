package com.aldavio.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * Result of an SDK call, told to the game.
 */
public interface SIMResultListener {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
