/*
 * Robolectric tests of FTHttpClient's GET against the loopback server that Host.server() provides,
 * checking the parsed answer, the failure codes and the loading dialog. One shared callback stores
 * a success in response or a failure as "code msg" in failure, and each test waits through
 * Host.await until one of them is set.
 */
package com.aldavio.sdk.http.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import com.aldavio.sdk.Host;
import com.aldavio.sdk.http.api.ApiConstants;
import com.aldavio.sdk.http.api.ApiResponse;
import com.aldavio.sdk.msdk.utils.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FTHttpClientTest {

    private FTHttpClient client;
    private ApiResponse response;
    private String failure;

    /**
     * The same callback object serves every request, including the second client call in the last
     * test, so a later answer overwrites what an earlier one stored.
     */
    private final FTHttpClient.HttpCallback callback = new FTHttpClient.HttpCallback() {
        @Override
        public void onSuccess(ApiResponse apiResponse) {
            response = apiResponse;
        }

        @Override
        public void onFailure(int code, String msg) {
            failure = code + " " + msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; the tests only need it running at
        // ApiConstants.ORDER_URL.
        Host.server();
        client = FTHttpClient.getInstance(Host.activity());
    }

    private void get(String url, String money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        // The true flag goes with the loading dialog that the tests expect to be showing right
        // after this call returns.
        client.get(url, params, callback, true);
    }

    @Test
    public void getParsesTheAnswerAndHidesItsDialog() {
        get(ApiConstants.ORDER_URL, "30");
        // This is checked before any answer can arrive, so the dialog must be shown synchronously
        // inside get.
        assertTrue(client.dialog.isShowing());
        Host.await(() -> response != null);
        assertEquals(0, response.code);
        // The order endpoint echoes the amount as a string inside data, so a money of 30 comes
        // back as "money":"30".
        assertTrue(response.data.contains("\"money\":\"30\""));
        assertFalse(client.dialog.isShowing());
    }

    @Test
    public void refusedAnswerFailsWithItsCode() {
        get(ApiConstants.ORDER_URL, "0");
        Host.await(() -> failure != null);
        // Money "0" fails the server's positive-amount rule, and the client is expected to pass on
        // the server's code 2 and its message unchanged.
        assertEquals("2 订单金额错误", failure);
    }

    @Test
    public void unreachableServerFails() {
        get("http://127.0.0.1:1/sdk/order", "30");
        Host.await(() -> failure != null);
        assertEquals("-1 网络错误", failure);
    }

    @Test
    public void dialogShowsOnTheLatestScreenAndEachAnswerHidesItsOwn() {
        get(ApiConstants.ORDER_URL, "30");
        LoadingDialog first = client.dialog;
        Activity next = Host.activity();
        // These params are empty, so the server finds no money, parses it as 0 and refuses the
        // order; only the dialogs matter here.
        FTHttpClient.getInstance(next).get(ApiConstants.ORDER_URL, new HashMap<>(), callback, true);
        // The dialog's context is a wrapper around the activity, and it must now be the newer
        // activity.
        assertSame(next, ((ContextWrapper) client.dialog.getContext()).getBaseContext());
        // The first answer must still hide the first dialog even though client.dialog has moved on
        // to the second one.
        Host.await(() -> !first.isShowing() && !client.dialog.isShowing());
        assertFalse(first.isShowing() || client.dialog.isShowing());
    }
}
