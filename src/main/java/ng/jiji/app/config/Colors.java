/*
 * Holds color constants and turns hex color strings into packed ARGB ints through
 * Color.parseColor, which throws IllegalArgumentException on input it cannot parse.
 */
package ng.jiji.app.config;

import android.graphics.Color;
import androidx.annotation.ColorInt;

public class Colors {

    public static final String GRAY_BACKGROUND = "#e5e5e5";
    public static final String GRAY_TEXT = "#737373";
    public static final int SPONSORED_AD_BG = 0xfff7fff3;

    @ColorInt
    public static int getColorInt(String color) {
        return Color.parseColor(color);
    }
}
