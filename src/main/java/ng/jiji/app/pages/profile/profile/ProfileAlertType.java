/*
 * Maps alert type slugs to a type and a fixed ARGB colour. fromSlug compares case-sensitively
 * against each constant and returns the caller's fallback for a null or unknown slug.
 */
package ng.jiji.app.pages.profile.profile;

enum ProfileAlertType {
    WARNING("warning", 0xFFFF9F10),
    DANGER("danger", 0xFFEB5757),
    SUCCESS("success", 0xFF3DB83A);

    private final String slug;
    private final int color;

    ProfileAlertType(String slug, int color) {
        this.slug = slug;
        this.color = color;
    }

    public String getSlug() {
        return slug;
    }

    public int getColor() {
        return color;
    }

    public static ProfileAlertType fromSlug(String slug, ProfileAlertType fallback) {
        if (slug == null) {
            return fallback;
        } else if (slug.equals(WARNING.slug)) {
            return WARNING;
        } else if (slug.equals(DANGER.slug)) {
            return DANGER;
        } else if (slug.equals(SUCCESS.slug)) {
            return SUCCESS;
        }
        return fallback;
    }
}
