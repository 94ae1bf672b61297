/*
 * Holds theme colors and helpers that format and parse hex color strings, tint an activity's
 * status bar and swap one badge background color for the primary color.
 */
package ng.jiji.ui_theme;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class UITheme {

    public static final int PRIMARY_COLOR = 0xFF42A730;
    public static final int BOOST_BADGE_BG = 0xFF70B93F;

    /**
     * Writes "#" plus eight uppercase hex digits including alpha, e.g. 0xFF42A730 gives
     * "#FF42A730".
     */
    public static String getColorHex(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Accepts "#RRGGBB" or "#AARRGGBB", parsing through long so eight digits above 7FFFFFFF fit
     * before the cast keeps the low 32 bits; "#42A730" gains alpha FF and becomes 0xFF42A730.
     * Other lengths or a missing '#' throw, and non-hex digits fail in parseLong before the length
     * check.
     */
    public static int parseColor(String color) {
        if ( color.charAt( 0 ) == '#' ) {
            long color_ = Long.parseLong( color.substring( 1 ), 16);
            if  ( color.length() == 7 ) {
                // Set the alpha value
                color_ |= 0x00000000ff000000;
            } else if ( color.length() != 9 ) {
                throw new IllegalArgumentException("Unknown color");
            }
            return (int)color_;
        }
        throw new IllegalArgumentException("Unknown color");
    }

    public static void configureStatusBar(Activity activity, @ColorRes int colorId, boolean whiteIcons) {
        try{
            if(activity == null) return;
            Window window = activity.getWindow();

            if (window == null) return;

            // From API 23 the bar takes colorId and the icon flag; older versions get
            // R.color.primary90 and ignore both arguments.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor( ContextCompat.getColor(activity, colorId ) );
                int flags = window.getDecorView().getSystemUiVisibility();
                if (whiteIcons) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // The OR sets the bit before the subtraction, so subtracting clears exactly
                    // that flag whether or not it was set.
                    flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    flags = flags - View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(flags);
            } else {
                window.setStatusBarColor( ContextCompat.getColor(activity, R.color.primary90) );
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only BOOST_BADGE_BG is replaced, by PRIMARY_COLOR; every other color is returned unchanged.
     */
    public static int replaceBadgeBGColor(int color) {
        switch (color) {
            case BOOST_BADGE_BG: return PRIMARY_COLOR;
            default: return color;
        }
    }
}
