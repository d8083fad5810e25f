/*
 * Serializes a string map as the text of one JSON object.
 */
package com.aldavio.sdk.msdk.utils.app;

import org.json.JSONObject;

import java.util.Map;

public class GameUtils {

    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
