// Stand-in of the app's API server (stubs/server): Pro Sales, the pay-per-click campaign.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's campaign (Paid.Campaign): the setup steps (an active ad, a daily budget, a price per
 * click), the daily budget and the bid, read back as saved; starting needs the steps done, an
 * active ad, feedback switched on and a balance that covers one day's budget; pausing; which ads
 * are promoted, listed with filters by category, order, promotion and performance; one ad's
 * figures; and the seller's guide (a manager's call back, profile/request-help, is SettingsEndpoints').
 * Figures come from the ads' views (no clicks are bought here, so clicks and money spent stay 0).
 */
final class ProSalesEndpoints {

    static final double[] BIDS = {10, 25, 50};
    static final long[] DAILY_BUDGETS = {500, 1000, 2000, 5000};
    static final int PAGE = 20;

    private final State state;

    private ProSalesEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        ProSalesEndpoints e = new ProSalesEndpoints(state);
        router.get("/api/v2/pro_sales", e::campaign)
                .post("/api/v2/pro_sales/campaign", e::start)
                .post("/api/v1/pro_sales/campaign/pause", e::pause)
                .get("/api/v1/pro_sales/steps", e::steps)
                .get("/api/v1/pro_sales/bids", e::bids)
                .post("/api/v1/pro_sales/bids", e::saveBid)
                .get("/api/v1/pro_sales/daily_budget", e::dailyBudget)
                .post("/api/v1/pro_sales/daily_budget", e::saveDailyBudget)
                .get("/api/v1/pro_sales/campaign/adverts", e::adverts)
                .post("/api/v1/pro_sales/campaign/adverts/all/enable", e::enableAll)
                .post("/api/v1/pro_sales/campaign/adverts/{id:\\d+}/{action:enable|disable}", e::advertAction)
                .get("/api/v2/pro_sales/campaign/adverts/{id:\\d+}/details", e::advertDetails)
                .get("/api/v1/pro_sales/seller_guide", e::guide);
    }

    // region campaign

    /** The steps still to do before the campaign can start, in the order the app shows them. */
    List<String> actionsRequired(State.User user) {
        Paid.Campaign c = state.paid.campaign(user.id);
        List<String> actions = new ArrayList<>();
        if (activeAds(user).isEmpty()) actions.add("post_ad");
        if (c.dailyBudget == null) actions.add("daily_budget");
        if (c.bid == null) actions.add("bid_amount");
        return actions;
    }

    private List<State.Ad> activeAds(State.User user) {
        List<State.Ad> result = new ArrayList<>();
        for (State.Ad ad : state.adsOf(user.id)) if (ad.isOpen()) result.add(ad);
        return result;
    }

    Reply campaign(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            if (!actionsRequired(user).isEmpty()) {
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("type", "actions_required");
                json.addProperty("message", "Finish setting up your campaign first");
                return Reply.json(200, json);
            }
            Paid.Campaign c = state.paid.campaign(user.id);
            String period = call.query("period");
            JsonObject result = new JsonObject();
            JsonObject status = new JsonObject();
            status.addProperty("value", c.status);
            status.addProperty("label", switch (c.status) {
                case "active" -> "Active";
                case "paused" -> "Paused";
                default -> "Not started";
            });
            result.add("campaign_status", status);
            List<State.Ad> promoted = promotedAds(user);
            result.add("summary", summary(promoted, period));
            JsonArray blocks = new JsonArray();
            long balance = state.paid.balance(user.id);
            blocks.add(block("daily_budget", "Daily budget", AdsEndpoints.formatPrice(state, c.dailyBudget), null, "Change", null));
            blocks.add(block("bid", "Price per click", money(c.bid), null, "Change", null));
            blocks.add(block("balance", "Balance", AdsEndpoints.formatPrice(state, balance),
                    balance < c.dailyBudget ? alert("warning", "Your balance does not cover a day's budget") : null, "Recharge", null));
            JsonObject content = null;
            if (promoted.isEmpty()) {
                content = new JsonObject();
                content.addProperty("title", "Promote your ads");
                content.addProperty("body", "Choose the ads buyers should see first.");
                content.add("select_all_button", button("Promote all ads"));
                content.add("select_specific_button", button("Choose ads"));
            }
            blocks.add(block("ads", "Promoted ads", promoted.size() + " of " + activeAds(user).size(),
                    promoted.isEmpty() ? alert("error", "No ad is promoted") : null, "Manage", content));
            blocks.add(block("performance", "Performance", "", null, null, null));
            blocks.add(block("pro_sales_faq", "Questions and answers", "", null, "Read", null));
            result.add("blocks", blocks);
            result.add("start_button", "active".equals(c.status) ? JsonNull.INSTANCE : button("Start campaign"));
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    private List<State.Ad> promotedAds(State.User user) {
        Paid.Campaign c = state.paid.campaign(user.id);
        List<State.Ad> result = new ArrayList<>();
        for (State.Ad ad : activeAds(user)) if (c.promoted.contains(ad.id)) result.add(ad);
        return result;
    }

    /** The figures of the ads over the period ("7d" or "30d"; the first is chosen by default). */
    private JsonObject summary(List<State.Ad> ads, String period) {
        boolean month = "30d".equals(period);
        JsonArray periods = new JsonArray();
        periods.add(period("7d", "Last 7 days", !month));
        periods.add(period("30d", "Last 30 days", month));
        int days = month ? 30 : 7;
        long since = System.currentTimeMillis() - days * 24L * 3600_000L;
        int impressions = 0;
        for (State.Ad ad : ads) {
            for (Map.Entry<String, Integer> e : ad.viewsByDay.entrySet()) {
                if (e.getKey().compareTo(State.day(since)) >= 0) impressions += e.getValue();
            }
        }
        JsonArray stats = new JsonArray();
        stats.add(stat("Impressions", String.valueOf(impressions)));
        stats.add(stat("Clicks", "0"));
        stats.add(stat("Conversions", "0"));
        stats.add(stat("Spent", money(0.0)));
        JsonObject summary = new JsonObject();
        summary.add("periods", periods);
        summary.add("stats", stats);
        return summary;
    }

    /**
     * Starts the campaign, or answers why it cannot start: "actions_required", "no_active_adverts",
     * "activated_feedback_required" (unless asked to switch feedback on now) or "not_enough_funds"
     * (the balance must cover one day's budget).
     */
    Reply start(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            List<String> actions = actionsRequired(user);
            if (actions.contains("post_ad")) return refused("no_active_adverts", "You have no active ads", "Post an ad to promote it.");
            if (!actions.isEmpty()) return refused("actions_required", null, null);
            boolean feedback = !user.settings.has("feedback_enabled") || Json.optBoolean(user.settings, "feedback_enabled");
            if (!feedback) {
                if (!Json.optBoolean(call.body(), "activate_user_feedbacks")) {
                    return refused("activated_feedback_required", "Turn on feedback",
                            "Buyers trust sellers with feedback. Pro Sales needs your feedback switched on.");
                }
                user.settings.addProperty("feedback_enabled", true);
            }
            long balance = state.paid.balance(user.id);
            if (balance < c.dailyBudget) {
                return refused("not_enough_funds", "Recharge your balance",
                        "Your balance is <b>" + AdsEndpoints.formatPrice(state, balance) + "</b>. Recharge at least <b>"
                                + AdsEndpoints.formatPrice(state, c.dailyBudget - balance) + "</b> to start the campaign.");
            }
            c.status = "active";
            return Reply.ok();
        }
    }

    Reply pause(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            if (!"active".equals(c.status)) return PhoneEndpoints.refuse("The campaign is not running");
            c.status = "paused";
            return Reply.ok();
        }
    }

    private static Reply refused(String type, String title, String body) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("type", type);
        if (title != null) {
            JsonObject failure = new JsonObject();
            failure.addProperty("title", title);
            failure.addProperty("body", body);
            json.add("failure", failure);
        }
        return Reply.json(200, json);
    }

    Reply steps(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            List<String> actions = actionsRequired(user);
            Paid.Campaign c = state.paid.campaign(user.id);
            JsonArray steps = new JsonArray();
            steps.add(step("Post an ad", "Pro Sales promotes your active ads", "\uD83D\uDCDD", !actions.contains("post_ad")));
            steps.add(step("Set a daily budget", "You never pay more a day", "\uD83D\uDCB0", !actions.contains("daily_budget")));
            steps.add(step("Set the price per click", "You pay only when a buyer opens your ad", "\uD83D\uDC46", !actions.contains("bid_amount")));
            steps.add(step("Recharge your balance", "Clicks are paid from your balance", "\uD83D\uDCB3",
                    c.dailyBudget != null && state.paid.balance(user.id) >= c.dailyBudget));
            JsonObject content = new JsonObject();
            content.addProperty("header", "Get more buyers with Pro Sales");
            content.add("steps", steps);
            JsonArray required = new JsonArray();
            for (String action : actions) {
                JsonObject a = new JsonObject();
                a.addProperty("type", action);
                required.add(a);
            }
            JsonObject json = new JsonObject();
            json.add("content", content);
            json.add("actions_required", required);
            // No "request_call_button": with one the app shows only "call me" and no button that starts the setup.
            return Reply.ok(json);
        }
    }

    // endregion

    // region bid and daily budget

    Reply bids(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            JsonObject json = new JsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("title", "Price per click");
            header.addProperty("body", "The more you offer for a click, the more buyers see your ads first.");
            json.add("header", header);
            JsonArray options = new JsonArray();
            String[] titles = {"Low", "Medium", "Turbo"};
            String[] coverage = {"About 20% of buyers", "About 45% of buyers", "About 80% of buyers"};
            for (int i = 0; i < BIDS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("value", BIDS[i]);
                o.addProperty("title", titles[i] + " " + money(BIDS[i]));
                o.addProperty("coverage", coverage[i]);
                options.add(o);
            }
            json.add("bid_options", options);
            JsonObject custom = new JsonObject();
            custom.addProperty("title", "Your price");
            custom.addProperty("note", "From " + money(Paid.MIN_BID) + " to " + money(Paid.MAX_BID));
            custom.addProperty("tip", "Higher prices win more clicks");
            custom.addProperty("step", 5.0);
            custom.add("validation", range(Paid.MIN_BID, Paid.MAX_BID, "The price per click"));
            json.add("custom_option", custom);
            if (c.bid != null) json.addProperty("current_value", c.bid);
            json.add("save_button", title("Save"));
            return Reply.ok(json);
        }
    }

    Reply saveBid(Call call) {
        State.User user = call.requireUser();
        Double value = number(call.body().get("value"));
        if (value == null || value < Paid.MIN_BID || value > Paid.MAX_BID) {
            return PhoneEndpoints.refuse("The price per click must be from " + money(Paid.MIN_BID) + " to " + money(Paid.MAX_BID));
        }
        synchronized (state) {
            state.paid.campaign(user.id).bid = value;
        }
        return Reply.ok();
    }

    Reply dailyBudget(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            JsonObject json = new JsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("note", "New");
            header.addProperty("title", "How much can you spend a day?");
            header.addProperty("body", "The campaign stops for the day once the budget is spent.");
            json.add("header", header);
            JsonArray options = new JsonArray();
            for (long value : DAILY_BUDGETS) {
                JsonObject o = new JsonObject();
                o.addProperty("value", value);
                o.addProperty("recommended_text", "Up to " + (value / 25) + " clicks a day");
                options.add(o);
            }
            json.add("options", options);
            json.addProperty("current_value", c.dailyBudget == null ? 0 : c.dailyBudget);
            JsonObject custom = new JsonObject();
            custom.addProperty("button_name", "Other amount");
            custom.addProperty("note", "Enter your own daily budget");
            custom.addProperty("tip", "From " + AdsEndpoints.formatPrice(state, Paid.MIN_DAILY_BUDGET)
                    + " to " + AdsEndpoints.formatPrice(state, Paid.MAX_DAILY_BUDGET));
            custom.addProperty("label", "Daily budget");
            JsonArray validation = range(Paid.MIN_DAILY_BUDGET, Paid.MAX_DAILY_BUDGET, "The daily budget");
            JsonObject required = new JsonObject();
            required.addProperty("type", "DataRequired");
            required.addProperty("error_message", "Enter the daily budget");
            validation.add(required);
            custom.add("validation", validation);
            json.add("custom_option", custom);
            json.addProperty("expand_options_text", "Show more options");
            json.add("save_button", title("Save %@ a day"));
            return Reply.ok(json);
        }
    }

    Reply saveDailyBudget(Call call) {
        State.User user = call.requireUser();
        Double value = number(call.body().get("value"));
        if (value == null || value < Paid.MIN_DAILY_BUDGET || value > Paid.MAX_DAILY_BUDGET || value != Math.floor(value)) {
            return PhoneEndpoints.refuse("The daily budget must be from " + AdsEndpoints.formatPrice(state, Paid.MIN_DAILY_BUDGET)
                    + " to " + AdsEndpoints.formatPrice(state, Paid.MAX_DAILY_BUDGET));
        }
        synchronized (state) {
            state.paid.campaign(user.id).dailyBudget = value.longValue();
        }
        return Reply.ok();
    }

    // endregion

    // region adverts

    /**
     * The user's active ads a page at a time (offset, 20 a page), by category_id, query, order
     * ("newest", "views"), promotion_filter ("promoted", "not_promoted") and performance_filter
     * ("good", "bad"). With no category, query or filter and ads in several categories, the
     * categories come instead of the ads.
     */
    Reply adverts(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            int categoryId = call.queryInt("category_id", -1);
            String query = call.query("query");
            String order = call.query("order") == null ? "newest" : call.query("order");
            String promotion = call.query("promotion_filter");
            String performance = call.query("performance_filter");
            List<State.Ad> ads = new ArrayList<>();
            for (State.Ad ad : activeAds(user)) {
                if (categoryId > 0 && !state.categoryTree(categoryId).contains(ad.categoryId)) continue;
                if (query != null && !ad.title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
                if ("promoted".equals(promotion) && !c.promoted.contains(ad.id)) continue;
                if ("not_promoted".equals(promotion) && c.promoted.contains(ad.id)) continue;
                if (performance != null && !performance.equals(rate(ad))) continue;
                ads.add(ad);
            }
            ads.sort("views".equals(order) ? Comparator.comparingInt((State.Ad a) -> -a.views)
                    : Comparator.comparingLong((State.Ad a) -> -a.createdAt));
            JsonObject json = new JsonObject();
            Map<Integer, List<State.Ad>> byCategory = new LinkedHashMap<>();
            for (State.Ad ad : ads) byCategory.computeIfAbsent(state.topCategoryId(ad.categoryId), k -> new ArrayList<>()).add(ad);
            boolean filtered = categoryId > 0 || query != null || promotion != null || performance != null;
            if (!filtered && byCategory.size() > 1) {
                JsonArray categories = new JsonArray();
                byCategory.forEach((id, list) -> {
                    JsonObject cat = new JsonObject();
                    cat.addProperty("id", id);
                    cat.addProperty("name", state.category(id).get("name").getAsString());
                    JsonArray images = new JsonArray();
                    list.stream().filter(a -> !a.images.isEmpty()).limit(3).forEach(a -> images.add(call.base() + a.images.get(0)));
                    cat.add("img_urls", images);
                    cat.addProperty("ads_count", list.size());
                    cat.addProperty("ads_attention_count", (int) list.stream().filter(a -> !c.promoted.contains(a.id)).count());
                    categories.add(cat);
                });
                json.add("categories", categories);
            }
            int offset = Math.max(0, call.queryInt("offset", 0));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(ads.size(), offset + PAGE); i++) page.add(advert(call, ads.get(i), c));
            json.add("adverts", page);
            json.add("order_filter", filter("Sort", order, "newest", "Newest", "views", "Most viewed"));
            json.add("promotion_filter", filter("Promotion", promotion, null, "promoted", "Promoted", "not_promoted", "Not promoted"));
            json.add("performance_filter", filter("Performance", performance, null, "good", "Good", "average", "Average", "bad", "Needs attention"));
            if (offset + PAGE < ads.size()) json.addProperty("next_url", "/api/v1/pro_sales/campaign/adverts?offset=" + (offset + PAGE));
            return Reply.ok(json);
        }
    }

    /** How an ad does by its views: "good", "average" or "bad". */
    static String rate(State.Ad ad) {
        return ad.views >= 50 ? "good" : ad.views >= 10 ? "average" : "bad";
    }

    private JsonObject advert(Call call, State.Ad ad, Paid.Campaign c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ad.id);
        o.addProperty("title", ad.title);
        o.addProperty("image", ad.images.isEmpty() ? null : call.base() + ad.images.get(0));
        JsonObject price = new JsonObject();
        price.addProperty("value", ad.price);
        o.add("price", price);
        JsonObject rate = new JsonObject();
        rate.addProperty("type", rate(ad));
        rate.addProperty("text", switch (rate(ad)) {
            case "good" -> "Good";
            case "average" -> "Average";
            default -> "Needs attention";
        });
        o.add("rate", rate);
        o.addProperty("clicks_weekly", 0);
        o.addProperty("promotion_available", ad.isOpen());
        o.addProperty("is_promoted", c.promoted.contains(ad.id));
        o.addProperty("subtitle", c.promoted.contains(ad.id) ? "Promoted" : "Not promoted");
        return o;
    }

    Reply enableAll(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Paid.Campaign c = state.paid.campaign(user.id);
            for (State.Ad ad : activeAds(user)) c.promoted.add(ad.id);
        }
        return Reply.ok();
    }

    /** Promotes (enable) or stops promoting (disable) one of the user's active ads. */
    Reply advertAction(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            State.Ad ad = state.ad(call.paramLong("id"));
            if (ad == null || ad.userId != user.id) throw HttpError.notFound("advert " + call.param("id"));
            Paid.Campaign c = state.paid.campaign(user.id);
            if ("enable".equals(call.param("action"))) {
                if (!ad.isOpen()) return PhoneEndpoints.refuse("Only active ads can be promoted");
                c.promoted.add(ad.id);
            } else {
                c.promoted.remove(ad.id);
            }
        }
        return Reply.ok();
    }

    Reply advertDetails(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            State.Ad ad = state.ad(call.paramLong("id"));
            if (ad == null || ad.userId != user.id) throw HttpError.notFound("advert " + call.param("id"));
            Paid.Campaign c = state.paid.campaign(user.id);
            JsonObject json = new JsonObject();
            json.add("advert", advert(call, ad, c));
            if (!c.promoted.contains(ad.id)) json.add("alert", alert("warning", "This ad is not promoted"));
            json.add("summary", summary(List.of(ad), call.query("period")));
            JsonObject edit = new JsonObject();
            edit.addProperty("label", "Edit ad");
            json.add("edit_button", edit);
            long leads = state.paid.leads(user.id).stream().filter(l -> l.adId() == ad.id).count();
            JsonArray blocks = new JsonArray();
            blocks.add(block("performance", "Performance", "", null, null, null));
            blocks.add(block("my_clients", "Potential buyers", String.valueOf(leads), null, "Show", null));
            blocks.add(block("tips", "Tips to sell faster", "", null, "Read", null));
            blocks.add(block("pro_sales_faq", "Questions and answers", "", null, "Read", null));
            json.add("blocks", blocks);
            return Reply.ok(json);
        }
    }

    // endregion

    Reply guide(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("title", "Sell faster with Pro Sales");
        json.addProperty("description", "Short guides on getting buyers to your ads.");
        JsonArray guides = new JsonArray();
        guides.add(guide("Good photos", new String[][]{
                {"Use daylight", "Take photos by a window, in daylight."},
                {"Show every side", "Buyers want to see the item from all sides."}}, call));
        guides.add(guide("A clear title", new String[][]{
                {"Say what it is", "Brand, model and size come first."},
                {"Skip the capitals", "Titles in capitals are hard to read."}}, call));
        json.add("guides", guides);
        return Reply.ok(json);
    }

    // region JSON helpers

    private String money(Double value) {
        if (value == null) return "";
        String symbol = state.config.has("currency_symbol") ? state.config.get("currency_symbol").getAsString() : "";
        return symbol + " " + (value == Math.floor(value) ? String.format(Locale.US, "%,d", value.longValue())
                : String.format(Locale.US, "%,.2f", value));
    }

    private static JsonObject block(String type, String label, String value, JsonObject alert, String action, JsonObject content) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("label", label);
        b.addProperty("value_display", value);
        if (alert != null) b.add("alert", alert);
        if (action != null) {
            JsonObject a = new JsonObject();
            a.addProperty("type", alert != null ? "warning" : "default");
            a.addProperty("title", action);
            if (content != null) a.add("content", content);
            b.add("action", a);
        }
        return b;
    }

    private static JsonObject alert(String type, String title) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("title", title);
        return a;
    }

    private static JsonObject button(String label) {
        JsonObject b = new JsonObject();
        b.addProperty("label", label);
        return b;
    }

    private static JsonObject title(String title) {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        return b;
    }

    private static JsonObject period(String id, String title, boolean selected) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("title", title);
        p.addProperty("selected", selected);
        return p;
    }

    private static JsonObject stat(String label, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("label", label);
        s.addProperty("text", text);
        return s;
    }

    private static JsonObject step(String title, String subtitle, String emoji, boolean completed) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("subtitle", subtitle);
        s.addProperty("emoji", emoji);
        s.addProperty("completed", completed);
        return s;
    }

    /** A filter of pairs of id and title; the selected one (or the default, when none is) is marked. */
    private static JsonObject filter(String name, String selected, String defaultId, String... pairs) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        JsonArray options = new JsonArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("id", pairs[i]);
            o.addProperty("title", pairs[i + 1]);
            o.addProperty("selected", pairs[i].equals(selected));
            o.addProperty("default", pairs[i].equals(defaultId));
            options.add(o);
        }
        f.add("options", options);
        return f;
    }

    private JsonArray range(double min, double max, String what) {
        JsonArray validation = new JsonArray();
        JsonObject lo = new JsonObject();
        lo.addProperty("type", "MinValue");
        lo.addProperty("value", String.valueOf(min == Math.floor(min) ? (long) min : min));
        lo.addProperty("error_message", what + " must be at least " + money(min));
        validation.add(lo);
        JsonObject hi = new JsonObject();
        hi.addProperty("type", "MaxValue");
        hi.addProperty("value", String.valueOf(max == Math.floor(max) ? (long) max : max));
        hi.addProperty("error_message", what + " must be at most " + money(max));
        validation.add(hi);
        return validation;
    }

    private static JsonObject guide(String title, String[][] tips, Call call) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (String[] tip : tips) {
            JsonObject t = new JsonObject();
            t.addProperty("title", tip[0]);
            t.addProperty("text", tip[1]);
            t.addProperty("image", call.base() + "/images/ad/5001_1.png");
            list.add(t);
        }
        g.add("tips", list);
        return g;
    }

    /** A number from JSON or form text, null when it is none. */
    static Double number(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // endregion
}
