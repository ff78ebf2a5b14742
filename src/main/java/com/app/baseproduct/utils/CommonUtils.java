/*
 * Formatting and validation helpers. Large counts become tenths of 万 (ten thousand), and distances
 * switch from metres to km above 1 km. URL encoding and decoding use UTF-8, regex checks for
 * usernames and phone numbers share matchesPattern, and a last helper resets the push badge.
 */
package com.app.baseproduct.utils;

import com.mob.pushsdk.MobPush;

import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Eleven digits, the first of them 1.
     */
    public static final String PHONE_PATTERN = "^[1]\\d{10}$";

    /**
     * Counts above 9999 are divided by 10000 with at most one decimal, rounded half-even by
     * default: 12345 gives 1.2万 and 20000 gives 2万.
     */
    public static String formatCount(long count) {
        String readableCount = String.valueOf(count);
        if (count > 9999) {
            DecimalFormat df = new DecimalFormat("#.#");
            readableCount = df.format(count / 10000f) + "万";
        }
        return readableCount;
    }

    /**
     * Above 1 km the raw float is printed, e.g. 1.5 gives (1.5km); otherwise metres are truncated,
     * e.g. 0.4567 gives (456m).
     */
    public static String formatDistance(float distance) {
        if (distance > 1) {
            return "(" + distance + "km)";
        }
        return "(" + (int) (distance * 1000) + "m)";
    }

    public static String formatDistanceNoBrackets(float distance) {
        if (distance > 1) {
            return distance + "km";
        }
        return (int)(distance * 1000) + "m";
    }

    /**
     * Non-numeric input throws NumberFormatException; values up to 9999 come back as the original
     * string, e.g. 0042.
     */
    public static String formatCountString(String countString) {
        long count = Long.parseLong(countString);
        String readableCount = "";
        if (count > 9999) {
            DecimalFormat df = new DecimalFormat("#.#");
            readableCount = df.format(count / 10000f) + "万";
        } else {
            readableCount = countString;
        }
        return readableCount;
    }

    /**
     * Rounds down instead of half-even, e.g. 19999 gives 1.9万, not 2万.
     */
    public static String formatCountRounded(long count) {
        String readableCount = String.valueOf(count);
        if (count > 9999) {
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.DOWN);
            readableCount = df.format(count / 10000f) + "万";
        }
        return readableCount;
    }


    /**
     * On failure, such as a malformed % escape, the input comes back as given, and null becomes an
     * empty string.
     */
    public static String urlDecode(String text) {
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            text = text == null ? "" : text;
        }
        return text;
    }

    public static String urlEncode(String text) {
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            text = text == null ? "" : text;
        }
        return text;
    }

    public static boolean isValidUsername(String username) {
        return matchesPattern("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", username);
    }

    /**
     * Null and empty input are false before the regex runs; Pattern.matches requires the whole
     * input to match.
     */
    public static boolean matchesPattern(String pattern, CharSequence input) {
        return (input != null) && (input.length() > 0) && (Pattern.matches(pattern, input));
    }

    public static boolean isPhoneNumber(CharSequence phoneNumber) {
        return matchesPattern(PHONE_PATTERN, phoneNumber);
    }

    /**
     * Sets the badge count held by the push SDK to zero.
     */
    public static void clearBadgeCount(int count) {
        MobPush.setBadgeCounts(0);
    }
}
