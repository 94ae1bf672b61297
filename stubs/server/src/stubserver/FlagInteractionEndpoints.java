// Stand-in of the app's API server (stubs/server): the feature flags the app met (flag-interaction).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * POST v2/flag-interaction {"utc_now", "data": [{"flag_name", "flag_value", "utc_now", "online", ...}]}:
 * keeps each interaction in State.flagInteractions; a batch without "data", or an entry without a
 * flag name, is refused with 400 (the app drops such a batch).
 */
final class FlagInteractionEndpoints {

    private FlagInteractionEndpoints() {
    }

    static void register(Router router, State state) {
        router.post("/api/v2/flag-interaction", call -> log(call, state));
    }

    static Reply log(Call call, State state) {
        JsonElement data = call.body().get("data");
        if (data == null || !data.isJsonArray()) throw HttpError.badRequest("data is required");
        for (JsonElement e : data.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("flag_name")) throw HttpError.badRequest("flag_name is required");
        }
        for (JsonElement e : data.getAsJsonArray()) state.flagInteractions.add(e.getAsJsonObject());
        JsonObject json = new JsonObject();
        json.addProperty("count", data.getAsJsonArray().size());
        return Reply.ok(json);
    }
}
