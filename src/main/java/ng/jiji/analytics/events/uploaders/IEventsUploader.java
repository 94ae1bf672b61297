/*
 * Implemented once per event type; each uploader builds its own JSON and picks its endpoint.
 */
package ng.jiji.analytics.events.uploaders;

import java.util.List;

import ng.jiji.utils.interfaces.OnComplete;

/**
 * Sends a batch of stored events; onComplete tells whether the server took them.
 */
public interface IEventsUploader<Event> {

    void uploadEvents(List<Event> events, OnComplete onComplete);
}
