// Stand-in of the app's API server (stubs/server): the referral programme, invite friends and be paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * profile/referral_program_info.json: the user's referral link, the bonus earned and not yet paid
 * out, what a joining friend earns each side, and the friends who joined by the link;
 * profile/request_for_payout: pays the whole bonus out to the user's phone, refused ("errors":
 * {"amount": message}) when there is no bonus or the amount asked is not the bonus.
 */
final class ReferralEndpoints {

    private final State state;

    private ReferralEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        ReferralEndpoints e = new ReferralEndpoints(state);
        router.get("/api/v1/profile/referral_program_info.json", e::info)
                .post("/api/v1/profile/request_for_payout", e::payout);
    }

    Reply info(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            JsonObject result = new JsonObject();
            result.addProperty("referral_url", state.webRoot + "/invite/" + Social.guid(user.id));
            result.addProperty("bonus_earned", state.paid.bonus(user.id));
            result.addProperty("earn_amount", state.paid.earnAmount);
            result.addProperty("other_earn_amount", state.paid.otherEarnAmount);
            JsonArray invited = new JsonArray();
            for (int id : state.paid.invited(user.id)) {
                State.User friend = state.user(id);
                if (friend == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", friend.firstName + " " + friend.lastName);
                String phone = friend.phone == null ? "" : friend.phone;
                o.addProperty("phone", phone.length() > 4 ? phone.substring(0, phone.length() - 4) + "****" : phone);
                // A friend who had an account before the invitation earns nothing.
                o.addProperty("is_new", friend.createdAt >= user.createdAt);
                invited.add(o);
            }
            result.add("invited_users", invited);
            JsonObject json = new JsonObject();
            json.add("result", result);
            return Reply.ok(json);
        }
    }

    Reply payout(Call call) {
        State.User user = call.requireUser();
        Double amount = ProSalesEndpoints.number(call.body().get("amount"));
        synchronized (state) {
            long bonus = state.paid.bonus(user.id);
            String error = bonus <= 0 ? "You have no bonus to pay out yet"
                    : amount == null || amount != bonus ? "You can only pay out your whole bonus of " + AdsEndpoints.formatPrice(state, bonus)
                    : user.phone == null || user.phone.isEmpty() ? "Add a phone number to be paid to" : null;
            if (error != null) {
                JsonObject errors = new JsonObject();
                errors.addProperty("amount", error);
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.add("errors", errors);
                return Reply.json(200, json);
            }
            state.paid.payouts.add(new Paid.Payout(user.id, bonus, user.phone, System.currentTimeMillis()));
            state.paid.resetBonus(user.id);
            return Reply.ok();
        }
    }
}
