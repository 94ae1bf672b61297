/*
 * Maps each kind of push notification to the string key under which its on/off choice is stored;
 * the constant order and names carry no other meaning.
 */
package ng.jiji.app.pages.settings.toggle_notifications;

/**
 * The kinds of push notifications the user can turn off; each is stored in NotificationSettings
 * under its slug (enabled while not stored).
 */
public enum NotificationType {
    RECOMMENDATIONS("notify_hot_deals"),
    MESSAGES("notify_chat"),
    MY_ADS("notify_my_ads"),
    PREMIUM_SERVICES("notify_premium"),
    JOBS("notify_jobs"),
    DISCOUNTS("notify_discounts");

    /**
     * The stored key, so changing a slug leaves any choice saved under the old key unread.
     */
    private final String slug;

    NotificationType(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
