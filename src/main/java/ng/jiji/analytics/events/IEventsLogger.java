/*
 * A one-method sink that event producers hand each Event to.
 */
package ng.jiji.analytics.events;

/**
 * Takes analytics events.
 */
public interface IEventsLogger {

    void log(Event event);
}
