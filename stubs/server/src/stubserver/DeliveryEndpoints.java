// Stand-in of the app's API server (stubs/server): ordering delivery of an ad, the seller's orders and the buyer's purchases.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * delivery/order/{ad id}: a buyer orders the ad delivered (receiver's first and last name, phone,
 * region and address are required; a missing one is answered "status": "error" with the message
 * by field name in "result"); the order then waits for the delivery fee, so "payment_info" asks
 * for it (nothing is ever paid here). delivery/orders: the orders of the user's ads (as seller);
 * delivery/purchases: the user's own orders (as buyer), newest first, 20 a page ("page{n}.json"),
 * with "has_more". DELETE delivery/purchases/{id}.json cancels a purchase still waiting for its
 * fee, which leaves both lists. seller-delivery/*: the orders a seller creates to send an item.
 * GET create-order gives the order form in steps ("groups": title, button, form fields);
 * estimate-fees checks the filled form (missing required values answer "status": "error" with
 * "errors" by field name) and gives the fees (1500 plus 1% of the item's value) against the
 * seller's balance; POST create-order checks it again and takes the fees from the balance (refused
 * when the balance is short). The orders are listed like the buyer's and cancelled by the seller
 * while not picked up ("can_cancel"); a cancelled order gives its fees back. delivery/settings.json:
 * the seller's delivery settings (pick-up address, bank, account name, card number), read back as
 * saved; a save with one of them empty is refused by field name. The orders and settings are kept
 * here, for the life of the server.
 */
final class DeliveryEndpoints {

    static final int PAGE_SIZE = 20;
    static final long DELIVERY_FEE = 850;

    private static final class Order {
        int id;
        long adId;
        int buyerId;
        int sellerId;
        JsonObject receiver;
        long updated;
        long fees;
        boolean cancelled;
    }

    private final State state;
    private final List<Order> orders = new ArrayList<>();
    private final List<Order> sellerOrders = new ArrayList<>();
    private int lastOrderId = 7000;
    private final Map<Integer, JsonObject> settings = new HashMap<>();

    private static final String[] SETTINGS = {"pick_up_address", "bank_name", "bank_account_name", "card_number"};

