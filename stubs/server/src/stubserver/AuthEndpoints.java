// Stand-in of the app's API server (stubs/server): sign-in, sign-up and sign-out (job 15).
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
 * SignUpViewModel read them.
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
                .get("/api/v1/profile/logout", e::logout);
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
        call.signIn(user);
        json.addProperty("result", "ok");
        json.addProperty("user_id", user.id);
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
