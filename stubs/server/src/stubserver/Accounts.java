// Stand-in of the app's API server (stubs/server): what the server keeps of each account beyond the user itself.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-user account data (phone numbers, one-time codes, notifications and their settings, business
 * details, closed alerts) and the messages the server "sent" (SMS codes, emails), which tests and
 * the standalone log read instead of a phone or a mailbox. Guarded by the State's lock.
 */
public final class Accounts {

    /** Codes a phone or a sign-in gets per sending; tries allowed per code. */
    static final int CODE_ATTEMPTS = 3;
    static final int CALL_ATTEMPTS = 2;
    static final int PHONES_LIMIT = 3;

    public static final class Phone {
        public final int id;
        public String number;
        public boolean confirmed;
        public boolean preferred;
        /** "draft" (added, code not entered yet), "active", "moderation", "declined". */
        public String status;
        /** How it is confirmed: "sms" or "call". */
        public String confirmType = "sms";
        /** The code last sent to it, null when none is pending. */
        public String code;
        public int codeAttempts = CODE_ATTEMPTS;
        public int callAttempts = CALL_ATTEMPTS;
        /** A confirmation call was placed and is waiting to be checked. */
        public boolean calling;

        Phone(int id, String number) {
            this.id = id;
            this.number = number;
        }
    }

    /** An SMS or email the server sent: to whom, the text, and the code or link in it. */
    public record Message(String to, String text, String code) { }

    public static final class Account {
        public final List<Phone> phones = new ArrayList<>();
        /** Notifications, newest first. */
        public final List<JsonObject> notifications = new ArrayList<>();
        /** Email notification settings by name. */
        public final Map<String, Boolean> emailSettings = new LinkedHashMap<>();
        public final Set<Integer> closedAlerts = new LinkedHashSet<>();
        public final JsonObject company = new JsonObject();
        public final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
        public final Map<Integer, JsonObject> deliveries = new LinkedHashMap<>();
        /** Sign-in asks for a one-time code (agents' accounts). */
        public boolean otpRequired;
        public String otpCode;
        /** Password reset by SMS: the code sent and whether it was checked. */
        public String resetCode;
        public boolean resetVerified;
        public boolean helpRequested;
        public boolean hasAvatar;
    }

    private final Map<Integer, Account> accounts = new HashMap<>();
    private final List<Message> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /** The account data of the user, made on first use with the user's phone as its first number. */
    public synchronized Account of(State.User user) {
        Account account = accounts.get(user.id);
        if (account == null) {
            account = new Account();
            if (user.phone != null && !user.phone.isEmpty()) {
                Phone phone = new Phone(nextId(), user.phone);
                phone.preferred = true;
                phone.status = "active";
                phone.confirmed = user.phoneConfirmed;
                account.phones.add(phone);
            }
            for (String name : EMAIL_SETTINGS) account.emailSettings.put(name, true);
            accounts.put(user.id, account);
        }
        return account;
    }

    public synchronized void forget(int userId) {
        accounts.remove(userId);
    }

    synchronized int nextId() {
        return nextId++;
    }

    /** A new 4-digit code. */
    synchronized String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    /** Records a message the server sent. */
    public synchronized void send(String to, String text, String code) {
        outbox.add(new Message(to, text, code));
    }

    public synchronized List<Message> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The code of the last message sent to this address or number, or null. */
    public synchronized String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to().equals(to)) return outbox.get(i).code();
        }
        return null;
    }

    /**
     * Adds a notification for the user: type (the app's notification type codes) and its params
     * (title, text, advert_id, user_id, img...). Other endpoint groups call this when something
     * happens to the user's ads.
     */
    public synchronized JsonObject notify(State.User user, int type, JsonObject params) {
        return notify(user, type, params, System.currentTimeMillis());
    }

    synchronized JsonObject notify(State.User user, int type, JsonObject params, long createdAt) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId());
        n.addProperty("type", type);
        n.addProperty("date_created", createdAt);
        n.addProperty("status", 0);
        n.add("params", params);
        List<JsonObject> list = of(user).notifications;
        int at = 0;
        while (at < list.size() && list.get(at).get("date_created").getAsLong() > createdAt) at++;
        list.add(at, n);
        return n;
    }

    /** Email notification settings every account has (all on until changed). */
    static final String[] EMAIL_SETTINGS = {"messages", "my_ads", "recommendations", "premium_services", "news"};

    static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                try {
                    list.add(item.getAsInt());
                } catch (RuntimeException ignored) {
                    // not a number: left out
                }
            }
        }
        return list;
    }
}
