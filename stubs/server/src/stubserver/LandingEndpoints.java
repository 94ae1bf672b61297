// Stand-in of the app's API server (stubs/server): curated ad lists and similar ads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * lp/{name}.json (and lp/{name}/page{n}.json; or the page in "gallery" above 1): a landing of the
 * seed ("landings": name, title and the listing it shows: query, category_id, region_id,
 * price_max) as {"info": {title, found, ads_per_page}, "adverts": [...]}; get-discount-ads?page=:
 * the open ads with a running discount, biggest first; search/similar/{id}.json: the open ads of
 * the same category as the ad, then of its top category; recommended.json (POST {exclude,
 * region_id, date_since}): ads from the categories this visitor looked at most, else the most
 * viewed; similar-recommended.json (POST with the ads' ids under "ids", "ad_ids" or
 * "advert_ids"): ads of the categories of those ads.
 */
final class LandingEndpoints {

    static final int LANDING_PAGE_SIZE = 24;
    static final int RECOMMENDED = 20;

    private final State state;

    private LandingEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        LandingEndpoints e = new LandingEndpoints(state);
        router.get("/api/v1/lp/{name:[^.]+?}/page{page:\\d+}.json", e::landing)
                .get("/api/v1/lp/{name:[^.]+}.json", e::landing)
                .get("/api/v1/get-discount-ads", e::discountAds)
                .get("/api/v1/search/similar/{id:\\d+}.json", e::similar)
                .post("/api/v1/recommended.json", e::recommended)
                .post("/api/v1/similar-recommended.json", e::similarRecommended);
    }

    Reply landing(Call call) {
        JsonObject landing = state.landings.get(call.param("name"));
        if (landing == null) throw HttpError.notFound("landing " + call.param("name"));
        int page = call.param("page") != null ? Integer.parseInt(call.param("page")) : Math.max(1, call.queryInt("gallery", 1));
        AdsEndpoints.Search search = new AdsEndpoints.Search(state, Json.optInt(landing, "category_id", 0),
                Json.optInt(landing, "region_id", 0), landing.has("query") ? landing.get("query").getAsString() : null,
                0, Json.optInt(landing, "price_max", 0));
        List<State.Ad> found = search.run(null);
        JsonObject info = new JsonObject();
        info.addProperty("title", landing.get("title").getAsString());
        info.addProperty("found", found.size());
        info.addProperty("ads_per_page", LANDING_PAGE_SIZE);
        JsonObject json = new JsonObject();
        json.add("info", info);
        json.add("adverts", slice(found, page, LANDING_PAGE_SIZE, call));
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    Reply discountAds(Call call) {
        List<State.Ad> ads = new ArrayList<>();
        for (State.Ad ad : state.ads()) if (ad.isOpen() && ad.discountPercent > 0) ads.add(ad);
        ads.sort(Comparator.comparingInt((State.Ad a) -> -a.discountPercent).thenComparingLong(a -> -a.createdAt));
        int page = Math.max(1, call.queryInt("page", 1));
        JsonObject json = new JsonObject();
        json.add("results", AdsEndpoints.page(ads, page, call));
        json.addProperty("found", ads.size());
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    Reply similar(Call call) {
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null) throw HttpError.notFound("advert " + call.param("id"));
        List<State.Ad> similar = new ArrayList<>();
        for (State.Ad other : new AdsEndpoints.Search(state, ad.categoryId, 0, null, 0, 0).run(null)) {
            if (other.id != ad.id) similar.add(other);
        }
        for (State.Ad other : new AdsEndpoints.Search(state, state.topCategoryId(ad.categoryId), 0, null, 0, 0).run(null)) {
            if (other.id != ad.id && !similar.contains(other)) similar.add(other);
        }
        JsonObject json = new JsonObject();
        json.add("adverts", slice(similar, 1, AdsEndpoints.PAGE_SIZE, call));
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    Reply recommended(Call call) {
        JsonObject body = call.body();
        Set<Long> exclude = ids(body, "exclude");
        long since = body.has("date_since") ? body.get("date_since").getAsLong() : 0;
        int regionId = Json.optInt(body, "region_id", 0);
        List<Map.Entry<Integer, Integer>> viewed = new ArrayList<>(state.categoryViews(call.session).entrySet());
        viewed.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        List<State.Ad> ads = new ArrayList<>();
        for (Map.Entry<Integer, Integer> category : viewed) {
            for (State.Ad ad : new AdsEndpoints.Search(state, category.getKey(), regionId, null, 0, 0).run(null)) {
                if (!exclude.contains(ad.id) && ad.createdAt >= since && !ads.contains(ad)) ads.add(ad);
            }
        }
        if (ads.isEmpty()) {
            for (State.Ad ad : new AdsEndpoints.Search(state, 0, regionId, null, 0, 0).run(null)) {
                if (!exclude.contains(ad.id) && ad.createdAt >= since) ads.add(ad);
            }
            ads.sort(Comparator.comparingInt((State.Ad a) -> -a.views));
        }
        return list(ads, call);
    }

    Reply similarRecommended(Call call) {
        JsonObject body = call.body();
        Set<Long> of = ids(body, "ids");
        of.addAll(ids(body, "ad_ids"));
        of.addAll(ids(body, "advert_ids"));
        Set<Long> exclude = ids(body, "exclude");
        exclude.addAll(of);
        List<State.Ad> ads = new ArrayList<>();
        for (long id : of) {
            State.Ad origin = state.ad(id);
            if (origin == null) continue;
            for (State.Ad ad : new AdsEndpoints.Search(state, origin.categoryId, Json.optInt(body, "region_id", 0), null, 0, 0).run(null)) {
                if (!exclude.contains(ad.id) && !ads.contains(ad)) ads.add(ad);
            }
        }
        return list(ads, call);
    }

    private Reply list(List<State.Ad> ads, Call call) {
        JsonObject json = new JsonObject();
        json.add("results", slice(ads, 1, RECOMMENDED, call));
        json.addProperty("found", ads.size());
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    private JsonArray slice(List<State.Ad> ads, int page, int size, Call call) {
        JsonArray array = new JsonArray();
        int from = (page - 1) * size;
        for (int i = Math.max(0, from); i < Math.min(ads.size(), from + size); i++) {
            array.add(AdsEndpoints.listItem(state, ads.get(i), call));
        }
        return array;
    }

    /** The ids in the array under the key (numbers or digit strings). */
    private static Set<Long> ids(JsonObject body, String key) {
        Set<Long> ids = new HashSet<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                try {
                    ids.add(Long.parseLong(id.getAsString().trim()));
                } catch (RuntimeException ignored) {
                    // not an id
                }
            }
        }
        return ids;
    }
}
