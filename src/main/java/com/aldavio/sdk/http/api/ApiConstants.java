package com.aldavio.sdk.http.api;

/**
 * The SDK server's addresses. The base address is the setting (system property) sim.sdk.server.
 */
public class ApiConstants {

    public static final String BASE_URL = System.getProperty("sim.sdk.server", "http://127.0.0.1:8360");

    public static final String LOGIN_URL = BASE_URL + "/sdk/login";
    public static final String ORDER_URL = BASE_URL + "/sdk/order";
    public static final String ROLE_URL = BASE_URL + "/sdk/role";
    public static final String PAY_URL = BASE_URL + "/sdk/pay";
}
