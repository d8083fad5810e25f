package com.aldavio.sdk.http.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's answer: {"code": 0, "msg": "...", "data": {...}}. Code 0 is success.
 */
public class ApiResponse {

    public final int code;
    public final String msg;
    /** The data object as JSON text; "" when there is none. */
    public final String data;

    public ApiResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.getInt("code");
        msg = json.optString("msg");
        data = json.optString("data");
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
