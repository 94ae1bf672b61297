// Stand-in of the app's API server (stubs/server): favourite ads and saved searches (job 13).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * favorites.json {"advert_id"} adds the ad to the user's favourites or removes it when it is
 * there; favorites/ads[/{page}].json lists them, the last added first, PAGE_SIZE a page;
 * DELETE favorites/ads/{all|inactive|id,id}.json removes them. search_favorites.json lists and
 * saves searches (with "alert_id" an existing one is replaced), DELETE search_favorites/{id|all}.json
 * removes them, update_user_search/{id} marks a search's results as seen. All need a signed-in
 * user (401 otherwise).
 */
final class FavoritesEndpoints {

    static final int PAGE_SIZE = 20;

    private final State state;
    private final Social social;

    private FavoritesEndpoints(State state) {
        this.state = state;
        this.social = state.social;
    }

    static void register(Router router, State state) {
        FavoritesEndpoints e = new FavoritesEndpoints(state);
        router.post("/api/v1/favorites.json", e::toggle)
                .get("/api/v1/favorites/ads{page:(?:/\\d+)?}.json", e::ads)
                .delete("/api/v1/favorites/ads/{which:[a-z]+|[\\d,]+}.json", e::removeAds)
                .get("/api/v1/search_favorites.json", e::searches)
                .post("/api/v1/search_favorites.json", e::saveSearch)
                .delete("/api/v1/search_favorites/all.json", call -> e.removeSearch(call, 0))
                .delete("/api/v1/search_favorites/{id:\\d+}.json", call -> e.removeSearch(call, call.paramLong("id")))
                .post("/api/v1/update_user_search/{id:\\d+}", e::searchSeen);
    }

    Reply toggle(Call call) {
        State.User user = call.requireUser();
        JsonElement id = call.body().get("advert_id");
        State.Ad ad = id == null || id.isJsonNull() ? null : state.ad(id.getAsLong());
        if (ad == null) throw HttpError.notFound("advert");
        boolean fav = social.toggleFavorite(user.id, ad);
        JsonObject json = new JsonObject();
        json.addProperty("is_fav", fav);
        json.addProperty("ad_fav_count", ad.favCount);
        return Reply.ok(json);
    }

    Reply ads(Call call) {
        State.User user = call.requireUser();
        String p = call.param("page");
        int page = p.isEmpty() ? 1 : Integer.parseInt(p.substring(1));
        List<State.Ad> ads = social.favorites(user.id);
        JsonArray results = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(0, from); i < Math.min(ads.size(), from + PAGE_SIZE); i++) {
            State.Ad ad = ads.get(i);
            JsonObject o = AdsEndpoints.listItem(state, ad, call);
            o.addProperty("price", String.valueOf(ad.price));
            JsonObject priceObj = new JsonObject();
            priceObj.addProperty("value", ad.price);
            priceObj.addProperty("view", AdsEndpoints.formatPrice(state, ad.price));
            o.add("price_obj", priceObj);
            o.addProperty("is_auction_soon", false);
            o.add("attributes", o.get("attrs"));
            results.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("adverts", results);
        json.addProperty("total_count", ads.size());
        return Reply.ok(json);
    }

    Reply removeAds(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("removed", social.removeFavorites(user.id, call.param("which")));
        return Reply.ok(json);
    }

