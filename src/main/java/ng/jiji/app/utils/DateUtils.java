/*
 * Parses, formats and compares dates for the older screens. Patterns are built per call in the US
 * locale, and parse failures are turned into IllegalArgumentException. Days are compared as
 * yyyyMMdd integers through dayNumber, or by whole-day difference. The shared forms are passed
 * straight on to the common utilities.
 */
package ng.jiji.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date forms of the older screens (agents' companies and visits, notifications, chats). Days
 * stored as numbers are yyyyMMdd, e.g. 20240131. The common forms are in
 * ng.jiji.utils.dates.DateUtils, which the shared ones here hand on to.
 */
public final class DateUtils {

    private DateUtils() {}

    /**
     * Each call builds a new formatter, so no SimpleDateFormat instance is shared between threads.
     * With Locale.US, month names are English on every device.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * For times stored in UTC, not in the device's zone.
     */
    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat f = format(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /**
     * The resulting Calendar uses the device's time zone. A null date makes parse throw a
     * NullPointerException, which is reported as IllegalArgumentException like a parse failure.
     */
    private static Calendar parse(SimpleDateFormat format, String date) {
        try {
            Date d = format.parse(date);
            Calendar c = GregorianCalendar.getInstance();
            c.setTime(d);
            return c;
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("bad date: " + date, e);
        }
    }

    private static int dayNumber(Calendar c) {
        // Month is zero-based in Calendar, so 1 is added. For example, 31 January 2024 gives 2024
        // × 10000 + 1 × 100 + 31 = 20240131.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    public static long ms() {
        return System.currentTimeMillis();
    }

    public static long timeStampSeconds() {
        return ng.jiji.utils.dates.DateUtils.timeStampSeconds();
    }

    public static String formatDate(String date) {
        return ng.jiji.utils.dates.DateUtils.formatDate(date);
    }

    public static String niceDay(long millis) {
        return ng.jiji.utils.dates.DateUtils.niceDay(millis);
    }

    public static String niceTime(long millis) {
        return ng.jiji.utils.dates.DateUtils.niceTime(millis);
    }

    /**
     * A day as the API sends it ("2024-01-31") or as MMMddyyyy(Calendar) writes it ("Jan 31 2024"), as a Calendar.
     */
    public static Calendar MMMddyyyy(String date) {
        // Any text that begins with a yyyy-MM-dd date is parsed as such, and trailing text such as
        // a time is ignored. Everything else, null included, is tried as "MMM dd yyyy".
        return parse(format(date != null && date.matches("\\d{4}-\\d\\d-\\d\\d.*") ? "yyyy-MM-dd" : "MMM dd yyyy"), date);
    }

    /**
     * The day as "Jan 31 2024".
     */
    public static String MMMddyyyy(Calendar date) {
        return format("MMM dd yyyy").format(date.getTime());
    }

    /**
     * "Jan 31 2024" as the day number 20240131.
     */
    public static int MMMddYYYY(String date) {
        return dayNumber(MMMddyyyy(date));
    }

    /**
     * The day number (20240131) of the date, so days compare as numbers.
     */
    public static int MMMddYYYY(Calendar date) {
        return dayNumber(date);
    }

    public static String MMMddYYYYHHmm(Calendar date) {
        return format("MMM dd yyyy HH:mm").format(date.getTime());
    }

    public static String MMMdd(Calendar date) {
        return format("MMM dd").format(date.getTime());
    }

    public static String hhmm(Calendar date) {
        return format("HH:mm").format(date.getTime());
    }

    /**
     * "12:30 Jan 31 2024" as a Calendar.
     */
    public static Calendar hhmmMMMddyyyy(String date) {
        return ng.jiji.utils.dates.DateUtils.hhmmMMMddyyyy(date);
    }

    /**
     * "2024-01-31" as a Calendar.
     */
    public static Calendar yyyymmdd(String date) {
        return parse(format("yyyy-MM-dd"), date);
    }

    /**
     * "2024-01-31" as "Jan 31".
     */
    public static String yyyymmdd_mmmdd(String date) {
        return MMMdd(yyyymmdd(date));
    }

    /**
     * The day number 20240131 as "2024-01-31".
     */
    public static String yyyymmdd_utc(int dayNumber) {
        // For example, 20240131 splits into 20240131 / 10000 = 2024, 20240131 / 100 % 100 = 1 and
        // 20240131 % 100 = 31.
        return String.format(Locale.US, "%04d-%02d-%02d", dayNumber / 10000, dayNumber / 100 % 100, dayNumber % 100);
    }

    public static String yyyymmdd_hhmmss(Calendar date) {
        return format("yyyy-MM-dd HH:mm:ss").format(date.getTime());
    }

    public static String yyyymmdd_hhmmss() {
        return yyyymmdd_hhmmss(GregorianCalendar.getInstance());
    }

    /**
     * A time as SQLite keeps it (CURRENT_TIMESTAMP: "2024-01-31 12:30:00", UTC).
     */
    public static Calendar sqliteDate(String date) {
        return parse(utcFormat("yyyy-MM-dd HH:mm:ss"), date);
    }

    /**
     * Now, in the form chat messages carry ("2024-01-31 12:30:00").
     */
    public static String chatTime() {
        return yyyymmdd_hhmmss();
    }

    /**
     * Whole days from today to the date's day; negative when it has passed.
     */
    public static int daysAfterNow(Calendar date) {
        Calendar today = GregorianCalendar.getInstance();
        // The caller's Calendar is cloned, so it is left unchanged.
        Calendar day = (Calendar) date.clone();
        for (Calendar c : new Calendar[]{today, day}) {
            // Both days are set to noon, so a daylight-saving hour cannot move either one onto
            // another day.
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs days of 23 or 25 hours. A 23-hour gap gives 0.96, which rounds to 1.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * The date from one pattern to another, e.g. ("Jan 31 2024", "MMM dd yyyy", "yyyy-MM-dd").
     */
    public static String dateReformat(String date, String fromPattern, String toPattern) {
        // Both parsing and formatting use the device's time zone, so the day does not shift.
        return format(toPattern).format(parse(format(fromPattern), date).getTime());
    }
}
