// Stand-in of the app's API server (stubs/server): loans, financing an item from its ad or a business loan.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * loan/{advert}/form.json: the application form for an ad with a price (name, phone, down payment
 * share, term in months, monthly income); loan/{advert}/calculate.json: the down payment and the
 * monthly payment of the values sent (a flat monthly interest on what is borrowed), refused per
 * field ("errors": {field: message}) when a value is missing or the payment is more than half of
 * the income; loan/submit/{advert}: applies with the last accepted calculation, once per user and
 * ad; loan/apply: the business loan request, kept in the State as "applied" (profile/info
 * loan_info reads it back). All need sign-in.
 */
final class LoanEndpoints {

    /** Interest per month on the borrowed amount, in percent. */
    static final double MONTHLY_INTEREST_PERCENT = 2.5;
    static final int[] DOWN_PAYMENT_PERCENTS = {20, 30, 40, 50};
    static final int[] TERMS_MONTHS = {3, 6, 12, 18, 24};

    private final State state;
    /** "user:advert" -> the accepted calculation (down payment, monthly payment). */
    private final Map<String, long[]> calculations = new HashMap<>();
    private final Set<String> applications = new HashSet<>();

    private LoanEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        LoanEndpoints e = new LoanEndpoints(state);
        router.get("/api/v1/loan/{id:\\d+}/form.json", e::form)
                .post("/api/v1/loan/{id:\\d+}/calculate.json", e::calculate)
                .post("/api/v1/loan/submit/{id:\\d+}", e::submit)
                .post("/api/v1/loan/apply", e::apply);
    }

    private State.Ad financedAd(Call call) {
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null || ad.price <= 0) throw HttpError.notFound("loan for advert " + call.param("id"));
        return ad;
    }

    Reply form(Call call) {
        call.requireUser();
        State.Ad ad = financedAd(call);
        JsonArray fields = new JsonArray();
        fields.add(field("input", "str", "name", "Full name", null));
        fields.add(field("input", "str", "phone", "Phone number", null));
        JsonArray shares = new JsonArray();
        for (int p : DOWN_PAYMENT_PERCENTS) shares.add(value(p, p + "%"));
        fields.add(field("single_select", "int", "down_payment_percent", "Down payment", shares));
        JsonArray terms = new JsonArray();
        for (int m : TERMS_MONTHS) terms.add(value(m, m + " months"));
        fields.add(field("single_select", "int", "term_months", "Loan term", terms));
        fields.add(field("input", "int", "monthly_income", "Monthly income", null));
        JsonObject json = new JsonObject();
        json.addProperty("title", "Loan for " + ad.title);
        json.add("fields", fields);
        return Reply.ok(json);
    }

    private static JsonObject field(String inputType, String dataType, String name, String label, JsonArray values) {
        JsonObject f = new JsonObject();
        f.addProperty("input_type", inputType);
        f.addProperty("data_type", dataType);
        f.addProperty("name", name);
        f.addProperty("label", label);
        f.addProperty("placeholder", label);
        JsonArray validation = new JsonArray();
        JsonObject required = new JsonObject();
        required.addProperty("type", "DataRequired");
        required.addProperty("error_message", label + " is required");
        validation.add(required);
        f.add("validation", validation);
        if (values != null) f.add("values", values);
        return f;
    }

    private static JsonObject value(int id, String text) {
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(id));
        v.addProperty("value", text);
        return v;
    }

    Reply calculate(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = financedAd(call);
        JsonObject body = call.body();
        Map<String, String> errors = new LinkedHashMap<>();
        for (String name : new String[]{"name", "phone"}) {
            String text = call.bodyString(name);
            if (text == null || text.isEmpty()) errors.put(name, "This field is required");
        }
        long share = number(body, "down_payment_percent");
        if (!contains(DOWN_PAYMENT_PERCENTS, share)) errors.put("down_payment_percent", "Choose the down payment");
        long term = number(body, "term_months");
        if (!contains(TERMS_MONTHS, term)) errors.put("term_months", "Choose the loan term");
        long income = number(body, "monthly_income");
        if (income <= 0) errors.put("monthly_income", "Enter your monthly income");
        String key = user.id + ":" + ad.id;
        long downPayment = ad.price * share / 100;
        long borrowed = ad.price - downPayment;
        long monthly = term <= 0 ? 0 : Math.round(borrowed * (1 + MONTHLY_INTEREST_PERCENT / 100 * term) / term);
        if (errors.isEmpty() && monthly * 2 > income) {
            errors.put("monthly_income", "The monthly payment of " + AdsEndpoints.formatPrice(state, monthly)
                    + " is more than half of your income");
        }
        synchronized (this) {
            if (!errors.isEmpty()) {
                calculations.remove(key);
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("can_submit", false);
                JsonObject e = new JsonObject();
                errors.forEach(e::addProperty);
                json.add("errors", e);
                return Reply.json(200, json);
            }
            calculations.put(key, new long[]{downPayment, monthly});
        }
        JsonObject json = new JsonObject();
        json.addProperty("down_payment", AdsEndpoints.formatPrice(state, downPayment));
        json.addProperty("monthly_interest", AdsEndpoints.formatPrice(state, monthly) + " x " + term);
        json.addProperty("can_submit", true);
        return Reply.ok(json);
    }

    Reply submit(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = financedAd(call);
        String key = user.id + ":" + ad.id;
        synchronized (this) {
            String error = applications.contains(key) ? "You have already applied for a loan on this advert"
                    : !calculations.containsKey(key) ? "Fill in the form to calculate your loan first" : null;
            if (error != null) {
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("message", error);
                return Reply.json(200, json);
            }
            applications.add(key);
        }
        return Reply.ok();
    }

    Reply apply(Call call) {
        State.User user = call.requireUser();
        state.businessLoans.put(user.id, "applied");
        return Reply.ok();
    }

    private static long number(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Math.round(Double.parseDouble(e.getAsString().trim()));
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static boolean contains(int[] values, long value) {
        for (int v : values) if (v == value) return true;
        return false;
    }
}
