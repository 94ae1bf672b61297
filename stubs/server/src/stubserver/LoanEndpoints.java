// Stand-in of the app's API server (stubs/server): loans: financing an item from its ad, and the business loan (job 37).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loan/{ad id}/form.json: the loan form of an ad (the share paid up front, the term in months,
 * the monthly income, all required). loan/{ad id}/calculate.json: checks the values entered and,
 * when they hold, gives the down payment and the monthly payment (the rest of the price at 5% a
 * month, spread over the term) and "can_submit"; each refused value has its message in "errors".
 * loan/submit/{ad id}: sends the last accepted calculation of the user for that ad as an
 * application (refused while there is none). loan/apply: asks for the business loan. The
 * applications are kept.
 */
final class LoanEndpoints {

    static final double MONTHLY_RATE = 0.05;
    static final int[] TERMS = {6, 12, 24};

    private final State state;
    /** The last accepted calculation by "user id/ad id". */
    private final Map<String, JsonObject> calculations = new HashMap<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private final List<Integer> businessLoanApplicants = new ArrayList<>();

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

    private State.Ad ad(Call call) {
        State.Ad ad = state.ad(call.paramLong("id"));
        if (ad == null || ad.price <= 0) throw HttpError.notFound("Advert");
        return ad;
    }

    private static JsonObject field(String name, String inputType, String dataType, String label, String unit) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("input_type", inputType);
        f.addProperty("data_type", dataType);
        f.addProperty("label", label);
        if (unit != null) f.addProperty("unit", unit);
        JsonObject required = new JsonObject();
        required.addProperty("type", "required");
        required.addProperty("error_message", label + " is required");
        JsonArray validation = new JsonArray();
        validation.add(required);
        f.add("validation", validation);
        return f;
    }

    Reply form(Call call) {
        call.requireUser();
        State.Ad ad = ad(call);
        JsonArray fields = new JsonArray();
        fields.add(field("down_payment_percent", "input", "int", "Down payment", "%"));
        JsonObject term = field("months", "single_select", "int", "Term", "months");
        JsonArray values = new JsonArray();
        for (int months : TERMS) {
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(months));
            v.addProperty("value", months + " months");
            values.add(v);
        }
        term.add("values", values);
        fields.add(term);
        fields.add(field("monthly_income", "input", "int", "Monthly income", null));
        JsonObject json = new JsonObject();
        json.addProperty("title", "Buy " + ad.title + " on credit");
        json.add("fields", fields);
        return Reply.ok(json);
    }

    private static Long number(Call call, String name) {
        String v = call.bodyString(name);
        return v == null || !v.matches("\\d+(\\.0+)?") ? null : (long) Double.parseDouble(v);
    }

    Reply calculate(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = ad(call);
        Long percent = number(call, "down_payment_percent");
        Long months = number(call, "months");
        Long income = number(call, "monthly_income");
        JsonObject errors = new JsonObject();
        if (percent == null || percent < 20 || percent > 90) errors.addProperty("down_payment_percent", "Pay from 20% to 90% up front");
        if (months == null || (months != 6 && months != 12 && months != 24)) errors.addProperty("months", "Choose the term");
        if (income == null || income <= 0) errors.addProperty("monthly_income", "Enter your monthly income");
        JsonObject json = new JsonObject();
        if (errors.size() > 0) {
            json.addProperty("can_submit", false);
            json.add("errors", errors);
            return Reply.ok(json);
        }
        long down = ad.price * percent / 100;
        long monthly = Math.round((ad.price - down) * (1 + MONTHLY_RATE * months) / months);
        if (monthly > income / 2) {
            errors.addProperty("monthly_income", "The monthly payment can't be more than half of your income");
        }
        json.addProperty("down_payment", AdsEndpoints.formatPrice(state, down));
        json.addProperty("monthly_interest", AdsEndpoints.formatPrice(state, monthly) + " a month");
        json.addProperty("can_submit", errors.size() == 0);
        if (errors.size() > 0) json.add("errors", errors);
        synchronized (state) {
            String key = user.id + "/" + ad.id;
            if (errors.size() == 0) {
                JsonObject calculation = new JsonObject();
                calculation.addProperty("user_id", user.id);
                calculation.addProperty("advert_id", ad.id);
                calculation.addProperty("down_payment", down);
                calculation.addProperty("monthly_payment", monthly);
                calculation.addProperty("months", months);
                calculations.put(key, calculation);
            } else {
                calculations.remove(key);
            }
        }
        return Reply.ok(json);
    }

    Reply submit(Call call) {
        State.User user = call.requireUser();
        State.Ad ad = ad(call);
        synchronized (state) {
            JsonObject calculation = calculations.remove(user.id + "/" + ad.id);
            JsonObject json = new JsonObject();
            if (calculation == null) {
                json.addProperty("status", "error");
                json.addProperty("can_submit", false);
                json.addProperty("message", "Calculate the loan first");
                return Reply.json(200, json);
            }
            applications.add(calculation);
            json.addProperty("can_submit", false);
            json.addProperty("message", "Your application is sent. The bank will call you.");
            return Reply.ok(json);
        }
    }

    Reply apply(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            if (!businessLoanApplicants.contains(user.id)) businessLoanApplicants.add(user.id);
        }
        return Reply.ok();
    }
}
