/*
 * Declares the ad fields that event code reads. Implementers supply every value: the title must be
 * non-null, while the GUID, listing id, Facebook flag and event parameters may be null when an ad
 * lacks them.
 */
package ng.jiji.analytics.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ad data that analytics events carry: ids, title, price, category and the listing it was shown in.
 */
public interface IAdInfo {

    long getAdID();

    @Nullable
    String getAdGUID();

    @NonNull
    String getTitle();

    long getPriceAmount();

    int getCategoryId();

    /** Id of the listing the ad was shown in (the X-Listing-ID header of that list). */
    @Nullable
    String getXListingID();

    /** True when the server asks not to report this ad to Facebook. */
    @Nullable
    Boolean getDisableFbEvents();

    /** Listing event parameters of the ad as a JSON string, sent with the user events. */
    @Nullable
    String getEventParams();
}
