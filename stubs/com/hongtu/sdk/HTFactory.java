package com.hongtu.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public class HTFactory {

    /** Hands a new API to the callback later, on the main looper. */
    public static void getHTApi(Context context, final HTCallback callback) {
        final HTStandIn api = new HTStandIn();
        HTStandIn.current = api;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(api);
            }
        });
    }
}
