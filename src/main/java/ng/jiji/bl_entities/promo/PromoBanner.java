/*
 * Immutable value object for one banner, filled entirely by its constructor.
 */
package ng.jiji.bl_entities.promo;

/**
 * A promo banner: the image chosen for this device, where a tap leads, and the highest the banner
 * may be shown (0 for no limit).
 */
public class PromoBanner {

    private final String imageUrl;
    private final String link;
    private final int maxHeight;

    public PromoBanner(String imageUrl, String link, int maxHeight) {
        this.imageUrl = imageUrl;
        this.link = link;
        this.maxHeight = maxHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * An empty string counts as no link, the same as null.
     */
    public boolean hasLink() {
        return link != null && !link.isEmpty();
    }
}
