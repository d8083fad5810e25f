package com.hongtu.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/*
 * Stand-in for the HongTu channel SDK (its sign-in and billing service), which no registry serves.
 * Every answer comes later, on the main looper. Billing answers unpaid (1) unless a test sets
 * buyAnswer; exit answers 1, the player confirming, unless a test sets exitAnswer.
 */
public class HTStandIn implements IHTApi {

    public static int buyAnswer = 1;
    public static int exitAnswer = 1;
    /** The last player info uploaded, for tests to read. */
    public static HTPlayerInfo lastPlayerInfo;
    /** The API handed out last: a test calls its logout as the channel's own menu would. */
    public static HTStandIn current;
    private static int accounts;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean init;
    private String uin;
    private String token;
    private IHTInnerEventObsv innerEventObsv;

    /** Code 0 when both the app id and key are given, else 1. */
    @Override
    public void initSdk(Context context, String appId, String appKey, IHTInitObsv obsv) {
        init = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        HTInitResult result = new HTInitResult();
        result.mInitErrCode = init ? 0 : 1;
        main.post(() -> obsv.onInitFinish(result));
    }

    @Override
    public void setSDKInnerEventObserver(IHTInnerEventObsv obsv) {
        innerEventObsv = obsv;
    }

    /** Signs a new account in (code 0), or fails with 1 before a successful init. */
    @Override
    public void login(Context context, IHTUserObsv obsv) {
        HTUserResult result = new HTUserResult();
        result.mErrCode = init ? 0 : 1;
        if (init) {
            uin = "ht" + (++accounts);
            token = UUID.randomUUID().toString();
        }
        main.post(() -> obsv.onFinish(result));
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public void logout() {
        uin = null;
        token = null;
        if (innerEventObsv != null) {
            main.post(() -> innerEventObsv.onSdkLogout());
        }
    }

    /** Answers buyAnswer for valid params of a signed-in player, else 2. */
    @Override
    public void buy(HTBuyParams params, IHTBuyObsv obsv) {
        HTBuyResult result = new HTBuyResult();
        result.mErrCode = uin != null && params.checkIsValid(params.mCurrentActivity) ? buyAnswer : 2;
        main.post(() -> obsv.onPayFinish(result));
    }

    @Override
    public void exit(IHTExitObsv obsv) {
        HTExitResult result = new HTExitResult();
        result.mResultCode = exitAnswer;
        main.post(() -> obsv.onExitFinish(result));
    }

    @Override
    public void uploadPlayerInfo(HTPlayerInfo info, IHTUploadPlayerInfoObsv obsv) {
        lastPlayerInfo = info;
        main.post(() -> obsv.onUploadFinish(new HTUploadPlayerInfoResult()));
    }
}
