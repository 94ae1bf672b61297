/*
 * Checks the text formatting helpers: prices shortened by magnitude, lenient number parsing and
 * printing, dates shown relative to the current time, and small string transforms. The date checks
 * use the current clock and the default time zone, so the expected relative words depend on when
 * the test runs.
 */
package ng.jiji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.numbers.NumberRankFormat;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Test
    public void pricesAreShortenedByRank() {
        // Below 1000 a price is printed unchanged; 1500 becomes 1.5K, and 1,250,000 becomes 1.25M
        // with two decimals kept.
        assertEquals("950", NumberRankFormat.withValue(950).format(950));
        assertEquals("1.5K", NumberRankFormat.withValue(1500).format(1500));
        assertEquals("1.25M", NumberRankFormat.withValue(1_250_000L).format(1_250_000L));
        // With both ends the range reads "min - max"; with only a minimum it starts with "from",
        // with only a maximum with "up to", and with neither the result is null.
        assertEquals("500K - 2M", NumberRankFormat.formatRange(500_000, 2_000_000));
        assertEquals("from 3B", NumberRankFormat.formatRange(3_000_000_000L, null));
        assertEquals("up to 250K", NumberRankFormat.formatRange(null, 250_000.0));
        assertNull(NumberRankFormat.formatRange(null, null));
    }

    @Test
    public void typedNumbersAreParsedAndPrinted() {
        // Separators are dropped, so "5,000" gives 5000. "-20.75" gives -20, so the fraction is
        // cut toward zero rather than rounded to -21. Text with no number gives 0.
        assertEquals(5000L, Numbers.parseLong("5,000"));
        assertEquals(-20L, Numbers.parseLong("-20.75"));
        assertEquals(0L, Numbers.parseLong("free"));
        // Whole doubles are printed without ".0", fractions as they are.
        assertEquals("5000", Numbers.toString(5000.0));
        assertEquals("2.5", Numbers.toString(2.5));
        assertEquals("23480123", Numbers.extractDigits("+234 801-23"));
        // Joining starts at index 1, so "A" is left out.
        assertEquals("B, C", Strings.join(", ", 1, new String[]{"A", "B", "C"}));
    }

    @Test
    public void datesAreShownRelativeToToday() {
        long now = System.currentTimeMillis();
        Calendar yesterday = GregorianCalendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("Today", DateUtils.niceDay(now));
        assertEquals("Yesterday", DateUtils.niceDay(yesterday.getTimeInMillis()));
        // 5 seconds ago counts as "just now", and 25 minutes ago is shown as a minute count.
        assertEquals("just now", DateUtils.niceDayOrTime(now - 5_000));
        assertEquals("25 min", DateUtils.niceDayOrTime(now - 25 * 60_000L));

        // Month is given as Calendar.JANUARY, and the calendar uses the default zone and locale,
        // the same ones the DateUtils calls must use.
        Calendar old = new GregorianCalendar(2019, Calendar.JANUARY, 2, 14, 5);
        assertEquals("Jan 02, 2019", DateUtils.niceDay(old.getTimeInMillis()));
        assertEquals("Jan 02, 2019", DateUtils.niceDayOrDate(old.getTimeInMillis()));
        assertEquals("2019-01-02", DateUtils.yyyymmdd(old.getTimeInMillis()));
        // chatTime parses the "HH:mm on MMM dd, yyyy" text back to the exact millis of that
        // calendar; an unparseable text gives 0.
        assertEquals(old.getTimeInMillis(), DateUtils.chatTime("14:05 on Jan 02, 2019"));
        assertEquals(0, DateUtils.chatTime("not a date"));
        assertEquals("02.Jan", DateUtils.chartDay("2019-01-02"));
        assertTrue(DateUtils.hasPeriodicWords("3 Days"));
        assertFalse(DateUtils.hasPeriodicWords("Jan 02"));
    }

    @Test
    public void textHelpersTransformAsCallersExpect() {
        assertEquals("John smith", TextUtils.capitalizeString("john smith"));
        assertEquals("John Smith", TextUtils.capitalizeWords("john smith"));
        assertEquals("23480", TextUtils.leaveOnlyDigits("+234 (80)"));
        // Form encoding turns the space into + and & into %26.
        assertEquals("a+b%26c", TextUtils.encodeParam("a b&c"));
        assertEquals("Tom & Jerry", TextUtils.decodeHtml("Tom &amp; Jerry"));
        // The %s slot is filled and the tags turn into styling, so toString shows the plain text.
        assertEquals("Bold text", TextUtils.htmlFormat("<b>%s</b> text", "Bold").toString());
        // Highlighting only adds styling; the text itself is unchanged.
        assertEquals("Lagos Island", TextUtils.highlightedText("Lagos Island", "isl").toString());
    }
}
