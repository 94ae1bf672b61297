/*
 * Looks up the Adjust app token and the event token by resource name at run time, starts the SDK
 * in init, and sends seller-contact events only after that start succeeded. The started flag is
 * the only state the two methods share, so init must run first or every event is dropped.
 */
package ng.jiji.app.trackers.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import ng.jiji.analytics.events.IAdInfo;

/**
 * Sends the app's events to Adjust. The app token and the event tokens are string resources
 * (adjust_app_token, adjust_event_seller_contact); without them nothing is tracked.
 */
public class AdjustEventsLogger {

    private static final String RES_APP_TOKEN = "adjust_app_token";
    private static final String RES_SELLER_CONTACT_TOKEN = "adjust_event_seller_contact";

    private final Context appContext;
    private boolean started = false;

    public AdjustEventsLogger(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private String token(String name) {
        // getIdentifier returns 0 when no string resource has that name, so a missing token comes
        // back as null instead of throwing.
        int id = appContext.getResources().getIdentifier(name, "string", appContext.getPackageName());
        return id == 0 ? null : appContext.getString(id);
    }

    /**
     * Starts the SDK; call once, from the Application's onCreate.
     */
    public void init(Context context) {
        String appToken = token(RES_APP_TOKEN);
        if (appToken == null || appToken.isEmpty()) {
            return;
        }
        AdjustConfig config = new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
        // Set only once the SDK has started; a missing or empty app token leaves it false, and
        // trackSellerContact then returns early.
        started = true;
    }

    /**
     * The buyer contacted the seller of the advert: its category's target price counts as the
     * revenue.
     */
    public void trackSellerContact(IAdInfo ad, double price, String currency, String category,
                                   String position, String referral) {
        if (!started) {
            return;
        }
        // The event token is looked up again on every call; it is not cached.
        String eventToken = token(RES_SELLER_CONTACT_TOKEN);
        if (eventToken == null || eventToken.isEmpty()) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(price, currency);
        // ad must not be null because its id is always sent; null category, position or referral
        // are left out rather than sent empty.
        event.addCallbackParameter("advert_id", String.valueOf(ad.getAdID()));
        if (category != null) event.addCallbackParameter("category", category);
        if (position != null) event.addCallbackParameter("position", position);
        if (referral != null) event.addCallbackParameter("referral", referral);
        Adjust.trackEvent(event);
    }
}
