/*
 * Checks that TimeProvider derives a server clock offset from an HTTP Date header. getServerTime
 * adds the offset to a client time, getClientTime takes it off again, and getCurrentServerTime
 * applies it to the current clock.
 */
package ng.jiji.app.net.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeProviderTest {

    /**
     * Formats a time as an HTTP Date header in GMT. Locale.US gives English day and month names
     * whatever the default locale is.
     */
    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    @Test
    public void serverClockFollowsTheDateHeader() {
        TimeProvider provider = new TimeProvider();
        long hour = TimeUnit.HOURS.toMillis(1);
        long now = System.currentTimeMillis();
        // Without a header both clocks are the same.
        assertEquals(now, provider.getServerTime(now));

        provider.setServerTime(httpDate(now + hour));
        long offset = provider.getServerTime(now) - now;
        // The header has whole seconds.
        assertTrue(Math.abs(offset - hour) < 2000);
        assertEquals(now, provider.getClientTime(provider.getServerTime(now)));
        // getCurrentServerTime reads the clock again, so this check allows the same two-second
        // margin.
        assertTrue(Math.abs(provider.getCurrentServerTime() - System.currentTimeMillis() - hour) < 2000);

        // A header that can't be read keeps the last offset.
        provider.setServerTime("yesterday");
        assertEquals(offset, provider.getServerTime(now) - now);
    }
}
