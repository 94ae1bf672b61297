// Stand-in of the app's API server (stubs/server): favourite ads, seen saved searches.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * favorites.json {"advert_id"} adds the ad to the user's favourites or removes it when it is
 * there; favorites/ads[/{page}].json lists them, the last added first, PAGE_SIZE a page;
 * DELETE favorites/ads/{all|inactive|id,id}.json removes them; update_user_search/{id} marks the
 * results of a saved search (SavedSearchEndpoints keeps them) as seen. All need a signed-in user
 * (401 otherwise).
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

    Reply searchSeen(Call call) {
        State.User user = call.requireUser();
        long id = call.paramLong("id");
        if (state.savedSearches(user.id).stream().noneMatch(s -> s.id == id)) throw HttpError.notFound("search " + id);
        social.markSearchSeen(id);
        return Reply.ok();
    }
}
