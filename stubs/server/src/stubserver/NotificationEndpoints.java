// Stand-in of the app's API server (stubs/server): the user's notifications.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * profile/notifications pages the user's notifications newest first ("last_id" = the id of the
 * last one the app has), as ProfileNotificationsResponse reads them: {"has_more", "notifications"}.
 * profile/notifications/{type} lists the notifications behind a grouped one ({"has_more",
 * "results"}, as GroupNotificationsPresenter reads them); track marks them read. Notifications are
 * seeded (seed.json "notifications") and added by Accounts.notify.
 */
final class NotificationEndpoints {

    static final int PAGE_SIZE = 20;

    /** Grouped notification type -> the type of the notifications it groups. */
    private static final Map<Integer, Integer> GROUPED = Map.of(57, 56, 59, 58, 61, 13, 62, 48, 68, 67, 70, 69, 72, 71);

    private final State state;

    private NotificationEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        NotificationEndpoints e = new NotificationEndpoints(state);
        long now = System.currentTimeMillis();
        for (JsonElement item : state.notifications) {
            JsonObject n = item.getAsJsonObject();
            State.User user = state.user(n.get("user_id").getAsInt());
            if (user == null) continue;
            long createdAt = now - TimeUnit.DAYS.toMillis(n.get("days_ago").getAsLong());
            state.accounts.notify(user, n.get("type").getAsInt(), n.getAsJsonObject("params").deepCopy(), createdAt);
        }
        router.get("/api/v1/profile/notifications", e::list)
                .get("/api/v1/profile/notifications/{type:\\d+}", e::group)
                .post("/api/v1/profile/notifications/track", e::track);
    }

    Reply list(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            return page(call, state.accounts.of(user).notifications, null, "notifications");
        }
    }

    Reply group(Call call) {
        State.User user = call.requireUser();
        Integer type = GROUPED.get((int) call.paramLong("type"));
        if (type == null) throw HttpError.notFound("notification group " + call.param("type"));
        synchronized (state) {
            return page(call, state.accounts.of(user).notifications, type, "results");
        }
    }

    /** The notifications after the one with id last_id (all from the start when absent). */
    private Reply page(Call call, List<JsonObject> all, Integer type, String key) {
        int lastId = call.queryInt("last_id", 0);
        JsonArray results = new JsonArray();
        boolean started = lastId <= 0;
        boolean more = false;
        for (JsonObject n : all) {
            if (!started) {
                started = n.get("id").getAsInt() == lastId;
                continue;
            }
            if (type != null && n.get("type").getAsInt() != type) continue;
            if (results.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            results.add(Json.fill(n, call));
        }
        JsonObject json = new JsonObject();
        json.addProperty("has_more", more);
        json.add(key, results);
        return Reply.ok(json);
    }

    /** Body {"notification_ids": [id...]}: these become read (status 1). */
    Reply track(Call call) {
        State.User user = call.requireUser();
        List<Integer> ids = Accounts.ints(call.body().get("notification_ids"));
        synchronized (state) {
            for (JsonObject n : state.accounts.of(user).notifications) {
                if (ids.contains(n.get("id").getAsInt())) n.addProperty("status", 1);
            }
        }
        return Reply.ok();
    }
}