    Reply searches(Call call) {
        State.User user = call.requireUser();
        JsonArray results = new JsonArray();
        for (Social.SavedSearch search : social.searches(user.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", search.id());
            o.add("data", search.data());
            results.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("total_count", results.size());
        return Reply.ok(json);
    }

    /**
     * The search as the listing posts it: category, region, words, price range, sort and filters
     * ({name: [values]} or {name: [{value, value_id}]}, or flat: every other key an attribute slug
     * with its comma-joined values); a search with nothing to narrow is refused.
     */
    Reply saveSearch(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        JsonObject data = new JsonObject();
        copyInt(body, data, "category_id", "category_id");
        copyInt(body, data, "region_id", "region_id");
        copyLong(body, data, "price_min", "price_min", "price_from");
        copyLong(body, data, "price_max", "price_max", "price_to");
        String term = firstString(body, "term", "query");
        if (term != null && !term.isBlank()) data.addProperty("term", term.trim());
        String sort = firstString(body, "sort");
        if (sort != null) data.addProperty("sort", sort);
        if (body.has("is_auction")) data.addProperty("is_auction", Json.optBoolean(body, "is_auction"));
        if (body.has("tabs") && body.get("tabs").isJsonArray()) data.add("tabs", body.get("tabs"));
        if (body.has("filters") && body.get("filters").isJsonObject()) {
            JsonObject nested = new JsonObject();
            for (var f : body.getAsJsonObject("filters").entrySet()) {
                JsonArray values = new JsonArray();
                JsonArray in = f.getValue().isJsonArray() ? f.getValue().getAsJsonArray() : Json.array(List.of(f.getValue()));
                for (JsonElement v : in) {
                    JsonObject value = new JsonObject();
                    String text = v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString();
                    value.addProperty("value", text);
                    value.addProperty("value_id", v.isJsonObject() && v.getAsJsonObject().has("value_id")
                            ? v.getAsJsonObject().get("value_id").getAsString() : text);
                    values.add(value);
                }
                nested.add(f.getKey(), values);
            }
            if (nested.size() > 0) data.add("filters", nested);
        }
        // The listing's subscribe posts its filters flat: every other key is an attribute slug with
        // its value (several values joined by commas).
        JsonObject filters = data.has("filters") ? data.getAsJsonObject("filters") : new JsonObject();
        for (var f : body.entrySet()) {
            if (List.of("filters", "tabs", "price_from", "price_to").contains(f.getKey())
                    || AdsEndpoints.Search.RESERVED.contains(f.getKey()) || !f.getValue().isJsonPrimitive()) continue;
            JsonArray values = new JsonArray();
            for (String text : AdsEndpoints.Search.split(f.getValue().getAsString())) {
                JsonObject value = new JsonObject();
                value.addProperty("value", text);
                value.addProperty("value_id", text);
                values.add(value);
            }
            if (values.size() > 0) filters.add(f.getKey(), values);
        }
        if (filters.size() > 0) data.add("filters", filters);
        if (data.size() == 0) throw HttpError.badRequest("Nothing to save: choose a category, a region or words");
        JsonElement alertId = body.get("alert_id");
        if (alertId != null && !alertId.isJsonNull()) social.removeSearch(user.id, alertId.getAsLong());
        Social.SavedSearch search = social.saveSearch(user.id, data);
        JsonObject json = new JsonObject();
        json.addProperty("id", search.id());
        json.add("data", search.data());
        return Reply.ok(json);
    }

    Reply removeSearch(Call call, long id) {
        State.User user = call.requireUser();
        if (!social.removeSearch(user.id, id) && id != 0) throw HttpError.notFound("search " + id);
        return Reply.ok();
    }

    Reply searchSeen(Call call) {
        State.User user = call.requireUser();
        if (!social.markSearchSeen(user.id, call.paramLong("id"))) throw HttpError.notFound("search " + call.param("id"));
        return Reply.ok();
    }

    private static String firstString(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    private static void copyInt(JsonObject from, JsonObject to, String name, String... keys) {
        String value = firstString(from, keys);
        if (value != null && value.matches("\\d+") && Integer.parseInt(value) > 0) to.addProperty(name, Integer.parseInt(value));
    }

    private static void copyLong(JsonObject from, JsonObject to, String name, String... keys) {
        String value = firstString(from, keys);
        if (value != null && value.matches("\\d+") && Long.parseLong(value) > 0) to.addProperty(name, Long.parseLong(value));
    }
}
