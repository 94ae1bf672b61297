// Stand-in of the app's API server (stubs/server): the account's phone numbers and their confirmation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * settings/phones lists the numbers as SettingsPhonesResponse reads them. A number is added as a
 * draft, gets a code by SMS (the server's outbox) and is confirmed by that code; an unconfirmed
 * number can also be confirmed by a call, which the stand-in telephony answers at once. Numbers
 * can be changed (then confirmed again), made preferred (the one the account signs in with) and
 * deleted. Refusals answer "status": "error" with a "message" (and "rest_of_attempts" for codes).
 * All need a signed-in user.
 */
final class PhoneEndpoints {

    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{7,15}$");

    private final State state;

    private PhoneEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        PhoneEndpoints e = new PhoneEndpoints(state);
        router.get("/api/v1/settings/phones", e::phones)
                .post("/api/v1/settings/phone/add/{phone}", e::add)
                .post("/api/v1/settings/phone/add-sms/{phone}", e::sendCode)
                .post("/api/v1/settings/phone/add-code/{phone}", e::checkCode)
                .post("/api/v1/send-confirm-code/{phone}", e::sendCode)
                .post("/api/v1/confirm-phone/{phone}", e::checkCode)
                .post("/api/v1/confirm-call/{phone}", e::call)
                .get("/api/v1/phone-check-call-status/{phone}", e::callStatus)
                .post("/api/v1/settings/phone/change", e::change)
                .get("/api/v1/get-phone-change-status", e::changeStatus)
                .get("/api/v1/settings/phone/change-status/{id}", e::phoneChangeStatus)
                .post("/api/v1/settings/phone/preferred/{phone}", e::preferred)
                .delete("/api/v1/settings/phone/delete/{id}", e::delete);
    }

    Reply phones(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            JsonArray list = new JsonArray();
            for (Accounts.Phone p : account.phones) list.add(toJson(p));
            json.add("user_phones", list);
            json.addProperty("can_add_more", account.phones.size() < Accounts.PHONES_LIMIT);
            json.addProperty("is_safety_change", false);
            json.add("multiple_phone_packages", new JsonArray());
        }
        return Reply.ok(json);
    }

    static JsonObject toJson(Accounts.Phone p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("phone", p.number);
        o.addProperty("confirmed", p.confirmed);
        o.addProperty("preferred", p.preferred);
        o.addProperty("status", p.status);
        if (!p.confirmed) {
            o.addProperty("message", "Not confirmed");
            o.addProperty("confirm_type", p.confirmType);
            o.addProperty("call_attempts", p.callAttempts);
            o.addProperty("sms_attempts", Accounts.CODE_ATTEMPTS);
            if (p.code != null) {
                o.addProperty("code_attempts", p.codeAttempts);
                o.addProperty("can_resend", 60);
            }
        }
        return o;
    }

    /** Adds the number as a draft, to be confirmed by an SMS code. */
    Reply add(Call call) {
        State.User user = call.requireUser();
        String number = normalize(call.param("phone"));
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            String refusal = checkNewNumber(user, number);
            if (refusal == null && account.phones.size() >= Accounts.PHONES_LIMIT) {
                refusal = "You can't add more phone numbers";
            }
            if (refusal != null) return refuse(refusal);
            Accounts.Phone phone = new Accounts.Phone(state.accounts.nextId(), number);
            phone.status = "draft";
            account.phones.add(phone);
            JsonObject json = new JsonObject();
            json.addProperty("confirm_type", phone.confirmType);
            return Reply.ok(json);
        }
    }

    /** Sends a new code by SMS to one of the user's unconfirmed numbers. */
    Reply sendCode(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Accounts.Phone phone = find(user, call.param("phone"));
            if (phone == null) return refuse("Phone number not found");
            if (phone.confirmed) return refuse("This phone number is already confirmed");
            phone.code = state.accounts.newCode();
            phone.codeAttempts = Accounts.CODE_ATTEMPTS;
            state.accounts.send(phone.number, "Your confirmation code: " + phone.code, phone.code);
            JsonObject json = new JsonObject();
            json.addProperty("message", "We have sent a code to " + phone.number);
            json.addProperty("can_resend", 60);
            return Reply.ok(json);
        }
    }

    /** Body {"code"} (JSON or form). A right code confirms the number; each wrong one uses a try. */
    Reply checkCode(Call call) {
        State.User user = call.requireUser();
        String code = call.bodyString("code");
        synchronized (state) {
            Accounts.Phone phone = find(user, call.param("phone"));
            if (phone == null) return refuse("Phone number not found");
            if (phone.confirmed) return Reply.ok(message("This phone number is already confirmed"));
            if (phone.code == null || phone.codeAttempts <= 0) {
                return codeRefused("Ask for a new code", 0);
            }
            if (!phone.code.equals(code)) {
                phone.codeAttempts--;
                if (phone.codeAttempts <= 0) phone.code = null;
                return codeRefused("Wrong code", phone.codeAttempts);
            }
            confirm(user, phone);
            return Reply.ok(message("Phone number confirmed"));
        }
    }

    /** Places a confirmation call to an unconfirmed number. */
    Reply call(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Accounts.Phone phone = find(user, call.param("phone"));
            if (phone == null) return refuse("Phone number not found");
            if (phone.confirmed) return refuse("This phone number is already confirmed");
            if (phone.callAttempts <= 0) return refuse("No more calls can be made to this number");
            phone.callAttempts--;
            phone.calling = true;
            state.accounts.send(phone.number, "Confirmation call", null);
            return Reply.ok();
        }
    }

    /**
     * The stand-in telephony: a placed call is answered, which confirms the number ("finished");
     * with no call placed the check answers "failed".
     */
    Reply callStatus(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            Accounts.Phone phone = find(user, call.param("phone"));
            if (phone == null) return refuse("Phone number not found");
            if (phone.calling) {
                phone.calling = false;
                confirm(user, phone);
            }
            json.addProperty("action", phone.confirmed ? "finished" : "failed");
            json.addProperty("limit_reached", !phone.confirmed && phone.callAttempts <= 0);
            if (phone.confirmed) json.addProperty("message", "Phone number confirmed");
        }
        return Reply.ok(json);
    }

    /** Body {"phone_id", "phone"}: the number is replaced and has to be confirmed again. */
    Reply change(Call call) {
        State.User user = call.requireUser();
        int id = call.body().has("phone_id") ? call.body().get("phone_id").getAsInt() : -1;
        String number = normalize(call.bodyString("phone"));
        synchronized (state) {
            Accounts.Phone phone = byId(user, id);
            if (phone == null) return refuse("Phone number not found");
            if (phone.number.equals(number)) return refuse("This is the current number");
            String refusal = checkNewNumber(user, number);
            if (refusal != null) return refuse(refusal);
            phone.number = number;
            phone.confirmed = false;
            phone.status = "draft";
            phone.code = null;
            phone.codeAttempts = Accounts.CODE_ATTEMPTS;
            phone.callAttempts = Accounts.CALL_ATTEMPTS;
            if (phone.preferred) {
                user.phone = number;
                user.phoneConfirmed = false;
            }
            return Reply.ok(message("The phone number has been changed"));
        }
    }

    /** Numbers are changed at once here, so there is never a change waiting for confirmation. */
    Reply changeStatus(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("confirmation_type", "phone");
        json.addProperty("new_phone_status", "confirmed");
        synchronized (state) {
            json.addProperty("new_phone", user.phone);
        }
        return Reply.ok(json);
    }

    /**
     * The change of one number confirmed by a call to the old one: here numbers change at once, so
     * it is "CONFIRMED" with the number as it is now, or "NOT_VALID" while the new one is unconfirmed.
     */
    Reply phoneChangeStatus(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            Accounts.Phone phone = byId(user, (int) call.paramLong("id"));
            if (phone == null) return refuse("Phone number not found");
            json.addProperty("new_phone_status", phone.confirmed ? "CONFIRMED" : "NOT_VALID");
            json.addProperty("new_phone", phone.number);
        }
        return Reply.ok(json);
    }

    /** A confirmed number becomes the one the account signs in and is contacted with. */
    Reply preferred(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            Accounts.Phone phone = find(user, call.param("phone"));
            if (phone == null) return refuse("Phone number not found");
            if (!phone.confirmed) return refuse("Confirm this phone number first");
            for (Accounts.Phone p : state.accounts.of(user).phones) p.preferred = p == phone;
            user.phone = phone.number;
            user.phoneConfirmed = true;
            return Reply.ok();
        }
    }

    /** The preferred number stays; the others can be deleted. */
    Reply delete(Call call) {
        State.User user = call.requireUser();
        int id = (int) call.paramLong("id");
        synchronized (state) {
            Accounts.Phone phone = byId(user, id);
            if (phone == null) return refuse("Phone number not found");
            if (phone.preferred) return refuse("The main phone number can't be deleted");
            state.accounts.of(user).phones.remove(phone);
            return Reply.ok();
        }
    }

    /** Marks the number confirmed; the preferred one is the user's own phone. */
    private void confirm(State.User user, Accounts.Phone phone) {
        phone.confirmed = true;
        phone.status = "active";
        phone.code = null;
        if (phone.preferred) user.phoneConfirmed = true;
    }

    private String checkNewNumber(State.User user, String number) {
        if (number == null || !PHONE.matcher(number).matches()) return "Enter a valid phone number";
        for (State.User other : state.users()) {
            if (other.phone != null && digits(other.phone).equals(digits(number))) return "This phone number is already used";
            for (Accounts.Phone p : state.accounts.of(other).phones) {
                if (digits(p.number).equals(digits(number))) return "This phone number is already used";
            }
        }
        return null;
    }

    private Accounts.Phone find(State.User user, String number) {
        if (number == null) return null;
        for (Accounts.Phone p : state.accounts.of(user).phones) {
            if (digits(p.number).equals(digits(number))) return p;
        }
        return null;
    }

    private Accounts.Phone byId(State.User user, int id) {
        for (Accounts.Phone p : state.accounts.of(user).phones) {
            if (p.id == id) return p;
        }
        return null;
    }

    private static String normalize(String number) {
        return number == null ? null : number.trim().replaceAll("[\\s()-]", "");
    }

    private static String digits(String number) {
        return number.replaceAll("\\D", "");
    }

    static JsonObject message(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        return json;
    }

    static Reply refuse(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("message", message);
        return Reply.ok(json);
    }

    private static Reply codeRefused(String message, int restOfAttempts) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("message", message);
        json.addProperty("rest_of_attempts", restOfAttempts);
        return Reply.ok(json);
    }
}
