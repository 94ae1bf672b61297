/*
 * Fixed keys for the four ad list sections, shared by the ads list model and the profile tab
 * counters.
 */
package ng.jiji.app.pages.user.ads.models;

public final class AdsSection {

    public static final String ACTIVE = "active";
    public static final String MODERATION = "on_moderation";
    public static final String INACTIVE = "not_active";
    public static final String DRAFT = "draft";

    private AdsSection() {
    }

}
