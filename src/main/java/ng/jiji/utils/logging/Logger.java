/*
 * Thin wrapper over android.util.Log that writes null messages as the text "null".
 */
package ng.jiji.utils.logging;

import android.util.Log;

public final class Logger {

    private Logger() { }

    public static void verbose(String tag, String message) {
        Log.v(tag, message == null ? "null" : message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
