// Stand-in of the app's API server (stubs/server): the documents a user sends to get the account unblocked or a change confirmed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * docs/form.json?type={reason} for a user's own documents (blocked_user, duplicate_user,
 * seller_verify, email_change, phone_change, ...): GET is the form (the document type, ids from 0,
 * then per type the document's number and its photo); POST is the filled form, whose photo must be
 * a file uploaded through docs/upload (AuctionDocsEndpoints keeps uploads). A sent form is kept in
 * {@link State#userDocs} and its document type is then listed as on moderation. A business's
 * documents (type business_verification, or no type) are AuctionDocsEndpoints' calls: these
 * handlers answer null for them, so the router passes them on. Both need sign-in.
 */
final class UserDocsEndpoints {

    static final String BUSINESS = "business_verification";

    private final State state;

    private UserDocsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        UserDocsEndpoints e = new UserDocsEndpoints(state);
        router.get("/api/v1/docs/form.json", e::form)
                .post("/api/v1/docs/form.json", e::submit);
    }

    private static boolean ours(String reason) {
        return reason != null && !BUSINESS.equals(reason);
    }

    Reply form(Call call) {
        String reason = call.query("type");
        if (!ours(reason)) return null;
        State.User user = call.requireUser();
        JsonArray types = new JsonArray();
        JsonArray forms = new JsonArray();
        for (int i = 0; i < BlockedEndpoints.DOC_TITLES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("id", i);
            type.addProperty("value", BlockedEndpoints.DOC_TITLES[i]);
            types.add(type);
            JsonArray fields = new JsonArray();
            fields.add(field("doc_number", BlockedEndpoints.DOC_TITLES[i] + " number"));
            fields.add(field("image", "Photo of the " + BlockedEndpoints.DOC_TITLES[i]));
            JsonObject form = new JsonObject();
            form.addProperty("doc_type", i);
            form.add("form", fields);
            forms.add(form);
        }
        JsonObject docType = field("doc_type", "Document type");
        docType.addProperty("input_type", "single_select");
        docType.addProperty("data_type", "int");
        docType.add("values", types);
        JsonArray main = new JsonArray();
        main.add(docType);
        JsonArray onModeration = new JsonArray();
        synchronized (state.userDocs) {
            for (JsonObject sent : state.userDocs.getOrDefault(user.id, java.util.List.of())) {
                if (reason.equals(sent.get("type").getAsString())) onModeration.add(sent.get("doc_type"));
            }
        }
        JsonObject json = new JsonObject();
        json.add("main", main);
        json.add("forms", forms);
        json.add("doc_types_on_moderation", onModeration);
        json.addProperty("alert", "Send a photo of a valid document with your name on it");
        return Reply.ok(json);
    }

    private static JsonObject field(String name, String title) {
        JsonObject f = BlockedEndpoints.field("input", name, title);
        f.add("values", new JsonArray());
        return f;
    }

    /** Refused per field ("result": {field: message}); accepted, the form is kept under its reason. */
    Reply submit(Call call) {
        String reason = call.query("type");
        if (!ours(reason)) return null;
        State.User user = call.requireUser();
        Map<String, String> errors = new LinkedHashMap<>();
        int docType = -1;
        try {
            String value = call.bodyString("doc_type");
            docType = value == null ? -1 : (int) Double.parseDouble(value);
        } catch (NumberFormatException ignored) {
        }
        if (docType < 0 || docType >= BlockedEndpoints.DOC_TITLES.length) errors.put("doc_type", "Choose the document type");
        String number = call.bodyString("doc_number");
        if (number == null || number.isEmpty()) errors.put("doc_number", "The document number is required");
        String image = call.bodyString("image");
        if (image == null || !state.auction.uploaded(image)) errors.put("image", "Upload the photo again");
        if (!errors.isEmpty()) {
            return Reply.fieldErrors(errors);
        }
        JsonObject sent = call.body().deepCopy();
        sent.addProperty("type", reason);
        synchronized (state.userDocs) {
            state.userDocs.computeIfAbsent(user.id, id -> new java.util.ArrayList<>()).add(sent);
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "Your " + BlockedEndpoints.DOC_TITLES[docType] + " is on review. We will let you know.");
        return Reply.ok(json);
    }
}
