package com.hongtu.sdk;

import android.content.Context;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public interface IHTApi {

    void initSdk(Context context, String appId, String appKey, IHTInitObsv obsv);

    void setSDKInnerEventObserver(IHTInnerEventObsv obsv);

    void login(Context context, IHTUserObsv obsv);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void buy(HTBuyParams params, IHTBuyObsv obsv);

    void exit(IHTExitObsv obsv);

    void uploadPlayerInfo(HTPlayerInfo info, IHTUploadPlayerInfoObsv obsv);
}
