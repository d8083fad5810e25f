/*
 * Builds the pay page's GET address: buildPayUrl gathers the order's fields and encodes each value
 * once, then toQueryString joins them without encoding anything itself.
 */
package com.aldavio.sdk.http.api;

import android.content.Context;

import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpUtils {

    /**
     * The pay page's address with the order's fields and the app's package, URL-encoded.
     */
    public static String buildPayUrl(Context context, String url, MPayInfo info) throws IOException {
        // Insertion order is query order, so the URL starts moid, productId, productName, money,
        // as PayWebDialogTest checks.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("moid", info.getMoid());
        params.put("productId", info.getProductId());
        params.put("productName", info.getProductName());
        params.put("money", String.valueOf(info.getDmoney()));
        params.put("roleId", info.getDrid());
        params.put("roleName", info.getDrname());
        params.put("serverId", info.getDsid());
        params.put("package", context.getPackageName());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            // Null becomes an empty value, so an unset productId gives productId=; other values
            // are UTF-8 percent-encoded. Replacing values while iterating is allowed because the
            // keys don't change.
            entry.setValue(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        }
        // The question mark is added unconditionally, so url must carry no query of its own.
        return url + "?" + toQueryString(params);
    }

    /**
     * "k1=v1&k2=v2" in the map's order, values as they are; "" for a null map.
     */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An ampersand goes before each pair but the first; an empty map gives an empty
                // string.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
