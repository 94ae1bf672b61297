/*
 * Builds a PromoBanner from a JSON banner description, or returns null when the banner does not
 * apply to this device. The top-level required_flag, min_app_version and a non-empty images array
 * gate the whole banner. Images are then scanned in order, and the first one whose conditions all
 * pass and that has a url supplies the picture. The link and max_banner_height come from the top
 * level, with the height 0 when absent.
 */
package ng.jiji.app.promo;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Iterator;

import ng.jiji.app.config.Flags;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoBannerParser {

    private static final String MAX_BANNER_HEIGHT = "max_banner_height";

    private static final String IMAGES = "images";

    private static final String URL = "url";
    private static final String FLAG = "required_flag";
    private static final String MIN_WIDTH = "min_width";
    private static final String MIN_APP_VERSION = "min_app_version";
    private static final String LINK = "link";

    public static PromoBanner parse(Context context, JSONObject json) {

        // An absent flag skips this check; a present flag must be active for the banner to be used
        // at all.
        final String requiredFlag = JSON.optString(json, FLAG);
        if (requiredFlag != null && !Flags.isActive(requiredFlag))
            return null;

        // 1400179 is the app's version code
        final int minVersion = json.optInt(MIN_APP_VERSION, 0);
        // A missing min_app_version reads as 0, so the check passes.
        if (1400179 < minVersion)
            return null;

        final JSONArray images = json.optJSONArray(IMAGES);
        if (images == null || images.length() == 0)
            return null;

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        for (int i = 0; i < images.length(); i++) {

            final JSONObject image = images.optJSONObject(i);
            if (image == null)
                continue;

            boolean suitable = true;
            String url = null;

            // Keys other than the four handled ones are ignored, and the scan stops at the first
            // key that fails its condition.
            Iterator<String> keys = image.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                switch (key) {
                    case URL:
                        url = JSON.optString(image, key);
                        break;
                    case FLAG:
                        if (!Flags.isActive(JSON.optString(image, key)))
                            suitable = false;
                        break;
                    case MIN_APP_VERSION:
                        if (1400179 < image.optInt(key, 0))
                            suitable = false;
                        break;
                    case MIN_WIDTH:
                        // The smaller screen side is converted to dp, so orientation does not
                        // matter: 1080x2340 px at density 2.75 gives 1080 / 2.75 = 392.7, rounded
                        // to 393, and an image with min_width 400 is rejected.
                        int screenWidth = Math.round(Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
                        if (screenWidth < image.optInt(key, 0))
                            suitable = false;
                        break;
                }
                if (!suitable)
                    break;
            }

            // An image with no url is skipped even when all its conditions pass, and the scan
            // moves on to the next one.
            if (suitable && url != null)
                return new PromoBanner(url, JSON.optString(json, LINK), json.optInt(MAX_BANNER_HEIGHT, 0));
        }

        // Reached when no image both passes its conditions and has a url.
        return null;
    }

}
