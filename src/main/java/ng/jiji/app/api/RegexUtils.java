/*
 * Classifies single path segments with whole-string regex matches and turns slugs into readable
 * text; each test returns false for null instead of throwing.
 */
package ng.jiji.app.api;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Tells apart the path segments of the site's listing links: an id ("12"), a category tag (an id,
 * a dash and a text, "12-toyota-corolla") and a slug ("cars", "mobile-phones"), and turns a slug
 * back into text.
 */
public final class RegexUtils {

    private static final Pattern ID = Pattern.compile("\\d+");
    /**
     * "12-toyota-corolla" also matches the slug pattern, because it contains letters, so callers
     * must test isCategoryTag before isSlug; "12-" matches neither.
     */
    private static final Pattern CATEGORY_TAG = Pattern.compile("\\d+-[^/]+");
    /** letters, digits, '_' and single dashes between them, with at least one letter */
    private static final Pattern SLUG = Pattern.compile("(?=[\\w-]*[^\\W\\d_])\\w+(-\\w+)*");

    private RegexUtils() {
    }

    public static boolean isId(String segment) {
        return segment != null && ID.matcher(segment).matches();
    }

    public static boolean isCategoryTag(String segment) {
        return segment != null && CATEGORY_TAG.matcher(segment).matches();
    }

    /**
     * A slug is not an id: "123" is not a slug, "iphone-7" is.
     */
    public static boolean isSlug(String segment) {
        return segment != null && SLUG.matcher(segment).matches();
    }

    /**
     * The text of a slug: URL-decoded, dashes and underscores as spaces
     * ("iphone-7-plus" gives "iphone 7 plus"); null gives "".
     */
    public static String decodeSlug(String slug) {
        if (slug == null) {
            return "";
        }
        String text;
        try {
            // URLDecoder also turns '+' into a space. A malformed escape such as a lone '%' makes
            // it throw, and then the raw slug is used instead.
            text = URLDecoder.decode(slug, "UTF-8");
        } catch (Exception e) {
            text = slug;
        }
        // Example: "sony--tv_%20" decodes to "sony--tv_ ", which becomes "sony  tv  ", is trimmed
        // to "sony  tv" and collapsed to "sony tv".
        return text.replace('-', ' ').replace('_', ' ').trim().replaceAll("\\s+", " ");
    }
}
