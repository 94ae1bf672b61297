/*
 * Remembers, in memory only and until cleared, which advert ids were viewed and when each advert's
 * contact was last viewed; isContactViewed counts a contact view only for 30 minutes.
 */
package ng.jiji.app.cache;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps record of viewed advertisements in current session
 */

public abstract class ViewHistory {

    private static Set<Long> viewed;

    public static boolean isViewed(long id) {
        return viewed == null ? false : viewed.contains(id);
    }

    public static void view(long id) {
        if(viewed == null)
            viewed = new HashSet<>();
        viewed.add(id);
    }

    public static void clearViews() {
        viewed = null;
    }





    /**
     * Maps an advert id to the time of its latest contact view; a repeat view overwrites the time.
     */
    private static SparseArray<Long> contactViewed;
    private static final long HALF_HOUR = TimeUnit.MINUTES.toMillis(30);

    public static void contactView(int adId) {
        if(contactViewed == null)
            contactViewed = new SparseArray<>();
        contactViewed.put(adId, System.currentTimeMillis());
    }

    public static boolean isContactViewed(int adId) {
        boolean res = false;
        if(contactViewed != null) {
            // A view recorded 31 minutes ago gives false, and one recorded 29 minutes ago gives
            // true.
            Long tm = contactViewed.get(adId);
            // a contact view counts only within the last half hour
            if(tm != null && tm > (System.currentTimeMillis() - HALF_HOUR))
                res = true;
        }
        return res;
    }
}
