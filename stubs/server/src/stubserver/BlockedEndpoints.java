// Stand-in of the app's API server (stubs/server): blocked accounts and the identity check (KYC) that unblocks them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * profile/forbidden-action/{reason}.json: what a user blocked for the reason is told and may do
 * (the identity check is offered, "lanrenix", for the reasons in {@link #KYC_REASONS}; once an
 * identity check was sent the answer says it is on review; a duplicate account may also sign in to
 * the main account or buy a package); docs/lanrenix/form.json?type={reason}:
 * the identity check form (the ID document type, then the document number, names and birth date of
 * that document) and, on POST, the filled form: refused per field ("result": {field: message}) or
 * accepted with the verification job the app sends to the verification partner (job id and type,
 * "entered" once the user's selfie was enrolled by an earlier check). All need sign-in.
 */
final class BlockedEndpoints {

    static final String[] KYC_REASONS = {"blocked_user", "id_verify", "seller_verify", "suspected_user"};
    static final String[] DOC_TYPES = {"NATIONAL_ID", "PASSPORT", "DRIVERS_LICENSE"};
    static final String[] DOC_TITLES = {"National ID card", "International passport", "Driver's licence"};
    static final int JOB_ENROLL = 1;
    static final int JOB_AUTHENTICATE = 2;

    record Check(String reason, int docType, String docNumber, String jobId, int jobType) { }

    private final State state;
    /** The last identity check each user sent. */
    final Map<Integer, Check> checks = new HashMap<>();

    private BlockedEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        BlockedEndpoints e = new BlockedEndpoints(state);
        router.get("/api/v2/profile/forbidden-action/{reason}.json", e::forbiddenAction)
                .get("/api/v1/docs/lanrenix/form.json", e::kycForm)
                .post("/api/v1/docs/lanrenix/form.json", e::submitKycForm)
                .post("/id_verification", e::partnerJob);
    }

    static boolean offersKyc(String reason) {
        for (String r : KYC_REASONS) if (r.equals(reason)) return true;
        return false;
    }

    Reply forbiddenAction(Call call) {
        State.User user = call.requireUser();
        String reason = call.param("reason");
        Check check;
        synchronized (this) {
            check = checks.get(user.id);
        }
        boolean onReview = check != null && check.reason.equals(reason);
        boolean duplicate = "duplicate_user".equals(reason);
        String title = duplicate ? "This account looks like a second account of yours"
                : onReview ? "Your documents are being checked" : "Confirm your identity";
        String body = duplicate ? "Sign in to your main account, or show us a document to keep this one."
                : onReview ? "We will let you know as soon as the check of your " + DOC_TITLES[check.docType - 1] + " is done."
                : "To keep buyers and sellers safe we need to make sure it is really you.";
        JsonObject json = new JsonObject();
        json.addProperty("header", "Your account is limited");
        json.addProperty("header_text", title);
        json.addProperty("title", title);
        json.addProperty("body", body);
        json.addProperty("result", body);
        json.addProperty("footer", "Questions? Contact support.");
        json.addProperty("action", duplicate ? "Keep this account" : "Confirm my identity");
        json.addProperty("can_load_doc", !onReview);
        json.addProperty("doc_declined", false);
        json.addProperty("doc_on_review", onReview);
        json.add("decline_reason", null);
        json.addProperty("lanrenix", offersKyc(reason));
        JsonArray resolutions = new JsonArray();
        if (duplicate) {
            resolutions.add(resolution("login_main_account", "Sign in to my main account",
                    "Your ads and chats stay on the main account", !onReview));
        }
        resolutions.add(resolution("attach_doc", "Confirm your identity",
                duplicate ? "Send a document to keep this account" : "Take a photo of your ID and a selfie", !onReview));
        if (duplicate) {
            resolutions.add(resolution("buy_boost", "Buy a package",
                    "Paid sellers may keep more than one account", !onReview));
        }
        json.add("resolution", resolutions);
        return Reply.ok(json);
    }

    private static JsonObject resolution(String type, String text, String description, boolean canLoadDoc) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("text", text);
        r.addProperty("description", description);
        r.addProperty("can_load_doc", canLoadDoc);
        r.addProperty("doc_declined", false);
        return r;
    }

    Reply kycForm(Call call) {
        State.User user = call.requireUser();
        String reason = call.query("type");
        if (reason == null || !offersKyc(reason)) throw HttpError.notFound("identity check for " + reason);
        JsonArray docTypes = new JsonArray();
        for (int i = 0; i < DOC_TYPES.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", i + 1);
            v.addProperty("value", DOC_TITLES[i]);
            v.addProperty("description", "The document must be valid and readable");
            docTypes.add(v);
        }
        JsonObject docType = field("single_select", "doc_type", "ID type");
        docType.add("values", docTypes);
        JsonArray main = new JsonArray();
        main.add(docType);
        JsonArray forms = new JsonArray();
        for (int i = 0; i < DOC_TYPES.length; i++) {
            JsonArray fields = new JsonArray();
            fields.add(field("input", "doc_number", DOC_TITLES[i] + " number"));
            fields.add(field("input", "first_name", "First name"));
            fields.add(field("input", "last_name", "Last name"));
            fields.add(field("input", "date_birth", "Date of birth"));
            JsonObject form = new JsonObject();
            form.addProperty("doc_type", i + 1);
            form.add("form", fields);
            forms.add(form);
        }
        JsonObject json = new JsonObject();
        json.add("main", main);
        json.add("forms", forms);
        JsonArray onModeration = new JsonArray();
        synchronized (this) {
            Check check = checks.get(user.id);
            if (check != null && check.reason.equals(reason)) onModeration.add(check.docType);
        }
        json.add("doc_types_on_moderation", onModeration);
        json.addProperty("idcard_photo", true);
        json.addProperty("alert", "Use the document whose details you type in");
        return Reply.ok(json);
    }

    static JsonObject field(String inputType, String name, String title) {
        JsonObject f = new JsonObject();
        f.addProperty("field_type", "field");
        f.addProperty("input_type", inputType);
        f.addProperty("data_type", "str");
        f.addProperty("name", name);
        f.addProperty("title", title);
        f.addProperty("placeholder", title);
        JsonArray validation = new JsonArray();
        JsonObject required = new JsonObject();
        required.addProperty("type", "DataRequired");
        required.addProperty("error_message", title + " is required");
        validation.add(required);
        f.add("validation", validation);
        return f;
    }

    /**
     * The filled form; a document type, its number, both names and a birth date (yyyy-mm-dd) are
     * needed. The job enrols the user's selfie the first time and authenticates against it later.
     */
    Reply submitKycForm(Call call) {
        State.User user = call.requireUser();
        String reason = call.query("type");
        if (reason == null || !offersKyc(reason)) throw HttpError.notFound("identity check for " + reason);
        Map<String, String> errors = new LinkedHashMap<>();
        int docType = 0;
        try {
            String value = call.bodyString("doc_type");
            docType = value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException ignored) {
        }
        if (docType < 1 || docType > DOC_TYPES.length) errors.put("doc_type", "Choose the ID type");
        for (String name : new String[]{"doc_number", "first_name", "last_name", "date_birth"}) {
            String text = call.bodyString(name);
            if (text == null || text.isEmpty()) errors.put(name, "This field is required");
        }
        String dob = call.bodyString("date_birth");
        if (dob != null && !dob.isEmpty() && !dob.matches("\\d{4}-\\d{2}-\\d{2}")) {
            errors.put("date_birth", "Enter the date as yyyy-mm-dd");
        }
        if (!errors.isEmpty()) {
            return Reply.fieldErrors(errors);
        }
        boolean entered;
        Check check;
        synchronized (this) {
            entered = checks.containsKey(user.id);
            check = new Check(reason, docType, call.bodyString("doc_number"), UUID.randomUUID().toString(),
                    entered ? JOB_AUTHENTICATE : JOB_ENROLL);
            checks.put(user.id, check);
        }
        JsonElement country = state.config.get("country_code");
        JsonObject json = new JsonObject();
        json.addProperty("callback_url", call.base() + "/api/v1/docs/lanrenix/callback/" + check.jobId);
        json.addProperty("country_code", country == null ? null : country.getAsString());
        json.addProperty("id_type", DOC_TYPES[docType - 1]);
        json.addProperty("job_id", check.jobId);
        json.addProperty("job_type", check.jobType);
        json.addProperty("user_id", String.valueOf(user.id));
        json.addProperty("entered", entered);
        return Reply.ok(json);
    }

    /**
     * Stand-in of the verification partner (the app sends its jobs to the QA host in testing): takes
     * a job that the identity check form prepared ("info": the job id and user, the ID number sent in
     * the form) with its selfie, keeps it and answers that it was received. It checks no face.
     */
    Reply partnerJob(Call call) {
        byte[] info = call.filePart("info");
        byte[] selfie = call.filePart("selfie");
        if (info == null || selfie == null || selfie.length == 0) {
            throw HttpError.badRequest("A job needs its info and a selfie");
        }
        JsonObject job = JsonParser.parseString(new String(info, StandardCharsets.UTF_8)).getAsJsonObject();
        boolean known;
        synchronized (this) {
            String jobId = text(job, "job_id");
            known = checks.values().stream().anyMatch(check -> check.jobId.equals(jobId)
                    && check.docNumber.equals(text(job, "id_number")));
            if (known) state.kycPartnerJobs.add(jobId);
        }
        JsonObject json = new JsonObject();
        json.addProperty("success", known);
        json.addProperty("ResultCode", known ? 1 : 0);
        json.addProperty("ResultText", known ? "Your identity check was received and is being reviewed"
                : "The job does not match an identity check");
        return Reply.ok(json);
    }

    private static String text(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
