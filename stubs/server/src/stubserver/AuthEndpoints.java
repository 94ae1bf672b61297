// Stand-in of the app's API server (stubs/server): sign-in, sign-up, one-time codes, password recovery and sign-out.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sign-in checks what sign-up stored. Both answer 200 with "result": "ok" on success (the session
 * cookie then belongs to the user and "uid" is set), a failed sign-in answers "result": "error",
 * a refused sign-up "status": "error" with "errors": {field: [messages]}, as SignInPresenter and
 * SignUpViewModel read them. An account that asks for a one-time code (Accounts.Account.otpRequired)
 * answers "result": "otp_request" and is signed in by api/v2/otp_auth with the code sent by SMS.
 * A forgotten password is reset by a code sent to the phone (or a link sent by email). Sign-in
 * through Google, Facebook or Truecaller is a plain stand-in: it never signs anyone in.
 */
final class AuthEndpoints {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{7,15}$");

    private final State state;

    private AuthEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        AuthEndpoints e = new AuthEndpoints(state);
        router.post("/api/v1/profile/login", e::login)
                .post("/api/v1/profile/register", e::register)
                .get("/api/v1/profile/logout", e::logout)
                .post("/api/v2/otp_auth", e::otpAuth)
                .post("/api/v1/profile/forgot_password_unauth", e::forgotPassword)
                .post("/api/v1/profile/forgot_password", e::forgotPassword)
                .post("/api/v1/profile/change_password/sms_code", e::resetCode)
                .post("/api/v1/profile/change_password/sms_verify", e::checkResetCode)
                .post("/api/v1/profile/change_password_verified", e::resetPassword)
                .post("/api/v1/profile/truecaller-auth", e::providerRefused)
                .post("/api/v1/profile/google-auth", e::providerRefused)
                .post("/api/v1/profile/check_auth", e::providerRefused);
    }

    /** Body {"email": email or phone, "password"}. */
    Reply login(Call call) {
        String login = call.bodyString("email");
        if (login == null) login = call.bodyString("login");
        String password = call.bodyString("password");
        State.User user = state.userByLogin(login);
        JsonObject json = new JsonObject();
        if (user == null || password == null || !password.equals(user.password)) {
            json.addProperty("status", "error");
            json.addProperty("result", "error");
            json.addProperty("message", "Wrong email, phone or password");
            return Reply.ok(json);
        }
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            if (account.otpRequired) {
                // Signed in only once the code sent to the phone comes back.
                account.otpCode = state.accounts.newCode();
                state.accounts.send(user.phone, "Your sign-in code: " + account.otpCode, account.otpCode);
                call.session.pendingUserId = user.id;
                json.addProperty("result", "otp_request");
                return Reply.ok(json);
            }
        }
        call.signIn(user);
        json.addProperty("result", "ok");
        json.addProperty("user_id", user.id);
        return Reply.ok(json);
    }

    /** Body {"code"}: the code sent when the session's sign-in asked for one. */
    Reply otpAuth(Call call) {
        String code = call.bodyString("code");
        Integer pending = call.session.pendingUserId;
        JsonObject json = new JsonObject();
        JsonObject errors = new JsonObject();
        synchronized (state) {
            State.User user = pending == null ? null : state.user(pending);
            Accounts.Account account = user == null ? null : state.accounts.of(user);
            if (account == null || account.otpCode == null) {
                errors.addProperty("code", "Sign in again to get a new code");
            } else if (code == null || code.isEmpty()) {
                errors.addProperty("code", "Enter the code");
            } else if (!account.otpCode.equals(code)) {
                errors.addProperty("code", "Wrong code");
            } else {
                account.otpCode = null;
                call.session.pendingUserId = null;
                call.signIn(user);
                json.addProperty("result", "ok");
                return Reply.ok(json);
            }
        }
        json.addProperty("result", "error");
        json.add("errors", errors);
        return Reply.ok(json);
    }

    /**
     * Body {"email_or_phone"} (none when signed in: the user's own). An email gets a reset link
     * ("type": "email_link"); a phone is reset with an SMS code, asked for next ("sms_code").
     */
    Reply forgotPassword(Call call) {
        State.User signedIn = call.user();
        String login = signedIn != null ? signedIn.email : call.bodyString("email_or_phone");
        State.User user = state.userByLogin(login);
        if (user == null) return fieldError("email_or_phone", "No account with this email or phone");
        JsonObject json = new JsonObject();
        if (login.contains("@")) {
            String token = state.accounts.newCode() + state.accounts.newCode();
            state.accounts.send(user.email, "Reset your password: " + state.webRoot + "/restore-password/" + token, token);
            json.addProperty("type", "email_link");
            json.addProperty("message", "We have sent you instructions by email to " + user.email);
        } else {
            json.addProperty("type", "sms_code");
            json.addProperty("message", "Ask for an SMS code to change the password");
        }
        return Reply.ok(json);
    }

    /** Body {"email_or_phone"}: sends the password reset code to the account's phone. */
    Reply resetCode(Call call) {
        State.User user = state.userByLogin(call.bodyString("email_or_phone"));
        if (user == null || user.phone == null) return fieldError("email_or_phone", "No account with this phone");
        synchronized (state) {
            Accounts.Account account = state.accounts.of(user);
            account.resetCode = state.accounts.newCode();
            account.resetVerified = false;
            state.accounts.send(user.phone, "Your password reset code: " + account.resetCode, account.resetCode);
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "We have sent you an SMS code to change the password");
        return Reply.ok(json);
    }

    /** Body {"email_or_phone", "code"}. */
    Reply checkResetCode(Call call) {
        State.User user = state.userByLogin(call.bodyString("email_or_phone"));
        synchronized (state) {
            Accounts.Account account = user == null ? null : state.accounts.of(user);
            if (account == null || account.resetCode == null) {
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("retry", true);
                json.addProperty("message", "Ask for a new code");
                return Reply.ok(json);
            }
            if (!account.resetCode.equals(call.bodyString("code"))) return fieldError("code", "Wrong code");
            account.resetVerified = true;
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "Enter a new password");
        return Reply.ok(json);
    }

    /** Body {"email_or_phone", "code", "pwd", "pwd1"}: sets the new password after a checked code. */
    Reply resetPassword(Call call) {
        State.User user = state.userByLogin(call.bodyString("email_or_phone"));
        String password = call.bodyString("pwd");
        synchronized (state) {
            Accounts.Account account = user == null ? null : state.accounts.of(user);
            if (account == null || !account.resetVerified || account.resetCode == null
                    || !account.resetCode.equals(call.bodyString("code"))) {
                return fieldError("code", "Ask for a new code");
            }
            if (password == null || password.length() < 6) return fieldError("pwd", "The password needs at least 6 characters");
            if (!password.equals(call.bodyString("pwd1"))) return fieldError("pwd1", "The passwords don't match");
            user.password = password;
            account.resetCode = null;
            account.resetVerified = false;
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", "You have successfully changed your password");
        return Reply.ok(json);
    }

    /** Sign-in providers are plain stand-ins here: nobody is signed in through them. */
    Reply providerRefused(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("result", "Sign-in with this service is not available");
        return Reply.ok(json);
    }

    /** "status": "error" with "errors": {field: [message]}, as the recovery pages read it. */
    static Reply fieldError(String field, String message) {
        JsonObject json = new JsonObject();
        JsonObject errors = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
        json.addProperty("status", "error");
        json.add("errors", errors);
        json.addProperty("message", message);
        return Reply.ok(json);
    }

    /** Body {"email", "password", "first_name", "last_name", "phone"}; signs the new user in. */
    Reply register(Call call) {
        String email = call.bodyString("email");
        String password = call.bodyString("password");
        String firstName = call.bodyString("first_name");
        String lastName = call.bodyString("last_name");
        String phone = call.bodyString("phone");

        synchronized (state) {
            return register(call, email, password, firstName, lastName, phone);
        }
    }

    private Reply register(Call call, String email, String password, String firstName, String lastName, String phone) {
        Map<String, String> errors = new LinkedHashMap<>();
        if (firstName == null || firstName.isEmpty()) errors.put("first_name", "Enter your first name");
        if (lastName == null || lastName.isEmpty()) errors.put("last_name", "Enter your last name");
        if (email == null || !EMAIL.matcher(email).matches()) errors.put("email", "Enter a valid email");
        else if (state.userByLogin(email) != null) errors.put("email", "This email is already registered");
        if (phone != null && !phone.isEmpty()) {
            if (!PHONE.matcher(phone.replaceAll("[\\s()-]", "")).matches()) errors.put("phone", "Enter a valid phone number");
            else if (state.userByLogin(phone) != null) errors.put("phone", "This phone is already registered");
        }
        if (password == null || password.length() < 6) errors.put("password", "The password needs at least 6 characters");

        JsonObject json = new JsonObject();
        if (!errors.isEmpty()) {
            JsonObject fields = new JsonObject();
            errors.forEach((field, message) -> {
                JsonArray list = new JsonArray();
                list.add(message);
                fields.add(field, list);
            });
            json.addProperty("status", "error");
            json.add("errors", fields);
            return Reply.ok(json);
        }
        State.User user = state.addUser(firstName, lastName, email, phone, password);
        call.signIn(user);
        json.addProperty("result", "ok");
        json.addProperty("user_id", user.id);
        return Reply.ok(json);
    }

    Reply logout(Call call) {
        call.signOut();
        return Reply.ok();
    }
}
