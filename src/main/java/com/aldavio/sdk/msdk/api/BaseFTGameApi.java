/*
 * Declares the single factory method that gives a game its platform for a context, init parameters
 * and listener.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;

public abstract class BaseFTGameApi {

    public abstract SIMGameSDKInterface getPlatform(Context context, InitParams params, SIMResultListener listener);
}
