// Stand-in of the app's API server (stubs/server): tagged app events.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * (App feedback, from the feedback form or the rate-the-app prompt, is HelpEndpoints' feedback.)
 * tag_event: an app event ("event" with "param_1", "param_2"), kept in the order received.
 */
final class SupportEndpoints {

    record TagEvent(String event, String param1, String param2) { }

    final List<TagEvent> tagEvents = new ArrayList<>();

    private SupportEndpoints() { }

    static void register(Router router, State state) {
        SupportEndpoints e = new SupportEndpoints();
        router.post("/api/v1/tag_event", e::tagEvent);
    }

    Reply tagEvent(Call call) {
        String event = call.bodyString("event");
        if (event == null || event.isEmpty()) throw HttpError.badRequest("No event");
        synchronized (this) {
            tagEvents.add(new TagEvent(event, call.bodyString("param_1"), call.bodyString("param_2")));
        }
        return Reply.ok();
    }
}
