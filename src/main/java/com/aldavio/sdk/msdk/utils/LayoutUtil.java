package com.aldavio.sdk.msdk.utils;

import android.content.Context;

public class LayoutUtil {

    /**
     * The id of a resource of the app's own package, looked up by its name and type; 0 when none.
     */
    public static int getIdByName(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
