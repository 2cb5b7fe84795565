/*
 * Null and "" count as empty, but whitespace such as " " does not.
 */
package com.mm.android.mobilecommon.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean notNullNorEmpty(String text) {
        return !isNullOrEmpty(text);
    }
}
