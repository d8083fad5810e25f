package com.aldavio.sdk.gamesdk.module.common.web;

/**
 * Page events that the web clients pass on to the page's host.
 */
public interface WebCallback {

    void onPageStarted(String url);

    void onProgress(int newProgress);

    void onPageFinished();

    void onPageError(String msg);
}
