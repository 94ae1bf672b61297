// Stand-in of the app's API server (stubs/server): car auctions, browse, bid, follow, notify me.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * auctions: the lots of a tab ("active", "waiting", "finished"; a text "query" searches every tab)
 * matching the filters (make, region, price), sorted, PAGE_SIZE a page, with the tabs and their
 * counts, the counts per region and the sort orders; auctions/{guid}/info and /state: a lot and its
 * timing and bids; auctions/{guid}/bid: places a bid after the checks of {@link AuctionState#bid};
 * auction-notifications: following a lot (or similar cars), the "notify me" search; settings,
 * filters and filter values from the seed. The auction socket is not served: ws/params answers no
 * token, as the back-end does when sockets are off, and the app then works from its timers and
 * reloads. Bids, follows and the notify-me search need sign-in (401 otherwise).
 */
final class AuctionEndpoints {

    static final int PAGE_SIZE = 20;
    private static final String[][] TABS = {{"active", "Active"}, {"waiting", "Coming soon"}, {"finished", "Ended"}};
    private static final String[][] SORTS = {{"ending", "Ending soonest"}, {"new", "Newest"}, {"price_asc", "Lowest price"}, {"price_desc", "Highest price"}};

    private final State state;
    private final AuctionState auctions;

    private AuctionEndpoints(State state) {
        this.state = state;
        this.auctions = state.auction;
    }

    static void register(Router router, State state) {
        AuctionEndpoints e = new AuctionEndpoints(state);
        router.get("/api/v1/auctions", e::list)
                .get("/api/v1/auctions/settings", e::settings)
                .get("/api/v1/auctions/ws/params", e::socketParams)
                .get("/api/v1/auctions/filters/{category:\\d+}", e::filters)
                .get("/api/v1/auctions/get_filter_values/{category:\\d+}/{name}", e::filterValues)
                .get("/api/v1/auctions/{guid}/info", e::info)
                .get("/api/v1/auctions/{guid}/state", e::lotState)
                .post("/api/v1/auctions/{guid}/bid", e::bid)
                .post("/api/v1/auction-notifications/save-car", e::follow)
                .delete("/api/v1/auction-notifications/delete-car/{guid}", e::unfollow)
                .get("/api/v1/auction-notifications/popup-filter-options", e::notifyOptions)
                .get("/api/v1/auction-notifications/popup-filter", e::notifySearch)
                .post("/api/v1/auction-notifications/popup-filter-save", e::saveNotifySearch)
                .post("/api/v1/auction-notifications/save-filter", e::saveFilterSearch);
    }

    // region list

    Reply list(Call call) {
        long now = System.currentTimeMillis();
        State.User user = call.user();
        String query = call.query("query");
        String tab = query == null || query.isBlank() ? orDefault(call.query("tab"), "active") : null;
        List<AuctionState.Lot> matching = new ArrayList<>();
        for (AuctionState.Lot lot : auctions.lots()) if (matches(lot, call)) matching.add(lot);

        Map<String, Integer> tabCounts = new LinkedHashMap<>();
        for (String[] t : TABS) tabCounts.put(t[0], 0);
        for (AuctionState.Lot lot : matching) {
            String status = lot.status(now);
            // Lots announced without dates are listed as coming.
            tabCounts.merge(status == null ? "waiting" : status, 1, Integer::sum);
        }
        List<AuctionState.Lot> shown = new ArrayList<>();
        for (AuctionState.Lot lot : matching) {
            String status = lot.status(now);
            if (tab == null || tab.equals(status == null ? "waiting" : status)) shown.add(lot);
        }
        shown.sort(order(call.query("sort"), now));

        int page = Math.max(1, call.queryInt("page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) {
            results.add(lotItem(shown.get(i), user, now, call));
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        if (page * PAGE_SIZE < shown.size()) {
            String raw = call.rawQuery() == null ? "" : call.rawQuery().replaceAll("(^|&)page=\\d+", "");
            json.addProperty("next_url", call.base() + "/api/v1/auctions?" + (raw.isEmpty() ? "" : raw + "&") + "page=" + (page + 1));
        }
        if (page == 1) {
            json.addProperty("found", shown.size());
            JsonArray tabs = new JsonArray();
            for (String[] t : TABS) {
                JsonObject o = new JsonObject();
                o.addProperty("value", t[0]);
                o.addProperty("name", t[1]);
                o.addProperty("found", tabCounts.get(t[0]));
                tabs.add(o);
            }
            json.add("tabs", tabs);
            json.add("regions", regionCounts(matching));
            JsonArray sorts = new JsonArray();
            for (String[] s : SORTS) {
                JsonObject o = new JsonObject();
                o.addProperty("value", s[0]);
                o.addProperty("name", s[1]);
                sorts.add(o);
            }
            json.add("sort_types", sorts);
        }
        return Reply.ok(json).header("X-Listing-ID", AdsEndpoints.listingId(call));
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    /** The words of "query" in the title, the make, the region (with its towns) and the price. */
    private boolean matches(AuctionState.Lot lot, Call call) {
        String query = call.query("query");
        if (query != null) {
            for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!word.isEmpty() && !lot.title.toLowerCase(Locale.ROOT).contains(word)) return false;
            }
        }
        // each make is a value of its own (filter_attr_1_make=Honda&filter_attr_1_make=Lexus) or a JSON array
        List<String> makes = new ArrayList<>();
        for (String make : call.query.getOrDefault("filter_attr_1_make", List.of())) makes.addAll(AdsEndpoints.Search.split(make));
        if (!makes.isEmpty() && makes.stream().noneMatch(m -> m.equalsIgnoreCase(lot.make))) return false;
        int regionId = call.queryInt("region_id", 0);
        if (regionId > 0) {
            if (!state.regionTree(regionId).contains(lot.regionId)) return false;
        }
        long priceMin = call.queryInt("price_min", 0);
        long priceMax = call.queryInt("price_max", 0);
        if (priceMin > 0 && lot.price < priceMin) return false;
        return priceMax <= 0 || lot.price <= priceMax;
    }

    private static Comparator<AuctionState.Lot> order(String sort, long now) {
        Comparator<AuctionState.Lot> ending = Comparator.comparingLong(l -> l.end == null ? Long.MAX_VALUE : l.end);
        if (sort == null) return ending;
        return switch (sort) {
            case "new" -> Comparator.comparingLong((AuctionState.Lot l) -> l.start == null ? Long.MAX_VALUE : -l.start);
            case "price_asc" -> Comparator.comparingLong(l -> l.price);
            case "price_desc" -> Comparator.comparingLong(l -> -l.price);
            default -> ending;
        };
    }

    private JsonArray regionCounts(List<AuctionState.Lot> lots) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (AuctionState.Lot lot : lots) {
            JsonObject region = state.region(lot.regionId);
            if (region == null) continue;
            counts.merge(region.get("id").getAsInt(), 1, Integer::sum);
            int parent = region.get("parent_id").getAsInt();
            if (parent != 0) counts.merge(parent, 1, Integer::sum);
        }
        JsonArray array = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "all");
        all.addProperty("found", lots.size());
        array.add(all);
        counts.forEach((id, found) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("found", found);
            array.add(o);
        });
        return array;
    }

    /** A lot as the list shows it (the app's ui.auctions.Auction). */
    JsonObject lotItem(AuctionState.Lot lot, State.User user, long now, Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("id", lot.id);
        o.addProperty("guid", lot.guid);
        o.addProperty("advert_id", lot.advertId);
        o.addProperty("title", lot.title);
        o.addProperty("image", lot.images > 0 ? call.base() + "/images/auction/" + lot.id + "_1.png" : null);
        o.addProperty("region", lot.region);
        o.addProperty("registration_region", lot.registrationRegion);
        o.add("attrs", attrs(lot));
        o.add("price", price(lot));
        o.addProperty("is_owner", user != null && user.id == lot.ownerId);
        o.addProperty("is_subscribed", user != null && lot.followers.contains(user.id));
        JsonObject timing = timing(lot, now);
        if (timing != null) o.add("auction", timing);
        AuctionState.Bid max = lot.maxBid();
        if (max != null) {
            JsonObject bid = new JsonObject();
            bid.addProperty("bids_count", lot.bids.size());
            bid.addProperty("has_bid", user != null && lot.bids.stream().anyMatch(b -> b.userId == user.id));
            JsonObject maxBid = new JsonObject();
            maxBid.addProperty("amount", format(max.amount));
            maxBid.addProperty("is_my", user != null && max.userId == user.id);
            maxBid.addProperty("value", max.amount);
            bid.add("max_bid", maxBid);
            bid.addProperty("timestamp", max.time);
            o.add("bid", bid);
        }
        return o;
    }

    private static JsonArray attrs(AuctionState.Lot lot) {
        JsonArray attrs = new JsonArray();
        for (Object[] a : lot.attrs) {
            JsonObject attr = new JsonObject();
            attr.addProperty("name", (String) a[0]);
            attr.add("value", a[1] instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a[1])));
            attr.addProperty("unit", (String) a[2]);
            attrs.add(attr);
        }
        return attrs;
    }

    private static JsonObject price(AuctionState.Lot lot) {
        JsonObject price = new JsonObject();
        price.addProperty("value", lot.price);
        price.addProperty("min_bid", lot.minBid);
        if (lot.maxMarketPrice != null) price.addProperty("max_market_price", lot.maxMarketPrice);
        return price;
    }

    private static JsonObject timing(AuctionState.Lot lot, long now) {
        if (lot.start == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("start", lot.start);
        o.addProperty("end", lot.end);
        o.addProperty("status", lot.status(now));
        return o;
    }

    static String format(long amount) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    // endregion

    // region lot

    private AuctionState.Lot lot(Call call) {
        AuctionState.Lot lot = auctions.lot(call.param("guid"));
        if (lot == null) throw HttpError.notFound("auction " + call.param("guid"));
        return lot;
    }

    Reply info(Call call) {
        AuctionState.Lot lot = lot(call);
        State.User user = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("id", lot.id);
        o.addProperty("guid", lot.guid);
        o.addProperty("title", lot.title);
        o.addProperty("lot", lot.lotNumber);
        o.addProperty("grade", lot.grade);
        o.add("labels", new JsonArray());
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= lot.images; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", lot.id * 100 + i);
            photo.addProperty("url", call.base() + "/images/auction/" + lot.id + "_" + i + ".png");
            photos.add(photo);
        }
        o.add("photos", photos);
        o.add("attrs", attrs(lot));
        o.add("features", auctions.inspection().has("report") ? auctions.inspection().get("report") : new JsonArray());
        o.add("price", price(lot));
        if (lot.maxMarketPrice != null) {
            JsonObject valuation = new JsonObject();
            valuation.addProperty("value", format(lot.price) + " - " + format(lot.maxMarketPrice));
            valuation.addProperty("url", state.webRoot + "/cars?filter_attr_1_make=" + lot.make);
            JsonArray range = new JsonArray();
            range.add(lot.price);
            range.add(lot.maxMarketPrice);
            valuation.add("price_range", range);
            valuation.addProperty("max_market_price", lot.maxMarketPrice);
            o.add("price_valuation", valuation);
        }
        o.addProperty("avg_speed_of_sale", 14);
        o.addProperty("is_subscribed", user != null && lot.followers.contains(user.id));
        o.addProperty("is_subscribed_to_similars", user != null && lot.similarFollowers.contains(user.id));
        JsonObject json = new JsonObject();
        json.add("result", o);
        return Reply.ok(json);
    }

    Reply lotState(Call call) {
        AuctionState.Lot lot = lot(call);
        JsonObject json = new JsonObject();
        long now = System.currentTimeMillis();
        JsonObject timing = timing(lot, now);
        if (timing == null) throw HttpError.notFound("auction dates of " + lot.guid);
        json.add("auction", timing);
        json.add("bids", bids(lot, call.user()));
        return Reply.ok(json);
    }

    /** The bids of a lot, newest first, as the app's BidsInfo. */
    private JsonObject bids(AuctionState.Lot lot, State.User user) {
        JsonArray items = new JsonArray();
        List<AuctionState.Bid> bids;
        synchronized (auctions) {
            bids = new ArrayList<>(lot.bids);
        }
        SimpleDateFormat time = new SimpleDateFormat("MMM d, HH:mm", Locale.US);
        java.util.Set<Integer> bidders = new java.util.HashSet<>();
        for (int i = bids.size() - 1; i >= 0; i--) {
            AuctionState.Bid bid = bids.get(i);
            bidders.add(bid.userId);
            JsonObject item = new JsonObject();
            boolean mine = user != null && bid.userId == user.id;
            State.User bidder = state.user(bid.userId);
            item.addProperty("user", mine ? "You" : "Bidder " + (bidder == null ? bid.userId : bidder.firstName.charAt(0) + "***"));
            item.addProperty("amount", String.valueOf(bid.amount));
            item.addProperty("time", time.format(new Date(bid.time)));
            item.addProperty("my", mine);
            items.add(item);
        }
        AuctionState.Bid max = lot.maxBid();
        JsonObject o = new JsonObject();
        o.add("items", items);
        if (max != null) o.addProperty("max_bid", max.amount);
        o.addProperty("bidders", bidders.size());
        o.addProperty("bids", bids.size());
        o.addProperty("is_my_bid_max", max != null && user != null && max.userId == user.id);
        o.addProperty("has_bid", user != null && bidders.contains(user.id));
        o.addProperty("timestamp", max == null ? 0 : max.time);
        return o;
    }

    /**
     * Body {"bid": amount}. Placed: status "ok". A bid below the lowest first bid or the step answers
     * "error" with the amount needed and the highest bid; after the end, or on one's own car, it
     * answers without a bid placed (status "finished" / "error").
     */
    Reply bid(Call call) {
        State.User user = call.requireActiveUser();
        AuctionState.Lot lot = lot(call);
        JsonElement amountJson = call.body().get("bid");
        if (amountJson == null || amountJson.isJsonNull()) throw HttpError.badRequest("bid is required");
        AuctionState.BidOutcome outcome = auctions.bid(lot, user.id, amountJson.getAsLong(), System.currentTimeMillis());
        JsonObject json = new JsonObject();
        if (outcome.placed()) {
            json.addProperty("status", "ok");
            return Reply.ok(json);
        }
        switch (outcome.refusal()) {
            case "step" -> {
                json.addProperty("status", "error");
                json.addProperty("error", "Your bid must be at least " + format(outcome.minimum()));
            }
            case "own" -> {
                json.addProperty("status", "error");
                json.addProperty("error", "You can't bid on your own car");
            }
            default -> json.addProperty("status", "finished");
        }
        // After the end the answer carries no bid, which the app reads as "the auction is over".
        if (outcome.maxBid() != null && "step".equals(outcome.refusal())) json.addProperty("max_bid", outcome.maxBid());
        return Reply.json(200, json);
    }

    // endregion

    // region follow and notify me

    /** Body {"guid": ...}; with ?similar=true the user follows cars like this one. */
    Reply follow(Call call) {
        State.User user = call.requireUser();
        String guid = call.bodyString("guid");
        AuctionState.Lot lot = guid == null ? null : auctions.lot(guid);
        if (lot == null) throw HttpError.notFound("auction " + guid);
        auctions.follow(lot, user.id, "true".equals(call.query("similar")), true);
        return Reply.ok();
    }

    Reply unfollow(Call call) {
        State.User user = call.requireUser();
        auctions.follow(lot(call), user.id, false, false);
        return Reply.ok();
    }

    Reply notifyOptions(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.add("filters", auctions.notifyOptions().getAsJsonArray("filters"));
        return Reply.ok(json);
    }

    Reply notifySearch(Call call) {
        State.User user = call.requireUser();
        AuctionState.NotifySearch search = auctions.notifySearch(user.id);
        JsonObject json = new JsonObject();
        if (search == null) {
            json.addProperty("search_id", 0);
            json.add("filters", new JsonArray());
            return Reply.ok(json);
        }
        json.addProperty("search_id", search.id);
        JsonArray filters = new JsonArray();
        filters.add(choice("filter_attr_1_make", search.makes, null));
        filters.add(choice("filter_grades", search.grades, null));
        filters.add(choice("filter_attr_2085_selling_condition", null, search.condition));
        json.add("filters", filters);
        return Reply.ok(json);
    }

    private static JsonObject choice(String name, List<String> values, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("filter_name", name);
        if (values != null) o.add("values", Json.array(values.stream().map(JsonPrimitive::new).toList()));
        if (value != null) o.addProperty("value", value);
        return o;
    }

    /** Body {"makes": [...], "grades": [...], "conditions": "..."}; at least one make is needed. */
    Reply saveNotifySearch(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        List<String> makes = strings(body, "makes");
        if (makes.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("message", "Choose at least one make");
            return Reply.json(200, json);
        }
        AuctionState.NotifySearch search = auctions.saveNotifySearch(user.id, makes, strings(body, "grades"), call.bodyString("conditions"));
        JsonObject json = new JsonObject();
        json.addProperty("search_id", search.id);
        return Reply.ok(json);
    }

    /** Saves the shown search as the user's notify-me search (the filters it has as its makes). */
    Reply saveFilterSearch(Call call) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        List<String> makes = new ArrayList<>();
        JsonElement make = body.get("filter_attr_1_make");
        if (make != null && !make.isJsonNull()) makes.add(make.getAsString());
        AuctionState.NotifySearch search = auctions.saveNotifySearch(user.id, makes, new ArrayList<>(), null);
        JsonObject json = new JsonObject();
        json.addProperty("search_id", search.id);
        return Reply.ok(json);
    }

    private static List<String> strings(JsonObject body, String key) {
        List<String> result = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(v -> result.add(v.getAsString()));
        return result;
    }

    // endregion

    // region settings and filters

    Reply settings(Call call) {
        JsonObject json = new JsonObject();
        json.add("result", auctions.biddingSettings());
        return Reply.ok(json);
    }

    Reply socketParams(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "disabled");
        return Reply.json(200, json);
    }

    Reply filters(Call call) {
        JsonObject json = new JsonObject();
        json.add("filters", auctions.filters());
        return Reply.ok(json);
    }

    /** The values of a filter; a filter that depends on another gives the values of its "parent" value. */
    Reply filterValues(Call call) {
        String name = call.param("name");
        JsonArray values = null;
        for (JsonElement f : auctions.filters()) {
            JsonObject filter = f.getAsJsonObject();
            if (!filter.get("slug").getAsString().equals(name)) continue;
            if (filter.has("values_by_parent")) {
                JsonObject byParent = filter.getAsJsonObject("values_by_parent");
                String parent = filter.has("parent_slug") ? call.query(filter.get("parent_slug").getAsString()) : null;
                values = parent != null && byParent.has(parent) ? byParent.getAsJsonArray(parent) : new JsonArray();
            } else {
                values = filter.has("values") ? filter.getAsJsonArray("values") : new JsonArray();
            }
        }
        if (values == null) throw HttpError.notFound("filter " + name);
        JsonObject json = new JsonObject();
        json.add("values", values);
        return Reply.ok(json);
    }

    // endregion
}
