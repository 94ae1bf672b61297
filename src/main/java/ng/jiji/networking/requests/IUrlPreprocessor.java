package ng.jiji.networking.requests;

import android.util.Pair;

/**
 * Rewrites request urls, e.g. to a backup host when the main one can't be reached.
 */
public interface IUrlPreprocessor {

    /** The url to request (null keeps the given one). */
    String prepareRequestUrl(String url);

    /** The url on the next backup host and that host, or null when there is none left. */
    Pair<String, String> findBackupHost(String url);

    /** Later urls go to this host; null goes back to the main host. */
    void setBackupHostReachable(String host);
}
