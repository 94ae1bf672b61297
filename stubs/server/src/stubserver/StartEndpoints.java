// Stand-in of the app's API server (stubs/server): the data the app syncs at start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Config, categories, regions, languages, premium badges, feature flags and the device lookup, in
 * the shapes ConfigPrefs, CategoriesDBUpdateManager, RegionsDBUpdateManager, LanguagesResponse,
 * PremiumBadgesProvider, Flags and SplashViewModel read.
 */
final class StartEndpoints {

    private final State state;

    private StartEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        StartEndpoints e = new StartEndpoints(state);
        router.get("/api/v1/config.json", e::config)
                .get("/api/v1/categories.json", e::categories)
                .get("/api/v2/regions.json", e::regions)
                .get("/api/v1/device/info", e::deviceInfo)
                .get("/api/v2/languages.json", e::languages)
                .get("/api/v1/premium_badges.json", e::premiumBadges)
                .get("/api/v2/feature_flags.json", e::featureFlags);
    }

    /** {"hash", "result": {key: text}}: every value is text, as ConfigResponse keeps a string map. */
    Reply config(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("hash", state.configHash());
        json.add("result", Json.fill(state.config, call));
        return Reply.ok(json);
    }

    /** Categories with their open-ad counts (an ad counts in its category and every parent). */
    Reply categories(Call call) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (State.Ad ad : state.ads()) {
            if (!ad.isOpen()) continue;
            for (JsonObject c = state.category(ad.categoryId); c != null; c = state.category(c.get("parent_id").getAsInt())) {
                counts.merge(c.get("id").getAsInt(), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : state.categories) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int id = c.get("id").getAsInt();
            c.addProperty("total_ads", counts.getOrDefault(id, 0));
            c.addProperty("image_v2", call.base() + "/images/category/" + c.get("slug").getAsString() + ".png");
            list.add(c);
        }
        JsonObject json = new JsonObject();
        json.add("categories", list);
        json.add("auctions", state.auctions);
        return Reply.ok(json);
    }

    Reply regions(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.regions) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("is_selectable", true);
            r.addProperty("is_popular", Json.optBoolean(r, "is_popular"));
            list.add(r);
        }
        JsonObject json = new JsonObject();
        json.add("regions", list);
        json.add("third_level_region_category_ids", new JsonArray());
        return Reply.ok(json);
    }

    /**
     * What the server knows of a device (adid or device_id): a device someone signed in from is
     * "old"; seller if one of its users has ads, buyer if one of them looked at others' ads. An
     * unknown device answers 404, which the splash takes as a new device.
     */
    Reply deviceInfo(Call call) {
        String device = call.query("adid");
        List<State.User> users = device == null ? List.of() : state.usersOfDevice(device);
        if (users.isEmpty() && call.query("device_id") != null) users = state.usersOfDevice(call.query("device_id"));
        if (users.isEmpty()) throw HttpError.notFound("device");
        boolean seller = false;
        boolean buyer = false;
        for (State.User user : users) {
            seller |= !state.adsOf(user.id).isEmpty();
            buyer |= user.viewedAds > 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("is_old", true);
        json.addProperty("is_seller", seller);
        json.addProperty("is_buyer", buyer);
        return Reply.ok(json);
    }

    Reply languages(Call call) {
        JsonObject json = new JsonObject();
        json.add("languages", state.languages);
        return Reply.ok(json);
    }

    /** {"result": {slug: {slug, label, bg_color, text_color, aside_color, service_type}}}. */
    Reply premiumBadges(Call call) {
        JsonObject json = new JsonObject();
        json.add("result", state.premiumBadges);
        return Reply.ok(json);
    }

    /** The flags travel in the X-Flags-V2 header of every answer; the body repeats them. */
    Reply featureFlags(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("hash", state.flagsHash());
        json.add("result", com.google.gson.JsonParser.parseString(state.flagsJson()));
        return Reply.ok(json);
    }
}
