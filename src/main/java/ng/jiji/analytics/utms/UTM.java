/*
 * Maps each campaign parameter to its query key; UTMParser looks up values by these keys.
 */
package ng.jiji.analytics.utms;

/**
 * Campaign (UTM) parameters; toString() gives the query parameter name, which is also the key the
 * events and requests send them under.
 */
public enum UTM {
    SOURCE("utm_source"),
    MEDIUM("utm_medium"),
    CAMPAIGN("utm_campaign"),
    TERM("utm_term"),
    CONTENT("utm_content");

    private final String key;

    UTM(String key) {
        this.key = key;
    }

    /**
     * Callers rely on this key, not on name(), which would give SOURCE.
     */
    @Override
    public String toString() {
        return key;
    }
}