    private DeliveryEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        DeliveryEndpoints e = new DeliveryEndpoints(state);
        router.post("/api/v1/delivery/order/{id:\\d+}", e::order)
                .get("/api/v1/delivery/orders.json", call -> e.list(call, false, 1))
                .get("/api/v1/delivery/orders/page{page:\\d+}.json", call -> e.list(call, false, (int) call.paramLong("page")))
                .get("/api/v1/delivery/purchases.json", call -> e.list(call, true, 1))
                .get("/api/v1/delivery/purchases/page{page:\\d+}.json", call -> e.list(call, true, (int) call.paramLong("page")))
                .delete("/api/v1/delivery/purchases/{id:\\d+}.json", e::cancel)
                .get("/api/v1/seller-delivery/create-order", e::sellerForm)
                .post("/api/v1/seller-delivery/estimate-fees", e::sellerEstimate)
                .post("/api/v1/seller-delivery/create-order", e::sellerCreate)
                .get("/api/v1/seller-delivery/orders.json", call -> e.sellerList(call, 1))
                .get("/api/v1/seller-delivery/orders/page{page:\\d+}.json", call -> e.sellerList(call, (int) call.paramLong("page")))
                .post("/api/v1/seller-delivery/cancel-order/{id:\\d+}", e::sellerCancel)
                .get("/api/v1/delivery/settings.json", e::settings)
                .post("/api/v1/delivery/settings.json", e::saveSettings);
    }

    /** The seller's delivery settings as saved (each one empty until then). */
    Reply settings(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            JsonObject saved = settings.get(user.id);
            for (String key : SETTINGS) {
                json.addProperty(key, saved == null ? "" : saved.get(key).getAsString());
            }
        }
        return Reply.ok(json);
    }

    Reply saveSettings(Call call) {
        State.User user = call.requireUser();
        Map<String, String> errors = new LinkedHashMap<>();
        JsonObject saved = new JsonObject();
        for (String key : SETTINGS) {
            String value = call.bodyString(key);
            if (value == null || value.isEmpty()) errors.put(key, "This field is required");
            else saved.addProperty(key, value);
        }
        if (!errors.isEmpty()) return Reply.fieldErrors(errors);
        synchronized (state) {
            settings.put(user.id, saved);
        }
        return Reply.ok();
    }

    Reply order(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null || !"active".equals(ad.status)) throw HttpError.notFound("Advert");
        JsonObject errors = new JsonObject();
        JsonObject receiver = new JsonObject();
        String[][] required = {{"first_name", "Enter the first name"}, {"last_name", "Enter the last name"},
                {"phone", "Enter the phone number"}, {"region_id", "Choose the region"}, {"address", "Enter the address"}};
        for (String[] field : required) {
            String value = call.bodyString(field[0]);
            if (value == null || value.isEmpty() || (field[0].equals("region_id") && value.equals("0"))) {
                errors.addProperty(field[0], field[1]);
            } else {
                receiver.addProperty(field[0], value);
            }
        }
        if (ad.userId == user.id) errors.addProperty("address", "You can't order delivery of your own ad");
        if (errors.size() > 0) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.add("result", errors);
            return Reply.json(200, json);
        }
        if (call.body().has("description")) receiver.add("description", call.body().get("description"));
        synchronized (state) {
            Order order = new Order();
            order.id = ++lastOrderId;
            order.adId = ad.id;
            order.buyerId = user.id;
            order.sellerId = ad.userId;
            order.receiver = receiver;
            order.updated = System.currentTimeMillis() / 1000;
            orders.add(order);
            JsonObject result = new JsonObject();
            result.addProperty("order_id", order.id);
            result.add("payment_info", payment(call, order));
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    Reply list(Call call, boolean purchases, int page) {
        State.User user = call.requireUser();
        synchronized (state) {
            List<Order> mine = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if ((purchases ? o.buyerId : o.sellerId) == user.id) mine.add(o);
            }
            int from = Math.max(0, (page - 1) * PAGE_SIZE);
            JsonArray results = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                results.add(item(call, mine.get(i), purchases));
            }
            JsonObject json = new JsonObject();
            json.add("results", results);
            json.addProperty("has_more", from + PAGE_SIZE < mine.size());
            return Reply.ok(json);
        }
    }

    Reply cancel(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Order order = null;
            for (Order o : orders) {
                if (o.id == call.paramLong("id") && o.buyerId == user.id) order = o;
            }
            if (order == null) throw HttpError.notFound("Order");
            orders.remove(order);
            return Reply.ok();
        }
    }

    private JsonObject item(Call call, Order order, boolean purchase) {
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("status", "pending_payment");
        o.addProperty("status_title", purchase ? "Waiting for your payment of the delivery fee" : "Waiting for the buyer's payment");
        o.addProperty("updated", order.updated);
        State.Ad ad = state.ad(order.adId);
        if (ad != null) o.add("advert", AdsEndpoints.listItem(state, ad, call));
        o.add("receiver", order.receiver);
        if (purchase) o.add("pending_payment", payment(call, order));
        return o;
    }

    private JsonObject payment(Call call, Order order) {
        JsonObject payment = new JsonObject();
        payment.addProperty("required", true);
        payment.addProperty("title", "Delivery fee " + AdsEndpoints.formatPrice(state, DELIVERY_FEE));
        payment.addProperty("payment_url", call.base() + "/delivery/pay/" + order.id);
        return payment;
    }

    /** The form's steps: {name, input_type, data_type, title} of each field, all required. */
    private static final String[][][] FORM = {
            {{"Pick up", "Next"},
                    {"pickup_address", "address", "str", "Pick up address"},
                    {"sender_phone", "input", "str_phone", "Your phone"}},
            {{"Deliver to", "Next"},
                    {"receiver_name", "input", "str", "Receiver's name"},
                    {"receiver_phone", "input", "str_phone", "Receiver's phone"},
                    {"receiver_address", "address", "str", "Delivery address"}},
            {{"The item", "Estimate the fees"},
                    {"item_description", "textarea", "str", "What is sent"},
                    {"item_value", "input", "int", "The item's value"}}};

    Reply sellerForm(Call call) {
        call.requireUser();
        JsonArray groups = new JsonArray();
        for (String[][] step : FORM) {
            JsonObject group = new JsonObject();
            group.addProperty("title", step[0][0]);
            group.addProperty("button", step[0][1]);
            JsonArray fields = new JsonArray();
            for (int i = 1; i < step.length; i++) {
                JsonObject field = new JsonObject();
                field.addProperty("name", step[i][0]);
                field.addProperty("input_type", step[i][1]);
                field.addProperty("data_type", step[i][2]);
                field.addProperty("title", step[i][3]);
                JsonObject required = new JsonObject();
                required.addProperty("type", "required");
                required.addProperty("error_message", "Fill in " + step[i][3].toLowerCase());
                JsonArray validation = new JsonArray();
                validation.add(required);
                field.add("validation", validation);
                fields.add(field);
            }
            group.add("fields", fields);
            groups.add(group);
        }
        JsonObject result = new JsonObject();
        result.add("groups", groups);
        JsonObject json = new JsonObject();
        json.add("result", result);
        return Reply.ok(json);
    }

    /** The missing required values by field name (none when the form is complete). */
    private static JsonObject formErrors(Call call) {
        JsonObject errors = new JsonObject();
        for (String[][] step : FORM) {
            for (int i = 1; i < step.length; i++) {
                String value = call.bodyString(step[i][0]);
                if (value == null || value.isEmpty()) errors.addProperty(step[i][0], "Fill in " + step[i][3].toLowerCase());
            }
        }
        String value = call.bodyString("item_value");
        if (value != null && !value.isEmpty() && !value.matches("\\d+")) errors.addProperty("item_value", "Enter the value as a number");
        return errors;
    }

    private static Reply refused(JsonObject errors, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        if (errors != null) json.add("errors", errors);
        if (message != null) json.addProperty("message", message);
        return Reply.json(200, json);
    }

    private static long fees(Call call) {
        return 1500 + Long.parseLong(call.bodyString("item_value")) / 100;
    }

    Reply sellerEstimate(Call call) {
        State.User user = call.requireUser();
        JsonObject errors = formErrors(call);
        if (errors.size() > 0) return refused(errors, null);
        synchronized (state) {
            JsonObject result = new JsonObject();
            result.addProperty("delivery_fees", fees(call));
            result.addProperty("balance", state.paid.balance(user.id));
            result.addProperty("country_id", 1);
            result.addProperty("deposit_requirement", "The fees are taken from your balance when the order is created.");
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    Reply sellerCreate(Call call) {
        State.User user = call.requireUser();
        JsonObject errors = formErrors(call);
        if (errors.size() > 0) return refused(errors, null);
        JsonObject receiver = new JsonObject();
        for (String name : new String[]{"receiver_name", "receiver_phone", "receiver_address"}) {
            receiver.addProperty(name, call.bodyString(name));
        }
        synchronized (state) {
            long fees = fees(call);
            if (!state.paid.debit(user.id, fees, null, "Delivery fees")) {
                return refused(null, "Recharge your balance to pay the delivery fees of " + AdsEndpoints.formatPrice(state, fees));
            }
            Order order = new Order();
            order.id = ++lastOrderId;
            order.adId = call.body().has("advert_id") ? call.body().get("advert_id").getAsLong() : 0;
            order.sellerId = user.id;
            order.receiver = receiver;
            order.fees = fees;
            order.updated = System.currentTimeMillis() / 1000;
            sellerOrders.add(order);
            JsonObject result = new JsonObject();
            result.addProperty("order_id", order.id);
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    Reply sellerList(Call call, int page) {
        State.User user = call.requireUser();
        synchronized (state) {
            List<Order> mine = new ArrayList<>();
            for (int i = sellerOrders.size() - 1; i >= 0; i--) {
                if (sellerOrders.get(i).sellerId == user.id) mine.add(sellerOrders.get(i));
            }
            int from = Math.max(0, (page - 1) * PAGE_SIZE);
            JsonArray results = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                Order order = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", order.id);
                o.addProperty("status", order.cancelled ? "cancelled" : "created");
                o.addProperty("status_title", order.cancelled ? "Cancelled" : "Waiting for the courier");
                o.addProperty("updated", order.updated);
                o.addProperty("can_cancel", !order.cancelled);
                State.Ad ad = state.ad(order.adId);
                if (ad != null) o.add("advert", AdsEndpoints.listItem(state, ad, call));
                o.add("receiver", order.receiver);
                results.add(o);
            }
            JsonObject json = new JsonObject();
            json.add("results", results);
            json.addProperty("has_more", from + PAGE_SIZE < mine.size());
            return Reply.ok(json);
        }
    }

    Reply sellerCancel(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            for (Order o : sellerOrders) {
                if (o.id == call.paramLong("id") && o.sellerId == user.id) {
                    if (o.cancelled) {
                        JsonObject json = new JsonObject();
                        json.addProperty("status", "error");
                        json.addProperty("message", "The order is cancelled already");
                        return Reply.json(200, json);
                    }
                    o.cancelled = true;
                    state.paid.credit(user.id, o.fees, null, "Delivery fees returned", "balance", System.currentTimeMillis());
                    o.updated = System.currentTimeMillis() / 1000;
                    return Reply.ok();
                }
            }
            throw HttpError.notFound("Order");
        }
    }
}
