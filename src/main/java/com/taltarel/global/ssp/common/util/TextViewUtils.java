/*
 * Tests a string for having no characters, counting null alike.
 */
package com.taltarel.global.ssp.common.util;

public class TextViewUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
