package ng.jiji.app.storage.managers;

/**
 * Keeps one dictionary of the local database (categories, regions) in step with the server.
 */
public interface IDBUpdateManager {

    /**
     * Whether the stored data is usable at all.
     */
    boolean isDataValid();

    /**
     * Whether the stored data is old enough to be downloaded again.
     */
    boolean isDataExpired();

    /**
     * Downloads and stores the data in the background.
     */
    void updateData();
}
