/*
 * Holds shared state for an ad source that feeds banners into a list: the slot source, a download
 * throttle, a finishing flag and a weakly held context. Subclasses supply cellWithAd, isAdReady
 * and download, and prepareNextAd decides when download runs. fillBannerItems reads a "period"
 * layout from the options and inserts factory-built banners among the list's ad items, while
 * clearBannerItems removes them again.
 */
package ng.jiji.monetize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdPool<Item extends IBaseListItem> {

    protected WeakReference<Context> context;
    private JSONObject mParams;
    private String slotId;

    public enum BannerStyle {
        NORMAL
    }

    protected boolean isFinishing = false;

    protected volatile long nextDownloadTime; // millis, 0 if can get now
    protected BannerStyle bannerStyle = BannerStyle.NORMAL;
    protected IBannerItemFactory<Item> factory;
    protected String categorySlug;

    public BaseAdPool(JSONObject options, IBannerItemFactory<Item> factory) {
        mParams = options;
        nextDownloadTime = 0;
        this.factory = factory;

        // A null options object, or a missing or non-string "source", falls back to "fb".
        try {
            slotId = options.getString("source");
        } catch (Exception e) {
            e.printStackTrace();
            slotId = "fb";
        }
    }

    public void setBannerStyle(BannerStyle bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIsFinishing(boolean flag) {
        isFinishing = flag;
    }

    public void setCategorySlug(String slug) {
        categorySlug = slug;
    }

    public void setContext(Context context) { this.context = new WeakReference<>(context); }

    public void prepareNextAd(boolean strict) {
        if (isFinishing) return;
        if (strict || !isAdReady()) {
            // Here a download starts only while no throttle window is set; FBAdPool overrides this
            // with a time check.
            if (nextDownloadTime == 0) download();
        }
    }

    public abstract View cellWithAd(View oldView, ViewGroup parent, LayoutInflater inflater);
    protected abstract boolean isAdReady();
    protected abstract void download();

    protected JSONObject newSlot(int index) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("banner", index);
        o.put("source", slotId);
        return o;
    }


    public static <Item extends IBaseListItem> void clearBannerItems(List<Item> list) {
        // Walks backwards so that removing an item does not shift the indices still to be visited.
        for (int i = list.size()-1; i>=0; i--)
            if (list.get(i).isBanner()) list.remove(i);
    }

    public final void fillBannerItems(List<Item> list, int start) {
        if (list == null || list.isEmpty()) return;
        // A missing "start" or "period", or a period of 0 reaching the modulo, throws into the
        // catch below and keeps any banners already inserted.
        try {
            if (mParams == null || mParams.isNull("type")) return;
            String type = mParams.getString("type");
            if ("period".equals(type)) {
                int startAt = mParams.getInt("start");
                int period = mParams.getInt("period");

                // counts ad items only; a banner goes before every period-th ad
                int i = -startAt;
                // Example with start 0, "start" 1 and "period" 3 over four ads: i is -1, 0, 1, 2
                // at each ad, so the second ad gets banner 0, and i ends at 3, which appends
                // banner 3.
                for (; start < list.size(); start++) {
                    if (!list.get(start).isAd()) continue;
                    // Inserting at start and stepping past the banner keeps it directly before the
                    // current ad; the loop's increment then moves beyond that ad.
                    if (i >= 0 && (i % period) == 0)
                        list.add(start++, factory.newBannerItem(i, slotId));
                    i++;
                }

                if (i >= 0 && (i % period) == 0)
                    list.add(factory.newBannerItem(i, slotId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
