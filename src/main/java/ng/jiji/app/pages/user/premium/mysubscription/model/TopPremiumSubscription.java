/*
 * Immutable top-ads subscription read from one JSON object by the subscription model. It holds the
 * title, count, category fields and duration, which the view reads through the getters.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import androidx.annotation.Nullable;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class TopPremiumSubscription {
    private final String title;
    private final int count;
    private final @Nullable String category;
    private final @Nullable String categoryText;
    private final String duration;

    TopPremiumSubscription(JSONObject source) {
        this.title = JSON.optString(source, Param.TITLE);
        // The count defaults to 0 when "count" is missing or not numeric.
        this.count = source.optInt(Param.COUNT, 0);
        this.category = JSON.optString(source, Param.CATEGORY);
        this.categoryText = JSON.optString(source, Param.CATEGORY_TEXT);
        this.duration = JSON.optString(source, Param.DURATION);
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public @Nullable String getCategoryText() {
        return categoryText;
    }

    public @Nullable String getCategory() {
        return category;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * JSON keys read by the constructor.
     */
    private static class Param {
        private static String TITLE = "title";
        private static String COUNT = "count";
        private static String CATEGORY = "category";
        private static String CATEGORY_TEXT = "category_text";
        private static String DURATION = "duration";
    }
}
