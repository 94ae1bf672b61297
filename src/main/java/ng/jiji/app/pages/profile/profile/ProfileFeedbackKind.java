/*
 * Lists the feedback kinds, each with the JSON key its count is read from, a label string resource
 * and a background drawable resource.
 */
package ng.jiji.app.pages.profile.profile;

import ng.jiji.app.R;

public enum ProfileFeedbackKind {
    POSITIVE("positive", R.string.feedback_positive, R.drawable.shape_lgreen_r4),
    NEGATIVE("negative", R.string.feedback_negative, R.drawable.shape_yellow_r4),
    NEUTRAL("neutral", R.string.feedback_neutral, R.drawable.shape_lred_r4);

    /**
     * Slugs double as JSON keys in ProfileFeedbackInfo, so renaming one changes both parsing and
     * output.
     */
    private final String slug;
    private final int label;
    private final int bgRes;

    ProfileFeedbackKind(String slug, int label, int bgRes) {
        this.slug = slug;
        this.label = label;
        this.bgRes = bgRes;
    }

    public String getSlug() {
        return slug;
    }

    public int getLabel() {
        return label;
    }

    public int getBackgroundResource() {
        return bgRes;
    }
}
