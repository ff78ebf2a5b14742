package com.app.baseproduct.download;

/**
 * String checks for the download code.
 */
public class StringUtil {

    /** True for null, empty or only whitespace. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
