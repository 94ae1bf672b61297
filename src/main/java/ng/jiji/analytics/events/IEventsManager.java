/*
 * Adds upload control and user details to the event sink: uploadAllPendingData sends stored
 * records at once, and setUserParams takes the user's contact fields.
 */
package ng.jiji.analytics.events;

/**
 * Takes analytics events and uploads them: prepare() starts the periodic uploads, complete() stops
 * them and flushes what is left.
 */
public interface IEventsManager extends IEventsLogger {

    void prepare();

    void complete();

    void uploadAllPendingData();

    void setUserParams(String email, String firstName, String lastName, String phone, String gender);
}
