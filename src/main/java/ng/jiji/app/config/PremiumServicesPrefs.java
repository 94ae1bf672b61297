/*
 * Stores whether each subscription renews automatically in the "user_premium" preferences, under
 * "autorenewable_" plus its id; for example, id 7 uses "autorenewable_7", and ids with no stored
 * value read as false. Each call to prefs(context) returns a new object, and listeners can be
 * attached to follow changes.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class PremiumServicesPrefs extends BasePrefs {

    private static final String PREFS = "user_premium";
    
    private PremiumServicesPrefs(Context context) { super(PREFS); }
    
    public static PremiumServicesPrefs prefs(Context context) { return new PremiumServicesPrefs(context); }
    
    public void setSubscriptionAutoRenewable(int subscriptionId, boolean renewable) {
        edit().putBoolean("autorenewable_" + subscriptionId, renewable).apply();
    }
    
    public boolean getAutoRenewable(int subscriptionId) {
        return getBoolean("autorenewable_" + subscriptionId, false);
    }

    /**
     * SharedPreferences holds registered listeners weakly, so the caller must keep its own
     * reference for the callbacks to keep arriving.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
