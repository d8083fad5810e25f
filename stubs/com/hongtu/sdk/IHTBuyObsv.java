package com.hongtu.sdk;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public interface IHTBuyObsv {

    void onPayFinish(HTBuyResult result);
}
