// Stand-in of the app's API server (stubs/server): a seller's page and shop, following sellers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * user_ads_{guid|id}[/pageN].json and user_slug_ads_{shop}.json: the seller's profile and open
 * ads, PAGE_SIZE a page, narrowed by category_id and new_ads_from_date and sorted by sort_by, with
 * the categories the seller lists in; profile/follow_user/{id} and unfollow_user/{id} change who
 * the signed-in user follows; profile/followers and following (the user's own, or of
 * user{id}), and profile/find_users?term= list users, PAGE_SIZE a page ("/N" before ".json").
 */
final class SellerEndpoints {

    static final int JOBS_CATEGORY = 47;
    static final int CVS_CATEGORY = 110;
    static final int SERVICES_CATEGORY = 140;
    static final int PAGE_SIZE = 20;

    private final State state;
    private final Social social;

    private SellerEndpoints(State state) {
        this.state = state;
        this.social = state.social;
    }

    static void register(Router router, State state) {
        SellerEndpoints e = new SellerEndpoints(state);
        // The user list pages come as "/2" or, where the app encodes the path, as "%2F2".
        String page = "{page:(?:(?:/|%2F)\\d+)?}";
        router.get("/api/v2/user_ads_{user:[^/]+?}{page:(?:/page\\d+)?}.json", e::userAds)
                .get("/api/v2/user_slug_ads_{shop:[^/]+}.json", e::shopAds)
                .post("/api/v1/profile/follow_user/{id:\\d+}", call -> e.follow(call, true))
                .post("/api/v1/profile/unfollow_user/{id:\\d+}", call -> e.follow(call, false))
                .get("/api/v1/profile/followers/user{sep:/?}{id:\\d+}" + page + ".json", call -> e.users(call, true))
                .get("/api/v1/profile/following/user{sep:/?}{id:\\d+}" + page + ".json", call -> e.users(call, false))
                .get("/api/v1/profile/followers" + page + ".json", call -> e.users(call, true))
                .get("/api/v1/profile/following" + page + ".json", call -> e.users(call, false))
                .get("/api/v1/profile/find_users" + page + ".json", e::findUsers);
    }

    Reply userAds(Call call) {
        String key = call.param("user");
        State.User seller = key.matches("\\d+") ? state.user(Integer.parseInt(key)) : social.userByGuid(key);
        if (seller == null) throw HttpError.notFound("user " + key);
        String page = call.param("page");
        return sellerPage(call, seller, page.isEmpty() ? 1 : Integer.parseInt(page.substring("/page".length())));
    }

    Reply shopAds(Call call) {
        Integer owner = social.shopOwner(call.param("shop"));
        if (owner == null) throw HttpError.notFound("shop " + call.param("shop"));
        return sellerPage(call, state.user(owner), Math.max(1, call.queryInt("page", 1)));
    }

