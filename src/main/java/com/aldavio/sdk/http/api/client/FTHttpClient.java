/*
 * Wraps OkGo for the SDK's HTTP requests. The single instance sets OkGo up once with 10-second
 * read, write and connect timeouts. Each request copies the parameter map into HttpParams, logs
 * the URL with its query string and executes with a request callback that carries the caller's
 * HttpCallback. get can also show a LoadingDialog on the current context.
 */
package com.aldavio.sdk.http.api.client;

import android.app.Activity;
import android.content.Context;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.HttpParams;
import okhttp3.OkHttpClient;
import com.aldavio.sdk.http.api.ApiResponse;
import com.aldavio.sdk.http.api.HttpUtils;
import com.aldavio.sdk.msdk.utils.LoadingDialog;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. The first caller's context is used for OkGo setup; the loading dialog
 * shows on the latest caller's context.
 */
public class FTHttpClient {
    private static FTHttpClient mHttpClient;
    /**
     * Loading dialog bound to mContext; getInstance clears it when the context changes, and get
     * rebuilds it.
     */
    LoadingDialog dialog;

    /**
     * Called only while the instance is null; the second check inside the class lock keeps
     * concurrent first calls from creating two clients and initializing OkGo twice.
     */
    private static FTHttpClient init(Context mContext) {
        synchronized (FTHttpClient.class) {
            if (mHttpClient == null) {
                mHttpClient = new FTHttpClient(mContext);
            }
        }
        return mHttpClient;
    }

    public static FTHttpClient getInstance(Context context) {
        // A new context replaces the kept one, so the dialog never shows on a finished screen.
        if (mHttpClient != null && context != null && context != mHttpClient.mContext) {
            mHttpClient.mContext = context;
            mHttpClient.dialog = null;
        }
        return mHttpClient == null ? init(context) : mHttpClient;
    }

    Context mContext;

    /**
     * Runs once per process; the context must be an Activity, since OkGo is initialized with its
     * Application.
     */
    private FTHttpClient(Context mContext) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(((Activity) mContext).getApplication())
                .setOkHttpClient(builder.build());
        this.mContext = mContext;
        dialog = new LoadingDialog(mContext);
    }

    public void post(String url, Map<String, String> paramMap, final HttpCallback callback) {
        printLog("调用post方法");
        HttpParams params = new HttpParams();
        // A null or empty map sends the request with no parameters.
        if (paramMap!=null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        LogUtil.w("request: > " + url + "?\n    " + HttpUtils.toQueryString(paramMap));
        // Tagging with this client groups all its requests under one OkGo tag, so they can be
        // cancelled together.
        OkGo.get(url).tag(this).params(params).execute(new PostRequestCallback(this,url,callback));
    }

    public void get(String url, Map<String, String> paramMap, final HttpCallback callback, boolean showDialog) {
        printLog("调用get方法");
        if (dialog == null) dialog = new LoadingDialog(mContext);
        // The dialog shows only when asked and when a context is set.
        if (showDialog && dialog != null && mContext != null) {
            dialog.show();
        }
        HttpParams params = new HttpParams();
        if (paramMap!=null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        LogUtil.w("request: > " + url + "?\n    " + HttpUtils.toQueryString(paramMap));
        OkGo.get(url).tag(this).params(params).execute(new GetRequestCallback(this,url,callback));
    }

    public void printLog(String msg) {
        System.out.println("DHttp--->" + msg);
    }

    /**
     * Result contract passed to the request callbacks: onSuccess with the ApiResponse, or
     * onFailure with a code and message.
     */
    public interface HttpCallback {
        public void onSuccess(ApiResponse apiResponse);
        public void onFailure(int code, String msg);
    }
}
