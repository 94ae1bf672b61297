// Stand-in of the app's API server (stubs/server): the filters of a listing and the region of a place.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * get_filters[/{category id or slug}] with the listing's parameters answers the filters of that
 * listing: the price range and one select filter per attribute the category's ads have, each value
 * with the number of ads it would find (the other filters applied), the sort orders and the number
 * of ads the request finds. The JSON carries each filter under the names of both readers of it (the
 * filters screen: slug/label/visual_type/range; the filter forms: name/title/input_type/min/max).
 * find_region?latitude=&longitude= answers the region whose centre is nearest, within
 * MAX_DISTANCE_KM, or -1.
 */
final class FilterEndpoints {

    static final String[][] SORTS = {{"rel", "Most relevant"}, {"new", "Newest first"}, {"price", "Lowest price first"},
            {"price_desc", "Highest price first"}};
    /** Attribute filters shown in the listing's header bar. */
    static final int HEADER_FILTERS = 3;
    static final double MAX_DISTANCE_KM = 50;

    private final State state;

    private FilterEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        FilterEndpoints e = new FilterEndpoints(state);
        router.get("/api/v1/get_filters{category:(?:/[^/]+)?}", e::filters)
                .get("/api/v2/find_region", e::findRegion);
    }

    Reply filters(Call call) {
        String segment = call.param("category").replaceFirst("^/", "");
        int categoryId = call.queryInt("category_id", 0);
        if (!segment.isEmpty()) {
            JsonObject category = segment.matches("\\d+") ? state.category(Integer.parseInt(segment)) : state.categoryBySlug(segment);
            if (category == null) throw HttpError.notFound("category " + segment);
            categoryId = category.get("id").getAsInt();
        }
        AdsEndpoints.Search search = AdsEndpoints.Search.of(state, call, categoryId, call.queryInt("region_id", 0));
        List<State.Ad> found = search.run(null);

        JsonArray filters = new JsonArray();
        filters.add(priceFilter(search));
        // attribute slug -> its name as shown, and value -> ads found with it
        Map<String, String> names = new TreeMap<>();
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        for (State.Ad ad : new AdsEndpoints.Search(state, categoryId, 0, null, 0, 0).run(null)) {
            for (String[] attr : ad.attrs) {
                String slug = State.slug(attr[0]);
                names.putIfAbsent(slug, attr[0]);
                counts.computeIfAbsent(slug, k -> new TreeMap<>()).putIfAbsent(attr[1], 0);
            }
        }
        for (State.Ad ad : state.ads()) {
            for (String[] attr : ad.attrs) {
                String slug = State.slug(attr[0]);
                Map<String, Integer> values = counts.get(slug);
                if (values != null && values.containsKey(attr[1]) && search.matchesExcept(ad, slug)) {
                    values.merge(attr[1], 1, Integer::sum);
                }
            }
        }
        int id = 2;
        for (Map.Entry<String, String> attr : names.entrySet()) {
            filters.add(selectFilter(id, attr.getKey(), attr.getValue(), counts.get(attr.getKey()),
                    search.attrs.get(attr.getKey()), id - 1 <= HEADER_FILTERS));
            id++;
        }

        JsonArray types = new JsonArray();
        for (String[] sort : SORTS) {
            JsonObject type = new JsonObject();
            type.addProperty("name", sort[0]);
            type.addProperty("value", sort[1]);
            types.add(type);
        }
        JsonObject sort = new JsonObject();
        sort.add("types", types);

        JsonObject json = new JsonObject();
        json.add("filters", filters);
        json.add("top_selection", new JsonArray());
        json.addProperty("found", found.size());
        json.add("sort", sort);
        return Reply.ok(json);
    }

    private JsonObject priceFilter(AdsEndpoints.Search search) {
        JsonObject f = filter(1, "price", "Price", "price_range", true);
        f.add("min", bound("name", "price_min", "value", search.priceMin));
        f.add("max", bound("name", "price_max", "value", search.priceMax));
        JsonObject range = new JsonObject();
        range.add("min", bound("slug", "price_min", "limit", 0));
        range.add("max", bound("slug", "price_max", "limit", 0));
        f.add("range", range);
        f.addProperty("unit", state.config.has("currency_symbol") ? state.config.get("currency_symbol").getAsString() : "");
        return f;
    }

    private static JsonObject selectFilter(int id, String slug, String name, Map<String, Integer> counts,
                                           java.util.Set<String> chosen, boolean forHeader) {
        JsonObject f = filter(id, slug, name, "select", forHeader);
        f.addProperty("placeholder", "Any " + name.toLowerCase(java.util.Locale.ROOT));
        JsonArray values = new JsonArray();
        int valueId = id * 100;
        for (Map.Entry<String, Integer> value : counts.entrySet()) {
            JsonObject v = new JsonObject();
            v.addProperty("id", ++valueId);
            v.addProperty("value", value.getKey());
            v.addProperty("title", value.getKey());
            v.addProperty("count", value.getValue());
            if (chosen != null && chosen.contains(value.getKey())) v.addProperty("checked", true);
            values.add(v);
        }
        f.add("values", values);
        return f;
    }

    private static JsonObject filter(int id, String slug, String title, String type, boolean forHeader) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("slug", slug);
        f.addProperty("name", slug);
        f.addProperty("label", title);
        f.addProperty("title", title);
        f.addProperty("visual_type", type);
        f.addProperty("input_type", type);
        f.addProperty("for_header", forHeader);
        return f;
    }

    private static JsonObject bound(String nameKey, String name, String valueKey, long value) {
        JsonObject b = new JsonObject();
        b.addProperty(nameKey, name);
        b.addProperty(valueKey, value);
        return b;
    }

    Reply findRegion(Call call) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(call.query("latitude"));
            longitude = Double.parseDouble(call.query("longitude"));
        } catch (RuntimeException e) {
            throw HttpError.badRequest("latitude and longitude are required");
        }
        int best = -1;
        double bestKm = MAX_DISTANCE_KM;
        for (JsonElement r : state.regions) {
            JsonObject region = r.getAsJsonObject();
            if (!region.has("lat") || !region.has("lng")) continue;
            double km = distanceKm(latitude, longitude, region.get("lat").getAsDouble(), region.get("lng").getAsDouble());
            if (km <= bestKm) {
                bestKm = km;
                best = region.get("id").getAsInt();
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("region_id", best);
        return Reply.ok(json);
    }

    /** Great-circle distance. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
