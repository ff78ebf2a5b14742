package com.app.uwo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers for the lists and chat screens. Server times are Unix times, mostly in
 * seconds; a value above 10^11 is taken as milliseconds. Birthdays (u_bir) are Unix seconds too,
 * or a "yyyy-MM-dd" date.
 */
public class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** chat messages further apart than this (seconds) get a time label of their own */
    private static final long CHAT_TIME_GAP_SECONDS = 5 * 60;

    private static long toMillis(long time) {
        // 10^11 as seconds is far in the future but as millis is early 1973. So 1700000000 is
        // multiplied by 1000 and 1700000000000 is kept.
        return time > 100000000000L ? time : time * 1000L;
    }

    private static String format(long millis, String pattern) {
        String p = (pattern == null || pattern.length() == 0) ? DEFAULT_PATTERN : pattern;
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // device's time zone.
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(millis));
    }

    /** A server time (seconds or millis) as text; an empty pattern means "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(long time, String pattern) {
        return format(toMillis(time), pattern);
    }

    public static String formatTime(long time, String pattern) {
        return formatTimestamp(time, pattern);
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return format(toMillis(time), "yyyy-MM-dd HH:mm");
    }

    /** Milliseconds as text in the given pattern. */
    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or a Unix time); text that can't be read gives the epoch. */
    public static Date parseDateTime(String text) {
        return new Date(parseDateTimeMillis(text));
    }

    public static long parseDateTimeMillis(String text) {
        if (text == null) {
            return 0;
        }
        String t = text.trim();
        try {
            // The full pattern is tried first. Plain digits then fall through to a Unix time, and
            // anything else gives 0.
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(t).getTime();
        } catch (ParseException e) {
            try {
                return toMillis(Long.parseLong(t));
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static boolean isAtLeastOneHourApart(long millis1, long millis2) {
        // Order of the two times does not matter.
        return Math.abs(millis1 - millis2) >= HOUR;
    }

    /** Whether a gap between two chat messages (in seconds) is long enough for a new time label. */
    public static boolean isTimeGapExceeded(long gapSeconds) {
        // Strictly greater: a gap of exactly 300 seconds gets no label.
        return gapSeconds > CHAT_TIME_GAP_SECONDS;
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time relative to now: 刚刚, N分钟前, N小时前, N天前 (up to a week),
     * then the date.
     */
    public static String formatRelativeTime(String dateTime) {
        long millis = parseDateTimeMillis(dateTime);
        long diff = System.currentTimeMillis() - millis;
        // Future times give a negative diff and also show 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // Unreadable text parses to 0, so it ends here showing the epoch's date with its year.
        return format(millis, isSameYear(millis) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String formatFriendlyTime(String dateTime) {
        return formatRelativeTime(dateTime);
    }

    public static String getFriendlyTime(String dateTime) {
        return formatRelativeTime(dateTime);
    }

    /** A server time as a chat time: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, else the date. */
    public static String formatChatDateTime(long time) {
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Compares day-of-year within one year only. Dec 31 seen on Jan 1 takes the full-date
            // branch, and a later date this year shows MM-dd HH:mm.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format(millis, "HH:mm");
            } else if (days == 1) {
                return format(millis, "昨天 HH:mm");
            }
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** The same for a "yyyy-MM-dd HH:mm:ss" text. */
    public static String formatChatDateTime(String dateTime) {
        return formatChatDateTime(parseDateTimeMillis(dateTime));
    }

    public static String formatChatTime(long time) {
        return formatChatDateTime(time);
    }

    /** A length in seconds as mm:ss, or H:mm:ss from an hour up. */
    public static String formatDuration(long seconds) {
        // Negative lengths show as 00:00.
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            // 3725 gives "1:02:05", while 125 gives "02:05".
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** Seconds (left or gone) as mm:ss. */
    public static String formatElapsed(long seconds) {
        return formatDuration(seconds);
    }

    /** Seconds as hours with one decimal, e.g. 5400 gives "1.5". */
    public static String formatHours(long seconds) {
        return String.format(Locale.CHINA, "%.1f", Math.max(0, seconds) / 3600f);
    }

    /** Full years from a birthday to today; 0 for a birthday that can't be read. */
    public static int calculateAge(String birthday) {
        if (birthday == null || birthday.trim().length() == 0) {
            return 0;
        }
        String b = birthday.trim();
        long millis;
        try {
            // A "-" marks date text. A negative number such as "-100" takes this branch, fails to
            // parse and gives 0.
            millis = b.contains("-") ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(b).getTime()
                    : toMillis(Long.parseLong(b));
        } catch (ParseException | NumberFormatException e) {
            return 0;
        }
        // Birthdays at or before the epoch give 0.
        if (millis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(millis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less until today's day-of-year reaches the birthday's.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future gives 0, not a negative age.
        return Math.max(0, age);
    }

    public static int getAge(String birthday) {
        return calculateAge(birthday);
    }

    private static boolean isSameYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
