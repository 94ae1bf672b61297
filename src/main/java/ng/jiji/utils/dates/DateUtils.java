/*
 * Formats and parses the app's date strings with SimpleDateFormat in Locale.US and the device
 * zone, creating a new formatter on each call. Relative labels such as "Today" come from daysAgo,
 * which compares local midnights, and labels such as "25 min" come from the raw age in
 * milliseconds. Server strings go through parse, which tries several patterns strictly and accepts
 * only a full match.
 */
package ng.jiji.utils.dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date texts shown in lists, chats, notifications and charts. Times are milliseconds since the
 * epoch unless a name says seconds; texts are English (Locale.US) in the device time zone.
 */
public final class DateUtils {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    /** Notifications may ring from 8:00 to 21:59. */
    private static final int DAY_START_HOUR = 8;
    /**
     * The end is exclusive: hour 22 already counts as night.
     */
    private static final int DAY_END_HOUR = 22;

    /**
     * Word boundaries stop matches inside longer words, so "minimum" does not match "min".
     */
    private static final Pattern PERIODIC_WORDS = Pattern.compile(
            "\\b(just now|sec|secs|second|seconds|min|mins|minute|minutes|hour|hours|day|days"
                    + "|week|weeks|month|months|year|years)\\b");

    /**
     * Tried in this order; with strict parsing and the full-length check, each text matches only
     * its own form.
     */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
    };

    private DateUtils() { }

    public static long timeStampSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Current time as ISO 8601 with the zone offset, e.g. "2020-01-02T14:05:00+01:00". */
    public static String currentISODateTime() {
        // XXX writes the offset with a colon, or Z for UTC.
        return format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    /** True from 8:00 to 21:59 local time, when notifications may make sound. */
    public static boolean isDayTime() {
        // Read in the device's time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= DAY_START_HOUR && hour < DAY_END_HOUR;
    }

    public static String format(long millis, String pattern) {
        // Each call builds its own formatter, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** "2020-01-02" */
    public static String yyyymmdd(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** Today as "2020-01-02". */
    public static String yyyymmdd() {
        return yyyymmdd(System.currentTimeMillis());
    }

    /** "14:05" */
    public static String niceTime(long millis) {
        return format(millis, "HH:mm");
    }

    /** "Today", "Yesterday", "Jan 02" in the current year, "Jan 02, 2019" before. */
    public static String niceDay(long millis) {
        // A future date gives a negative count and so falls through to the date form.
        int days = daysAgo(millis);
        if (days == 0) return "Today";
        if (days == 1) return "Yesterday";
        return isThisYear(millis) ? format(millis, "MMM dd") : format(millis, "MMM dd, yyyy");
    }

    /** "Today", "Yesterday", otherwise always the full date "Jan 02, 2020". */
    public static String niceDayOrDate(long millis) {
        int days = daysAgo(millis);
        if (days == 0) return "Today";
        if (days == 1) return "Yesterday";
        return format(millis, "MMM dd, yyyy");
    }

    /**
     * Age of a post: "just now", "25 min", "3 hours" within the last day (callers may add "ago"),
     * then as niceDay.
     */
    public static String niceDayOrTime(long millis) {
        long age = System.currentTimeMillis() - millis;
        // The age >= 0 checks keep future times out of the relative forms, which then fall through
        // to niceDay.
        if (age >= 0 && age < MINUTE) return "just now";
        // Whole minutes rounded down: 59.9 minutes gives "59 min".
        if (age >= 0 && age < HOUR) return (age / MINUTE) + " min";
        if (age >= 0 && age < 24 * HOUR) {
            // 90 minutes gives "1 hour", and 2 hours 59 minutes gives "2 hours".
            long hours = age / HOUR;
            return hours + (hours == 1 ? " hour" : " hours");
        }
        // After 24 hours: 30 hours ago, late on the previous day, gives "Yesterday".
        return niceDay(millis);
    }

    /** "14:05" for today, otherwise as niceDay. */
    public static String niceTimeOrDay(long millis) {
        return daysAgo(millis) == 0 ? niceTime(millis) : niceDay(millis);
    }

    /** "14:05" for today, "Jan 02, 14:05" otherwise, with the year when it is not this year. */
    public static String niceTimeOrDateTime(long millis) {
        if (daysAgo(millis) == 0) return niceTime(millis);
        return isThisYear(millis)
                ? format(millis, "MMM dd, HH:mm")
                : format(millis, "MMM dd, yyyy, HH:mm");
    }

    /**
     * Reformats a server date ("2020-01-02 14:05:00", ISO or date only) as niceDayOrTime; text in
     * another form (already readable, such as "Today") is returned unchanged.
     */
    public static String formatDate(String date) {
        if (date == null) return null;
        Date parsed = parse(date.trim());
        // Text that doesn't parse is returned as it is, because it may already be readable.
        return parsed == null ? date : niceDayOrTime(parsed.getTime());
    }

    /** Parses a chat date "14:05 on Jan 02, 2020"; gives 0 when the text has another form. */
    public static long chatTime(String date) {
        if (date == null) return 0;
        try {
            Date parsed = new SimpleDateFormat("HH:mm 'on' MMM dd, yyyy", Locale.US).parse(date.trim());
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            // 0 stands for a date that couldn't be read.
            return 0;
        }
    }

    /** Parses an agent date "14:05 Jan 02, 2020" ("HH:mm MMM dd, yyyy"); now when it can't. */
    public static Calendar hhmmMMMddyyyy(String date) {
        // Starts as now, which is what is returned when nothing parses.
        Calendar calendar = GregorianCalendar.getInstance();
        if (date == null) return calendar;
        try {
            Date parsed = new SimpleDateFormat("HH:mm MMM dd, yyyy", Locale.US).parse(date.trim());
            if (parsed != null) calendar.setTime(parsed);
        } catch (ParseException e) {
            // Falls back to the server forms before giving up.
            Date parsed = parse(date.trim());
            if (parsed != null) calendar.setTime(parsed);
        }
        return calendar;
    }

    /** Chart axis label "02.Jan" (day, dot, month) for "2020-01-02"; other text is unchanged. */
    public static String chartDay(String yyyyMMdd) {
        return reformat(yyyyMMdd, "dd.MMM");
    }

    /** Short chart label "02 Jan" for "2020-01-02"; other text is unchanged. */
    public static String compactChartDate(String yyyyMMdd) {
        return reformat(yyyyMMdd, "dd MMM");
    }

    /** "02 Jan 2020" */
    public static String getDayMonthYear(long millis) {
        return format(millis, "dd MMM yyyy");
    }

    /** "02 Jan 2020 - 15 Feb 2020" */
    public static String getFormattedDateRange(long startMillis, long endMillis) {
        return getDayMonthYear(startMillis) + " - " + getDayMonthYear(endMillis);
    }

    /** True when the text names a period ("2 days", "5 min", "just now"). */
    public static boolean hasPeriodicWords(String text) {
        // Lower-cased first, so "Hours" also matches.
        return text != null && PERIODIC_WORDS.matcher(text.toLowerCase(Locale.US)).find();
    }

    private static String reformat(String yyyyMMdd, String pattern) {
        if (yyyyMMdd == null) return null;
        try {
            // Lenient by default, so "2020-13-01" rolls over into the next January, and trailing
            // text after the date is ignored.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(yyyyMMdd);
            return parsed == null ? yyyyMMdd : new SimpleDateFormat(pattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            return yyyyMMdd;
        }
    }

    private static Date parse(String date) {
        for (String pattern : SERVER_DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict, so "2020-13-01" fails instead of rolling over.
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date parsed = format.parse(date, position);
            // The whole text must be used up, so a date followed by extra text matches no pattern.
            if (parsed != null && position.getIndex() == date.length()) return parsed;
        }
        return null;
    }

    /** Whole calendar days between the date and today: 0 today, 1 yesterday, negative ahead. */
    private static int daysAgo(long millis) {
        Calendar then = startOfDay(millis);
        Calendar today = startOfDay(System.currentTimeMillis());
        long diff = today.getTimeInMillis() - then.getTimeInMillis();
        // Rounding absorbs daylight-saving days of 23 or 25 hours, so a 23-hour gap still counts
        // as 1 day.
        return (int) Math.round(diff / (24.0 * HOUR));
    }

    private static boolean isThisYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both years are read in the device's time zone.
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Local midnight of the given instant's day.
     */
    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
