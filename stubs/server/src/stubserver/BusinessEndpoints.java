// Stand-in of the app's API server (stubs/server): business details: company profile, stores, delivery options.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The company form, a store form and a delivery option form are described as fields (name, title,
 * placeholder, value, possible_values, validation with the post-ad rule types) the way ProfileBusinessDetailsDeliveryResponse reads
 * them; saving checks the values, keeps them and answers "errors": {field: message} when one is
 * refused. Stores and delivery options are listed with their limit, and can be deleted. The older
 * company settings page (profile/company_settings.json) reads and writes the same company profile.
 * No moderator works here, so a page address, website or store address is approved when saved.
 * All need a signed-in user.
 */
final class BusinessEndpoints {

    static final int STORES_LIMIT = 3;
    static final int DELIVERIES_LIMIT = 5;
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final Pattern SLUG = Pattern.compile("^[a-z0-9-]{3,30}$");
    private static final Pattern SITE = Pattern.compile("^https?://[^\\s/]+\\.[^\\s]+$");
    private static final Pattern TIME = Pattern.compile("^(0[1-9]|1[0-2]):[0-5][0-9] (AM|PM)$");

    private final State state;

    private BusinessEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        BusinessEndpoints e = new BusinessEndpoints(state);
        router.get("/api/v1/profile/business-details/company.json", e::companyForm)
                .post("/api/v1/profile/business-details/company.json", e::saveCompany)
                .get("/api/v1/profile/business-details/stores.json", e::stores)
                .get("/api/v1/profile/business-details/store.json", e::storeForm)
                .post("/api/v1/profile/business-details/store.json", e::saveStore)
                .delete("/api/v1/profile/business-details/store/{id:\\d+}.json", e::deleteStore)
                .get("/api/v1/profile/business-details/deliveries.json", e::deliveries)
                .get("/api/v1/profile/business-details/delivery.json", e::deliveryForm)
                .post("/api/v1/profile/business-details/delivery.json", e::saveDelivery)
                .delete("/api/v1/profile/business-details/delivery/{id:\\d+}.json", e::deleteDelivery)
                .get("/api/v1/profile/company_settings.json", e::companySettings)
                .post("/api/v1/profile/company_settings.json", e::saveCompanySettings);
    }

    // region company

    Reply companyForm(Call call) {
        State.User user = call.requireUser();
        JsonArray fields = new JsonArray();
        synchronized (state) {
            JsonObject c = state.accounts.of(user).company;
            fields.add(field("name", "Company name", null, text(str(c, "name")), required(), maxLength(100)));
            fields.add(field("company_description", "About the company", null, text(str(c, "description")), maxLength(2000)));
            JsonObject slug = new JsonObject();
            slug.addProperty("template", state.webRoot + "/");
            slug.addProperty("current", str(c, "slug"));
            slug.addProperty("last", str(c, "slug"));
            slug.addProperty("last_status", c.has("slug") ? "approved" : null);
            JsonObject slugValue = new JsonObject();
            slugValue.add("slug", slug);
            fields.add(field("slug", "Company page address", null, slugValue,
                    rule("Pattern", SLUG.pattern(), "Use 3 to 30 small letters, digits or dashes")));
            JsonObject site = text(str(c, "website_link"));
            site.addProperty("status", c.has("website_link") ? "approved" : null);
            site.addProperty("can_edit", true);
            fields.add(field("website_link", "Website", "https://", site,
                    rule("Pattern", SITE.pattern(), "Enter the website address, e.g. https://example.com")));
        }
        JsonObject json = new JsonObject();
        json.add("fields", fields);
        return Reply.ok(json);
    }

    /** Body {"company_name", "company_description", "slug", "website_link"}; absent ones stay. */
    Reply saveCompany(Call call) {
        State.User user = call.requireUser();
        JsonObject in = call.body();
        Map<String, String> errors = new LinkedHashMap<>();
        String name = text(in, "company_name");
        String slug = text(in, "slug");
        String site = text(in, "website_link");
        synchronized (state) {
            if (name != null && name.isEmpty()) errors.put("name", "Enter the company name");
            if (slug != null && !slug.isEmpty()) {
                if (!SLUG.matcher(slug).matches()) errors.put("slug", "Use 3 to 30 small letters, digits or dashes");
                else if (slugTaken(user, slug)) errors.put("slug", "This address is taken");
            }
            if (site != null && !site.isEmpty() && !SITE.matcher(site).matches()) {
                errors.put("website_link", "Enter the website address, e.g. https://example.com");
            }
            if (!errors.isEmpty()) return refused(errors);
            JsonObject c = state.accounts.of(user).company;
            if (name != null) c.addProperty("name", name);
            putText(c, "description", text(in, "company_description"));
            putText(c, "slug", slug);
            putText(c, "website_link", site);
        }
        return Reply.ok();
    }

    private boolean slugTaken(State.User user, String slug) {
        for (State.User other : state.users()) {
            if (other != user && slug.equals(str(state.accounts.of(other).company, "slug"))) return true;
        }
        return false;
    }

    /** The company profile as ProfileCompanySettingsResponse reads it. */
    Reply companySettings(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            JsonObject c = state.accounts.of(user).company;
            for (Map.Entry<String, JsonElement> e : c.entrySet()) json.add(e.getKey(), e.getValue());
            json.addProperty("site", state.webRoot + "/");
            json.addProperty("domain_status", c.has("slug") ? "approved" : null);
            json.addProperty("region_id", user.regionId);
            json.addProperty("delivery_available", true);
            json.addProperty("address_moderation_status", c.has("address") ? "approved" : null);
        }
        return Reply.ok(json);
    }

    /** Body {"settings": {...}} with the keys companySettings answers; refusals in "errors". */
    Reply saveCompanySettings(Call call) {
        State.User user = call.requireUser();
        JsonElement body = call.body().get("settings");
        if (body == null || !body.isJsonObject()) throw HttpError.badRequest("settings expected");
        JsonObject in = body.getAsJsonObject();
        Map<String, String> errors = new LinkedHashMap<>();
        synchronized (state) {
            String slug = text(in, "slug");
            if (slug != null && !slug.isEmpty()) {
                if (!SLUG.matcher(slug).matches()) errors.put("slug", "Use 3 to 30 small letters, digits or dashes");
                else if (slugTaken(user, slug)) errors.put("slug", "This address is taken");
            }
            String name = text(in, "name");
            if (name != null && name.isEmpty()) errors.put("name", "Enter the company name");
            JsonElement time = in.get("working_time");
            if (time != null && time.isJsonArray()) {
                for (JsonElement t : time.getAsJsonArray()) {
                    if (!TIME.matcher(t.getAsString()).matches()) errors.put("working_time", "Enter the hours as 09:00 AM");
                }
            }
            String site = text(in, "website_link");
            if (site != null && !site.isEmpty() && !SITE.matcher(site).matches()) {
                errors.put("website_link", "Enter the website address, e.g. https://example.com");
            }
            JsonObject json = new JsonObject();
            if (!errors.isEmpty()) {
                JsonObject e = new JsonObject();
                errors.forEach(e::addProperty);
                json.addProperty("status", "error");
                json.add("errors", e);
                return Reply.ok(json);
            }
            JsonObject c = state.accounts.of(user).company;
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getValue().isJsonNull()) c.add(e.getKey(), e.getValue());
            }
            json.addProperty("success_message", "Your company settings have been saved");
            return Reply.ok(json);
        }
    }

    // endregion

    // region stores

    Reply stores(Call call) {
        State.User user = call.requireUser();
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonObject s : state.accounts.of(user).stores.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.get("id").getAsInt());
                o.addProperty("name", str(s, "name"));
                o.addProperty("region_name", regionName(s.get("region_id").getAsInt()));
                o.addProperty("address", str(s, "address"));
                o.addProperty("address_status", "approved");
                if (s.has("working_time")) o.add("working_time", s.get("working_time"));
                List<String> days = new ArrayList<>();
                for (int d : Accounts.ints(s.get("working_days"))) days.add(DAYS[d]);
                if (!days.isEmpty()) o.addProperty("working_weekdays", String.join(", ", days));
                list.add(o);
            }
        }
        JsonObject json = new JsonObject();
        json.add("stores", list);
        json.addProperty("limit", STORES_LIMIT);
        return Reply.ok(json);
    }

    /** ?store_id= an existing store, none for the empty form of a new one. */
    Reply storeForm(Call call) {
        State.User user = call.requireUser();
        JsonArray fields = new JsonArray();
        synchronized (state) {
            JsonObject s = item(state.accounts.of(user).stores, call.queryInt("store_id", 0));
            fields.add(field("name", "Store name", "Main store", text(str(s, "name")), required(), maxLength(100)));
            fields.add(field("region_id", "Region", null, region(s), required()));
            JsonObject address = text(str(s, "address"));
            if (s.has("address")) address.addProperty("status", "approved");
            fields.add(field("address", "Address", null, address, required(), maxLength(300)));
            fields.add(field("tips", "How to find it", null, text(str(s, "tips")), maxLength(300)));
            JsonObject time = new JsonObject();
            if (s.has("working_time")) time.add("working_time", s.get("working_time"));
            fields.add(field("working_time", "Opening hours", null, time));
            JsonObject days = new JsonObject();
            if (s.has("working_days")) days.add("working_days", s.get("working_days"));
            JsonObject daysField = field("working_days", "Opening days", null, days);
            JsonArray values = new JsonArray();
            for (int d = 0; d < DAYS.length; d++) values.add(possible(d, DAYS[d]));
            daysField.add("possible_values", values);
            fields.add(daysField);
        }
        JsonObject json = new JsonObject();
        json.add("fields", fields);
        return Reply.ok(json);
    }

    /** Body {"id"?, "name", "region_id", "address", "tips", "working_time", "working_days"}. */
    Reply saveStore(Call call) {
        State.User user = call.requireUser();
        JsonObject in = call.body();
        Map<String, String> errors = new LinkedHashMap<>();
        if (isBlank(text(in, "name"))) errors.put("name", "Enter the store name");
        int regionId = in.has("region_id") && !in.get("region_id").isJsonNull() ? in.get("region_id").getAsInt() : 0;
        if (state.region(regionId) == null) errors.put("region_id", "Choose a region");
        if (isBlank(text(in, "address"))) errors.put("address", "Enter the address");
        for (int d : Accounts.ints(in.get("working_days"))) {
            if (d < 0 || d >= DAYS.length) errors.put("working_days", "Unknown day");
        }
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            int id = in.has("id") && !in.get("id").isJsonNull() ? in.get("id").getAsInt() : 0;
            if (id > 0 && !account.stores.containsKey(id)) throw HttpError.notFound("store " + id);
            if (id == 0 && account.stores.size() >= STORES_LIMIT) return PhoneEndpoints.refuse("You can't add more stores");
            if (!errors.isEmpty()) return refused(errors);
            JsonObject s = new JsonObject();
            s.addProperty("id", id > 0 ? id : state.accounts.nextId());
            s.addProperty("name", text(in, "name"));
            s.addProperty("region_id", regionId);
            s.addProperty("address", text(in, "address"));
            putText(s, "tips", text(in, "tips"));
            if (in.has("working_time") && in.get("working_time").isJsonArray()) s.add("working_time", in.get("working_time"));
            if (in.has("working_days") && in.get("working_days").isJsonArray()) s.add("working_days", in.get("working_days"));
            account.stores.put(s.get("id").getAsInt(), s);
        }
        return Reply.ok();
    }

    Reply deleteStore(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            if (state.accounts.of(user).stores.remove((int) call.paramLong("id")) == null) {
                throw HttpError.notFound("store " + call.param("id"));
            }
        }
        return Reply.ok();
    }

    // endregion

    // region delivery options

    Reply deliveries(Call call) {
        State.User user = call.requireUser();
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonObject d : state.accounts.of(user).deliveries.values()) list.add(listed(d));
        }
        JsonObject json = new JsonObject();
        json.add("deliveries", list);
        json.addProperty("limit", DELIVERIES_LIMIT);
        return Reply.ok(json);
    }

    /** A delivery option as listed (DeliveryOption): texts for the days and the fee. */
    private JsonObject listed(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.get("id").getAsInt());
        o.addProperty("name", str(d, "name"));
        o.addProperty("region_name", regionName(d.get("region_id").getAsInt()));
        List<Integer> days = Accounts.ints(d.get("estimation_days"));
        o.addProperty("estimation_days", range(days) + " days");
        List<Integer> fee = Accounts.ints(d.get("fee"));
        o.addProperty("fee", d.get("charge_delivery").getAsInt() == 1 && !fee.isEmpty() ? range(fee) : "Free");
        return o;
    }

    Reply deliveryForm(Call call) {
        State.User user = call.requireUser();
        JsonArray fields = new JsonArray();
        synchronized (state) {
            JsonObject d = item(state.accounts.of(user).deliveries, call.queryInt("delivery_id", 0));
            fields.add(field("name", "Name", "Delivery", text(str(d, "name")), required(), maxLength(100)));
            fields.add(field("region_id", "Delivers to", null, region(d), required()));
            JsonObject days = new JsonObject();
            if (d.has("estimation_days")) days.add("range", d.get("estimation_days"));
            fields.add(field("estimation_days", "Delivery time, days", null, days, required()));
            JsonObject charge = new JsonObject();
            if (d.has("charge_delivery")) charge.addProperty("id", d.get("charge_delivery").getAsInt());
            JsonObject chargeField = field("charge_delivery", "Does the buyer pay for delivery?", null, charge);
            JsonArray values = new JsonArray();
            values.add(possible(1, "Yes"));
            values.add(possible(0, "No"));
            chargeField.add("possible_values", values);
            fields.add(chargeField);
            JsonObject fee = new JsonObject();
            if (d.has("fee")) fee.add("range", d.get("fee"));
            fields.add(field("fee", "Delivery fee", null, fee));
        }
        JsonObject json = new JsonObject();
        json.add("fields", fields);
        return Reply.ok(json);
    }

    /** Body {"id"?, "name", "region_id", "estimation_days", "charge_delivery", "fee"}. */
    Reply saveDelivery(Call call) {
        State.User user = call.requireUser();
        JsonObject in = call.body();
        Map<String, String> errors = new LinkedHashMap<>();
        if (isBlank(text(in, "name"))) errors.put("name", "Enter a name");
        int regionId = in.has("region_id") && !in.get("region_id").isJsonNull() ? in.get("region_id").getAsInt() : 0;
        if (state.region(regionId) == null) errors.put("region_id", "Choose a region");
        List<Integer> days = Accounts.ints(in.get("estimation_days"));
        if (days.size() != 2 || days.get(0) < 1 || days.get(0) > days.get(1)) {
            errors.put("estimation_days", "Enter how many days delivery takes");
        }
        int charge = in.has("charge_delivery") && !in.get("charge_delivery").isJsonNull() ? in.get("charge_delivery").getAsInt() : 0;
        List<Integer> fee = Accounts.ints(in.get("fee"));
        if (charge == 1 && (fee.size() != 2 || fee.get(0) < 1 || fee.get(0) > fee.get(1))) errors.put("fee", "Enter the delivery fee");
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            int id = in.has("id") && !in.get("id").isJsonNull() ? in.get("id").getAsInt() : 0;
            if (id > 0 && !account.deliveries.containsKey(id)) throw HttpError.notFound("delivery " + id);
            if (id == 0 && account.deliveries.size() >= DELIVERIES_LIMIT) return PhoneEndpoints.refuse("You can't add more delivery options");
            if (!errors.isEmpty()) return refused(errors);
            JsonObject d = new JsonObject();
            d.addProperty("id", id > 0 ? id : state.accounts.nextId());
            d.addProperty("name", text(in, "name"));
            d.addProperty("region_id", regionId);
            d.add("estimation_days", in.get("estimation_days"));
            d.addProperty("charge_delivery", charge);
            if (charge == 1) d.add("fee", in.get("fee"));
            account.deliveries.put(d.get("id").getAsInt(), d);
            JsonObject json = new JsonObject();
            json.add("delivery", listed(d));
            return Reply.ok(json);
        }
    }

    Reply deleteDelivery(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            if (state.accounts.of(user).deliveries.remove((int) call.paramLong("id")) == null) {
                throw HttpError.notFound("delivery " + call.param("id"));
            }
        }
        return Reply.ok();
    }

    // endregion

    // region form helpers

    private static JsonObject field(String name, String title, String placeholder, JsonObject value, JsonObject... rules) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("title", title);
        f.addProperty("placeholder", placeholder);
        f.add("value", value);
        JsonArray validation = new JsonArray();
        for (JsonObject r : rules) validation.add(r);
        f.add("validation", validation);
        return f;
    }

    private static JsonObject rule(String type, String value, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("value", value);
        r.addProperty("error_message", message);
        return r;
    }

    private static JsonObject required() {
        return rule("DataRequired", null, "This field is required");
    }

    private static JsonObject maxLength(int length) {
        return rule("MaxLength", String.valueOf(length), "At most " + length + " characters");
    }

    private static JsonObject possible(int id, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject text(String text) {
        JsonObject v = new JsonObject();
        v.addProperty("text", text);
        return v;
    }

    private JsonObject region(JsonObject item) {
        JsonObject v = new JsonObject();
        if (item.has("region_id")) {
            int id = item.get("region_id").getAsInt();
            v.addProperty("id", id);
            v.addProperty("text", regionName(id));
        }
        return v;
    }

    private String regionName(int id) {
        JsonObject region = state.region(id);
        return region == null ? null : region.get("name").getAsString();
    }

    /** The saved item with this id, or an empty one for a new item (id 0 or unknown). */
    private static JsonObject item(Map<Integer, JsonObject> items, int id) {
        JsonObject item = items.get(id);
        return item != null ? item : new JsonObject();
    }

    private static Reply refused(Map<String, String> errors) {
        JsonObject json = new JsonObject();
        JsonObject e = new JsonObject();
        errors.forEach(e::addProperty);
        json.addProperty("status", "error");
        json.add("errors", e);
        return Reply.ok(json);
    }

    private static String range(List<Integer> values) {
        return values.get(0).equals(values.get(1)) ? String.valueOf(values.get(0)) : values.get(0) + " - " + values.get(1);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? null : s.trim();
    }

    /** Stores the text; an empty one removes the key. */
    private static void putText(JsonObject o, String key, String value) {
        if (value == null) return;
        if (value.isEmpty()) o.remove(key);
        else o.addProperty(key, value);
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    // endregion
}
