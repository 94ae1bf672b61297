// Stand-in of the app's API server (stubs/server): discounts on the user's ads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * apply-discount: POST gives the listed ads a discount (percent off for a number of days from a
 * start date), PUT changes the ads' running discounts, DELETE (?advert_ids=...) ends them; an ad
 * under a discount is listed at the discounted price, its old price kept to come back to. Each
 * ad is checked on its own (an own, active ad with a price; a new discount only where none runs)
 * and refused ones come back in "errors". A user may run at most {@link #MAX_DISCOUNTS}
 * discounts at once. apply-discount/seller-guide and /paywall are the tips and steps pages;
 * profile/info's "advert_discount_info" scope (ProfileEndpoints) tells the limits below.
 */
final class DiscountEndpoints {

    static final int MAX_DISCOUNTS = 5;
    static final int MIN_PERCENT = 5;
    static final int MAX_PERCENT = 70;
    static final int MIN_DAYS = 1;
    static final int MAX_DAYS = 30;
    /** A discount may start at the latest this many days from now. */
    static final int START_WITHIN_DAYS = 14;

    private final State state;

    private DiscountEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        DiscountEndpoints e = new DiscountEndpoints(state);
        router.post("/api/v1/apply-discount", call -> e.save(call, false))
                .add("PUT", "/api/v1/apply-discount", call -> e.save(call, true))
                .delete("/api/v1/apply-discount", e::delete)
                .get("/api/v1/apply-discount/seller-guide", e::sellerGuide)
                .get("/api/v1/apply-discount/paywall", e::paywall);
    }

    Reply save(Call call, boolean edit) {
        State.User user = call.requireUser();
        JsonObject body = call.body();
        JsonObject discount = body.has("discount") && body.get("discount").isJsonObject() ? body.getAsJsonObject("discount") : null;
        List<Long> ids = ids(body.get("advert_ids"));
        if (discount == null || ids.isEmpty()) return errors(List.of(error(null, "Choose the ads and the discount")));
        int percent = Json.optInt(discount, "percent", 0);
        int duration = Json.optInt(discount, "duration", 0);
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long start = discount.has("date_start") && !discount.get("date_start").isJsonNull() ? discount.get("date_start").getAsLong() : now;
        if (percent < MIN_PERCENT || percent > MAX_PERCENT) {
            return errors(List.of(error(null, "The discount must be from " + MIN_PERCENT + "% to " + MAX_PERCENT + "%")));
        }
        if (duration < MIN_DAYS || duration > MAX_DAYS) {
            return errors(List.of(error(null, "The discount must last from " + MIN_DAYS + " to " + MAX_DAYS + " days")));
        }
        if (start < now - TimeUnit.DAYS.toSeconds(1) || start > now + TimeUnit.DAYS.toSeconds(START_WITHIN_DAYS)) {
            return errors(List.of(error(null, "Choose a start date within " + START_WITHIN_DAYS + " days")));
        }
        List<JsonObject> errors = new ArrayList<>();
        JsonArray saved = new JsonArray();
        synchronized (state) {
            expire(state);
            int left = left(state, user);
            for (long id : ids) {
                State.Ad ad = state.ad(id);
                if (ad == null || ad.userId != user.id) {
                    errors.add(error(id, "Advert not found"));
                } else if (edit ? ad.discount == null : !suitable(ad)) {
                    errors.add(error(id, edit ? "This advert has no discount to change" : "A discount cannot be applied to this advert"));
                } else if (!edit && left <= 0) {
                    errors.add(error(id, "You can run at most " + MAX_DISCOUNTS + " discounts at a time"));
                } else {
                    if (!edit) {
                        ad.discount = new State.Discount();
                        ad.discount.oldPrice = ad.price;
                        left--;
                    }
                    ad.discount.percent = percent;
                    ad.discount.dateStart = start;
                    ad.discount.duration = duration;
                    ad.discountPercent = percent;
                    ad.price = ad.discount.oldPrice * (100 - percent) / 100;
                    JsonObject d = discount(state, ad);
                    d.addProperty("advert_id", ad.id);
                    saved.add(d);
                }
            }
        }
        if (saved.isEmpty()) return errors(errors);
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.add("discounts", saved);
        JsonObject popup = new JsonObject();
        popup.addProperty("title", edit ? "Discount updated" : "Discount applied");
        popup.addProperty("body", "Buyers will see -" + percent + "% on " + saved.size()
                + (saved.size() == 1 ? " advert" : " adverts") + " for " + duration + " days.");
        json.add("popup_info", popup);
        JsonArray refused = new JsonArray();
        errors.forEach(refused::add);
        json.add("errors", refused);
        return Reply.json(200, json);
    }

    Reply delete(Call call) {
        State.User user = call.requireUser();
        List<String> sent = call.query.getOrDefault("advert_ids", List.of());
        List<JsonObject> errors = new ArrayList<>();
        JsonArray removed = new JsonArray();
        expire(state);
        synchronized (state) {
            for (String text : sent) {
                long id;
                try {
                    id = Long.parseLong(text.trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                State.Ad ad = state.ad(id);
                if (ad == null || ad.userId != user.id || ad.discount == null) {
                    errors.add(error(id, "This advert has no discount"));
                } else {
                    remove(ad);
                    removed.add(id);
                }
            }
        }
        if (removed.isEmpty()) return errors(errors.isEmpty() ? List.of(error(null, "Choose the ads")) : errors);
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.add("discounts", new JsonArray());
        return Reply.json(200, json);
    }

    Reply sellerGuide(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("title", "How discounts sell");
        json.addProperty("description", "Buyers look for lower prices: a discount shows your ad with the old price crossed out.");
        JsonArray guides = new JsonArray();
        JsonObject guide = new JsonObject();
        guide.addProperty("title", "Discount tips");
        JsonArray tips = new JsonArray();
        tips.add(tip("Pick the right ads", "Ads that have been live for a while and got views but no calls gain the most."));
        tips.add(tip("Keep it short", "A discount of a few days makes buyers decide faster."));
        JsonObject last = tip("Be generous enough", "From " + MIN_PERCENT + "% buyers notice, 15-20% makes them call.");
        JsonArray buttons = new JsonArray();
        JsonObject apply = new JsonObject();
        apply.addProperty("label", "Choose ads for a discount");
        apply.addProperty("url", state.webRoot + "/profile/adverts?discount_filter=suitable_for_discount");
        buttons.add(apply);
        last.add("buttons", buttons);
        tips.add(last);
        guide.add("tips", tips);
        guides.add(guide);
        json.add("guides", guides);
        return Reply.ok(json);
    }

    /** The steps to discounts: an active ad (done when the user has one) and a premium package (billing stand-in: never bought). */
    Reply paywall(Call call) {
        State.User user = call.requireUser();
        boolean hasActive = state.adsOf(user.id).stream().anyMatch(State.Ad::isOpen);
        JsonObject json = new JsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("header", "Discounts are for sellers with a premium package");
        JsonArray steps = new JsonArray();
        steps.add(step("Post an ad", hasActive));
        steps.add(step("Buy a premium package", false));
        content.add("steps", steps);
        json.add("content", content);
        JsonArray actions = new JsonArray();
        JsonObject action = new JsonObject();
        action.addProperty("type", hasActive ? "buy_boost_package" : "post_ad");
        actions.add(action);
        json.add("actions_required", actions);
        return Reply.ok(json);
    }

    private static JsonObject step(String title, boolean completed) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("emoji", completed ? "✅" : "⭐");
        step.addProperty("completed", completed);
        return step;
    }

    private static JsonObject tip(String title, String text) {
        JsonObject tip = new JsonObject();
        tip.addProperty("title", title);
        tip.addProperty("text", text);
        return tip;
    }

    /** An open ad with a price and no discount running. */
    static boolean suitable(State.Ad ad) {
        return ad.isOpen() && ad.price > 0 && ad.discount == null;
    }

    /** How many more discounts the user may start now. */
    static int left(State state, State.User user) {
        int running = 0;
        for (State.Ad ad : state.adsOf(user.id)) if (ad.discount != null) running++;
        return Math.max(0, MAX_DISCOUNTS - running);
    }

    /** Ends the discount, back to the price the ad had. */
    static void remove(State.Ad ad) {
        if (ad.discount == null) return;
        ad.price = ad.discount.oldPrice;
        ad.discount = null;
        ad.discountPercent = 0;
    }

    /**
     * Ends the discounts whose days are over, and gives a seeded discount (a percent only, the price
     * being the discounted one) its old price and days, started yesterday for two weeks.
     */
    static void expire(State state) {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        synchronized (state) {
            for (State.Ad ad : state.ads()) {
                if (ad.discount == null && ad.discountPercent > 0 && ad.discountPercent < 100) {
                    ad.discount = new State.Discount();
                    ad.discount.percent = ad.discountPercent;
                    ad.discount.oldPrice = Math.round(ad.price * 100.0 / (100 - ad.discountPercent));
                    ad.discount.dateStart = now - TimeUnit.DAYS.toSeconds(1);
                    ad.discount.duration = 14;
                }
                if (ad.discount != null && ad.discount.dateEnd() < now) remove(ad);
            }
        }
    }

    /** The discount as the app reads it (ProfileDiscountsResponse.Discount, AdvertResponse.Discount). */
    static JsonObject discount(State state, State.Ad ad) {
        JsonObject d = new JsonObject();
        d.addProperty("percent", ad.discount.percent);
        JsonObject old = new JsonObject();
        old.addProperty("value", ad.discount.oldPrice);
        old.addProperty("view", AdsEndpoints.formatPrice(state, ad.discount.oldPrice));
        d.add("old_price", old);
        d.addProperty("date_start", ad.discount.dateStart);
        d.addProperty("date_end", ad.discount.dateEnd());
        return d;
    }

    /** The "advert_discount_info" section of profile/info: what the user may still do and the limits. */
    static JsonObject info(State state, State.User user) {
        expire(state);
        JsonObject info = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("active", MAX_DISCOUNTS - left(state, user));
        meta.addProperty("left", left(state, user));
        info.add("meta", meta);
        JsonArray presets = new JsonArray();
        int[][] offers = {{10, 7}, {20, 3}};
        for (int[] offer : offers) {
            JsonObject o = new JsonObject();
            o.addProperty("percent", offer[0]);
            o.addProperty("duration_days", offer[1]);
            presets.add(o);
        }
        info.add("discounts", presets);
        JsonObject percent = new JsonObject();
        percent.addProperty("min", MIN_PERCENT);
        percent.addProperty("max", MAX_PERCENT);
        percent.addProperty("default", 10);
        info.add("percent", percent);
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        JsonObject start = new JsonObject();
        start.addProperty("min", now);
        start.addProperty("max", now + TimeUnit.DAYS.toSeconds(START_WITHIN_DAYS));
        start.addProperty("default", now);
        JsonArray startChoices = new JsonArray();
        startChoices.add(choice(now, "Today"));
        startChoices.add(choice(now + TimeUnit.DAYS.toSeconds(1), "Tomorrow"));
        start.add("choices", startChoices);
        info.add("date_start", start);
        JsonObject duration = new JsonObject();
        duration.addProperty("min", MIN_DAYS);
        duration.addProperty("max", MAX_DAYS);
        duration.addProperty("default", 7);
        JsonArray durationChoices = new JsonArray();
        for (int days : new int[]{3, 7, 14}) durationChoices.add(choice(days, days + " days"));
        duration.add("choices", durationChoices);
        info.add("duration", duration);
        return info;
    }

    private static JsonObject choice(long value, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("name", name);
        return o;
    }

    private static List<Long> ids(JsonElement element) {
        List<Long> ids = new ArrayList<>();
        if (element != null && element.isJsonArray()) element.getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
        return ids;
    }

    private static JsonObject error(Long advertId, String message) {
        JsonObject e = new JsonObject();
        if (advertId != null) e.addProperty("advert_id", advertId);
        e.addProperty("msg", message);
        return e;
    }

    private static Reply errors(List<JsonObject> errors) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        JsonArray list = new JsonArray();
        errors.forEach(list::add);
        json.add("errors", list);
        if (!errors.isEmpty()) json.addProperty("message", errors.get(0).get("msg").getAsString());
        return Reply.json(200, json);
    }
}
