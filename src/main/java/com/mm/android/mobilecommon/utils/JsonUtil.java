/*
 * Each call uses a new Gson with default settings, which fills fields by name.
 */
package com.mm.android.mobilecommon.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * Text that is not JSON of that shape throws a JsonParseException.
     */
    public static <T> T parseJSON(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
