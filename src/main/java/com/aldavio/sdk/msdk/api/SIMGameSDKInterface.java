/*
 * Every result reaches the game through a SIMResultListener rather than a return value, and the
 * role calls take the role's fields as a string map. Platform implements all but showWebDialog,
 * showPersonalDialog, setContext and onRequestPermissionsResult, which it leaves to its
 * subclasses.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * The calls a game makes on the platform that SIMGameSDK.getPlatform returns.
 */
public interface SIMGameSDKInterface {

    void login(SIMResultListener listener);

    void changeAccount(Context context, SIMResultListener listener);

    void pay(Context context, MPayInfo payInfo, SIMResultListener listener);

    /**
     * Under Platform this does nothing unless a subclass overrides it, so the listener may never
     * hear back.
     */
    void exit(Context context, SIMResultListener listener);

    void showWebDialog(String url);

    void showPersonalDialog(Context context);

    void setContext(Context context);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setBackToLoginListener(SIMResultListener listener);

    void setSwitchAccountListener(SIMResultListener listener);

    void enterGameInfo(HashMap<String, String> hashMap);

    void createRoleInfo(HashMap<String, String> hashMap);

    void upgradeRoleInfo(HashMap<String, String> hashMap);

    void fixRoleNameInfo(HashMap<String, String> hashMap);
}
