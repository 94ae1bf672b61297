/*
 * Null-tolerant text checks: isEmpty treats null and zero length alike, and containsAny compares
 * each character of the text against the search set. A surrogate pair only matches when both of
 * its halves line up.
 */
package ng.jiji.cronutils.utils;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean containsAny(CharSequence cs, char... searchChars) {
        if (!isEmpty(cs) && searchChars != null && searchChars.length != 0) {
            int csLength = cs.length();
            int searchLength = searchChars.length;
            int csLast = csLength - 1;
            int searchLast = searchLength - 1;

            for(int i = 0; i < csLength; ++i) {
                char ch = cs.charAt(i);

                for(int j = 0; j < searchLength; ++j) {
                    if (searchChars[j] == ch) {
                        // A high surrogate counts only together with the next search char, unless
                        // it is the last search char. For example, searching for one emoji pair
                        // matches only where the text holds that same pair.
                        if (Character.isHighSurrogate(ch)) {
                            if (j == searchLast) {
                                return true;
                            }

                            if (i < csLast && searchChars[j + 1] == cs.charAt(i + 1)) {
                                return true;
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
