/*
 * Adapts the Platform base class to a game SDK reached through IHTApi. initPlatform obtains the
 * API object in a callback, initializes it with the app id and key, and reports to initListener.
 * Login, pay, exit and the role reports all use mIHTApi, so they depend on that callback having
 * run. Login results go through mUserObsv, which on success passes the SDK's uin and token through
 * loginToServer to the base class's loginSuccessCallback. Account switching logs out and relies on
 * the SDK's logout event to log in again.
 */
package com.aldavio.sdk.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hongtu.sdk.HTBuyParams;
import com.hongtu.sdk.HTBuyResult;
import com.hongtu.sdk.HTCallback;
import com.hongtu.sdk.HTExitResult;
import com.hongtu.sdk.HTFactory;
import com.hongtu.sdk.HTInitResult;
import com.hongtu.sdk.HTPlayerInfo;
import com.hongtu.sdk.HTUploadPlayerInfoResult;
import com.hongtu.sdk.HTUserResult;
import com.hongtu.sdk.IHTApi;
import com.hongtu.sdk.IHTBuyObsv;
import com.hongtu.sdk.IHTExitObsv;
import com.hongtu.sdk.IHTInitObsv;
import com.hongtu.sdk.IHTInnerEventObsv;
import com.hongtu.sdk.IHTUploadPlayerInfoObsv;
import com.hongtu.sdk.IHTUserObsv;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

public class HongTu extends Platform {

    /**
     * Set by changeAccount so the next SDK logout event logs in again instead of reporting a
     * logout; that event clears it.
     */
    private boolean isSwitchAccount = false;
    private boolean isFloatSwitchAccount = false;
    /**
     * Null until the HTFactory callback delivers it; every SDK call goes through it, so that
     * callback must have run first.
     */
    private IHTApi mIHTApi;
    /**
     * Becomes true only on init code 0.
     */
    private boolean isInit = false;
    /**
     * Set by setBackToLoginListener; onSdkLogout calls it directly, so it must be set before a
     * plain logout event arrives.
     */
    private SIMResultListener logoutListener;
    private SIMResultListener exitListener;

    public HongTu(Context context, InitParams params, SIMResultListener yqResultListener) {
        super(context, params, yqResultListener);
    }

