/*
 * Decides whether an in-app hint may be shown and records it once it has been shown. Whether a
 * hint was ever shown is stored per hint name in the "hints" preferences, while per-session limits
 * live in fields: at most three hints per session, at least one newPage call before each
 * untriggered hint, and five answers of true for the renewal TOP promo. Callers are expected to
 * call newPage on each page, setHintShown after showing a hint and newSession to reset the session
 * counters. The device profile and user type are loaded when the object is built and stored again
 * through their setters.
 */
package ng.jiji.app.config;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.presentation.AppHint;

import timber.log.Timber;

@Singleton
public class HintsPrefs extends BasePrefs {
    
    private static final int SESSION_MAX_HINTS = 3;
    
    private static final int PAGES_BETWEEN_HINTS = 1;
    
    /**
     * Hints held back for the rest of the session because their counterpart was offered;
     * newSession clears them.
     */
    private final Set<AppHint> skipSessionHints = new HashSet<>();
    
    private int sessionShownHints = 0;
    
    /**
     * Starts at 0, so even the first untriggered hint needs one newPage call before it;
     * setHintShown sets it back to 0.
     */
    private int pagesFromPreviousHint = 0;
    
    private int topOnRenewPromoShowCount = 0;

    private boolean hintsTemporaryDisabled = false;

    /**
     * Field initializers run after the BasePrefs constructor, so these read the stored values from
     * the already opened store, or UNKNOWN when none is stored.
     */
    private JijiDeviceProfile deviceProfile = getEnum("device_type", JijiDeviceProfile.values(), JijiDeviceProfile.UNKNOWN);
    
    private UserAppUsageType userType = getEnum("user_type", UserAppUsageType.values(), UserAppUsageType.UNKNOWN);
    
    @Inject
    HintsPrefs(Context context) { super("hints"); }

    /** The store of these preferences, for the older callers that read and write it directly. */
    public static android.content.SharedPreferences hints(Context context) {
        return context.getSharedPreferences("hints", Context.MODE_PRIVATE);
    }

    /**
     * The older my-ads header's multiple-TOPs promo is offered once, as its list offers its own
     * (EditableAdsAdapter); the first call notes it in the same store.
     */
    public static boolean shouldShowMultiplePromoBlock(Context context) {
        android.content.SharedPreferences prefs = hints(context);
        if (prefs.getBoolean(KEY_MULTIPLE_PROMO_BLOCK, false)) {
            return false;
        }
        // The flag is written before returning true, so the first call uses up the single showing
        // whether or not the block is then displayed.
        prefs.edit().putBoolean(KEY_MULTIPLE_PROMO_BLOCK, true).apply();
        return true;
    }

    private static final String KEY_MULTIPLE_PROMO_BLOCK = "my_ads_multiple_promo_block";
    
    public boolean shouldShowHint(AppHint hint) {
        if (hintsTemporaryDisabled)
            return false;
        
        // On an old device only the three auction hints get past this step.
        if (this.deviceProfile == JijiDeviceProfile.OLD_DEVICE) {
            if (hint != AppHint.LIST_AUCTION_NOTIFY_ME && hint != AppHint.HOME_CARS_AUCTION && hint != AppHint.SUBCATEGORY_AUCTION) {
                return false;
            }
        }
        
        if (sessionShownHints >= SESSION_MAX_HINTS)
            return false;
        
        // Triggered hints skip the user-type filter, and BUYER_AND_SELLER or UNKNOWN let every
        // hint through because the switch has no case for them.
        if (!hint.isTriggered()) {
            switch (userType) {
                case BUYER:
                    if (!hint.isForBuyer()) {
                        return false;
                    }
                    break;
                case SELLER:
                    if (!hint.isForSeller()) {
                        return false;
                    }
                    break;
            }
        }
        
        if (!hint.isTriggered() && pagesFromPreviousHint < PAGES_BETWEEN_HINTS)
            return false;
        
        // An agent profile sets the counter to the cap, so every later call this session stops at
        // the cap check above until newSession.
        if (ProfileManager.instance.isAgent()) {
            sessionShownHints = SESSION_MAX_HINTS;
            return false;
        }
        
        // Example: an unseen HOME_SEARCH returns true and adds LIST_SEARCH to the skip set, so
        // LIST_SEARCH is refused this session even if HOME_SEARCH is never marked as shown.
        boolean shown = getBoolean(hint.toString(), false);
        if (!shown) {
            if (skipSessionHints.contains(hint))
                return false;

            switch (hint) {
                case HOME_SEARCH: skipSessionHints.add(AppHint.LIST_SEARCH); break;
                case LIST_SEARCH: skipSessionHints.add(AppHint.HOME_SEARCH); break;
            }
        }
        
        return !shown;
    }
    
    /**
     * Stores the hint as shown for good, counts it toward the session cap and restarts the page
     * gap.
     */
    public void setHintShown(AppHint hint) {
        edit().putBoolean(hint.toString(), true).apply();
        ++sessionShownHints;
        pagesFromPreviousHint = 0;
    }

    public void setDeviceProfile(JijiDeviceProfile deviceProfile) {
        this.deviceProfile = deviceProfile;
        setEnum("device_type", deviceProfile);
    }

    public void setUserType(UserAppUsageType userType) {
        this.userType = userType;
        setEnum("user_type", userType);
    }

    public void enableHints(boolean enabled) {
        // Only the field changes, so the switch is lost when a new instance is created.
        Timber.e("hints enabled: %s", enabled);
        hintsTemporaryDisabled = !enabled;
    }

    /**
     * Counts calls, not actual showings: the first five calls in a session return true, then false
     * until newSession.
     */
    public boolean shouldShowTopPromoOnRenew() {
        if (topOnRenewPromoShowCount < 5) {
            ++topOnRenewPromoShowCount;
            return true;
        }
        
        return false;
    }
    
    public void newSession() {
        sessionShownHints = 0;
        topOnRenewPromoShowCount = 0;
        skipSessionHints.clear();
    }
    
    public void newPage() { pagesFromPreviousHint++; }
    
    public enum JijiDeviceProfile {
        OLD_DEVICE,
        NEW_DEVICE,
        UNKNOWN
    }
    
    public enum UserAppUsageType {
        BUYER,
        SELLER,
        BUYER_AND_SELLER,
        UNKNOWN
    }

    public JijiDeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public UserAppUsageType getUserType() {
        return userType;
    }
}
