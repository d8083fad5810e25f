package com.hongtu.sdk;

/* Stand-in for the HongTu channel SDK, which no registry serves. */
public interface IHTUploadPlayerInfoObsv {

    void onUploadFinish(HTUploadPlayerInfoResult result);
}
