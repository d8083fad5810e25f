package com.hongtu.sdk;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public class HTPlayerInfo {

    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
