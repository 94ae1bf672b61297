/*
 * Converts density-independent pixels to pixels with the display metrics of the given context.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Density-independent pixels to pixels.
 */
public final class DP {

    private DP() {}

    public static float toPx(Context context, float dp) {
        // applyDimension multiplies by the display density, e.g. 10 dp at density 3 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The int form widens to float and converts the same way.
     */
    public static float toPx(Context context, int dp) {
        return toPx(context, (float) dp);
    }
}
