// Stand-in of the app's API server (stubs/server): the free price evaluation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GET price/{category}: the select fields of the category's post form that describe the item (make,
 * model, condition...), a child select offering the values of the parent value chosen in the query;
 * POST price/{category}: the price range of the open ads of the category whose attributes agree
 * with the chosen values, by condition (only the chosen condition when one is chosen), the chosen values as text
 * and a link to such ads. Without such ads it answers an error message. No sign-in needed.
 */
final class PriceEvaluationEndpoints {

    private static final String CONDITION = "condition";

    private final State state;

    private PriceEvaluationEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        PriceEvaluationEndpoints e = new PriceEvaluationEndpoints(state);
        router.get("/api/v1/price/{category:\\d+}", e::fields)
                .post("/api/v1/price/{category:\\d+}", e::evaluate);
    }

    private int category(Call call) {
        int id = Integer.parseInt(call.param("category"));
        if (state.category(id) == null) throw HttpError.notFound("category " + id);
        return id;
    }

    /** The describing selects of the category's form, in form order. */
    private List<JsonObject> selects(int categoryId) {
        JsonObject forms = state.postForms;
        String top = String.valueOf(state.topCategoryId(categoryId));
        JsonArray own = forms.has(top) ? forms.getAsJsonArray(top)
                : forms.has("default") ? forms.getAsJsonArray("default") : new JsonArray();
        List<JsonObject> selects = new ArrayList<>();
        for (JsonElement f : own) {
            JsonObject field = f.getAsJsonObject();
            if (field.get("input_type").getAsString().startsWith("single_select")) selects.add(field);
        }
        return selects;
    }

    /** The values the field offers: its own, or for a child select those of the chosen parent value. */
    private JsonArray values(JsonObject field, List<JsonObject> selects, Call call) {
        if (field.has("values")) return field.getAsJsonArray("values");
        if (!field.has("parent_id")) return new JsonArray();
        int parentId = field.get("parent_id").getAsInt();
        for (JsonObject parent : selects) {
            if (!parent.has("id") || parent.get("id").getAsInt() != parentId) continue;
            String chosen = call.query(parent.get("name").getAsString());
            JsonObject all = state.postForms.has("values") ? state.postForms.getAsJsonObject("values") : new JsonObject();
            String id = field.get("id").getAsString();
            if (chosen != null && all.has(id) && all.getAsJsonObject(id).has(chosen)) {
                return all.getAsJsonObject(id).getAsJsonArray(chosen);
            }
        }
        return new JsonArray();
    }

    Reply fields(Call call) {
        int categoryId = category(call);
        List<JsonObject> selects = selects(categoryId);
        JsonArray fields = new JsonArray();
        for (JsonObject select : selects) {
            JsonObject field = select.deepCopy();
            field.add("values", values(select, selects, call));
            fields.add(field);
        }
        JsonObject json = new JsonObject();
        json.add("fields", fields);
        return Reply.ok(json);
    }

    Reply evaluate(Call call) {
        int categoryId = category(call);
        List<JsonObject> selects = selects(categoryId);
        // field name -> the chosen value's text, in form order
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonObject select : selects) {
            String name = select.get("name").getAsString();
            String id = call.query(name);
            if (id == null || id.isEmpty()) continue;
            for (JsonElement v : values(select, selects, call)) {
                JsonObject value = v.getAsJsonObject();
                if (value.get("id").getAsString().equals(id)) chosen.put(name, value.get("value").getAsString());
            }
        }
        Set<Integer> tree = state.categoryTree(categoryId);
        // condition -> {lowest, highest} price
        Map<String, long[]> ranges = new LinkedHashMap<>();
        for (State.Ad ad : state.ads()) {
            if (!ad.isOpen() || !tree.contains(ad.categoryId) || ad.price <= 0) continue;
            boolean matches = true;
            for (Map.Entry<String, String> e : chosen.entrySet()) {
                if (e.getKey().equals(CONDITION)) continue;
                // an ad that does not give the attribute is not told apart by it
                String value = ad.attr(e.getKey());
                if (value != null && !e.getValue().equalsIgnoreCase(value)) matches = false;
            }
            String condition = ad.attr(CONDITION);
            if (condition == null) condition = chosen.getOrDefault(CONDITION, "Any condition");
            if (!matches || (chosen.containsKey(CONDITION) && !condition.equalsIgnoreCase(chosen.get(CONDITION)))) {
                continue;
            }
            long[] range = ranges.computeIfAbsent(condition, c -> new long[]{ad.price, ad.price});
            range[0] = Math.min(range[0], ad.price);
            range[1] = Math.max(range[1], ad.price);
        }
        if (ranges.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("message", "There are not enough ads like this to estimate its price");
            return Reply.json(200, json);
        }
        String currency = state.config.has("currency_symbol") ? state.config.get("currency_symbol").getAsString() : "";
        JsonArray evaluations = new JsonArray();
        ranges.forEach((condition, range) -> {
            JsonObject price = new JsonObject();
            price.addProperty("value", range[0] == range[1] ? currency + range[0]
                    : currency + range[0] + " - " + currency + range[1]);
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("condition", condition);
            evaluation.add("price", price);
            evaluations.add(evaluation);
        });
        JsonObject json = new JsonObject();
        json.add("evaluations", evaluations);
        json.addProperty("values", String.join(", ", chosen.values()));
        json.addProperty("buy_url", state.webRoot + "/" + state.category(categoryId).get("slug").getAsString());
        return Reply.ok(json);
    }
}
