/*
 * Reads the device's accounts through AccountManager to find e-mail addresses. Every lookup lists
 * the accounts again, and a refused listing counts as no accounts. Names that are e-mails are
 * normalised by trimming, and lower-casing where sets are compared.
 */
package ng.jiji.app.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * E-mails of the accounts on the device (as far as the app may see them), to suggest and check
 * the e-mail a user signs up with.
 */
public final class SystemAccounts {

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private SystemAccounts() {}

    private static Account[] accounts(Context context) {
        // When listing is refused, the empty array makes every method report no accounts rather
        // than fail.
        try {
            return AccountManager.get(context).getAccounts();
        } catch (Exception e) {
            // No permission to list the accounts.
            return new Account[0];
        }
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /**
     * The e-mails of the device's accounts, lower-case, in the accounts' order.
     */
    public static Set<String> getSystemEmails(Context context) {
        // The set drops duplicates that differ only in case or spaces, and keeps the first one's
        // position.
        Set<String> emails = new LinkedHashSet<>();
        for (Account account : accounts(context)) {
            if (isEmail(account.name)) {
                emails.add(account.name.trim().toLowerCase());
            }
        }
        return emails;
    }

    public static boolean isSystemEmail(Context context, String email) {
        // The given e-mail is trimmed and lower-cased the same way the set's entries are, so the
        // comparison ignores case and spaces.
        return email != null && getSystemEmails(context).contains(email.trim().toLowerCase());
    }

    /**
     * The types of the device's accounts with this e-mail (e.g. "com.google").
     */
    public static JSONArray accountsForSystemEmail(Context context, String email) {
        JSONArray types = new JSONArray();
        if (email == null) {
            return types;
        }
        String wanted = email.trim();
        for (Account account : accounts(context)) {
            if (wanted.equalsIgnoreCase(account.name)) {
                // Two accounts with the same type add that type twice.
                types.put(account.type);
            }
        }
        return types;
    }

    /**
     * The e-mail of the device's Google account, else of any account; null without one.
     */
    public static String getPreferableSystemEmail(Context context) {
        String any = null;
        for (Account account : accounts(context)) {
            if (!isEmail(account.name)) {
                continue;
            }
            if (GOOGLE_ACCOUNT_TYPE.equals(account.type)) {
                return account.name.trim();
            }
            if (any == null) {
                any = account.name.trim();
            }
        }
        return any;
    }
}
