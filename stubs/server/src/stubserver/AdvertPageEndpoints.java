// Stand-in of the app's API server (stubs/server): around one ad: price history, contacting the seller, reports and hiding.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * price-history/{id}.json: the ad's prices, oldest first; abuse_types.json and
 * seller_abuse_types.json: the reasons of the seed; reports on ads and sellers are stored (one per
 * user and ad or seller), as are marks "sold / unavailable", hidden ads, sellers and feedback
 * (hidden ads and sellers leave the visitor's listings); call-back requests check name and phone;
 * messages/suggest.json: the buyers' quick messages; user_cvs.json and user/apply_cv/{job}.json:
 * the user's CVs and sending one to a job; advert_cv/{id}.pdf: a CV as a PDF. Acting needs a
 * signed-in user (401 otherwise); a request the server refuses answers 200 with "status": "error".
 */
final class AdvertPageEndpoints {

    static final int MAX_MESSAGE = 1000;

    private final State state;
    private final Social social;

    private AdvertPageEndpoints(State state) {
        this.state = state;
        this.social = state.social;
    }

    static void register(Router router, State state) {
        AdvertPageEndpoints e = new AdvertPageEndpoints(state);
        router.get("/api/v1/price-history/{id:\\d+}.json", e::priceHistory)
                .get("/api/v1/abuse_types.json", call -> abuseTypes(state.social.abuseTypes))
                .get("/api/v1/seller_abuse_types.json", call -> abuseTypes(state.social.sellerAbuseTypes))
                .post("/api/v1/advert/report/{id:\\d+}.json", e::reportAdvert)
                .post("/api/v1/user/report/{id:\\d+}.json", e::reportUser)
                .post("/api/v1/report-seller", e::reportSeller)
                .post("/api/v1/advert/report-unavailable/{id:\\d+}.json", e::reportUnavailable)
                .post("/api/v1/hide-advert", e::hideAdvert)
                .post("/api/v1/hide-seller", e::hideSeller)
                .post("/api/v1/hide-feedback", e::hideFeedback)
                .post("/api/v1/advert/call-back/{id:\\d+}", e::callBack)
                .get("/api/v2/messages/suggest.json", e::chatSuggestions)
                .get("/api/v1/user_cvs.json", e::userCvs)
                .post("/api/v1/user/apply_cv/{id:\\d+}.json", e::applyCv)
                .get("/api/v1/advert_cv/{id:\\d+}.pdf", e::cvPdf);
    }

    private State.Ad ad(Call call) {
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null) throw HttpError.notFound("advert " + call.param("id"));
        return ad;
    }

    Reply priceHistory(Call call) {
        State.Ad ad = ad(call);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray data = new JsonArray();
        for (long[] change : social.priceHistory(ad)) {
            JsonObject price = new JsonObject();
            price.addProperty("date", format.format(new Date(change[0])));
            price.addProperty("value", change[1]);
            price.addProperty("label", AdsEndpoints.formatPrice(state, change[1]));
            data.add(price);
        }
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Reply.ok(json);
    }

    static Reply abuseTypes(JsonArray types) {
        JsonObject json = new JsonObject();
        json.add("abuse_types", types);
        return Reply.ok(json);
    }

    /** The reason's id of a report body ("type"), checked against the given reasons; 0 when unknown. */
    private static int abuseType(JsonObject body, JsonArray types) {
        JsonElement type = body.get("type");
        if (type == null || type.isJsonNull()) return 0;
        int id;
        try {
            id = type.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
        for (JsonElement t : types) if (t.getAsJsonObject().get("db").getAsInt() == id) return id;
        return 0;
    }

    private static Reply refused(String errorKey, JsonElement error) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.add(errorKey, error);
        return Reply.json(200, json);
    }

    private static JsonObject errors(String type, String text) {
        JsonObject errors = new JsonObject();
        errors.addProperty("type", type);
        errors.addProperty("text", text);
        return errors;
    }

    /** Body {"type": reason id, "text": comment}; one report per user and ad. */
    Reply reportAdvert(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = ad(call);
        int type = abuseType(call.body(), social.abuseTypes);
        String text = call.bodyString("text");
        // A refused report names the field and the problem: "error": {"type": [...], "text": [...]}.
        String problem = type == 0 ? "Choose a reason"
                : text != null && text.length() > MAX_MESSAGE ? "The message is too long"
                : social.hasReportedAd(user.id, ad.id) ? "You have already reported this ad" : null;
        if (problem != null) {
            JsonObject error = new JsonObject();
            error.add(type == 0 ? "type" : "text", Json.array(List.of(new JsonPrimitive(problem))));
            return refused("error", error);
        }
        social.addReport(new Social.Report(user.id, ad.id, ad.userId, type, text == null ? "" : text, System.currentTimeMillis()));
        JsonObject json = new JsonObject();
        json.addProperty("message", "Thank you! Your report will be reviewed");
        return Reply.ok(json);
    }

    /** The older report page: body {"type", "text"} on a user; the same rules as reportSeller. */
    Reply reportUser(Call call) {
        State.User user = call.requireUser();
        int sellerId = (int) call.paramLong("id");
        return seller(user, sellerId, call.body(), "error");
    }

    /** Body {"user_id", "type", "text"}; a refused report answers "errors": {type, text}. */
    Reply reportSeller(Call call) {
        State.User user = call.requireUser();
        JsonElement id = call.body().get("user_id");
        return seller(user, id == null || id.isJsonNull() ? 0 : id.getAsInt(), call.body(), "errors");
    }

    private Reply seller(State.User user, int sellerId, JsonObject body, String errorKey) {
        if (state.user(sellerId) == null) throw HttpError.notFound("user " + sellerId);
        int type = abuseType(body, social.sellerAbuseTypes);
        JsonElement t = body.get("text");
        String text = t == null || t.isJsonNull() ? "" : t.getAsString().trim();
        String problem = type == 0 ? "Choose a reason"
                : text.isEmpty() ? "Describe the problem"
                : text.length() > MAX_MESSAGE ? "The message is too long"
                : sellerId == user.id ? "You cannot report yourself"
                : social.hasReportedSeller(user.id, sellerId) ? "You have already reported this seller" : null;
        if (problem != null) {
            return refused(errorKey, "errors".equals(errorKey)
                    ? errors(type == 0 ? "abuse_type" : "text", problem) : new JsonPrimitive(problem));
        }
        social.addReport(new Social.Report(user.id, 0, sellerId, type, text, System.currentTimeMillis()));
        JsonObject json = new JsonObject();
        json.addProperty("message", "Thank you! Your report will be reviewed");
        return Reply.ok(json);
    }

    Reply reportUnavailable(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = ad(call);
        if (ad.userId == user.id) return refused("error", new JsonPrimitive("This is your own ad"));
        social.reportUnavailable(user.id, ad.id);
        JsonObject json = new JsonObject();
        json.addProperty("message", "Thank you! We will check the ad");
        return Reply.ok(json);
    }

    /** Body {"advert_id"}. */
    Reply hideAdvert(Call call) {
        State.User user = call.requireUser();
        JsonElement id = call.body().get("advert_id");
        State.Ad ad = id == null || id.isJsonNull() ? null : state.ad(id.getAsLong());
        if (ad == null) throw HttpError.notFound("advert");
        social.hideAd(user.id, ad.id);
        return Reply.ok();
    }

    /** Body {"user_id", "hide_user_content"}: hides the seller's ads, and with the flag blocks the seller. */
    Reply hideSeller(Call call) {
        State.User user = call.requireUser();
        JsonElement id = call.body().get("user_id");
        int sellerId = id == null || id.isJsonNull() ? 0 : id.getAsInt();
        if (state.user(sellerId) == null) throw HttpError.notFound("user " + sellerId);
        if (sellerId == user.id) throw HttpError.badRequest("You cannot hide yourself");
        social.hideSeller(user.id, sellerId, Json.optBoolean(call.body(), "hide_user_content"));
        return Reply.ok();
    }

    /** Body {"feedback_id"}. */
    Reply hideFeedback(Call call) {
        State.User user = call.requireUser();
        JsonElement id = call.body().get("feedback_id");
        if (id == null || id.isJsonNull()) throw HttpError.badRequest("feedback_id is required");
        social.hideFeedback(user.id, id.getAsLong());
        return Reply.ok();
    }

    /** Body {"name", "phone"}; a guest may ask too. The phone must match the config's phone pattern. */
    Reply callBack(Call call) {
        State.Ad ad = ad(call);
        String name = call.bodyString("name");
        String phone = call.bodyString("phone");
        String pattern = state.config.has("phone_number_regexp") ? state.config.get("phone_number_regexp").getAsString() : ".+";
        String problem = name == null || name.isEmpty() ? "Enter your name"
                : phone == null || !phone.replaceAll("[\\s()-]", "").matches(pattern) ? "Enter a valid phone number"
                : !ad.isOpen() ? "This ad is closed" : null;
        if (problem != null) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("message", problem);
            return Reply.json(200, json);
        }
        State.User user = call.user();
        social.addCallBack(new Social.CallBack(ad.id, user == null ? null : user.id, name, phone));
        JsonObject json = new JsonObject();
        json.addProperty("message", "The seller will call you back soon");
        return Reply.ok(json);
    }

    /** The quick messages; the make-an-offer one only with make_offer=1 and outside jobs. */
    Reply chatSuggestions(Call call) {
        int categoryId = call.queryInt("category_id", 0);
        boolean offers = "1".equals(call.query("make_offer"))
                && state.topCategoryId(categoryId) != SellerEndpoints.JOBS_CATEGORY;
        JsonArray suggestions = new JsonArray();
        for (JsonElement s : social.chatSuggestions) {
            if (offers || !"make_an_offer".equals(s.getAsJsonObject().get("type").getAsString())) suggestions.add(s);
        }
        JsonObject json = new JsonObject();
        json.add("suggestions", suggestions);
        return Reply.ok(json);
    }

    private List<State.Ad> cvsOf(State.User user) {
        List<State.Ad> cvs = new ArrayList<>();
        for (State.Ad ad : state.adsOf(user.id)) {
            if (ad.isOpen() && state.topCategoryId(ad.categoryId) == SellerEndpoints.CVS_CATEGORY) cvs.add(ad);
        }
        return cvs;
    }

    /** The user's open CVs, as listing results. */
    Reply userCvs(Call call) {
        State.User user = call.requireUser();
        JsonArray results = new JsonArray();
        for (State.Ad cv : cvsOf(user)) results.add(AdsEndpoints.listItem(state, cv, call));
        JsonObject json = new JsonObject();
        json.addProperty("found", results.size());
        json.add("results", results);
        return Reply.ok(json);
    }

    /** Body {"cv_id"}: one of the user's open CVs, sent once to an open job ad. */
    Reply applyCv(Call call) {
        State.User user = call.requireUser();
        State.Ad job = ad(call);
        JsonElement id = call.body().get("cv_id");
        long cvId = id == null || id.isJsonNull() ? 0 : id.getAsLong();
        String problem = state.topCategoryId(job.categoryId) != SellerEndpoints.JOBS_CATEGORY || !job.isOpen()
                ? "This job is not open"
                : cvsOf(user).stream().noneMatch(cv -> cv.id == cvId) ? "Your CV is not active"
                : !social.apply(new Social.Application(job.id, cvId, user.id)) ? "You have already applied with this CV" : null;
        if (problem != null) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("result", false);
            json.addProperty("error", problem);
            return Reply.json(200, json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("result", true);
        json.addProperty("message", "Your CV has been sent");
        return Reply.ok(json);
    }

    /** A CV ad as a one-page PDF with its title, owner and description. */
    Reply cvPdf(Call call) {
        State.Ad cv = ad(call);
        if (state.topCategoryId(cv.categoryId) != SellerEndpoints.CVS_CATEGORY) throw HttpError.notFound("CV " + cv.id);
        State.User owner = state.user(cv.userId);
        List<String> lines = new ArrayList<>();
        lines.add(cv.title);
        if (owner != null) lines.add(owner.firstName + " " + owner.lastName + ", " + owner.email);
        lines.add(cv.description);
        return Reply.bytes("application/pdf", pdf(lines));
    }

    /** A minimal PDF: one page with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
