/*
 * Fixed content-type strings used by the file helpers and read through getSlug.
 */
package ng.jiji.utils.files;

public enum MimeType {
    PDF("application/pdf"),
    /**
     * A wildcard pattern, not a concrete type.
     */
    IMAGE("image/*"),
    JPEG("image/jpeg");

    private final String slug;

    MimeType(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
