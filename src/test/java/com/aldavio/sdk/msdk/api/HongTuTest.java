/*
 * Robolectric tests of the HongTu channel platform returned by SIMGameSDK, run against the
 * HTStandIn channel stub and the server from Host.server(). Before each test, setUp resets the
 * stub's static answers and starts the platform with a valid key. Each operation is given a
 * Host.Result, whose await returns that same result once it has been called; a null code means
 * success. The tests cover init and login, account change, channel logout, exit, the pay outcomes
 * and role reports.
 */
package com.aldavio.sdk.msdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aldavio.sdk.Host;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.hongtu.sdk.HTStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HongTuTest {

    private SdkServer server;
    private Activity activity;
    private Host.Result init;
    private SIMGameSDKInterface platform;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // These fields are static and outlive a single test, so they are put back to the stub's
        // defaults before every test.
        HTStandIn.buyAnswer = 1;
        HTStandIn.exitAnswer = 1;
        activity = Host.activity();
        platform = start("key");
    }

    private SIMGameSDKInterface start(String appkey) {
        // Clearing the static instance keeps getInstance from handing back the SDK of an earlier
        // start, so each call runs init with its own key.
        SIMGameSDK.instance = null;
        init = new Host.Result();
        SIMGameSDKInterface started = SIMGameSDK.getInstance()
                .getPlatform(activity, new InitParams("1001", appkey, "测试游戏"), init);
        // The channel hands over its API and its init answer later on the main looper, so start
        // waits here before returning.
        init.await();
        return started;
    }

    private Host.Result login() {
        Host.Result result = new Host.Result();
        platform.login(result);
        return result.await();
    }

    @Test
    public void initAndLoginSucceed() {
        assertTrue(init.called);
        assertNull(init.code);
        Host.Result login = login();
        assertNull(login.code);
        // The server builds the uid as appid + "_" + channel uin, for example "1001_ht3". The
        // stub's account counter is static and keeps growing across tests, so the expected value
        // is read from the stub rather than fixed.
        assertTrue(login.bundle.getString("data").contains("\"uid\":\"1001_" + HTStandIn.current.getLoginUin() + "\""));
    }

    @Test
    public void emptyKeyFailsInitAndThenLogin() {
        // An empty key makes the stub's init answer 1. Its login then also fails with 1, but the
        // test expects the platform to report -1 with its own message.
        platform = start("");
        assertEquals(Integer.valueOf(1), init.code);
        assertEquals("初始化失败", init.msg);
        Host.Result login = login();
        assertEquals(Integer.valueOf(-1), login.code);
        assertEquals("登陆失败", login.msg);
    }

    @Test
    public void changeAccountLogsInAgainForItsOwnListener() {
        Host.Result back = new Host.Result();
        platform.setBackToLoginListener(back);
        Host.Result first = login();
        String firstData = first.bundle.getString("data");
        Host.Result second = new Host.Result();
        // A second result object is used so the test can show that the new login reaches only this
        // listener.
        platform.changeAccount(activity, second);
        second.await();
        assertNull(second.code);
        // The stub's login gives out a new uin on each call, so the second account's data must
        // differ from the first, while the first result stays as it was.
        assertFalse(second.bundle.getString("data").equals(firstData));
        assertEquals(firstData, first.bundle.getString("data"));
        assertFalse(back.called);
    }

    @Test
    public void channelLogoutGoesBackToLogin() {
        Host.Result back = new Host.Result();
        platform.setBackToLoginListener(back);
        login();
        // This acts like the channel's own menu: the stub posts onSdkLogout to whatever observer
        // the platform registered.
        HTStandIn.current.logout();
        assertNull(back.await().code);
        assertTrue(back.called);
    }

    @Test
    public void exitWithAnotherAnswerTellsNobody() {
        HTStandIn.exitAnswer = 0;
        Host.Result exit = new Host.Result();
        platform.exit(activity, exit);
        // With no await, idling the main looper is what runs the stub's posted exit answer.
        // Without it, the assertion below would pass before any answer had arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.called);
    }

    private MPayInfo order(int money) {
        MPayInfo info = new MPayInfo();
        info.setProductName("60钻石");
        info.setDmoney(money);
        info.setDrid("r1");
        return info;
    }

    @Test
    public void payEndsAsTheChannelAnswers() {
        login();
        int[] answers = {1, 0, 4};
        String[] messages = {"支付失败", null, "支付取消"};
        for (int i = 0; i < answers.length; i++) {
            HTStandIn.buyAnswer = answers[i];
            MPayInfo info = order(6);
            Host.Result pay = new Host.Result();
            platform.pay(activity, info, pay);
            pay.await();
            // Every pay places a server order first, whatever the channel answers later. Server
            // order ids start with "SIM".
            assertTrue(info.getMoid().startsWith("SIM"));
            // A channel answer of 0 is expected as success, that is a null code; 1 and 4 are
            // passed on as the code.
            assertEquals(answers[i] == 0 ? null : Integer.valueOf(answers[i]), pay.code);
            assertEquals(messages[i], pay.msg);
        }
    }

    @Test
    public void refusedOrderNeverReachesTheChannel() {
        login();
        // The stub's buy would also answer 2 for a zero price. The null moid and the server's
        // message are what show the order stopped at the server.
        HTStandIn.buyAnswer = 0;
        MPayInfo info = order(0);
        Host.Result pay = new Host.Result();
        platform.pay(activity, info, pay);
        assertEquals(Integer.valueOf(2), pay.await().code);
        assertEquals("订单金额错误", pay.msg);
        assertNull(info.getMoid());
    }

    @Test
    public void roleReportsReachTheChannelAndTheServer() {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        role.put("roleLevel", "9");
        // Counting from the current size lets the check ignore reports already stored on the same
        // server.
        int before = server.roleReports.size();
        platform.enterGameInfo(role);
        Host.await(() -> HTStandIn.lastPlayerInfo != null && HTStandIn.lastPlayerInfo.mType == 100);
        // No vip entry is given, so the platform is expected to send "0" as the channel's vip
        // level.
        assertEquals("0", HTStandIn.lastPlayerInfo.mGameVipLevel);
        assertEquals("9", HTStandIn.lastPlayerInfo.mGameLevel);
        platform.createRoleInfo(role);
        Host.await(() -> HTStandIn.lastPlayerInfo.mType == 102);
        role.put("vip", "3");
        platform.upgradeRoleInfo(role);
        Host.await(() -> HTStandIn.lastPlayerInfo.mType == 101);
        assertEquals("3", HTStandIn.lastPlayerInfo.mGameVipLevel);
        platform.fixRoleNameInfo(role);
        // The four server reports can arrive in any order, so the test waits for the count and
        // then compares the events as a set.
        Host.await(() -> server.roleReports.size() == before + 4);
        assertEquals(101, HTStandIn.lastPlayerInfo.mType);
        Set<String> events = new HashSet<>();
        for (Map<String, String> report : server.roleReports.subList(before, before + 4)) {
            assertEquals("r1", report.get("roleId"));
            events.add(report.get("event"));
        }
        assertEquals(Set.of("enterGame", "createRole", "upgradeRole", "fixRoleName"), events);
    }
}
