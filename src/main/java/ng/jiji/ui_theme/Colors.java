/*
 * Holds ARGB color constants and helpers that write a packed int color as hex text and blend two
 * colors channel by channel.
 */
package ng.jiji.ui_theme;

public class Colors {

    public static final int BG_SECONDARY = 0xFFEEF2F4;
    public static final int BG_MAKE_MONEY = 0xFFFFC46B;

    public static final int TEXT = 0xFF303A4B;
    public static final int TEXT_SECONDARY = 0xFF99B2BF;

    public static final int SPONSORED_AD_BG = 0xFFF7FFF3;


    /**
     * Integer.toHexString drops leading zeros, so short results are padded on the left with the
     * start of "ff000000": 0xABCDEF gives "abcdef", padded with "ff" to "ffabcdef".
     */
    public static String toHexARGB(int color) {
        String hexColor = Integer.toHexString(color);
        if (hexColor.length() < 8) {
            String zeros = "ff000000";
            hexColor = zeros.substring(0, 8 - hexColor.length()) + hexColor;
        }
        return hexColor;
    }

    /**
     * Keeps the low six hex digits and drops alpha: 0xFF303A4B gives "303a4b", and 0xFF pads to
     * "0000ff".
     */
    public static String toHexRGB(int color) {
        String hexColor = Integer.toHexString(color);
        if (hexColor.length() < 6) {
            String zeros = "000000";
            hexColor = zeros.substring(0, 6 - hexColor.length()) + hexColor;
        }
        else if (hexColor.length() > 6)
            hexColor = hexColor.substring(hexColor.length() - 6);
        return hexColor;
    }

    /**
     * Blends each channel linearly, truncating toward zero: at position 0.5 between 0xFF000000 and
     * 0xFFFFFFFF red is (int)(255 * 0.5) = 127, giving 0xFF7F7F7F. Alpha uses >>> because its mask
     * is negative; position is not clamped.
     */
    public static int middleColor(int a, int b, float position) {
        int aA = (a & 0xFF<<24 ) >>> 24;
        int aR = (a & 0xFF<<16 ) >> 16;
        int aG = (a & 0xFF<<8  ) >> 8;
        int aB = (a & 0xFF     );

        int bA = (b & 0xFF<<24 ) >>> 24;
        int bR = (b & 0xFF<<16 ) >> 16;
        int bG = (b & 0xFF<<8  ) >> 8;
        int bB = (b & 0xFF     );

        int mA = (int)(aA + (bA - aA) * position);
        int mR = (int)(aR + (bR - aR) * position);
        int mG = (int)(aG + (bG - aG) * position);
        int mB = (int)(aB + (bB - aB) * position);

        return (mA<<24) | (mR<<16) | (mG<<8) | mB;
    }

}
