package com.app.baseproduct.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text encoding helpers.
 */
public class RxEncodeTool {

    /** URL-encodes text as UTF-8; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding is used, so a space becomes "+", not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            return text;
        }
    }
}
