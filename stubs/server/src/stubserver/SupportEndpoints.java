// Stand-in of the app's API server (stubs/server): app feedback and tagged app events (job 40).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * feedback: a message to support from the app's feedback form or the rate-the-app prompt ("message",
 * or "text" from the older form; an empty one is refused), kept with the sender when signed in;
 * tag_event: an app event ("event" with "param_1", "param_2"), kept in the order received.
 */
final class SupportEndpoints {

    record Feedback(Integer userId, String email, String message, Integer rating) { }

    record TagEvent(String event, String param1, String param2) { }

    final List<Feedback> feedback = new ArrayList<>();
    final List<TagEvent> tagEvents = new ArrayList<>();

    private SupportEndpoints() { }

    static void register(Router router, State state) {
        SupportEndpoints e = new SupportEndpoints();
        router.post("/api/v1/feedback", e::feedback)
                .post("/api/v1/tag_event", e::tagEvent);
    }

    Reply feedback(Call call) {
        String message = call.bodyString("message");
        if (message == null) message = call.bodyString("text");
        if (message == null || message.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("message", "Write your feedback first");
            return Reply.json(200, json);
        }
        State.User user = call.user();
        String rating = call.bodyString("rating");
        synchronized (this) {
            feedback.add(new Feedback(user == null ? null : user.id, call.bodyString("email"), message,
                    rating == null ? null : (int) Double.parseDouble(rating)));
        }
        return Reply.ok();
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
