// Stand-in of the app's API server (stubs/server): the signed-in user's profile, settings and dashboard.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * profile/user_settings.json and profile/settings.json answer {"settings": profile} (the fields
 * the app's Profile reads); saving settings reads them back; profile/info answers the requested
 * scopes of ProfileInfoResponse; profile/language keeps the chosen language. All but the language
 * need a signed-in user (401 otherwise).
 */
final class ProfileEndpoints {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Settings the app may change through profile/settings.json, kept as sent. */
    private static final String[] FREE_SETTINGS = {
            "web_site_url", "feedback_enabled", "whatsapp_phone", "whatsapp_enabled", "adult_confirmed",
            "chat_enabled", "birthday", "sex"
    };

    private final State state;

    private ProfileEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        ProfileEndpoints e = new ProfileEndpoints(state);
        router.get("/api/v1/profile/user_settings.json", e::settings)
                .get("/api/v1/profile/settings.json", e::settings)
                .post("/api/v1/profile/settings.json", e::saveSettings)
                .get("/api/v1/profile/info", e::info)
                .post("/api/v1/profile/language", e::language);
    }

    Reply settings(Call call) {
        JsonObject json = new JsonObject();
        json.add("settings", profile(call.requireUser(), call));
        return Reply.ok(json);
    }

    /**
     * Body {"settings": {...}} (or the same fields flat). Names, email, phone and region are checked
     * and stored on the user, the other known settings are stored as sent. A refused change answers
     * "status": "error" with "result": {field: [message]} and "type" = the first bad field.
     */
    Reply saveSettings(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        JsonObject in = body.has("settings") && body.get("settings").isJsonObject() ? body.getAsJsonObject("settings") : body;
        Map<String, String> errors = new TreeMap<>();
        synchronized (state) {
            String email = text(in, "email");
            if (email != null) {
                State.User owner = state.userByLogin(email);
                if (!EMAIL.matcher(email).matches()) errors.put("email", "Enter a valid email");
                else if (owner != null && owner != user) errors.put("email", "This email is already registered");
            }
            String firstName = text(in, "first_name");
            if (firstName != null && firstName.isEmpty()) errors.put("first_name", "Enter your first name");
            String lastName = text(in, "last_name");
            if (lastName != null && lastName.isEmpty()) errors.put("last_name", "Enter your last name");
            String regionId = text(in, "region_id");
            if (regionId != null && (!regionId.matches("\\d+") || state.region(Integer.parseInt(regionId)) == null)) {
                errors.put("region_id", "Choose a region");
            }
            String language = text(in, "language");
            if (language != null && !state.hasLanguage(language)) errors.put("language", "Unknown language");

            if (errors.isEmpty()) {
                if (email != null && !email.equalsIgnoreCase(user.email)) {
                    user.email = email;
                    user.emailConfirmed = false;
                }
                if (firstName != null) user.firstName = firstName;
                if (lastName != null) user.lastName = lastName;
                if (regionId != null) user.regionId = Integer.parseInt(regionId);
                if (language != null) user.language = language;
                String phone = text(in, "phone");
                if (phone != null) user.phone = phone;
                for (String key : FREE_SETTINGS) {
                    if (in.has(key) && !in.get(key).isJsonNull()) user.settings.add(key, in.get(key));
                }
            }
        }
        JsonObject json = new JsonObject();
        if (!errors.isEmpty()) {
            JsonObject result = new JsonObject();
            errors.forEach((field, message) -> {
                JsonArray list = new JsonArray();
                list.add(message);
                result.add(field, list);
            });
            json.addProperty("status", "error");
            json.add("result", result);
            json.addProperty("type", errors.keySet().iterator().next());
        } else {
            json.addProperty("result", "Your settings have been saved");
        }
        json.add("settings", profile(user, call));
        return Reply.ok(json);
    }

    /** "scope" = comma-separated ProfileScope slugs; each known one becomes a section. */
    Reply info(Call call) {
        State.User user = call.requireUser();
        String scopes = call.query("scope");
        JsonObject json = new JsonObject();
        if (scopes == null) return Reply.ok(json);
        var ads = state.adsOf(user.id);
        long active = ads.stream().filter(State.Ad::isOpen).count();
        for (String scope : scopes.split(",")) {
            switch (scope.trim()) {
                case "short_user_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("first_name", user.firstName);
                    s.addProperty("last_name", user.lastName);
                    s.addProperty("seller_page", state.webRoot + "/sellerpage-" + user.id);
                    s.addProperty("user_avatar_url", call.base() + "/images/avatar/" + user.id + ".png");
                    s.addProperty("user_id", user.id);
                    json.add(scope, s);
                }
                case "ads_per_status_info" -> {
                    JsonObject s = new JsonObject();
                    for (State.Ad ad : ads) s.addProperty(ad.status, Json.optInt(s, ad.status, 0) + 1);
                    json.add(scope, s);
                }
                case "account_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("email_confirmed", user.emailConfirmed);
                    s.addProperty("is_user_had_advert", !ads.isEmpty());
                    s.addProperty("auction_enabled", state.auction.hasAccess(user.id));
                    s.addProperty("auction_visible", state.auction.hasAccess(user.id));
                    s.addProperty("has_inspections", false);
                    // A flag here (ProfileInfoResponse.AccountInfo); the profile itself names the number.
                    s.addProperty("phone_need_confirm", !user.phoneConfirmed && user.phone != null);
                    s.addProperty("phone_require_confirm", false);
                    json.add(scope, s);
                }
                case "followers_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("followers_count", state.social.followers(user.id).size());
                    s.addProperty("followers_new", 0);
                    s.addProperty("following_count", state.social.following(user.id).size());
                    json.add(scope, s);
                }
                case "feedback_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("feedback_url", state.webRoot + "/sellerpage-" + user.id + "/feedback");
                    s.addProperty("negative", 0);
                    s.addProperty("neutral", 0);
                    s.addProperty("positive", 0);
                    s.addProperty("seller_url", state.webRoot + "/sellerpage-" + user.id);
                    json.add(scope, s);
                }
                case "balance_info" -> {
                    // Billing stand-in: nothing bought, nothing paid.
                    JsonObject s = new JsonObject();
                    s.add("boosts", new JsonArray());
                    s.add("tops", new JsonArray());
                    s.addProperty("cashback", "0");
                    s.addProperty("hide_balance", false);
                    s.addProperty("is_user_paid", false);
                    s.addProperty("remaining", "0");
                    json.add(scope, s);
                }
                case "potential_clients_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("has_active_ads", active > 0);
                    s.addProperty("potential_clients_new_count", 0);
                    s.addProperty("potential_clients_total_count", 0);
                    json.add(scope, s);
                }
                case "pro_sale" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("enabled", false);
                    s.addProperty("has_premium_package", false);
                    s.addProperty("ads_count", active);
                    json.add(scope, s);
                }
                case "loan_info" -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("can_apply", active > 0);
                    s.addProperty("status", state.businessLoans.getOrDefault(user.id, "new"));
                    s.addProperty("show_popup", false);
                    s.addProperty("form_url", state.webRoot + "/loan");
                    json.add(scope, s);
                }
                case "advert_discount_info" -> json.add(scope, DiscountEndpoints.info(state, user));
                case "managers_help" -> {
                    JsonObject s = new JsonObject();
                    boolean requested = state.accounts.of(user).helpRequested;
                    s.addProperty("can_request_help", !requested);
                    s.addProperty("is_help_requested", requested);
                    json.add(scope, s);
                }
                default -> { }
            }
        }
        return Reply.ok(json);
    }

    /** Body {"language": id}; kept for the session and, when signed in, for the user. */
    Reply language(Call call) {
        String language = call.bodyString("language");
        if (language == null || !state.hasLanguage(language)) throw HttpError.badRequest("Unknown language");
        call.session.language = language;
        State.User user = call.user();
        if (user != null) {
            synchronized (state) {
                user.language = language;
            }
        }
        return Reply.ok();
    }

    /** The fields the app's Profile reads from "settings". */
    JsonObject profile(State.User user, Call call) {
        JsonObject p = new JsonObject();
        synchronized (state) {
            p.addProperty("user_id", user.id);
            p.addProperty("first_name", user.firstName);
            p.addProperty("last_name", user.lastName);
            p.addProperty("user_name", (user.firstName + " " + user.lastName).trim());
            p.addProperty("email", user.email);
            p.addProperty("email_confirmed", user.emailConfirmed);
            p.addProperty("phone", user.phone);
            p.addProperty("phone_confirmed", user.phoneConfirmed);
            if (!user.phoneConfirmed && user.phone != null) p.addProperty("phone_need_confirm", user.phone);
            p.addProperty("phone_confirm_type", "sms");
            p.addProperty("phone_can_send_sms", true);
            p.addProperty("region_id", user.regionId);
            String language = user.language != null ? user.language : call.session.language;
            p.addProperty("language", language != null ? language
                    : state.languages.get(0).getAsJsonObject().get("id").getAsString());
            p.addProperty("avatar_url", call.base() + "/images/avatar/" + user.id + ".png");
            p.addProperty("seller_page", state.webRoot + "/sellerpage-" + user.id);
            p.addProperty("status", "active");
            p.addProperty("chat_enabled", true);
            p.addProperty("feedback_enabled", true);
            p.addProperty("can_switch_chat", true);
            p.addProperty("can_switch_feedback", true);
            p.addProperty("is_agent", false);
            p.addProperty("is_company", false);
            p.addProperty("has_facebook_auth", false);
            p.addProperty("has_google_auth", false);
            p.addProperty("has_truecaller_auth", false);
            p.addProperty("registered", user.createdAt / 1000);
            for (Map.Entry<String, JsonElement> e : user.settings.entrySet()) p.add(e.getKey(), e.getValue());
        }
        return p;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }
}
