/*
 * Walks the five UTM keys and looks each one up in the link's query.
 */
package ng.jiji.analytics.utms;

import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the UTM parameters of a link.
 */
public final class UTMParser {

    private UTMParser() {
    }

    /**
     * Returns the utm_* query parameters of the link that have a non-empty value; the map is empty
     * when there are none or the link has no query part (e.g. an opaque "mailto:" link).
     */
    public static Map<UTM, String> parseUTMs(Uri uri) {
        // EnumMap keeps its keys in declaration order, SOURCE to CONTENT.
        Map<UTM, String> utms = new EnumMap<>(UTM.class);
        // Uri.getQueryParameter throws on a non-hierarchical Uri, hence the check.
        if (uri == null || !uri.isHierarchical()) {
            return utms;
        }
        for (UTM utm : UTM.values()) {
            String value = uri.getQueryParameter(utm.toString());
            // A link with utm_term= has an empty value and is skipped.
            if (value != null && !value.isEmpty()) {
                utms.put(utm, value);
            }
        }
        return utms;
    }
}
