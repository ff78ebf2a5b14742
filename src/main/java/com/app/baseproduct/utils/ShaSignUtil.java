package com.app.baseproduct.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for request signs. HTTP fields are signed as sign(hash(fields), "") and websocket
 * messages as sign(sha(fields), ""); all results are lowercase hex.
 */
public class ShaSignUtil {

    /** SHA-256 of text. */
    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    /** SHA-1 of text. */
    public static String sha(String text) {
        return digest("SHA-1", text);
    }

    /** SHA-256 of text followed by salt. */
    public static String sign(String text, String salt) {
        return digest("SHA-256", text + (salt == null ? "" : salt));
    }

    public static String sign(String text) {
        return sign(text, "");
    }

    private static String digest(String algorithm, String text) {
        try {
            // A null text is digested as the empty string. Text is taken as UTF-8 bytes.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, masked so negative bytes work: -1
                // (0xff) gives "ff". SHA-256 yields 64 characters and SHA-1 yields 40.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 and SHA-256 are required on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
