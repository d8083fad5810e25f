/*
 * Subclasses supply the channel's init, login and pay; the rest is shared. Login goes straight to
 * loginPlatform, and the server check of a channel's login data is the separate
 * loginSuccessCallback. Pay first asks the SDK server for an order and hands its data to
 * payPlatform only when the order comes back readable. All four role calls share one POST that
 * differs only by event name, and the remaining hooks are empty.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.http.api.ApiConstants;
import com.aldavio.sdk.http.api.ApiResponse;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of a channel platform. Creating one starts the channel's init. It talks to the SDK server:
 * the login check, the order before a channel pay, and the role reports.
 */
public abstract class Platform implements SIMGameSDKInterface {

    protected Context context;
    protected InitParams initParams;
    /**
     * Set before initPlatform runs, so a subclass's init can report to it.
     */
    protected SIMResultListener initListener;
    protected SIMResultListener loginListener;
    protected SIMResultListener payListener;

    public Platform(Context context, InitParams params, SIMResultListener listener) {
        this.context = context;
        this.initParams = params;
        this.initListener = listener;
        // Called from the base constructor, so a subclass's field initializers and constructor
        // body have not yet run when its initPlatform starts.
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SIMResultListener listener);

    public abstract void payPlatform(Context context, MPayInfo payInfo, String data, SIMResultListener listener);

    @Override
    public void login(SIMResultListener listener) {
        loginPlatform(listener);
    }

    /**
     * The SDK server checks the channel's login (pdata). Its data goes to mLoginListener and, as
     * the bundle's "data", to the listener; a refusal goes to onFail with the server's code.
     */
    public void loginSuccessCallback(Context context, String pdata, final SIMResultListener listener,
                                     final MLoginListener mLoginListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", initParams.getAppid());
        params.put("pdata", pdata);
        FTHttpClient.getInstance(context).get(ApiConstants.LOGIN_URL, params, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // mLoginListener hears first, then listener; both must be non-null. data is the
                // JSON text of the server's data object, empty when there is none.
                mLoginListener.data(apiResponse.data, apiResponse.msg);
                Bundle bundle = new Bundle();
                // The same data text goes in the bundle under data, where Host.Result prints it.
                bundle.putString("data", apiResponse.data);
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFail(code, msg);
            }
        }, true);
    }

    /**
     * The SDK server makes the order; its id becomes the pay info's moid before the channel pays.
     */
    @Override
    public void pay(final Context context, final MPayInfo payInfo, final SIMResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", initParams.getAppid());
        // The amount is sent as decimal text; dmoney 6 gives money=6.
        params.put("money", String.valueOf(payInfo.getDmoney()));
        params.put("productId", payInfo.getProductId());
        params.put("roleId", payInfo.getDrid());
        params.put("serverId", payInfo.getDsid());
        FTHttpClient.getInstance(context).get(ApiConstants.ORDER_URL, params, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    // The order data must be a JSON object with orderId. Empty data throws, so the
                    // game gets onFail(-1) and payPlatform is never called.
                    payInfo.setMoid(new JSONObject(apiResponse.data).getString("orderId"));
                } catch (JSONException e) {
                    listener.onFail(-1, "订单数据错误");
                    return;
                }
                // The channel receives the pay info with moid now set, plus the raw order data
                // text.
                payPlatform(context, payInfo, apiResponse.data, listener);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFail(code, msg);
            }
        }, true);
    }

    /**
     * The account, exit and lifecycle hooks below are empty here; their listeners are never called
     * unless a subclass overrides them.
     */
    @Override
    public void changeAccount(Context context, SIMResultListener listener) {
    }

    @Override
    public void exit(Context context, SIMResultListener listener) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setBackToLoginListener(SIMResultListener listener) {
    }

    @Override
    public void setSwitchAccountListener(SIMResultListener listener) {
    }

    /**
     * The four role calls differ only in the event name they send: enterGame, createRole,
     * upgradeRole or fixRoleName.
     */
    @Override
    public void enterGameInfo(HashMap<String, String> hashMap) {
        reportRole("enterGame", hashMap);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> hashMap) {
        reportRole("createRole", hashMap);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> hashMap) {
        reportRole("upgradeRole", hashMap);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> hashMap) {
        reportRole("fixRoleName", hashMap);
    }

    private void reportRole(final String event, HashMap<String, String> hashMap) {
        // Copied so the caller's map is left as it is; appid and event overwrite any same keys it
        // held. The example's role map, for instance, gains appid=1001 and event=enterGame.
        HashMap<String, String> params = new HashMap<>(hashMap);
        params.put("appid", initParams.getAppid());
        params.put("event", event);
        // The result is only logged; the game is never told whether a report landed.
        FTHttpClient.getInstance(context).post(ApiConstants.ROLE_URL, params, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                LogUtil.w(event + " 上报成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.w(event + " 上报失败: " + code + " " + msg);
            }
        });
    }
}
