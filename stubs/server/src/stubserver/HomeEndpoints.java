// Stand-in of the app's API server (stubs/server): the home feed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * trending: open ads by views, then newest, PAGE_SIZE a page, with "next_url" while more remain;
 * banner.json: the seed's banners; personal_listings: the categories this visitor looked at most
 * (signed in: across all of the user's sessions), each as a link to its listing.
 */
final class HomeEndpoints {

    private static final int MAX_RECOMMENDATIONS = 6;

    private final State state;

    private HomeEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        HomeEndpoints e = new HomeEndpoints(state);
        router.get("/api/v1/trending", e::trending)
                .get("/api/v1/banner.json", e::banners)
                .get("/api/v1/personal_listings", e::personalListings);
    }

    Reply trending(Call call) {
        int page = Math.max(1, call.queryInt("page", 1));
        List<State.Ad> ads = new ArrayList<>();
        for (State.Ad ad : state.ads()) if (ad.isOpen()) ads.add(ad);
        ads.sort(Comparator.comparingInt((State.Ad a) -> -a.views).thenComparingLong(a -> -a.createdAt));
        JsonObject json = new JsonObject();
        json.add("adverts", AdsEndpoints.page(ads, page, call));
        if (page * AdsEndpoints.PAGE_SIZE < ads.size()) {
            json.addProperty("next_url", call.base() + "/api/v1/trending?page=" + (page + 1));
        }
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    Reply banners(Call call) {
        JsonObject json = new JsonObject();
        json.add("banners", Json.fill(state.banners, call));
        return Reply.ok(json);
    }

    Reply personalListings(Call call) {
        List<Map.Entry<Integer, Integer>> viewed = new ArrayList<>(state.categoryViews(call.session).entrySet());
        viewed.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> entry : viewed) {
            if (list.size() == MAX_RECOMMENDATIONS) break;
            JsonObject category = state.category(entry.getKey());
            if (category == null) continue;
            List<State.Ad> ads = new AdsEndpoints.Search(state, entry.getKey(), 0, null, 0, 0).run(null);
            JsonObject item = new JsonObject();
            item.addProperty("title", category.get("name").getAsString());
            String image = ads.stream().filter(a -> !a.images.isEmpty()).map(a -> a.images.get(0)).findFirst()
                    .orElse("/images/category/" + category.get("slug").getAsString() + ".png");
            item.addProperty("img_url", call.base() + image);
            item.addProperty("url", state.webRoot + "/" + category.get("slug").getAsString());
            item.addProperty("found", ads.size());
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("recommendations", list);
        return Reply.ok(json);
    }
}
