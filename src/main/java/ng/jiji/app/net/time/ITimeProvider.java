/*
 * Converts between device and server times in milliseconds. setServerTime feeds it server time
 * from responses, and the getters translate device timestamps, such as now, into server time and
 * back.
 */
package ng.jiji.app.net.time;

/**
 * Server clock as seen from the device: the offset is taken from the "Date" header of the
 * responses.
 */
public interface ITimeProvider {

    /**
     * Takes the server time from an HTTP "Date" header value.
     */
    void setServerTime(String httpDate);

    /**
     * Server time (ms) for a device time (ms).
     */
    long getServerTime(long clientTime);

    /**
     * Device time (ms) for a server time (ms).
     */
    long getClientTime(long serverTime);

    long getCurrentServerTime();
}
