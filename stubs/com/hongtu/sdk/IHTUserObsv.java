package com.hongtu.sdk;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public interface IHTUserObsv {

    void onFinish(HTUserResult result);
}
