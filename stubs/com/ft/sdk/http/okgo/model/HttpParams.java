package com.ft.sdk.http.okgo.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for OkGo's request parameters: names and values in the order they are put.
 */
public class HttpParams extends LinkedHashMap<String, String> {
}
