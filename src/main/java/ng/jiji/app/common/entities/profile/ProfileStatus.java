/*
 * Lists the profile statuses, each paired with the lowercase key that status strings from JSON are
 * compared against.
 */
package ng.jiji.app.common.entities.profile;

public enum ProfileStatus {

    ACTIVE("active"),
    VERIFIED("verified"),
    BLOCKED("blocked"),
    UNREACHABLE("unreachable"),
    UNKNOWN("unknown");

    private final String key;
    ProfileStatus(String key) {
        this.key = key;
    }

    /**
     * Profile compares its parsed status string with this key.
     */
    public String getKey() {
        return key;
    }
}
