// Stand-in of the app's API server (stubs/server): the signed-in user's saved searches.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * search_favorites.json: GET lists the user's saved searches ({"results": [{id, data}],
 * "total_count"}), POST saves one and answers its id. The body is either the saved search's
 * fields (category_id, region_id, term or query, price_min, price_max, sort, period) with
 * "filters": {slug: [{value, value_id}]}, or the same fields flat with every other key a filter
 * (a JSON array for several values); "alert_id" replaces that saved search. search_favorites/{id}.json: DELETE removes one,
 * search_favorites/all.json: DELETE removes all. A listing the user has saved answers its id as
 * "saved_search_id". All need a signed-in user.
 */
final class SavedSearchEndpoints {

    private final State state;

    private SavedSearchEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SavedSearchEndpoints e = new SavedSearchEndpoints(state);
        router.get("/api/v1/search_favorites.json", e::list)
                .post("/api/v1/search_favorites.json", e::save)
                .delete("/api/v1/search_favorites/all.json", e::removeAll)
                .delete("/api/v1/search_favorites/{id:\\d+}.json", e::remove);
    }

    Reply list(Call call) {
        State.User user = call.requireUser();
        JsonArray results = new JsonArray();
        for (State.SavedSearch search : state.savedSearches(user.id)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", search.id);
            item.add("data", data(search));
            results.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("total_count", results.size());
        return Reply.ok(json);
    }

    Reply save(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        Map<String, Set<String>> filters = new TreeMap<>();
        if (body.has("filters") && body.get("filters").isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : body.getAsJsonObject("filters").entrySet()) {
                Set<String> values = new LinkedHashSet<>();
                if (f.getValue().isJsonArray()) {
                    for (JsonElement v : f.getValue().getAsJsonArray()) {
                        values.add(v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString());
                    }
                } else {
                    values.addAll(AdsEndpoints.Search.split(f.getValue().getAsString()));
                }
                if (!values.isEmpty()) filters.put(f.getKey(), values);
            }
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String key = field.getKey();
            if (key.equals("filters") || AdsEndpoints.Search.RESERVED.contains(key) || field.getValue().isJsonNull()) continue;
            Set<String> values = new LinkedHashSet<>(AdsEndpoints.Search.split(field.getValue().getAsString()));
            if (!values.isEmpty()) filters.put(key, values);
        }
        String term = text(body, "term");
        // "alert_id" names the user's saved search this one replaces (it keeps its id).
        long replaces = optLong(body, "alert_id");
        if (replaces > 0 && !state.removeSavedSearch(user.id, replaces)) throw HttpError.notFound("saved search " + replaces);
        State.SavedSearch search = state.saveSearch(replaces, user.id, Json.optInt(body, "category_id", 0),
                Json.optInt(body, "region_id", 0), term != null ? term : text(body, "query"),
                optLong(body, "price_min"), optLong(body, "price_max"), text(body, "sort"), text(body, "period"), filters);
        JsonObject json = new JsonObject();
        json.addProperty("id", search.id);
        json.addProperty("search_id", search.id);
        return Reply.ok(json);
    }

    Reply remove(Call call) {
        State.User user = call.requireUser();
        if (!state.removeSavedSearch(user.id, call.paramLong("id"))) throw HttpError.notFound("saved search " + call.param("id"));
        return Reply.ok();
    }

    Reply removeAll(Call call) {
        state.removeSavedSearches(call.requireUser().id);
        return Reply.ok();
    }

    /** The saved search as SearchFavoritesResponse.Search.Data reads it. */
    static JsonObject data(State.SavedSearch search) {
        JsonObject data = new JsonObject();
        if (search.categoryId > 0) data.addProperty("category_id", search.categoryId);
        if (search.regionId > 0) data.addProperty("region_id", search.regionId);
        if (!search.term.isEmpty()) data.addProperty("term", search.term);
        if (search.priceMin > 0) data.addProperty("price_min", search.priceMin);
        if (search.priceMax > 0) data.addProperty("price_max", search.priceMax);
        if (search.sort != null) data.addProperty("sort", search.sort);
        JsonObject filters = new JsonObject();
        search.filters.forEach((slug, values) -> {
            JsonArray array = new JsonArray();
            for (String value : values) {
                JsonObject v = new JsonObject();
                v.addProperty("value", value);
                v.addProperty("value_id", value);
                array.add(v);
            }
            filters.add(slug, array);
        });
        data.add("filters", filters);
        data.addProperty("is_auction", false);
        return data;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsString().trim();
    }

    private static long optLong(JsonObject o, String key) {
        try {
            String value = text(o, key);
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
