// Stand-in of the app's API server (stubs/server): the user's own ads and what they do with them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * profile/adverts[/pageN].json lists the signed-in user's ads of one status ("status": active,
 * reviewing, draft, declined, closed) under "adverts" and, for the older readers, also under
 * "results" with "found", with the counts of every status, the filters (category, sort,
 * "suitable for discount") and each ad's owner actions; with only_auctions=1 (the "My
 * auctions" category, offered to owners of auction lots) it lists the user's lots instead. close, renew, reactivate and publish
 * move an ad between statuses (the stand-in does no moderation, so a published draft goes live);
 * DELETE advert/{id} removes it. TOP and boosts are paid: with the billing stand-in nothing is
 * bought, so check_top says none can be used and top answers without any used.
 */
final class MyAdsEndpoints {

    static final int PAGE_SIZE = 20;
    static final String[] STATUSES = {"active", "reviewing", "draft", "declined", "closed"};
    /** An active ad can be renewed (moved up the listing) once it is this old. */
    static final long RENEW_AFTER = TimeUnit.DAYS.toMillis(7);

    private final State state;

    private MyAdsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        MyAdsEndpoints e = new MyAdsEndpoints(state);
        router.get("/api/v1/profile/adverts{page:(?:/page\\d+)?}.json", e::adverts)
                .post("/api/v1/advert/close/{id:\\d+}", call -> e.move(call, "close"))
                .post("/api/v1/advert/renew/{id:\\d+}", call -> e.move(call, "renew"))
                .post("/api/v1/advert/reactivate/{id:\\d+}", call -> e.move(call, "reactivate"))
                .post("/api/v1/advert/publish/{id:\\d+}", call -> e.move(call, "publish"))
                .delete("/api/v1/advert/{id:\\d+}", e::delete)
                .get("/api/v1/profile/advert_stats.json", e::stats)
                .get("/api/v1/profile/advert_stats/{id:\\d+}.json", e::stats)
                .get("/api/v1/favorites/users/{id:\\d+}.json", e::fans)
                .get("/api/v1/job_cvs/{id:\\d+}{page:(?:/page\\d+)?}.json", e::jobCvs)
                .post("/api/v1/move-booster", e::moveBooster)
                .get("/api/v1/profile/check_top/{id:\\d+}", e::checkTop)
                .post("/api/v1/profile/top/{id:\\d+}", e::top);
    }

    Reply adverts(Call call) {
        State.User user = call.requireUser();
        DiscountEndpoints.expire(state);
        String status = call.query("status") == null ? "active" : call.query("status");
        String pagePath = call.param("page");
        int page = pagePath == null || pagePath.isEmpty() ? 1 : Integer.parseInt(pagePath.replace("/page", ""));
        int categoryId = call.queryInt("category_id", 0);
        String query = call.query("query");
        List<String> discountFilters = call.query.getOrDefault("discount_filter", List.of());

        List<State.Ad> all = state.adsOf(user.id);
        List<State.Ad> ofStatus = new ArrayList<>();
        for (State.Ad ad : all) if (status.equals(ad.status)) ofStatus.add(ad);
        List<State.Ad> found = new ArrayList<>();
        for (State.Ad ad : ofStatus) {
            if (categoryId > 0 && !state.categoryTree(categoryId).contains(ad.categoryId)) continue;
            if (query != null && !query.isBlank()
                    && !(ad.title + " " + ad.description).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT).trim())) continue;
            if (discountFilters.contains("suitable_for_discount") && !DiscountEndpoints.suitable(ad)) continue;
            if (discountFilters.contains("with_discount") && ad.discount == null) continue;
            found.add(ad);
        }
        Comparator<State.Ad> newest = Comparator.comparingLong((State.Ad a) -> Math.max(a.createdAt, a.editedAt)).reversed();
        String sort = call.query("sort");
        if ("price".equals(sort)) found.sort(Comparator.comparingLong((State.Ad a) -> a.price).thenComparing(newest));
        else if ("price_desc".equals(sort)) found.sort(Comparator.comparingLong((State.Ad a) -> -a.price).thenComparing(newest));
        else if ("views".equals(sort)) found.sort(Comparator.comparingInt((State.Ad a) -> -a.views).thenComparing(newest));
        else found.sort(newest);

        JsonObject json = new JsonObject();
        JsonArray adverts = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        boolean onlyAuctions = "1".equals(call.query("only_auctions"));
        if (onlyAuctions) adverts = AuctionDocsEndpoints.ownLots(state, this, user.id, call);
        else for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) adverts.add(ownAdvert(found.get(i), call));
        json.add("adverts", adverts);
        // The older readers (pages.user.ads, the first generation's lists) take the same list from
        // "results", the count from "found" and the page size from "items_per_page".
        json.add("results", adverts);
        json.addProperty("found", onlyAuctions ? adverts.size() : found.size());
        json.addProperty("items_per_page", PAGE_SIZE);
        if (!onlyAuctions && from + PAGE_SIZE < found.size()) {
            json.addProperty("next_url", call.base() + "/api/v1/profile/adverts/page" + (page + 1) + ".json?"
                    + (call.rawQuery() == null ? "" : call.rawQuery()));
        }
        JsonObject stats = new JsonObject();
        for (String s : STATUSES) {
            int n = 0;
            for (State.Ad ad : all) if (s.equals(ad.status)) n++;
            stats.addProperty(s, n);
        }
        json.add("stats", stats);
        json.add("sorts", sorts());
        json.add("categories", categories(ofStatus));
        int lots = AuctionDocsEndpoints.lotsOf(state, user.id).size();
        if (lots > 0) {
            JsonObject auctions = new JsonObject();
            auctions.addProperty("title", "My auctions");
            auctions.addProperty("count", lots);
            auctions.addProperty("is_auction", true);
            json.getAsJsonArray("categories").add(auctions);
        }
        json.add("promotions", new JsonArray());
        JsonArray discountFilter = new JsonArray();
        JsonObject suitable = new JsonObject();
        suitable.addProperty("value", "suitable_for_discount");
        suitable.addProperty("title", "Suitable for discount");
        suitable.addProperty("count", (int) ofStatus.stream().filter(DiscountEndpoints::suitable).count());
        discountFilter.add(suitable);
        JsonObject with = new JsonObject();
        with.addProperty("value", "with_discount");
        with.addProperty("title", "With discount");
        with.addProperty("count", (int) ofStatus.stream().filter(a -> a.discount != null).count());
        discountFilter.add(with);
        json.add("discount_filter", discountFilter);
        JsonObject meta = new JsonObject();
        meta.addProperty("enabled", true);
        meta.addProperty("left", DiscountEndpoints.left(state, user));
        json.add("discount_meta", meta);
        return Reply.ok(json);
    }

    private static JsonArray sorts() {
        JsonArray sorts = new JsonArray();
        String[][] all = {{"new", "Newest first"}, {"price", "Cheapest first"}, {"price_desc", "Most expensive first"}, {"views", "Most viewed"}};
        for (String[] s : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s[0]);
            o.addProperty("title", s[1]);
            sorts.add(o);
        }
        return sorts;
    }

    /** "All categories" and the categories of the ads of the tab, with their counts. */
    private JsonArray categories(List<State.Ad> ads) {
        JsonArray categories = new JsonArray();
        JsonObject allCategories = new JsonObject();
        allCategories.addProperty("title", "All categories");
        allCategories.addProperty("count", ads.size());
        allCategories.addProperty("all_categories", true);
        categories.add(allCategories);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (State.Ad ad : ads) counts.merge(ad.categoryId, 1, Integer::sum);
        counts.forEach((id, n) -> {
            JsonObject category = state.category(id);
            if (category == null) return;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", category.get("name").getAsString());
            o.addProperty("count", n);
            categories.add(o);
        });
        return categories;
    }

    /** An ad as its owner sees it in my ads: the listing item plus its counters and actions. */
    JsonObject ownAdvert(State.Ad ad, Call call) {
        JsonObject o = AdsEndpoints.listItem(state, ad, call);
        o.addProperty("description", ad.description);
        JsonObject price = new JsonObject();
        price.addProperty("value", ad.price);
        price.addProperty("view", AdsEndpoints.formatPrice(state, ad.price));
        o.add("price_obj", price);
        if (ad.editedAt > 0) o.addProperty("date_edited", date(ad.editedAt));
        JsonObject views = new JsonObject();
        views.addProperty("total", ad.views);
        views.addProperty("today", 0);
        o.add("count_views", views);
        JsonObject favorites = new JsonObject();
        favorites.addProperty("total", ad.favCount);
        favorites.addProperty("today", 0);
        o.add("count_contacts", favorites);
        if (ad.discount != null) o.add("discount", DiscountEndpoints.discount(state, ad));
        JsonArray actions = new JsonArray();
        for (String action : actions(ad)) actions.add(action);
        o.add("actions", actions);
        return o;
    }

    static List<String> actions(State.Ad ad) {
        List<String> actions = new ArrayList<>();
        switch (ad.status) {
            case "active" -> {
                actions.add("edit");
                actions.add("close");
                actions.add("top");
                if (System.currentTimeMillis() - Math.max(ad.createdAt, ad.editedAt) > RENEW_AFTER) actions.add("renew");
                if (ad.discount != null) actions.add("discount_edit");
                else if (DiscountEndpoints.suitable(ad)) actions.add("discount_apply");
            }
            case "reviewing" -> {
                actions.add("edit");
                actions.add("close");
            }
            case "draft" -> {
                actions.add("edit");
                actions.add("publish");
                actions.add("delete");
            }
            case "declined" -> {
                actions.add("edit");
                actions.add("delete");
            }
            case "closed" -> {
                actions.add("reactivate");
                actions.add("delete");
            }
            default -> { }
        }
        return actions;
    }

    /** close / renew / reactivate / publish: the action must be one the ad offers now. */
    Reply move(Call call, String action) {
        long id = call.paramLong("id");
        // "stop selling" an own auction lot closes the lot, whose car is no ad of the list
        if ("close".equals(action) && state.ad(id) == null && state.auction.lotOfAdvert(id) != null) return AuctionDocsEndpoints.stopSelling(state, call);
        State.Ad ad = ownAd(call);
        synchronized (state) {
            boolean allowed = switch (action) {
                case "close" -> "active".equals(ad.status) || "reviewing".equals(ad.status);
                case "renew" -> "active".equals(ad.status);
                case "reactivate" -> "closed".equals(ad.status);
                case "publish" -> "draft".equals(ad.status);
                default -> false;
            };
            if (!allowed) return Reply.error(200, "message", "This advert cannot be " + action + "d now");
            switch (action) {
                case "close" -> {
                    ad.status = "closed";
                    DiscountEndpoints.remove(ad);
                }
                case "renew" -> ad.createdAt = System.currentTimeMillis();
                default -> {
                    ad.status = "active";
                    ad.editedAt = System.currentTimeMillis();
                }
            }
        }
        return Reply.ok();
    }

    Reply delete(Call call) {
        State.Ad ad = ownAd(call);
        state.removeAd(ad);
        return Reply.ok();
    }

    /**
     * Views by day of one ad, or of all the user's ads, newest day first, over the days since the
     * oldest of them: {"views": [[day, count], ...], "contact_view": {}}.
     */
    Reply stats(Call call) {
        State.User user = call.requireUser();
        List<State.Ad> ads = call.param("id") == null ? state.adsOf(user.id) : List.of(ownAd(call));
        Map<String, Integer> byDay = new java.util.TreeMap<>();
        long first = System.currentTimeMillis();
        for (State.Ad ad : ads) {
            first = Math.min(first, ad.createdAt);
            ad.viewsByDay.forEach((day, n) -> byDay.merge(day, n, Integer::sum));
        }
        JsonArray views = new JsonArray();
        for (long t = System.currentTimeMillis(); t >= first - TimeUnit.DAYS.toMillis(1); t -= TimeUnit.DAYS.toMillis(1)) {
            JsonArray point = new JsonArray();
            String day = State.day(t);
            point.add(day);
            point.add(byDay.getOrDefault(day, 0));
            views.add(point);
        }
        JsonObject json = new JsonObject();
        json.add("views", views);
        json.add("contact_view", new JsonObject());
        return Reply.ok(json);
    }

    /** Who is interested: the users who keep the ad among their favourites. */
    Reply fans(Call call) {
        State.Ad ad = ownAd(call);
        JsonArray users = new JsonArray();
        for (int userId : state.social.fansOf(ad.id)) {
            State.User fan = state.user(userId);
            if (fan == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("user_name", (fan.firstName + " " + fan.lastName).trim());
            o.addProperty("avatar_url", call.base() + "/images/avatar/" + fan.id + ".png");
            o.addProperty("chat_url", state.webRoot + "/chat/" + ad.id + "/" + fan.id);
            o.addProperty("chat_exists", false);
            users.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("users", users);
        return Reply.ok(json);
    }

    /** The CVs sent to the user's job ad, as a listing. */
    Reply jobCvs(Call call) {
        State.Ad job = ownAd(call);
        String pagePath = call.param("page");
        int page = pagePath == null || pagePath.isEmpty() ? 1 : Integer.parseInt(pagePath.replace("/page", ""));
        List<State.Ad> cvs = new ArrayList<>();
        for (Social.Application application : state.social.applications()) {
            State.Ad cv = application.jobId() == job.id ? state.ad(application.cvId()) : null;
            if (cv != null && !cvs.contains(cv)) cvs.add(cv);
        }
        JsonObject json = new JsonObject();
        json.addProperty("found", cvs.size());
        json.add("results", AdsEndpoints.page(cvs, page, call));
        if (page * AdsEndpoints.PAGE_SIZE < cvs.size()) {
            json.addProperty("next_url", call.base() + "/api/v1/job_cvs/" + job.id + "/page" + (page + 1) + ".json");
        }
        return Reply.ok(json);
    }

    /**
     * ?id1=&id2=: the boost of the user's ad id1 goes to their open ad id2. Boosts are bought
     * (billing stand-in: never), so only a seeded boost can move.
     */
    Reply moveBooster(Call call) {
        State.User user = call.requireUser();
        State.Ad from = state.ad(call.queryInt("id1", 0));
        State.Ad to = state.ad(call.queryInt("id2", 0));
        synchronized (state) {
            if (from == null || to == null || from.userId != user.id || to.userId != user.id) {
                return Reply.error(200, "result", "Advert not found");
            }
            if (!from.isBoost) return Reply.error(200, "result", "This advert has no booster to move");
            if (!to.isOpen() || to.isBoost) return Reply.error(200, "result", "The booster cannot be moved to this advert");
            from.isBoost = false;
            to.isBoost = true;
        }
        JsonObject json = new JsonObject();
        json.addProperty("result", "Booster moved");
        return Reply.ok(json);
    }

    /** Billing stand-in: no TOP was bought, so none can be used. */
    Reply checkTop(Call call) {
        ownAd(call);
        JsonObject json = new JsonObject();
        json.addProperty("can_activate", false);
        return Reply.ok(json);
    }

    /** Billing stand-in: nothing paid, so no TOP is used and the ad stays as it is. */
    Reply top(Call call) {
        State.Ad ad = ownAd(call);
        JsonObject json = new JsonObject();
        JsonObject values = new JsonObject();
        values.add("items", new JsonArray());
        json.add("values", values);
        json.add("advert", ownAdvert(ad, call));
        return Reply.ok(json);
    }

    private State.Ad ownAd(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null || ad.userId != user.id || "new".equals(ad.status)) throw HttpError.notFound("advert " + call.param("id"));
        return ad;
    }

    private static String date(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(millis));
    }
}
