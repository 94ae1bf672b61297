// Stand-in of the app's API server (stubs/server): the user's balance, its history, top-up and withdrawal.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * profile/balance: the balance and the packages running; my-balance/history (dt_start, dt_end as
 * yyyy-MM-dd, page from 1, size) and its PDF: what moved the balance, newest first;
 * my-balance/withdraw: a request to pay the balance out, refused when the balance is empty or a
 * request is already waiting; recharge_balance: the top-up form (GET) and a top-up order (POST)
 * whose payment page takes no money, so the balance grows only when an order is paid (never, here);
 * recharge_invoice: a bank invoice for a top-up, unpaid.
 */
final class BalanceEndpoints {

    private final State state;

    private BalanceEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        BalanceEndpoints e = new BalanceEndpoints(state);
        router.get("/api/v1/profile/balance", e::balance)
                .get("/api/v1/profile/my-balance/history", e::history)
                .get("/api/v1/profile/my-balance/history.pdf", e::historyPdf)
                .post("/api/v1/profile/my-balance/withdraw", e::withdraw)
                .get("/api/v1/profile/recharge_balance", e::rechargeForm)
                .post("/api/v1/profile/recharge_balance", e::recharge)
                .post("/api/v1/profile/recharge_invoice", e::rechargeInvoice)
                .get("/api/v1/profile/recharge_invoice/{id}", e::rechargeInvoicePdf);
    }

    Reply balance(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            long amount = state.paid.balance(user.id);
            JsonObject balance = new JsonObject();
            balance.addProperty("amount", (double) amount);
            // The app shows "title" as the balance itself (the amount, formatted in the site's currency).
            balance.addProperty("title", state.config.get("currency_symbol").getAsString() + " " + String.format(Locale.US, "%,d", amount));
            balance.addProperty("hidden", false);
            balance.addProperty("can_withdraw", amount > 0 && state.paid.pendingWithdrawal(user.id) == null);
            JsonArray boosts = new JsonArray();
            JsonArray tops = new JsonArray();
            for (Paid.Purchase p : state.paid.purchases(user.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", p.pkg().title());
                o.addProperty("category", p.pkg().category());
                o.addProperty("category_text", p.pkg().category() == null ? "All categories" : p.pkg().category());
                o.addProperty("remaining", Math.max(0, (p.to() - System.currentTimeMillis()) / 86_400_000L) + " days left");
                if ("boost".equals(p.pkg().type())) {
                    o.addProperty("id", p.orderId());
                    o.addProperty("order_id", String.valueOf(p.orderId()));
                    o.addProperty("type", p.pkg().type());
                    o.addProperty("date_from", date(p.from()));
                    o.addProperty("date_to", date(p.to()));
                    o.addProperty("title_full", p.pkg().title() + ", " + p.pkg().days() + " days");
                    boosts.add(o);
                } else {
                    o.addProperty("count", 1);
                    o.addProperty("duration", p.pkg().days() + " days");
                    tops.add(o);
                }
            }
            JsonObject json = new JsonObject();
            json.add("balance", balance);
            json.add("boosts", boosts);
            json.add("tops", tops);
            json.add("whatsapp", new JsonArray());
            return Reply.ok(json);
        }
    }

    Reply history(Call call) {
        State.User user = call.requireUser();
        int page = Math.max(1, call.queryInt("page", 1));
        int size = Math.max(1, call.queryInt("size", 20));
        List<Paid.Entry> entries = entries(call, user);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(entries.size(), page * size); i++) {
            Paid.Entry e = entries.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("image", e.image());
            o.addProperty("title", e.title());
            o.addProperty("payment_type", e.paymentType());
            o.addProperty("date", date(e.time()));
            o.addProperty("amount", e.amount());
            o.addProperty("amount_formatted", (e.amount() >= 0 ? "+" : "-") + AdsEndpoints.formatPrice(state, Math.abs(e.amount())));
            data.add(o);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.add("data", data);
        return Reply.json(200, json);
    }

    /** The entries between dt_start and dt_end (days, both included), newest first. */
    private List<Paid.Entry> entries(Call call, State.User user) {
        String from = call.query("dt_start");
        String to = call.query("dt_end");
        List<Paid.Entry> result = new ArrayList<>();
        synchronized (state) {
            for (Paid.Entry e : state.paid.history(user.id)) {
                String day = State.day(e.time());
                if (from != null && !from.isEmpty() && day.compareTo(from) < 0) continue;
                if (to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
                result.add(e);
            }
        }
        return result;
    }

    Reply historyPdf(Call call) {
        State.User user = call.requireUser();
        List<String> lines = new ArrayList<>();
        lines.add("Balance history of " + user.firstName + " " + user.lastName);
        for (Paid.Entry e : entries(call, user)) {
            lines.add(date(e.time()) + "  " + e.title() + "  " + (e.amount() >= 0 ? "+" : "-")
                    + AdsEndpoints.formatPrice(state, Math.abs(e.amount())));
        }
        return Reply.bytes("application/pdf", AdvertPageEndpoints.pdf(lines));
    }

    /** A request to pay the whole balance out; the balance stays until the finance team pays it. */
    Reply withdraw(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            long amount = state.paid.balance(user.id);
            if (amount <= 0) return refused("There is no money on your balance to withdraw");
            if (state.paid.pendingWithdrawal(user.id) != null) return refused("Your withdrawal request is already being processed");
            state.paid.withdrawals.add(new Paid.Withdrawal(user.id, amount, System.currentTimeMillis()));
            JsonObject json = new JsonObject();
            json.addProperty("text", "We have received your request to withdraw " + AdsEndpoints.formatPrice(state, amount)
                    + ". A manager will contact you.");
            return Reply.ok(json);
        }
    }

    private static Reply refused(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("text", text);
        json.addProperty("message", text);
        return Reply.json(200, json);
    }

    Reply rechargeForm(Call call) {
        call.requireUser();
        JsonObject field = new JsonObject();
        field.addProperty("input_type", "price");
        field.addProperty("name", "amount");
        field.addProperty("label", "Amount");
        field.addProperty("placeholder", "Amount");
        field.addProperty("currency", state.config.has("currency_symbol") ? state.config.get("currency_symbol").getAsString() : "");
        JsonArray validation = new JsonArray();
        validation.add(rule("DataRequired", null, "Enter the amount"));
        validation.add(rule("MinValue", String.valueOf(Paid.MIN_RECHARGE),
                "The amount must be at least " + AdsEndpoints.formatPrice(state, Paid.MIN_RECHARGE)));
        validation.add(rule("MaxValue", String.valueOf(Paid.MAX_RECHARGE),
                "The amount must be at most " + AdsEndpoints.formatPrice(state, Paid.MAX_RECHARGE)));
        field.add("validation", validation);
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject params = new JsonObject();
        params.addProperty("title", "Recharge your balance");
        params.addProperty("message", "Pay for ads and promotion from your balance.");
        params.addProperty("button_text", "Pay online");
        params.addProperty("button_invoice_text", "Get an invoice for a bank transfer");
        JsonObject json = new JsonObject();
        json.add("fields", fields);
        json.add("page_params", params);
        return Reply.ok(json);
    }

    private static JsonObject rule(String type, String value, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        if (value != null) r.addProperty("value", value);
        r.addProperty("error_message", message);
        return r;
    }

    /** The amount of the form, or the message why it is refused. */
    private Object amount(JsonObject body) {
        JsonElement value = body.get("amount");
        Double amount = ProSalesEndpoints.number(value);
        if (value == null || value.isJsonNull() || value.getAsString().isBlank()) return "Enter the amount";
        if (amount == null || amount != Math.floor(amount)) return "Enter the amount in whole units";
        if (amount < Paid.MIN_RECHARGE) return "The amount must be at least " + AdsEndpoints.formatPrice(state, Paid.MIN_RECHARGE);
        if (amount > Paid.MAX_RECHARGE) return "The amount must be at most " + AdsEndpoints.formatPrice(state, Paid.MAX_RECHARGE);
        return amount.longValue();
    }

    /**
     * A top-up order, paid on the provider's page (which takes no money): the answer gives its
     * payment, success and close urls; the balance does not change. A refused amount answers
     * "result": {"amount": message}.
     */
    Reply recharge(Call call) {
        State.User user = call.requireUser();
        Object amount = amount(call.body());
        if (amount instanceof String message) {
            JsonObject errors = new JsonObject();
            errors.addProperty("amount", message);
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.add("result", errors);
            return Reply.json(200, json);
        }
        synchronized (state) {
            Paid.Order order = state.paid.newOrder(user.id, "recharge", "Balance recharge", (Long) amount, null, 0);
            JsonObject json = new JsonObject();
            json.addProperty("payment_url", call.base() + "/pay/order/" + order.id);
            json.addProperty("success_url", call.base() + "/sc/success/");
            json.addProperty("close_url", call.base() + "/sc/close/");
            JsonObject success = new JsonObject();
            success.addProperty("title", "Balance recharged");
            success.addProperty("message", "The money is on your balance.");
            json.add("success_params", success);
            return Reply.ok(json);
        }
    }

    /** A bank invoice for a top-up, unpaid until the bank pays it (never, here): its PDF's url. */
    Reply rechargeInvoice(Call call) {
        State.User user = call.requireUser();
        Object amount = amount(call.body());
        if (amount instanceof String message) {
            JsonObject errors = new JsonObject();
            errors.addProperty("amount", message);
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.add("errors", errors);
            return Reply.json(200, json);
        }
        synchronized (state) {
            String paymentId = "INV-" + user.id + "-" + (state.paid.invoices.size() + 1);
            state.paid.invoices.add(new Paid.Invoice(paymentId, user.id,
                    Json.optBoolean(call.body(), "allow_cars45") ? "Cars45 balance recharge" : "Balance recharge",
                    (Long) amount, System.currentTimeMillis()));
            JsonObject json = new JsonObject();
            json.addProperty("invoice_url", call.base() + "/api/v1/profile/recharge_invoice/" + paymentId + ".pdf");
            return Reply.ok(json);
        }
    }

    Reply rechargeInvoicePdf(Call call) {
        String id = call.param("id").replaceAll("\\.pdf$", "");
        synchronized (state) {
            for (Paid.Invoice invoice : state.paid.invoices) {
                if (invoice.paymentId().equals(id)) {
                    return Reply.bytes("application/pdf", AdvertPageEndpoints.pdf(List.of("Invoice " + id, invoice.title(),
                            "Total: " + AdsEndpoints.formatPrice(state, invoice.amount()))));
                }
            }
        }
        throw HttpError.notFound("invoice " + id);
    }

    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