    private Reply sellerPage(Call call, State.User seller, int page) {
        List<State.Ad> all = new ArrayList<>();
        for (State.Ad ad : state.adsOf(seller.id)) if (ad.isOpen()) all.add(ad);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (State.Ad ad : all) counts.merge(ad.categoryId, 1, Integer::sum);

        int categoryId = call.queryInt("category_id", 0);
        long since = since(call.query("new_ads_from_date"));
        List<State.Ad> ads = new ArrayList<>();
        for (State.Ad ad : all) {
            if ((categoryId <= 0 || state.categoryTree(categoryId).contains(ad.categoryId)) && ad.createdAt >= since) ads.add(ad);
        }
        Comparator<State.Ad> newest = Comparator.comparingLong((State.Ad a) -> -a.createdAt);
        String sort = call.query("sort_by");
        if ("sort_by_price_acs".equals(sort)) ads.sort(Comparator.comparingLong((State.Ad a) -> a.price).thenComparing(newest));
        else if ("sort_by_price_desc".equals(sort)) ads.sort(Comparator.comparingLong((State.Ad a) -> -a.price).thenComparing(newest));
        else ads.sort(newest);

        State.User viewer = call.user();
        Social.Shop shop = social.shop(seller.id);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", seller.id);
        json.addProperty("user_guid", Social.guid(seller.id));
        json.addProperty("user_name", (seller.firstName + " " + seller.lastName).trim());
        json.addProperty("avatar_url", call.base() + "/images/avatar/" + seller.id + ".png");
        json.addProperty("found", ads.size());
        json.addProperty("is_following", viewer != null && social.isFollowing(viewer.id, seller.id));
        json.addProperty("followers", social.followers(seller.id).size());
        json.addProperty("following", social.following(seller.id).size());
        if (shop != null) {
            json.addProperty("description", shop.description());
            json.addProperty("shop_url", state.webRoot + "/shop/" + shop.slug());
            json.addProperty("site_url", shop.siteUrl());
        }
        json.addProperty("last_seen", "today");
        json.addProperty("seller_reported", viewer != null && social.hasReportedSeller(viewer.id, seller.id));
        json.addProperty("can_leave_opinion", viewer != null && viewer.id != seller.id);
        JsonArray categories = new JsonArray();
        counts.forEach((id, n) -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("name", state.category(id) == null ? "" : state.category(id).get("name").getAsString());
            c.addProperty("count", n);
            categories.add(c);
        });
        json.add("categories", categories);
        JsonArray phones = new JsonArray();
        phones.add(seller.phone);
        json.add("user_phones", phones);
        JsonObject stats = new JsonObject();
        stats.addProperty("good", 0);
        stats.addProperty("neutral", 0);
        stats.addProperty("bad", 0);
        json.add("feedback_stats", stats);
        json.add("results", AdsEndpoints.page(ads, page, call));
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    /** new_ads_from_date as epoch seconds or "yyyy-MM-dd[ HH:mm:ss]"; 0 when absent. */
    private static long since(String value) {
        if (value == null || value.isBlank()) return 0;
        if (value.matches("\\d+")) return TimeUnit.SECONDS.toMillis(Long.parseLong(value));
        SimpleDateFormat format = new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            throw HttpError.badRequest("new_ads_from_date " + value);
        }
    }

    Reply follow(Call call, boolean follow) {
        State.User user = call.requireUser();
        int id = (int) call.paramLong("id");
        if (state.user(id) == null) throw HttpError.notFound("user " + id);
        if (id == user.id) throw HttpError.badRequest("You cannot follow yourself");
        social.follow(user.id, id, follow);
        return Reply.ok();
    }

    /** Followers (or followed users) of user{id}, or of the signed-in user. */
    Reply users(Call call, boolean followers) {
        State.User viewer = call.user();
        int userId;
        if (call.param("id") != null) {
            userId = (int) call.paramLong("id");
            if (state.user(userId) == null) throw HttpError.notFound("user " + userId);
        } else {
            userId = call.requireUser().id;
        }
        List<Integer> ids = followers ? social.followers(userId) : social.following(userId);
        List<State.User> users = new ArrayList<>();
        for (int id : ids) if (state.user(id) != null) users.add(state.user(id));
        return userPage(call, users, viewer);
    }

    Reply findUsers(Call call) {
        State.User viewer = call.requireUser();
        String term = call.query("term") == null ? "" : call.query("term").trim().toLowerCase(Locale.ROOT);
        List<State.User> users = new ArrayList<>();
        for (State.User user : state.users()) {
            String name = (user.firstName + " " + user.lastName).toLowerCase(Locale.ROOT);
            if (user.id != viewer.id && !term.isEmpty() && name.contains(term)) users.add(user);
        }
        return userPage(call, users, viewer);
    }

    private Reply userPage(Call call, List<State.User> users, State.User viewer) {
        String p = call.param("page");
        int page = p == null || p.isEmpty() ? 1 : Integer.parseInt(p.replace("%2F", "/").substring(1));
        JsonArray results = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(users.size(), from + PAGE_SIZE); i++) {
            State.User user = users.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", user.id);
            o.addProperty("guid", Social.guid(user.id));
            o.addProperty("first_name", user.firstName);
            o.addProperty("last_name", user.lastName);
            o.addProperty("avatar_url", call.base() + "/images/avatar/" + user.id + ".png");
            o.addProperty("url", state.webRoot + "/sellerpage-" + user.id);
            o.addProperty("is_following", viewer != null && social.isFollowing(viewer.id, user.id));
            results.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("total_count", users.size());
        json.addProperty("has_next", from + PAGE_SIZE < users.size());
        return Reply.ok(json);
    }
}
