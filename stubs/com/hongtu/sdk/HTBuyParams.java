package com.hongtu.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public class HTBuyParams {

    public String mItemName;
    public String mPaymentDes;
    public int mItemPrice;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;

    /** A purchase needs an item, a positive price, an order number and the paying activity. */
    public boolean checkIsValid(Context context) {
        return !TextUtils.isEmpty(mItemName) && mItemPrice > 0 && !TextUtils.isEmpty(mSerialNumber)
                && mCurrentActivity != null;
    }
}
