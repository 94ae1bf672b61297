/*
 * Reads flags and settings from the Tag Manager container held by GTMContainerHolderSingleton, so
 * the app's behaviour can change without a release. Every getter goes through value(), which
 * yields null until a holder with a loaded container exists.
 */
package ng.jiji.app.promote;

import android.content.Context;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import ng.jiji.app.cache.GTMContainerHolderSingleton;

/**
 * Values of the Tag Manager container that the splash screen loads; before it is loaded, or for a
 * key the container lacks, the values read as unset (false, null).
 */
public final class GTM {

    private GTM() { }

    /**
     * Both the holder and its container are checked for null, so a read before loading returns
     * null instead of throwing.
     */
    private static String value(String key) {
        ContainerHolder holder = GTMContainerHolderSingleton.getContainerHolder();
        Container container = holder == null ? null : holder.getContainer();
        return container == null ? null : container.getString(key);
    }

    /**
     * Whether a user who must pay to top an ad buys a single top for it (true) or goes to the cabinet.
     */
    public static boolean buySingleTopEnabled(Context context) {
        return Boolean.parseBoolean(value("buy_single_top_enabled"));
    }

    /**
     * The buy page of a single top: a format string of the duration in days and the ad id.
     */
    public static String singleTopUrl() {
        return value("single_top_url");
    }
}
