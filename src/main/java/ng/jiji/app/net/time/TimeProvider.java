/*
 * Stores one offset, server time minus device time, taken from the latest parsed "Date" header.
 * The conversions add or subtract that offset, so they are exact inverses of each other.
 */
package ng.jiji.app.net.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps the difference between the server clock and the device clock. Until a "Date" header
 * arrives the two clocks are taken as equal.
 */
public class TimeProvider implements ITimeProvider {

    private static final String HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * volatile, so an offset written while handling a response is seen by other threads reading
     * times; each new header replaces it outright.
     */
    private volatile long serverTimeOffset = 0;

    public TimeProvider() {
    }

    @Override
    public void setServerTime(String httpDate) {
        // Null, empty or unparseable values keep the previous offset.
        if (httpDate == null || httpDate.isEmpty()) {
            return;
        }
        // A new format on every call, since SimpleDateFormat is not thread-safe. Locale.US keeps
        // the English day and month names parseable under any device locale.
        SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = format.parse(httpDate);
            if (date != null) {
                // A header 5 s ahead of the device clock gives 5000, so getServerTime(t) is t +
                // 5000 and getClientTime(t) is t - 5000.
                serverTimeOffset = date.getTime() - System.currentTimeMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getServerTime(long clientTime) {
        return clientTime + serverTimeOffset;
    }

    @Override
    public long getClientTime(long serverTime) {
        return serverTime - serverTimeOffset;
    }

    @Override
    public long getCurrentServerTime() {
        return getServerTime(System.currentTimeMillis());
    }
}
