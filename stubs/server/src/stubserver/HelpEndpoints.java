// Stand-in of the app's API server (stubs/server): help and support: the FAQ, applying for a job at the company, app feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * faq: the help sections and their questions ({id, title, parent_id, has_children, is_popular});
 * faq/{id}: a question with its answer as HTML. apply_jiji: the job application form (a vacancy
 * and its fields, the CV a file) and sending it: the form's fields are sent as a multipart body,
 * a missing required one is refused with the message by field name in "result"; an application
 * is kept. feedback: the user's feedback about the app ("message", optional "rating" 1-5), kept in
 * the State.
 */
final class HelpEndpoints {

    /** {id, parent id (0 for a section), title, popular, answer}. */
    private static final String[][] FAQ = {
            {"1", "0", "Buying safely", "0", null},
            {"2", "1", "How do I avoid scams?", "1", "<p>Meet the seller in a public place, check the item before you pay and never pay in advance.</p>"},
            {"3", "1", "How do I report a seller?", "0", "<p>Open the ad and tap <b>Report abuse</b>, then tell us what happened.</p>"},
            {"4", "0", "Selling", "0", null},
            {"5", "4", "How do I post an ad?", "1", "<p>Tap <b>Sell</b>, choose the category, add photos and the price, then post.</p>"},
            {"6", "4", "Why is my ad under review?", "0", "<p>Every new ad is checked by our moderators, usually within a few hours.</p>"},
            {"7", "0", "Delivery", "0", null},
            {"8", "7", "How does delivery work?", "1", "<p>Order delivery on the ad, pay the delivery fee and the courier brings the item to your address.</p>"}};

    /** {name, input_type, data_type, title} of the application form, all required. */
    private static final String[][] HIRING_FIELDS = {
            {"full_name", "input", "str", "Full name"},
            {"phone", "input", "str_phone", "Phone"},
            {"email", "input", "str_email", "Email"},
            {"cv", "file", "file", "Your CV"}};

    private final State state;
    private final List<JsonObject> applications = new ArrayList<>();

    private HelpEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        HelpEndpoints e = new HelpEndpoints(state);
        router.get("/api/v1/faq", e::faqList)
                .get("/api/v1/faq/{id:\\d+}", e::faq)
                .get("/api/v1/apply_jiji", e::hiringForm)
                .post("/api/v1/apply_jiji", e::apply)
                .post("/api/v1/feedback", e::feedback);
    }

    Reply faqList(Call call) {
        JsonArray result = new JsonArray();
        for (String[] f : FAQ) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(f[0]));
            o.addProperty("title", f[2]);
            if (!f[1].equals("0")) o.addProperty("parent_id", Integer.parseInt(f[1]));
            o.addProperty("has_children", f[4] == null);
            o.addProperty("is_popular", f[3].equals("1"));
            result.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    Reply faq(Call call) {
        for (String[] f : FAQ) {
            if (f[0].equals(call.param("id")) && f[4] != null) {
                JsonObject result = new JsonObject();
                result.addProperty("id", Integer.parseInt(f[0]));
                result.addProperty("title", f[2]);
                result.addProperty("content", f[4]);
                JsonObject json = new JsonObject();
                json.add("result", result);
                return Reply.ok(json);
            }
        }
        throw HttpError.notFound("Question");
    }

    Reply hiringForm(Call call) {
        JsonArray schema = new JsonArray();
        for (String[] f : HIRING_FIELDS) {
            JsonObject field = new JsonObject();
            field.addProperty("name", f[0]);
            field.addProperty("input_type", f[1]);
            field.addProperty("data_type", f[2]);
            field.addProperty("title", f[3]);
            JsonObject required = new JsonObject();
            required.addProperty("type", "required");
            required.addProperty("error_message", f[3] + " is required");
            JsonArray validation = new JsonArray();
            validation.add(required);
            field.add("validation", validation);
            schema.add(field);
        }
        JsonObject result = new JsonObject();
        result.addProperty("form_title", "Apply for the job");
        result.addProperty("vacancy_name", "Sales agent");
        result.addProperty("vacancy_detail", "Visit sellers in your city and help them sell more. Full time, with a fixed salary and a bonus.");
        result.add("form_schema", schema);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    /** A text field of the multipart form, or of a form-encoded / JSON body. */
    private static String value(Call call, String name) {
        byte[] part = call.filePart(name);
        if (part != null) return new String(part, StandardCharsets.UTF_8).trim();
        return String.valueOf(call.header("Content-Type")).startsWith("multipart/") ? null : call.bodyString(name);
    }

    Reply apply(Call call) {
        JsonObject errors = new JsonObject();
        JsonObject application = new JsonObject();
        for (String[] f : HIRING_FIELDS) {
            if (f[1].equals("file")) {
                byte[] file = call.filePart(f[0]);
                if (file == null || file.length == 0) errors.addProperty(f[0], f[3] + " is required");
                else application.addProperty(f[0] + "_bytes", file.length);
            } else {
                String v = value(call, f[0]);
                if (v == null || v.isEmpty()) errors.addProperty(f[0], f[3] + " is required");
                else application.addProperty(f[0], v);
            }
        }
        if (errors.size() > 0) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.add("result", errors);
            return Reply.json(200, json);
        }
        synchronized (state) {
            applications.add(application);
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "Thank you! We will call you soon.");
        return Reply.ok(json);
    }

    Reply feedback(Call call) {
        String message = call.bodyString("message");
        if (message == null) message = call.bodyString("text");
        if (message == null || message.isEmpty()) {
            return Reply.error(400, "user_error", "Write your feedback");
        }
        JsonObject item = new JsonObject();
        item.addProperty("message", message);
        item.addProperty("email", call.bodyString("email"));
        String rating = call.bodyString("rating");
        if (rating != null && rating.matches("[1-5]")) item.addProperty("rating", Integer.parseInt(rating));
        State.User user = call.user();
        if (user != null) item.addProperty("user_id", user.id);
        synchronized (state) {
            state.feedback.add(item);
        }
        return Reply.ok();
    }
}
