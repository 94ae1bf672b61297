// Stand-in of the app's API server (stubs/server): the analytics logs and the push token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The log endpoints (api/v2 user-events, view-events, tag-events, user-device, impressions,
 * log-listings; flag-interaction is FlagInteractionEndpoints') keep what the app sends in {@link State#logs} under the endpoint's
 * name, in the order received: each item of a batch's "data" array, or the whole body when it has
 * none. profile/install_referral_params keeps the install's query parameters; save_token keeps the
 * device's push token with the user signed in ("user_id"), in place of its "old_token".
 */
final class AnalyticsEndpoints {

    private static final String[] LOGS = {"user-events", "view-events", "tag-events", "user-device", "impressions", "log-listings"};

    private final State state;

    private AnalyticsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        AnalyticsEndpoints e = new AnalyticsEndpoints(state);
        for (String name : LOGS) router.post("/api/v2/" + name, call -> e.log(call, name));
        router.post("/api/v1/profile/install_referral_params", e::installParams)
                .post("/api/v1/save_token", e::saveToken);
    }

    private void keep(String name, JsonObject item) {
        state.logs.computeIfAbsent(name, n -> new ArrayList<>()).add(item);
    }

    Reply log(Call call, String name) {
        JsonElement data = call.body().get("data");
        synchronized (state.logs) {
            if (data != null && data.isJsonArray()) {
                for (JsonElement item : (JsonArray) data) {
                    if (item.isJsonObject()) keep(name, item.getAsJsonObject());
                }
            } else {
                keep(name, call.body());
            }
        }
        return Reply.ok();
    }

    Reply installParams(Call call) {
        JsonObject params = new JsonObject();
        Call.parseQuery(call.rawQuery() == null ? "" : call.rawQuery()).forEach((k, v) -> params.addProperty(k, v.get(0)));
        synchronized (state.logs) {
            keep("install_referral_params", params);
        }
        return Reply.ok();
    }

    Reply saveToken(Call call) {
        String token = call.bodyString("token");
        if (token == null || token.isEmpty()) throw HttpError.badRequest("No token");
        State.User user = call.user();
        JsonObject item = new JsonObject();
        item.addProperty("token", token);
        if (user != null) item.addProperty("user_id", user.id);
        synchronized (state.logs) {
            String old = call.bodyString("old_token");
            if (old != null) state.logs.getOrDefault("save_token", new ArrayList<>())
                    .removeIf(t -> old.equals(t.get("token").getAsString()));
            keep("save_token", item);
        }
        return Reply.ok();
    }
}
