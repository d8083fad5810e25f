/*
 * Walks one game session through the SDK inside a single Robolectric test and prints each answer
 * as it arrives. Answers come as callbacks on the main looper, so every step waits through Host
 * before the next one starts. A missing answer prints as (no answer) after ten seconds instead of
 * hanging.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.aldavio.sdk.Host;
import com.aldavio.sdk.gamesdk.module.pay.PayDialogLauncher;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.HongTu;
import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import sdkserver.SdkServer;

/**
 * Plays a game's part on Robolectric, the SDK's Android host: starts the SDK server stand-in,
 * then init, login, role reports, a channel pay, the web pay page, and exit, which ends the
 * process through the SDK's own System.exit(0). Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Goes through JUnitCore so that the Robolectric runner builds the Android environment;
     * calling game() directly would run without it.
     */
    public static void main(String[] args) {
        JUnitCore.main(Example.class.getName());
    }

    @Test
    public void game() throws Exception {
        // Must come first: it sets the sim.sdk.server property, which ApiConstants reads only
        // once, when its class loads.
        SdkServer server = Host.server();
        System.out.println("SDK server: " + server.url());
        Activity activity = Host.activity();

        Host.Result init = new Host.Result();
        SIMGameSDKInterface platform = SIMGameSDK.getInstance()
                .getPlatform(activity, new InitParams("1001", "demo-key", "示例游戏"), init);
        System.out.println("init: " + init.await());
        Host.Result badInit = new Host.Result();
        // Built directly with an empty app key so that the failing init path answers too.
        new HongTu(activity, new InitParams("1001", "", "示例游戏"), badInit);
        System.out.println("init with an empty app key: " + badInit.await());

        Host.Result login = new Host.Result();
        platform.login(login);
        System.out.println("login: " + login.await());

        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "s1");
        role.put("serverName", "一区");
        role.put("roleId", "r42");
        role.put("roleName", "勇者");
        role.put("roleLevel", "12");
        platform.enterGameInfo(role);
        platform.createRoleInfo(role);
        platform.upgradeRoleInfo(role);
        Host.await(() -> server.roleReports.size() == 3);
        System.out.println("role reports the server took: " + server.roleReports);

        // The moid stays unset here; the order request in Platform.pay fills it from the server's
        // orderId, which the print below shows.
        MPayInfo info = new MPayInfo();
        info.setProductId("gem60");
        info.setProductName("60钻石");
        info.setDmoney(6);
        info.setDrid("r42");
        info.setDrname("勇者");
        info.setDsid("s1");
        info.setDsname("一区");
        Host.Result pay = new Host.Result();
        platform.pay(activity, info, pay);
        pay.await();
        System.out.println("channel pay of order " + info.getMoid() + ": " + pay);

        PayDialogLauncher.getInstance().showPayDialog(activity, info, new Host.Result());
        // The dialog keeps its WebView in a private field named webView, read here by reflection.
        WebView page = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "webView");
        System.out.println("pay page: " + shadowOf(page).getLastLoadedUrl());

        platform.exit(activity, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.out.println("exit: onSuccess, the process ends");
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println("exit: onFail(" + code + ", " + msg + ")");
            }
        });
        // Idles the looper for the full ten seconds; the line after it prints only if exit has not
        // ended the process.
        Host.await(() -> false);
        System.out.println("exit: no answer");
    }
}
