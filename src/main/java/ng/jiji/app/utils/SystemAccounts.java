package ng.jiji.app.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The email addresses of the accounts on the device (Google and others), offered when the user
 * types an email and sent along at sign-up as the sources of a known address. Reading them needs
 * the accounts permission; without it, or without accounts, there are none.
 */
public final class SystemAccounts {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private SystemAccounts() {
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    private static Account[] accounts(Context context) {
        try {
            return AccountManager.get(context).getAccounts();
        } catch (SecurityException e) {
            return new Account[0];
        }
    }

    /**
     * The distinct emails of the device's accounts, lower-cased, in the device's order.
     */
    public static Set<String> getSystemEmails(Context context) {
        Set<String> emails = new LinkedHashSet<>();
        for (Account account : accounts(context)) {
            if (isEmail(account.name)) {
                emails.add(account.name.trim().toLowerCase());
            }
        }
        return emails;
    }

    /**
     * Whether an account on the device has this email (case ignored).
     */
    public static boolean isSystemEmail(Context context, String email) {
        return email != null && getSystemEmails(context).contains(email.trim().toLowerCase());
    }

    /**
     * The types of the device's accounts with this email, e.g. ["com.google"]; empty when none.
     */
    public static JSONArray accountsForSystemEmail(Context context, String email) {
        JSONArray types = new JSONArray();
        if (email == null) return types;
        Set<String> seen = new LinkedHashSet<>();
        for (Account account : accounts(context)) {
            if (account.name != null && account.name.trim().equalsIgnoreCase(email.trim()) && seen.add(account.type)) {
                types.put(account.type);
            }
        }
        return types;
    }

    /**
     * The email to use when the user has none: the first Google account's, else the first email
     * of any account, else null.
     */
    public static String getPreferableSystemEmail(Context context) {
        String any = null;
        for (Account account : accounts(context)) {
            if (!isEmail(account.name)) continue;
            if (GOOGLE_ACCOUNT_TYPE.equals(account.type)) return account.name.trim().toLowerCase();
            if (any == null) any = account.name.trim().toLowerCase();
        }
        return any;
    }
}
