package com.aldavio.sdk.msdk.model.init;

/**
 * What a game hands to the SDK at start: its app id and key, and its name.
 */
public class InitParams {

    private final String appid;
    private final String appkey;
    private final String gameName;

    public InitParams(String appid, String appkey, String gameName) {
        this.appid = appid;
        this.appkey = appkey;
        this.gameName = gameName;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getGameName() {
        return gameName;
    }
}
