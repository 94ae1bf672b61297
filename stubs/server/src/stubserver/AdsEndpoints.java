// Stand-in of the app's API server (stubs/server): ad listing and search, ad details, images.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * ads_listing[/{category}[/{region}]][/{page}] finds the open ads that match the category and
 * region (with everything below them), the words of "query" and the price range, sorted by "sort";
 * advert/{id}.json answers one ad and counts the view; ads.json the ads of the ids in "ads" (closed
 * ones too with with_closed=1); images/... serves what was uploaded, or a
 * plain generated picture for the seed ads.
 */
final class AdsEndpoints {

    static final int PAGE_SIZE = 20;

    private final State state;
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();

    private AdsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        AdsEndpoints e = new AdsEndpoints(state);
        router.get("/api/v1/ads_listing{rest:(?:/[^/]+)*}", e::listing)
                .get("/api/v1/advert/{id:\\d+}.json", e::advert)
                .get("/api/v1/ads.json", e::ads)
                .get("/images/{path:.+}", e::image);
    }

    Reply listing(Call call) {
        List<String> segments = new ArrayList<>();
        for (String s : call.param("rest").split("/")) if (!s.isEmpty()) segments.add(s);
        int page = call.queryInt("page", 1);
        if (!segments.isEmpty() && segments.get(segments.size() - 1).matches("\\d+")) {
            page = Integer.parseInt(segments.remove(segments.size() - 1));
        }
        JsonObject category = null;
        JsonObject region = null;
        if (!segments.isEmpty()) {
            category = state.categoryBySlug(segments.get(0));
            if (category == null && segments.size() == 1) region = state.regionBySlug(segments.get(0));
            if (category == null && region == null) throw HttpError.notFound("category " + segments.get(0));
        }
        if (segments.size() > 1) {
            region = state.regionBySlug(segments.get(1));
            if (region == null) throw HttpError.notFound("region " + segments.get(1));
        }
        int categoryId = call.queryInt("category_id", category == null ? 0 : category.get("id").getAsInt());
        int regionId = call.queryInt("region_id", region == null ? 0 : region.get("id").getAsInt());

        Search search = Search.of(state, call, categoryId, regionId);
        List<State.Ad> found = search.run(call.query("sort"));
        if (page <= 1) state.countSearch(call.query("query"));
        // Ads the visitor hid, and the ads of sellers the visitor hid, are left out.
        State.User viewer = call.user();
        if (viewer != null) found.removeIf(ad -> state.social.isHidden(viewer.id, ad));

        JsonObject json = new JsonObject();
        json.addProperty("found", found.size());
        json.addProperty("default_mode", "list");
        json.add("results", page(found, page, call));
        json.add("categories", counts(found, true));
        json.add("regions", counts(found, false));
        json.add("period_types", search.periodTypes());
        Long savedSearchId = state.savedSearchId(call.user(), search);
        if (savedSearchId != null) json.addProperty("saved_search_id", savedSearchId);
        if (page * PAGE_SIZE < found.size()) {
            String path = call.path.replaceAll("/\\d+$", "");
            String query = call.rawQuery() == null ? "" : call.rawQuery().replaceAll("(^|&)page=\\d*", "").replaceAll("^&", "");
            json.addProperty("next_url", call.base() + path + "/" + (page + 1) + (query.isEmpty() ? "" : "?" + query));
        }
        return Reply.ok(json).header("X-Listing-ID", listingId(call));
    }

    Reply advert(Call call) {
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null) throw HttpError.notFound("advert " + call.param("id"));
        state.recordView(call.session, ad);
        JsonObject json = new JsonObject();
        json.add("result", full(state, ad, call));
        return Reply.ok(json);
    }

    /** ads=id,id...: those ads as list items, in that order; closed ones only with with_closed=1. */
    Reply ads(Call call) {
        JsonArray results = new JsonArray();
        for (String id : String.valueOf(call.query("ads")).split(",")) {
            State.Ad ad = id.trim().matches("\\d+") ? state.ad(Long.parseLong(id.trim())) : null;
            if (ad != null && (ad.isOpen() || "1".equals(call.query("with_closed")))) results.add(listItem(state, ad, call));
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("found", results.size());
        return Reply.ok(json).header("X-Listing-ID", listingId(call));
    }

    Reply image(Call call) throws IOException {
        String path = "/images/" + call.param("path");
        byte[] png = state.image(path);
        if (png == null) {
            if (!path.endsWith(".png")) throw HttpError.notFound("image");
            png = generated.get(path);
            if (png == null) {
                png = picture(path, path.startsWith("/images/avatar/") || path.startsWith("/images/category/") ? 96 : 320);
                generated.put(path, png);
            }
        }
        return Reply.bytes("image/png", png);
    }

    /** The page'th slice of PAGE_SIZE ads as list items. */
    static JsonArray page(List<State.Ad> ads, int page, Call call) {
        JsonArray results = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(ads.size(), from + PAGE_SIZE); i++) results.add(listItem(call.state, ads.get(i), call));
        return results;
    }

    static String listingId(Call call) {
        String id = call.header("X-Listing-ID");
        return id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
    }

    /** [{id, found}] per category (or region) for the found ads, each counted up to the top. */
    private JsonArray counts(List<State.Ad> ads, boolean byCategory) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (State.Ad ad : ads) {
            JsonObject item = byCategory ? state.category(ad.categoryId) : state.region(ad.regionId);
            while (item != null) {
                counts.merge(item.get("id").getAsInt(), 1, Integer::sum);
                int parent = item.get("parent_id").getAsInt();
                item = byCategory ? state.category(parent) : state.region(parent);
            }
        }
        JsonArray array = new JsonArray();
        counts.forEach((id, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("found", n);
            array.add(o);
        });
        return array;
    }

    /** An ad as listings show it. */
    static JsonObject listItem(State state, State.Ad ad, Call call) {
        JsonObject o = new JsonObject();
        String base = call.base();
        o.addProperty("id", ad.id);
        o.addProperty("guid", ad.guid);
        o.addProperty("title", ad.title);
        o.addProperty("short_description", ad.description.length() > 120 ? ad.description.substring(0, 120) : ad.description);
        o.addProperty("price", ad.price);
        o.addProperty("formatted_price", formatPrice(state, ad.price));
        if (ad.discountPercent > 0 && ad.discountPercent < 100) {
            long oldPrice = Math.round(ad.price * 100.0 / (100 - ad.discountPercent));
            o.addProperty("old_price", oldPrice);
            JsonObject old = new JsonObject();
            old.addProperty("value", oldPrice);
            old.addProperty("view", formatPrice(state, oldPrice));
            JsonObject discount = new JsonObject();
            discount.addProperty("percent", ad.discountPercent);
            discount.add("old_price", old);
            discount.addProperty("duration", 7);
            discount.addProperty("date_start", ad.createdAt / 1000);
            o.add("discount", discount);
        }
        JsonArray images = new JsonArray();
        for (String path : ad.images) {
            JsonObject image = new JsonObject();
            image.addProperty("id", ad.id * 100 + images.size() + 1);
            image.addProperty("url", base + path);
            image.addProperty("width", 320);
            image.addProperty("height", 240);
            images.add(image);
        }
        o.add("images", images);
        o.addProperty("count_images", ad.images.size());
        if (!ad.images.isEmpty()) o.addProperty("img_url", base + ad.images.get(0));
        o.addProperty("category_id", ad.categoryId);
        o.addProperty("region_id", ad.regionId);
        JsonArray regions = new JsonArray();
        for (JsonObject r = state.region(ad.regionId); r != null; r = state.region(r.get("parent_id").getAsInt())) {
            regions.add(r.get("name").getAsString());
        }
        o.add("regions_display", regions);
        if (!regions.isEmpty()) o.addProperty("region_name", regions.get(0).getAsString());
        State.User owner = state.user(ad.userId);
        o.addProperty("user_id", ad.userId);
        if (owner != null) o.addProperty("user_phone", owner.phone);
        o.addProperty("user_avatar_url", base + "/images/avatar/" + ad.userId + ".png");
        State.User viewer = call.user();
        o.addProperty("is_user_ad", viewer != null && viewer.id == ad.userId);
        o.addProperty("status", ad.status);
        o.addProperty("advert_status", ad.status);
        o.addProperty("is_top", ad.isTop);
        o.addProperty("tops_count", ad.isTop ? 1 : 0);
        o.addProperty("is_boost", ad.isBoost);
        o.addProperty("is_new", System.currentTimeMillis() - ad.createdAt < TimeUnit.DAYS.toMillis(1));
        o.addProperty("is_auction", false);
        o.addProperty("inspected", false);
        o.addProperty("date_long", ad.createdAt);
        o.addProperty("date_created", date(ad.createdAt));
        if (ad.badge != null && state.premiumBadges.has(ad.badge)) {
            JsonObject badge = new JsonObject();
            badge.addProperty("slug", ad.badge);
            badge.addProperty("label", state.premiumBadges.getAsJsonObject(ad.badge).get("label").getAsString());
            o.add("badge", badge);
        }
        JsonArray attrs = new JsonArray();
        for (String[] attr : ad.attrs) {
            JsonObject a = new JsonObject();
            a.addProperty("name", attr[0]);
            a.addProperty("value", attr[1]);
            attrs.add(a);
        }
        o.add("attrs", attrs);
        JsonArray buttons = new JsonArray();
        buttons.add(button("show_phone", "Show contact"));
        buttons.add(button("chat", "Chat"));
        o.add("contact_buttons", buttons);
        return o;
    }

    /** An ad as its own page shows it: the list item plus description, seller and counters. */
    static JsonObject full(State state, State.Ad ad, Call call) {
        JsonObject o = listItem(state, ad, call);
        o.addProperty("description", ad.description);
        JsonArray attributes = new JsonArray();
        for (String[] attr : ad.attrs) {
            JsonObject a = new JsonObject();
            a.addProperty("group_type", "value");
            a.addProperty("title", attr[0]);
            a.addProperty("name", attr[0]);
            a.addProperty("value", attr[1]);
            a.addProperty("data_type", "str");
            attributes.add(a);
        }
        o.add("attributes", attributes);
        State.User owner = state.user(ad.userId);
        if (owner != null) {
            o.addProperty("user_name", (owner.firstName + " " + owner.lastName).trim());
            o.addProperty("user_registered", date(owner.createdAt));
            JsonArray phones = new JsonArray();
            phones.add(owner.phone);
            o.add("user_phones", phones);
        }
        o.addProperty("published", date(ad.createdAt));
        o.addProperty("page_views", String.valueOf(ad.views));
        o.addProperty("fav_count", ad.favCount);
        State.User viewer = call.user();
        Social social = state.social;
        boolean own = viewer != null && viewer.id == ad.userId;
        o.addProperty("is_fav", viewer != null && social.isFavorite(viewer.id, ad.id));
        o.addProperty("is_user_followed", viewer != null && social.isFollowing(viewer.id, ad.userId));
        o.addProperty("abuse_reported", viewer != null && social.hasReportedAd(viewer.id, ad.id));
        o.addProperty("seller_reported", viewer != null && social.hasReportedSeller(viewer.id, ad.userId));
        o.addProperty("sold_reported", viewer != null && social.hasReportedUnavailable(viewer.id, ad.id));
        o.addProperty("price_history", social.priceHistory(ad).size() > 1);
        JsonObject priceObj = new JsonObject();
        priceObj.addProperty("value", ad.price);
        priceObj.addProperty("view", formatPrice(state, ad.price));
        priceObj.addProperty("price", formatPrice(state, ad.price));
        o.add("price_obj", priceObj);
        o.addProperty("is_open", ad.isOpen());
        o.addProperty("is_full", true);
        o.addProperty("can_view_contacts", true);
        int topCategory = state.topCategoryId(ad.categoryId);
        // The ad page shows the first of two buttons as the chat button and the last as the main one.
        JsonArray contact = new JsonArray();
        contact.add(button("chat", "Chat"));
        if (topCategory == SellerEndpoints.JOBS_CATEGORY) {
            contact.add(button("apply", "Apply"));
            o.addProperty("is_sent_cv", viewer != null && social.hasApplied(viewer.id, ad.id));
        } else if (topCategory == SellerEndpoints.SERVICES_CATEGORY) {
            contact.add(button("request_callback", "Request call back"));
        } else {
            contact.add(button("show_phone", "Show contact"));
        }
        o.add("contact_buttons", contact);
        if (own) {
            JsonArray actions = new JsonArray();
            for (String action : MyAdsEndpoints.actions(ad)) actions.add(action);
            o.add("actions", actions);
        }
        JsonObject category = state.category(ad.categoryId);
        String slug = category == null ? "ad" : category.get("slug").getAsString();
        o.addProperty("category_slug", slug);
        o.addProperty("share_link", state.webRoot + "/" + slug + "/" + ad.title.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "") + "-" + ad.id + ".html");
        return o;
    }

    private static JsonObject button(String type, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("text", text);
        return b;
    }

    static String formatPrice(State state, long price) {
        if (price <= 0) return "Contact for price";
        String symbol = state.config.has("currency_symbol") ? state.config.get("currency_symbol").getAsString() : "";
        return symbol + " " + String.format(Locale.US, "%,d", price);
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A plain picture in a colour of its own path, so each ad's photos look different. */
    private static byte[] picture(String path, int width) throws IOException {
        int height = width == 96 ? 96 : width * 3 / 4;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.darker());
        g.fillRect(0, height * 2 / 3, width, height / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Open ads matching a category tree, a region tree, all words of a text, a price range and, when
     * set, attribute values (attribute slug -> the values any one of which matches) and a period.
     */
    static final class Search {
        /** Request parameters that are not attribute filters. */
        static final Set<String> RESERVED = Set.of("query", "category_id", "region_id", "price_min", "price_max",
                "sort", "period", "page", "is_adult", "is_auction", "query_source", "new_ads_from_date", "id", "alert_id", "term", "gallery");
        /** Period slug, label and length in days. */
        static final String[][] PERIODS = {{"today", "Last 24 hours", "1"}, {"week", "Last 7 days", "7"},
                {"month", "Last 30 days", "30"}};

        private final State state;
        final int categoryId;
        final int regionId;
        final String text;
        private final Set<Integer> categories;
        private final Set<Integer> regions;
        private final String[] words;
        final long priceMin;
        final long priceMax;
        /** Attribute slug -> accepted values, in request order. */
        final Map<String, Set<String>> attrs = new TreeMap<>();
        String period;

        Search(State state, int categoryId, int regionId, String text, long priceMin, long priceMax) {
            this.state = state;
            this.categoryId = Math.max(categoryId, 0);
            this.regionId = Math.max(regionId, 0);
            this.text = text == null ? "" : text.trim();
            this.categories = categoryId > 0 ? state.categoryTree(categoryId) : null;
            this.regions = regionId > 0 ? state.regionTree(regionId) : null;
            this.words = text == null || text.isBlank() ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
            this.priceMin = priceMin;
            this.priceMax = priceMax;
        }

        /**
         * The search of a listing request: query, price_min/price_max, period and every other
         * parameter taken as an attribute filter (a value given several times, or as a JSON array,
         * matches any one of them).
         */
        static Search of(State state, Call call, int categoryId, int regionId) {
            Search search = new Search(state, categoryId, regionId, call.query("query"),
                    call.queryInt("price_min", 0), call.queryInt("price_max", 0));
            search.period = call.query("period");
            call.query.forEach((key, values) -> {
                if (RESERVED.contains(key)) return;
                for (String value : values) search.attrs.computeIfAbsent(key, k -> new LinkedHashSet<>()).addAll(split(value));
            });
            return search;
        }

        /** ["a","b"] -> a, b; a plain value -> itself. */
        static List<String> split(String value) {
            List<String> values = new ArrayList<>();
            if (value.startsWith("[") && value.endsWith("]")) {
                JsonParser.parseString(value).getAsJsonArray().forEach(v -> values.add(v.getAsString()));
            } else if (!value.isEmpty()) {
                values.add(value);
            }
            return values;
        }

        static long periodDays(String slug) {
            for (String[] p : PERIODS) if (p[0].equals(slug)) return Long.parseLong(p[2]);
            return 0;
        }

        /** [{slug, label, found}] of the periods, each counted on this search in that period. */
        JsonArray periodTypes() {
            String own = period;
            JsonArray array = new JsonArray();
            for (String[] p : PERIODS) {
                period = p[0];
                int found = 0;
                for (State.Ad ad : state.ads()) if (matches(ad)) found++;
                JsonObject o = new JsonObject();
                o.addProperty("slug", p[0]);
                o.addProperty("label", p[1]);
                o.addProperty("found", found);
                array.add(o);
            }
            period = own;
            return array;
        }

        boolean matches(State.Ad ad) {
            return matchesExcept(ad, null);
        }

        /** Whether the ad matches all but the attribute filter [skipAttr] (for counting its values). */
        boolean matchesExcept(State.Ad ad, String skipAttr) {
            if (!ad.isOpen()) return false;
            long days = periodDays(period);
            if (days > 0 && ad.createdAt < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)) return false;
            for (Map.Entry<String, Set<String>> filter : attrs.entrySet()) {
                if (filter.getKey().equals(skipAttr)) continue;
                if (!filter.getValue().contains(ad.attr(filter.getKey()))) return false;
            }
            if (categories != null && !categories.contains(ad.categoryId)) return false;
            if (regions != null && !regions.contains(ad.regionId)) return false;
            if (priceMin > 0 && ad.price < priceMin) return false;
            if (priceMax > 0 && ad.price > priceMax) return false;
            String text = (ad.title + " " + ad.description).toLowerCase(Locale.ROOT);
            for (String word : words) if (!text.contains(word)) return false;
            return true;
        }

        /** Sorts: "price", "price_desc", "new"; otherwise relevance (top, boosted, title hits, newest). */
        List<State.Ad> run(String sort) {
            List<State.Ad> found = new ArrayList<>();
            for (State.Ad ad : state.ads()) if (matches(ad)) found.add(ad);
            Comparator<State.Ad> newest = Comparator.comparingLong((State.Ad a) -> a.createdAt).reversed();
            Comparator<State.Ad> order;
            if ("price".equals(sort)) order = Comparator.comparingLong((State.Ad a) -> a.price).thenComparing(newest);
            else if ("price_desc".equals(sort)) order = Comparator.comparingLong((State.Ad a) -> -a.price).thenComparing(newest);
            else if ("new".equals(sort) || "date".equals(sort)) order = newest;
            else order = Comparator.comparing((State.Ad a) -> !a.isTop)
                    .thenComparing(a -> !a.isBoost)
                    .thenComparing(a -> -titleHits(a))
                    .thenComparing(newest);
            found.sort(order);
            return found;
        }

        private int titleHits(State.Ad ad) {
            String title = ad.title.toLowerCase(Locale.ROOT);
            int hits = 0;
            for (String word : words) if (title.contains(word)) hits++;
            return hits;
        }
    }
}
