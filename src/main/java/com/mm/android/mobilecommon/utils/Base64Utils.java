/*
 * Base64.DEFAULT accepts line breaks in the input, and the decoded bytes are read as UTF-8. For
 * example, "c24=" gives "sn".
 */
package com.mm.android.mobilecommon.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * Decodes Base64 text into the UTF-8 text it carries. Text that is not Base64 throws
     * IllegalArgumentException.
     */
    public static String decrypt(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
