/*
 * Drives PayWebDialog through PayDialogLauncher on Robolectric. It checks the loaded pay URL, the
 * bridge's results, the toast used without a listener, the page client's loading, pay-app and
 * error handling, and the back-key confirmation. Each test opens a fresh dialog and takes it as
 * the latest dialog shown; anything the bridge posts is delivered by idling the main looper.
 */
package com.aldavio.sdk.gamesdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.aldavio.sdk.Host;
import com.aldavio.sdk.http.api.ApiConstants;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LayoutUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayWebDialogTest {

    private Activity activity;
    private MPayInfo info;

    @Before
    public void setUp() throws Exception {
        Host.server();
        activity = Host.activity();
        info = new MPayInfo();
        // Set by hand because no order request runs here; SIM7 shows up first in the URL check.
        info.setMoid("SIM7");
        info.setProductName("60钻石");
        info.setDmoney(6);
    }

    private PayWebDialog show(Host.Result listener) {
        PayDialogLauncher.getInstance().showPayDialog(activity, info, listener);
        // Relies on showPayDialog having shown the dialog before it returns.
        return (PayWebDialog) ShadowDialog.getLatestDialog();
    }

    private void page(PayWebDialog dialog, String call) throws Exception {
        // The bridge is found under the name payUtils and its no-argument method is called by
        // reflection, as page script would; idling then runs whatever it posted.
        Object bridge = shadowOf(dialog.webView).getJavascriptInterface("payUtils");
        bridge.getClass().getMethod(call).invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogLoadsThePayPageWithTheOrder() {
        PayWebDialog dialog = show(new Host.Result());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.webView.getSettings().getJavaScriptEnabled());
        // getIdByName returns 0 for a missing resource, so this checks that the dialog style is
        // packaged.
        assertTrue(LayoutUtil.getIdByName("sim_Mdialog", "style", activity) != 0);
        // Only the part before &roleId is compared, leaving out the role, server and package
        // values. The unset productId appears empty and money 6 as 6.
        assertEquals(ApiConstants.PAY_URL + "?moid=SIM7&productId=&productName=60%E9%92%BB%E7%9F%B3&money=6",
                shadowOf(dialog.webView).getLastLoadedUrl().split("&roleId")[0]);
    }

    @Test
    public void bridgeResultsReachTheListenerAndClose() throws Exception {
        String[] calls = {"paySuccess", "payFail", "payClose"};
        // Expected codes per call: paySuccess answers onSuccess so code stays null, payFail gives
        // 205 and payClose 203. Every call closes the dialog.
        Integer[] codes = {null, 205, 203};
        for (int i = 0; i < calls.length; i++) {
            Host.Result result = new Host.Result();
            PayWebDialog dialog = show(result);
            page(dialog, calls[i]);
            assertTrue(result.called);
            assertEquals(codes[i], result.code);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void withoutListenerResultIsToasted() throws Exception {
        // With a null listener the success is shown as a toast instead.
        page(show(null), "paySuccess");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageEventsDriveLoadingErrorsAndPayApps() {
        Host.Result result = new Host.Result();
        PayWebDialog dialog = show(result);
        WebViewClient client = shadowOf(dialog.webView).getWebViewClient();
        client.onPageStarted(dialog.webView, "http://pay", null);
        // The latest dialog here is one opened by the page start, not the pay dialog; page finish
        // hides it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(dialog.webView, "http://pay");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://pay?id=7"));
        // A non-web scheme is always taken over; with nothing installed to handle it, no activity
        // starts.
        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "alipays://pay?id=7"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo payApp = new ResolveInfo();
        payApp.activityInfo = new ActivityInfo();
        payApp.activityInfo.packageName = "com.pay.app";
        payApp.activityInfo.name = "PayActivity";
        // Registering a handler makes the same link start that app; an https link returns false so
        // the WebView loads it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(app, payApp);
        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "alipays://pay?id=7"));
        assertEquals(app.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(dialog.webView, "https://pay/next"));

        // A load error becomes onFail(203, description), a toast of the description and a closed
        // dialog.
        client.onReceivedError(dialog.webView, -2, "网络不可用", "http://pay");
        assertEquals(Integer.valueOf(203), result.code);
        assertEquals("网络不可用", result.msg);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeClosing() {
        Host.Result result = new Host.Result();
        PayWebDialog dialog = show(result);
        // Back is consumed and asks for confirmation. The pay dialog stays open until the positive
        // button is pressed, then answers 203.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出支付吗？", shadowOf(alert).getMessage());
        assertTrue(dialog.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Integer.valueOf(203), result.code);
    }
}
