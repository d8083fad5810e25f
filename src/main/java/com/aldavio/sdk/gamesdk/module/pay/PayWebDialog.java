/*
 * Shows the payment web page in a full-screen dialog around a WebViewBase. onCreate attaches web
 * clients that report page events to a PayWebCallback and exposes a PayJsBridge to the page. The
 * bridge's pay results and a confirmed Back press become codes posted to the handler. The handler
 * tells the listener (or toasts when there is none), dismisses the dialog and reports the window
 * closed to SdkManager, so every result ends the dialog. The callback drives the loading dialog
 * through showLoading, updateLoading and hideLoading.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.aldavio.sdk.gamesdk.module.manager.SdkManager;
import com.aldavio.sdk.gamesdk.module.common.web.ChromeClient;
import com.aldavio.sdk.gamesdk.module.common.web.JsBridgeBase;
import com.aldavio.sdk.gamesdk.module.common.web.WebCallback;
import com.aldavio.sdk.gamesdk.module.common.web.WebClient;
import com.aldavio.sdk.gamesdk.module.common.web.WebViewBase;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LoadingDialog;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class PayWebDialog extends Dialog {

    private String url;

    private LoadingDialog loadingDialog;
    private ChromeClient chromeClient = null;
    private WebClient webClient = null;

    /**
     * Package-visible so PayWebCallback can report page errors; may be null, in which case results
     * appear as toasts instead.
     */
    SIMResultListener listener;

    /**
     * Must be an Activity, because PayJsBridge casts it; it is also used for the theme lookup,
     * toasts and the confirm alert.
     */
    Context context;
    WebViewBase webView;

    public PayWebDialog(Context activity, String url, SIMResultListener listener) {
        super(activity);
        context = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(LayoutUtil.getIdByName("sim_Mdialog", "style", context));
        // Matched by onPayWindowClosed when a bridge result arrives, the page reports an error or
        // Back is confirmed.
        SdkManager.getInstance().onPayWindowOpened();
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mLayout.setBackgroundDrawable(null);
        webView = new WebViewBase(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mLayout.addView(webView);
        setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // webCallback is a field initializer, which runs before the constructor body, so it is
        // already set when onCreate passes it on.
        chromeClient = new ChromeClient(context, webCallback);
        webClient = new WebClient(context,webCallback);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // The page reaches the bridge as the global JavaScript object payUtils, e.g.
        // payUtils.paySuccess().
        webView.addJavascriptInterface(new PayJsBridge(context), "payUtils");
        webView.getSettings().setDomStorageEnabled(true);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Loading starts only after the clients and bridge are attached, so the first page events
        // and bridge calls are not missed.
        webView.loadUrl(url);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Codes are 1 success, 0 error and 2 closed; the handler reports the result and closes the
     * dialog on its own thread.
     */
    public void sendResultCode(int code ){
        handler.sendEmptyMessage(code);
    }

    public class PayJsBridge extends JsBridgeBase {

        public PayJsBridge(Context mContext) {
            // Throws ClassCastException unless the dialog was given an Activity.
            super((Activity) mContext, webView);
        }

        /**
         * Each bridge method runs the base behaviour first and then posts its code; JavaScript
         * interface calls arrive on a WebView background thread, so posting moves result handling
         * off that thread.
         */
        @Override
        @JavascriptInterface
        public void payClose(){
            super.payClose();
            sendResultCode(2);
        }

        @Override
        @JavascriptInterface
        public void paySuccess(){
            super.paySuccess();
            sendResultCode(1);
        }

        @Override
        @JavascriptInterface
        public void payFail(){
            super.payFail();
            sendResultCode(0);
        }

    }

    /**
     * With a listener, it gets an empty Bundle; without one, a success toast shows.
     */
    final void onPaySuccess(){
        if (listener != null){
            listener.onSuccess( new Bundle());
        }else {
            ToastUtils.showToast(context,"支付成功");
        }
    }

    /**
     * Reached from code 2 (page close or confirmed Back) and reports 203.
     */
    private void onPayFail(String msg){
        if (listener != null){
            listener.onFail(203, msg);
        }else {
            ToastUtils.showToast(context,msg);
        }
    }

    /**
     * Reached from code 0 (page payFail) and reports 205; the handler passes an empty message.
     */
    final void onPayError(String msg){
        if (listener != null){
            listener.onFail(205, msg);
        }else {
            ToastUtils.showToast(context,msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding Back does not stack confirm alerts.
        // Confirming closes the payment as the page's close does: onPayFail, then the window closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new AlertDialog.Builder(context).setMessage("您确定要退出支付吗？").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendResultCode(2);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            // Returning true consumes Back, so the dialog stays open until the alert is answered;
            // cancelling only closes the alert.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebCallback webCallback = new PayWebCallback(this);

    /**
     * Handler(Callback) binds to the looper of the thread that builds the dialog, so results are
     * handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: paySuccess posts 1, which calls onPaySuccess; payFail posts 0, which calls
            // onPayError(""), giving onFail(205, ""). Any other code skips the listener but still
            // dismisses.
            if (msg.what == 1){
                onPaySuccess();
            } else if (msg.what == 0){
                onPayError("");
            } else if (msg.what == 2){
                onPayFail("");
            }
            try {
                dismiss();
                SdkManager.getInstance().onPayWindowClosed(context);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Returning false also lets Handler's own handleMessage run, which does nothing
            // because it is not overridden.
            return false;
        }
    });

    final void showLoading(){
        // Rebuilds the loading dialog if none exists; normally onCreate has made it before the
        // page loads.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    /**
     * Errors are printed and dropped, so a dismiss failure cannot break page-finished handling.
     */
    final void hideLoading(){
        try {
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final void updateLoading(String message){
        // Progress that arrives while the loading dialog is hidden is ignored.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.setLoadingText(message);
        }
    }

    /**
     * True when at least one activity resolves the intent; flags 0 add no extra filter.
     */
    public static boolean canHandleIntent(Context context, Intent intent){
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }
}
