package com.hongtu.sdk;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public class HTUserResult {

    public int mErrCode;
}
