package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Stand-in for the SDK server (the game's server side, not rebuilt here), on loopback at a free
 * port. It checks a channel login, makes orders and takes role reports. Every answer is JSON
 * {"code", "msg", "data"}, computed from the request's query; code 0 is success.
 */
public class SdkServer {

    /** The role reports taken, in order: each one's query. */
    public final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    private final AtomicInteger orders = new AtomicInteger();
    private final HttpServer server;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sdk/login", exchange -> answer(exchange, login(query(exchange))));
        server.createContext("/sdk/order", exchange -> answer(exchange, order(query(exchange))));
        server.createContext("/sdk/role", exchange -> {
            roleReports.add(query(exchange));
            answer(exchange, reply(0, "上报成功", null));
        });
        server.start();
    }

    /** The base address, for the setting sim.sdk.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** pdata must carry the channel's game_uin and token; the uid and session token follow from them. */
    private static JSONObject login(Map<String, String> query) {
        JSONObject pdata;
        try {
            pdata = new JSONObject(query.getOrDefault("pdata", "{}"));
        } catch (JSONException e) {
            return reply(1, "登录校验失败", null);
        }
        String uin = pdata.optString("game_uin");
        String token = pdata.optString("token");
        if (uin.isEmpty() || token.isEmpty()) {
            return reply(1, "登录校验失败", null);
        }
        return reply(0, "登录成功", data("uid", query.get("appid") + "_" + uin,
                "token", UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString()));
    }

    /** An order needs a positive whole amount. */
    private JSONObject order(Map<String, String> query) {
        int money;
        try {
            money = Integer.parseInt(query.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return reply(2, "订单金额错误", null);
        }
        return reply(0, "下单成功", data("orderId", "SIM" + orders.incrementAndGet(), "money", String.valueOf(money)));
    }

    private static JSONObject data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return new JSONObject(map);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return new JSONObject(map);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
