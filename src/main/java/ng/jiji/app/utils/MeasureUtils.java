package ng.jiji.app.utils;

import android.content.Context;

/**
 * Measures of the older screens.
 */
public final class MeasureUtils {

    private MeasureUtils() {}

    public static float dpToPx(Context context, int dp) {
        return DP.toPx(context, dp);
    }
}
