// Stand-in of the app's API server (stubs/server): leads, the potential buyers of the user's ads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * potential-clients: the leads of the user's ads (Paid.leads: seeded, favourites others saved,
 * call-back requests), counted by kind (stats), grouped by ad (adverts, with "query"), listed by
 * kind (?type=56|58|67) or by ad, new ones or, with processed=1, those handled; and
 * potential-clients/process marking the given leads ("notifications_ids") handled. A lead's
 * notification id is its id.
 */
final class LeadsEndpoints {

    private final State state;

    private LeadsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        LeadsEndpoints e = new LeadsEndpoints(state);
        router.get("/api/v1/potential-clients/stats", e::stats)
                .get("/api/v1/potential-clients/adverts", e::adverts)
                .get("/api/v1/potential-clients", e::byType)
                .get("/api/v1/potential-clients/advert/{id:\\d+}", e::byAdvert)
                .post("/api/v1/potential-clients/process", e::process);
    }

    Reply stats(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            List<Paid.Lead> leads = state.paid.leads(user.id);
            JsonObject result = new JsonObject();
            result.add("start_chat", counts(leads, Paid.LEAD_CHAT, -1));
            JsonArray notifications = new JsonArray();
            for (int type : new int[]{Paid.LEAD_PHONE_VIEW, Paid.LEAD_CALLBACK, Paid.LEAD_FAVORITE}) {
                notifications.add(counts(leads, type, type));
            }
            result.add("notifications", notifications);
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    private JsonObject counts(List<Paid.Lead> leads, int type, int typeShown) {
        int total = 0;
        int fresh = 0;
        for (Paid.Lead lead : leads) {
            if (lead.type() != type) continue;
            total++;
            if (!state.paid.isProcessed(lead)) fresh++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", total);
        o.addProperty("new_count", fresh);
        o.addProperty("type", typeShown);
        return o;
    }

    /** The ads with leads, with their counts by kind; "query" matches the titles. */
    Reply adverts(Call call) {
        State.User user = call.requireUser();
        String query = call.query("query");
        synchronized (state) {
            Map<Long, int[]> counts = new LinkedHashMap<>();
            for (Paid.Lead lead : state.paid.leads(user.id)) {
                int[] c = counts.computeIfAbsent(lead.adId(), k -> new int[4]);
                c[switch (lead.type()) {
                    case Paid.LEAD_PHONE_VIEW -> 0;
                    case Paid.LEAD_FAVORITE -> 1;
                    case Paid.LEAD_CALLBACK -> 2;
                    default -> 3;
                }]++;
            }
            JsonArray adverts = new JsonArray();
            counts.forEach((adId, c) -> {
                State.Ad ad = state.ad(adId);
                if (query != null && !ad.title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) return;
                JsonObject o = new JsonObject();
                o.addProperty("advert_id", ad.id);
                o.addProperty("advert_image_url", ad.images.isEmpty() ? null : call.base() + ad.images.get(0));
                o.addProperty("advert_price", AdsEndpoints.formatPrice(state, ad.price));
                o.addProperty("advert_title", ad.title);
                o.addProperty("contact_view_count", c[0]);
                o.addProperty("favourites_count", c[1]);
                o.addProperty("request_callback_count", c[2]);
                o.addProperty("start_chat_count", c[3]);
                adverts.add(o);
            });
            return Reply.ok(result("adverts", adverts));
        }
    }

    /** The leads of one kind (type = its notification type), new ones or, with processed=1, handled ones. */
    Reply byType(Call call) {
        State.User user = call.requireUser();
        int type = call.queryInt("type", -1);
        boolean processed = "1".equals(call.query("processed"));
        synchronized (state) {
            JsonArray leads = new JsonArray();
            for (Paid.Lead lead : state.paid.leads(user.id)) {
                if (lead.type() != type || state.paid.isProcessed(lead) != processed) continue;
                State.Ad ad = state.ad(lead.adId());
                JsonObject info = new JsonObject();
                info.addProperty("type", lead.type());
                info.addProperty("status", processed ? 1 : 0);
                info.addProperty("web_notification_id", lead.id());
                JsonObject advert = new JsonObject();
                advert.addProperty("advert_id", ad.id);
                advert.addProperty("title", ad.title);
                advert.addProperty("image", ad.images.isEmpty() ? null : call.base() + ad.images.get(0));
                JsonObject o = new JsonObject();
                o.add("lead", info);
                o.add("advert", advert);
                o.add("lead_user", leadUser(lead));
                leads.add(o);
            }
            return Reply.ok(result("leads", leads));
        }
    }

    Reply byAdvert(Call call) {
        State.User user = call.requireUser();
        boolean processed = "1".equals(call.query("processed"));
        synchronized (state) {
            State.Ad ad = state.ad(call.paramLong("id"));
            if (ad == null || ad.userId != user.id) throw HttpError.notFound("advert " + call.param("id"));
            JsonArray leads = new JsonArray();
            for (Paid.Lead lead : state.paid.leads(user.id)) {
                if (lead.adId() != ad.id || state.paid.isProcessed(lead) != processed) continue;
                JsonObject o = new JsonObject();
                o.add("lead_user", leadUser(lead));
                if (lead.type() != Paid.LEAD_CHAT) o.addProperty("web_notification_type", lead.type());
                o.addProperty("web_notification_id", lead.id());
                leads.add(o);
            }
            return Reply.ok(result("leads", leads));
        }
    }

    /** Marks the user's leads of the given ids handled; ids of no lead of the user are refused. */
    Reply process(Call call) {
        State.User user = call.requireUser();
        JsonElement ids = call.body().get("notifications_ids");
        Set<Long> wanted = new HashSet<>();
        if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(id -> wanted.add(id.getAsLong()));
        if (wanted.isEmpty()) return PhoneEndpoints.refuse("Choose the leads to mark");
        synchronized (state) {
            List<Paid.Lead> found = new ArrayList<>();
            for (Paid.Lead lead : state.paid.leads(user.id)) if (wanted.contains(lead.id())) found.add(lead);
            if (found.size() != wanted.size()) return PhoneEndpoints.refuse("Lead not found");
            found.forEach(state.paid::process);
            JsonObject json = new JsonObject();
            json.addProperty("result", found.size() + " processed");
            return Reply.ok(json);
        }
    }

    private JsonObject leadUser(Paid.Lead lead) {
        State.User buyer = lead.userId() == null ? null : state.user(lead.userId());
        JsonObject u = new JsonObject();
        u.addProperty("user_id", buyer == null ? 0 : buyer.id);
        u.addProperty("first_name", buyer == null ? lead.name() : buyer.firstName);
        u.addProperty("last_name", buyer == null ? null : buyer.lastName);
        u.addProperty("phone", buyer == null ? lead.phone() : buyer.phone);
        if (lead.message() != null) {
            u.addProperty("chat_message", lead.message());
            u.addProperty("chat_message_type", 1);
        }
        u.addProperty("last_seen", BalanceEndpoints.date(lead.time()));
        return u;
    }

    private static JsonObject result(String key, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(key, items);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json;
    }
}
