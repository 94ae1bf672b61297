/*
 * Lists the ad status sections with their server slugs; getSlug returns null for ALL, which count
 * treats as the total.
 */
package ng.jiji.app.pages.profile.profile_ads;

/**
 * The sections of the user's ads by status, each with the slug the server counts it under (the
 * profile's ads_per_status_info scope) and that My Ads opens on. ALL has no slug: it is the
 * total of the others.
 */
public enum AdsSection {
    /**
     * The null slug makes ProfileAdvertsData.count sum every status.
     */
    ALL(null),
    ACTIVE("active"),
    REVIEWING("reviewing"),
    DECLINED("declined"),
    DRAFT("draft"),
    CLOSED("closed");

    private final String slug;

    AdsSection(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
