package ng.jiji.analytics.events.uploaders;

/**
 * The user's region settings, sent with user and view events.
 */
public interface IUserDefaultsProvider {

    /** 0 when no region is chosen. */
    int getUserRegionId();

    /** How the region was chosen, e.g. "manual". */
    String getRegionDefinitionMethod();
}
