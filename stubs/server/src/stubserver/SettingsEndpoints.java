// Stand-in of the app's API server (stubs/server): dashboard alerts, account settings, preferences and account deletion.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * profile/alerts lists what needs the user's attention (an unconfirmed email or phone) until the
 * user closes it; the password is changed after the current one is checked; an avatar upload is
 * kept (and then shown for review); the email confirmation link is sent again on request; email
 * notification settings are saved and read back; profile/delete checks the reason and password and
 * then deletes the account, which can't sign in any more. Linking Google, Facebook or Truecaller is
 * a plain stand-in that never links. All need a signed-in user.
 */
final class SettingsEndpoints {

    static final int ALERT_EMAIL = 1;
    static final int ALERT_PHONE = 2;

    /** The reasons to delete an account the server offers; "Other" asks for details. */
    private static final String[][] DELETE_REASONS = {
            {"1", "I sold my item"}, {"2", "I get too many messages"}, {"3", "I have another account"}, {"4", "Other"}};

    private final State state;

    private SettingsEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SettingsEndpoints e = new SettingsEndpoints(state);
        router.get("/api/v1/profile/alerts", e::alerts)
                .post("/api/v1/profile/alerts/close/{id}", e::closeAlert)
                .post("/api/v1/profile/request-help", e::requestHelp)
                .post("/api/v1/profile/image", e::avatar)
                .get("/api/v1/profile/change_password/settings", e::passwordSettings)
                .post("/api/v1/profile/change_current_password", e::changePassword)
                .post("/api/v1/profile/resend_email", e::resendEmail)
                .get("/api/v1/profile/settings/notifications", e::notificationSettings)
                .post("/api/v1/profile/settings/notifications", e::saveNotificationSettings)
                .get("/api/v1/profile/delete", e::deleteReasons)
                .post("/api/v1/profile/delete", e::delete)
                .get("/api/v1/docs/lanrenix-status", e::kycStatus)
                .post("/api/v1/profile/join-facebook-account", e::linkRefused)
                .post("/api/v1/profile/google-auth-join", e::linkRefused)
                .post("/api/v1/profile/connect-truecaller-auth", e::linkRefused)
                .post("/api/v1/profile/disconnect-facebook-account", e::unlink)
                .post("/api/v1/profile/disconnect-google-auth", e::unlink)
                .post("/api/v1/profile/disconnect-truecaller-auth", e::unlink);
    }

    Reply alerts(Call call) {
        State.User user = call.requireUser();
        JsonArray alerts = new JsonArray();
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            if (!user.emailConfirmed && user.email != null && !account.closedAlerts.contains(ALERT_EMAIL)) {
                alerts.add(alert(ALERT_EMAIL, "warning", "Confirm your email",
                        "We have sent a confirmation link to " + user.email + ". Didn't get it? Tap to send it again.",
                        state.webRoot + "/resend-confirmation-email"));
            }
            if (!user.phoneConfirmed && user.phone != null && !account.closedAlerts.contains(ALERT_PHONE)) {
                alerts.add(alert(ALERT_PHONE, "danger", "Confirm your phone number",
                        "Buyers can't call you until " + user.phone + " is confirmed.",
                        state.webRoot + "/profile/settings/phone"));
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("title", "Needs your attention");
        json.add("alerts", alerts);
        return Reply.ok(json);
    }

    private static JsonObject alert(int id, String type, String title, String content, String destUrl) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("type", type);
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("dest_url", destUrl);
        a.addProperty("can_close", true);
        a.addProperty("log_close", true);
        return a;
    }

    Reply closeAlert(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            state.accounts.of(user).closedAlerts.add((int) call.paramLong("id"));
        }
        return Reply.ok();
    }

    /** Form {"phone", "reason"}: a manager is asked to call the user back. */
    Reply requestHelp(Call call) {
        State.User user = call.requireUser();
        String phone = call.bodyString("phone");
        String reason = call.bodyString("reason");
        synchronized (state) {
            state.accounts.of(user).helpRequested = true;
            state.accounts.send("managers", "Call back " + (phone != null ? phone : user.phone)
                    + (reason == null || reason.isBlank() ? "" : " (" + reason + ")"), null);
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "A manager will call you soon");
        return Reply.ok(json);
    }

    /** A multipart upload with the file in "image"; the avatar is served from /images/avatar/. */
    Reply avatar(Call call) {
        State.User user = call.requireUser();
        byte[] image = call.filePart("image");
        if (image == null || image.length == 0) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.addProperty("result", "Choose an image");
            return Reply.ok(json);
        }
        state.putImage("/images/avatar/" + user.id + ".png", image);
        synchronized (state) {
            state.accounts.of(user).hasAvatar = true;
        }
        JsonObject json = new JsonObject();
        json.addProperty("result", "Your photo will be shown after review");
        return Reply.ok(json);
    }

    /** Every account has a password here, so the current one is always asked for. */
    Reply passwordSettings(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("pwd", true);
        return Reply.ok(json);
    }

    /** Body {"curr_pwd", "pwd", "pwd1"}; a refusal answers "errors": {field: [message]}. */
    Reply changePassword(Call call) {
        State.User user = call.requireUser();
        String current = call.bodyString("curr_pwd");
        String password = call.bodyString("pwd");
        synchronized (state) {
            if (current == null || !current.equals(user.password)) {
                return AuthEndpoints.fieldError("curr_pwd", "Wrong password");
            }
            if (password == null || password.length() < 6) {
                return AuthEndpoints.fieldError("pwd", "The password needs at least 6 characters");
            }
            if (!password.equals(call.bodyString("pwd1"))) {
                return AuthEndpoints.fieldError("pwd1", "The passwords don't match");
            }
            user.password = password;
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "Your password has been changed");
        return Reply.ok(json);
    }

    Reply resendEmail(Call call) {
        State.User user = call.requireUser();
        if (user.emailConfirmed) return PhoneEndpoints.refuse("Your email is already confirmed");
        String token = state.accounts.newCode() + state.accounts.newCode();
        state.accounts.send(user.email, "Confirm your email: " + state.webRoot + "/confirm-email/" + token, token);
        JsonObject json = new JsonObject();
        json.addProperty("message", "We have sent the confirmation link to " + user.email);
        return Reply.ok(json);
    }

    /** {"settings": [{"name", "title", "value"}]}: the email notifications the user gets. */
    Reply notificationSettings(Call call) {
        State.User user = call.requireUser();
        JsonObject json = new JsonObject();
        synchronized (state) {
            json.add("settings", emailSettings(state.accounts.of(user)));
        }
        return Reply.ok(json);
    }

    /** Body {"settings": {name: true|false}}; unknown names are refused. */
    Reply saveNotificationSettings(Call call) {
        State.User user = call.requireUser();
        JsonElement in = call.body().get("settings");
        if (in == null || !in.isJsonObject()) throw HttpError.badRequest("settings expected");
        JsonObject json = new JsonObject();
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
                if (!account.emailSettings.containsKey(e.getKey())) {
                    return PhoneEndpoints.refuse("Unknown setting " + e.getKey());
                }
            }
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
                account.emailSettings.put(e.getKey(), e.getValue().getAsBoolean());
            }
            json.add("settings", emailSettings(account));
        }
        json.addProperty("message", "Your settings have been saved");
        return Reply.ok(json);
    }

    private static JsonArray emailSettings(Accounts.Account account) {
        JsonArray list = new JsonArray();
        account.emailSettings.forEach((name, on) -> {
            JsonObject s = new JsonObject();
            s.addProperty("name", name);
            s.addProperty("title", titleOf(name));
            s.addProperty("value", on);
            list.add(s);
        });
        return list;
    }

    private static String titleOf(String name) {
        String words = name.replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** The reasons, whether the password is asked (it always is) and no confirmation channel to pick. */
    Reply deleteReasons(Call call) {
        call.requireUser();
        JsonArray reasons = new JsonArray();
        for (String[] r : DELETE_REASONS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r[0]));
            o.addProperty("value", r[1]);
            o.addProperty("details_needed", "Other".equals(r[1]));
            reasons.add(o);
        }
        JsonObject json = new JsonObject();
        json.add("reason", reasons);
        json.add("confirm_types", new JsonArray());
        json.addProperty("pwd", true);
        return Reply.ok(json);
    }

    /**
     * Body {"reason", "text" (details), "pwd"}. With ?validate=1 only checks them; otherwise
     * deletes the account at once ("confirm_type": "direct"). A body without a reason (the resend
     * of a confirmation) is refused: nothing waits for confirmation here.
     */
    Reply delete(Call call) {
        State.User user = call.requireUser();
        String reason = call.bodyString("reason");
        if (reason == null) return PhoneEndpoints.refuse("There is no deletion waiting for confirmation");
        JsonObject errors = new JsonObject();
        String[] chosen = null;
        for (String[] r : DELETE_REASONS) if (r[0].equals(reason)) chosen = r;
        if (chosen == null) errors.add("reason", list("Choose a reason"));
        String details = call.bodyString("text");
        if (chosen != null && "Other".equals(chosen[1]) && (details == null || details.length() < 10)) {
            errors.add("text", list("Tell us more (at least 10 characters)"));
        }
        synchronized (state) {
            if (!String.valueOf(call.bodyString("pwd")).equals(user.password)) errors.add("pwd", list("Wrong password"));
            JsonObject json = new JsonObject();
            if (errors.size() > 0) {
                json.addProperty("status", "error");
                json.add("errors", errors);
                return Reply.ok(json);
            }
            if ("1".equals(call.query("validate"))) return Reply.ok();
            state.removeUser(user.id);
            call.signOut();
            json.addProperty("confirm_type", "direct");
            return Reply.ok(json);
        }
    }

    private static JsonArray list(String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        return list;
    }

    /** Identity checks (the settings' verified-ID row) are open here: the checking service is up. */
    Reply kycStatus(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("db_available", true);
        return Reply.ok(json);
    }

    /** Linking a Google, Facebook or Truecaller account is a plain stand-in: it never links. */
    Reply linkRefused(Call call) {
        call.requireUser();
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("result", "Linking this account is not available");
        return Reply.ok(json);
    }

    /** Nothing is ever linked, so unlinking has nothing to undo. */
    Reply unlink(Call call) {
        call.requireUser();
        return Reply.ok();
    }
}