    @Override
    protected void initPlatform() {

        HTFactory.getHTApi(context, new HTCallback() {
            @Override
            public void onCallBack(IHTApi iApi) {
                mIHTApi = iApi;
                LogUtil.w("YouXiYou" + initParams.getGameName());
                String APP_ID = initParams.getAppid();
                String APP_KEY = initParams.getAppkey();
                // initSdk runs inside the callback because it needs the API object.
                mIHTApi.initSdk(context, APP_ID, APP_KEY, new IHTInitObsv() {
                    @Override
                    public void onInitFinish(HTInitResult initResult) {
                        // Code 0 marks init done and reports success; 1 and 2 fail with that code;
                        // any other code reaches neither listener method.
                        switch (initResult.mInitErrCode) {
                            case 0:
                                isInit = true;
                                initListener.onSuccess(new Bundle());
                                break;
                            case 1:
                            case 2:
                                initListener.onFail(initResult.mInitErrCode, "初始化失败");
                                break;
                        }
                    }
                });


                // Registered inside the callback, so logout events are heard only once the API has
                // arrived.
                mIHTApi.setSDKInnerEventObserver(new IHTInnerEventObsv() {
                    @Override
                    public void onSdkLogout() {
                        // A logout started by changeAccount lands here; logging in again sends the
                        // result through mUserObsv to the listener changeAccount stored.
                        if (isSwitchAccount) {
                            isSwitchAccount = false;
                            mIHTApi.login(context, mUserObsv);
                        } else {
                            logoutListener.onSuccess(new Bundle());
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared login result handler for plain login and account switch. Code 0 reads uin and token
     * from the SDK and sends them to loginToServer; code 1 fails with -1; other codes are dropped.
     */
    private IHTUserObsv mUserObsv = new IHTUserObsv() {
        @Override
        public void onFinish(HTUserResult userResult) {
            switch (userResult.mErrCode) {
                case 0:
                    final String loginUin = mIHTApi.getLoginUin();
                    final String token = mIHTApi.getLoginToken();
                    loginToServer(loginUin, token);
                    break;
                case 1:
                    loginListener.onFail(-1, "登陆失败");
                    break;
            }
        }
    };

    /**
     * Runs on the UI thread, so context must be an Activity. It packs uin and token into a JSON
     * string for the base class's login flow, and ignores the data passed to the MLoginListener.
     */
    public void loginToServer(final String game_uin, final String token) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("game_uin", game_uin);
                map.put("token", token);
                String pdataLogin = GameUtils.mapToJson(map);
                loginSuccessCallback(context, pdataLogin, loginListener, new MLoginListener() {
                    @Override
                    public void data(String data, String uinfo) {
                    }
                });
            }
        });
    }

    @Override
    protected void loginPlatform(SIMResultListener yqResultListener) {
        // Kept for mUserObsv, which reports on it when the SDK answers.
        loginListener = yqResultListener;
        LogUtil.w("---------------->开始调用遥望SDK的登录");
        mIHTApi.login(context,mUserObsv);
    }

    /**
     * 切换用户
     *
     * @param context
     */
    @Override
    public void changeAccount(Context context, SIMResultListener yqResultListener) {
        super.changeAccount(context, yqResultListener);
        // The listener and flag are set before logout, so the resulting logout event finds them.
        loginListener = yqResultListener;
        isSwitchAccount = true;
        mIHTApi.logout();
    }

    /**
     * Adds nothing here; the base class handles the call.
     */
    @Override
    public void pay(Context context, MPayInfo mPayInfo, SIMResultListener yqResultListener) {
        super.pay(context, mPayInfo, yqResultListener);
    }

    @Override
    public void payPlatform(Context context, MPayInfo mPayInfo, String data, final SIMResultListener yqResultListener) {
        // Stored in the shared payListener, but each result goes to its own pay's listener.
        payListener = yqResultListener;
        String roleid = mPayInfo.getDrid();
        String rolename = mPayInfo.getDrname();
        String serverid = mPayInfo.getDsid();
        String serverName = mPayInfo.getDsname();

        final String productName = mPayInfo.getProductName();
        String productDesc = mPayInfo.getProductDesc();
        HTBuyParams payParam = new HTBuyParams();
        payParam.mItemName = productName;
        // An empty description is replaced with a default text.
        payParam.mPaymentDes = TextUtils.isEmpty(productDesc) ? "商品详情" : productDesc;
        payParam.mItemPrice = mPayInfo.getDmoney();
        payParam.mCurrentActivity = (Activity) context;
        // The order id is sent both as the serial number and as the pass-through reserved field.
        payParam.mSerialNumber = mPayInfo.getMoid();
        // With no product id, the item id falls back to the amount as text, via String.valueOf.
        payParam.mItemId = TextUtils.isEmpty(mPayInfo.getProductId()) ? String.valueOf(mPayInfo.getDmoney()) : mPayInfo.getProductId();
        payParam.mReserved = mPayInfo.getMoid();//透传字段
        payParam.mPlayerId = roleid;//玩家id desc=回调中的提交玩家账号标记
        payParam.mPlayerNickName = rolename;//玩家名称
        payParam.mServerId = serverid;//区服id
        payParam.mServerName = serverName;//区服name
        payParam.checkIsValid(context);
        mIHTApi.buy(payParam, new IHTBuyObsv() {
            @Override
            public void onPayFinish(HTBuyResult result) {
                // A null result reaches no listener.
                if (result == null) {
                    return;
                }
                // Code 4 fails as cancelled, 0 succeeds, and any other code fails with the generic
                // message. Each failure carries the SDK's own code; for example, 4 gives onFail(4,
                // cancel text).
                switch (result.mErrCode) {
                    case 4:
                        yqResultListener.onFail(result.mErrCode, "支付取消");
                        break;
                    default:
                        yqResultListener.onFail(result.mErrCode, "支付失败");
                        break;
                    case 0:
                        yqResultListener.onSuccess(new Bundle());
                        break;
                }

            }
        });
    }

    /**
     * 退出游戏
     *
     * @param context
     */
    @Override
    public void exit(Context context, SIMResultListener yqResultListener) {
        super.exit(context, yqResultListener);
        exitListener = yqResultListener;
        mIHTApi.exit(new IHTExitObsv() {
            @Override
            public void onExitFinish(final HTExitResult htExitResult) {
                // Only result code 1 reports success, and the process then ends with
                // System.exit(0) after the listener returns; other codes call nothing.
                if (htExitResult.mResultCode == 1) {
                    exitListener.onSuccess(new Bundle());
                    System.exit(0);
                }
            }
        });
    }

    /**
     * 中心页
     */
    @Override
    public void showWebDialog(String url) {

    }

    /**
     * 个人信息
     *
     * @param context
     */
    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.w("SUNYOUSDK--> onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void setBackToLoginListener(SIMResultListener listener) {
        super.setBackToLoginListener(listener);
        // Also kept locally for the SDK logout event handler.
        logoutListener = listener;
    }

    /**
     * 设置切换账号时的回调
     *
     * @param yqResultListener
     */
    @Override
    public void setSwitchAccountListener(final SIMResultListener yqResultListener) {
        super.setSwitchAccountListener(yqResultListener);
    }

    /**
     * 进入游戏回调  这里上传收集一下数据信息
     *
     * @param hashMap 角色相关信息
     */
    @Override
    public void enterGameInfo(final HashMap<String, String> hashMap) {
        // The report is built and sent on the main thread, after the base class's handler runs
        // first.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HongTu.super.enterGameInfo(hashMap);
                // Missing map keys leave those fields null; an empty or missing vip is sent as
                // "0", the balance as 0 and the party name as empty.
                String serverId = hashMap.get("serverId");
                String serverName = hashMap.get("serverName");
                String roleId = hashMap.get("roleId");
                String roleName = hashMap.get("roleName");
                String roleLevel = hashMap.get("roleLevel");
                String vip = hashMap.get("vip");
                HTPlayerInfo sdkPlayerInfo = new HTPlayerInfo();
                sdkPlayerInfo.mType = 100;//进入游戏时上报
                sdkPlayerInfo.mGameLevel = roleLevel;//游戏等级
                sdkPlayerInfo.mPlayerId = roleId;//玩家id
                sdkPlayerInfo.mPlayerNickName = roleName;//玩家昵称
                sdkPlayerInfo.mServerId = serverId;//区服id
                sdkPlayerInfo.mServerName = serverName;//区服name
                sdkPlayerInfo.mBalance = 0.0f;//玩家账户余额
                sdkPlayerInfo.mGameVipLevel = TextUtils.isEmpty(vip) ? "0" : vip; //游戏vip等级
                sdkPlayerInfo.mPartyName = ""; //玩家帮派名称
                mIHTApi.uploadPlayerInfo(sdkPlayerInfo, new IHTUploadPlayerInfoObsv() {
                    @Override
                    public void onUploadFinish(HTUploadPlayerInfoResult htUploadPlayerInfoResult) {
                    }
                });
            }
        });
    }

    /**
     * 创建角色信息
     *
     * @param hashMap 角色相关信息
     */
    @Override
    public void createRoleInfo(final HashMap<String, String> hashMap) {
        // Same steps as enterGameInfo, differing only in the report type.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HongTu.super.createRoleInfo(hashMap);
                String serverId = hashMap.get("serverId");
                String serverName = hashMap.get("serverName");
                String roleId = hashMap.get("roleId");
                String roleName = hashMap.get("roleName");
                String roleLevel = hashMap.get("roleLevel");
                String vip = hashMap.get("vip");
                HTPlayerInfo sdkPlayerInfo = new HTPlayerInfo();
                sdkPlayerInfo.mType = 102;//创建角色时上报
                sdkPlayerInfo.mGameLevel = roleLevel;//游戏等级
                sdkPlayerInfo.mPlayerId = roleId;//玩家id
                sdkPlayerInfo.mPlayerNickName = roleName;//玩家昵称
                sdkPlayerInfo.mServerId = serverId;//区服id
                sdkPlayerInfo.mServerName = serverName;//区服name
                sdkPlayerInfo.mBalance = 0.0f;//玩家账户余额
                sdkPlayerInfo.mGameVipLevel = TextUtils.isEmpty(vip) ? "0" : vip; //游戏vip等级
                sdkPlayerInfo.mPartyName = ""; //玩家帮派名称
                mIHTApi.uploadPlayerInfo(sdkPlayerInfo, new IHTUploadPlayerInfoObsv() {
                    @Override
                    public void onUploadFinish(HTUploadPlayerInfoResult htUploadPlayerInfoResult) {
                    }
                });
            }
        });
    }

    /**
     * 升级角色信息
     *
     * @param hashMap 升级角色信息
     */
    @Override
    public void upgradeRoleInfo(final HashMap<String, String> hashMap) {
        // Same steps as enterGameInfo, differing only in the report type.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HongTu.super.upgradeRoleInfo(hashMap);
                String serverId = hashMap.get("serverId");
                String serverName = hashMap.get("serverName");
                String roleId = hashMap.get("roleId");
                String roleName = hashMap.get("roleName");
                String roleLevel = hashMap.get("roleLevel");
                String vip = hashMap.get("vip");
                HTPlayerInfo sdkPlayerInfo = new HTPlayerInfo();
                sdkPlayerInfo.mType = 101;//角色升级时上报
                sdkPlayerInfo.mGameLevel = roleLevel;//游戏等级
                sdkPlayerInfo.mPlayerId = roleId;//玩家id
                sdkPlayerInfo.mPlayerNickName = roleName;//玩家昵称
                sdkPlayerInfo.mServerId = serverId;//区服id
                sdkPlayerInfo.mServerName = serverName;//区服name
                sdkPlayerInfo.mBalance = 0.0f;//玩家账户余额
                sdkPlayerInfo.mGameVipLevel = TextUtils.isEmpty(vip) ? "0" : vip; //游戏vip等级
                sdkPlayerInfo.mPartyName = ""; //玩家帮派名称
                mIHTApi.uploadPlayerInfo(sdkPlayerInfo, new IHTUploadPlayerInfoObsv() {
                    @Override
                    public void onUploadFinish(HTUploadPlayerInfoResult htUploadPlayerInfoResult) {
                    }
                });
            }
        });

    }

    @Override
    public void fixRoleNameInfo(final HashMap<String, String> infos) {
        // Only the base class's handling, posted to the main thread; nothing is uploaded to the
        // SDK.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HongTu.super.fixRoleNameInfo(infos);

            }
        });
    }

    /**
     * 在主线程执行
     *
     * @param runnable 要执行的任务
     */
    public void runOnUIThread(Runnable runnable) {
        // Always posts, even from the main thread, so the task runs later rather than inline and
        // callers never wait for it.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
