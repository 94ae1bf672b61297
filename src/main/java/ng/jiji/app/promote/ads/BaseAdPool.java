/*
 * Holds the shared state and slot logic for ad pools. fillSlots inserts placeholder JSON objects,
 * carrying "banner" and "source" plus subclass fields, into an item list at positions set by the
 * params "start" and "period"; clearSlots removes them again. Subclasses render a slot in
 * cellWithAd and load ads through download and isAdReady, which prepareNextAd combines. The flags
 * isDownloading, skipFillCell and isShownOnce are shared with the subclasses' cell code and ad
 * listeners.
 */
package ng.jiji.app.promote.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.imageloader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdPool {
	private JSONObject mParams;
	protected WeakReference<Context> context;
	private String slotId;
	
	
	/**
	 * Written from ad listener callbacks and read when cells are built.
	 */
	volatile boolean isDownloading;
	boolean skipFillCell;
	boolean isShownOnce;
	
	public void setContext(Context context) { // for caching all the context-based logic
		this.context = new WeakReference<>(context);
	}
	public BaseAdPool(JSONObject params) {
		mParams = params;
		skipFillCell = false;
		isDownloading = false;
		isShownOnce = false;
		try {
			// A descriptor without "source" falls back to "fb".
			slotId = params.getString("source");
		} catch (Exception es) {
			slotId = AdManager.PREF_FB;
			es.printStackTrace();
		}
	}
	
	public void prepareNextAd(boolean force) {
		// Downloads when forced or when no ad is ready, but never while a download is already
		// running.
		if ((force || !isAdReady()) && !isDownloading)
			download();
	}
	
	protected JSONObject newSlot(int key) throws JSONException {
		JSONObject slot = new JSONObject();
		slot.put("banner", key);
		slot.put("source", slotId);
		return slot;
	}
	
	public static void clearSlots(List<JSONObject> items) {
		// Walks backwards, so that removing an item does not shift indices still to be visited.
		for (int i = items.size()-1; i >= 0; i--)
		{
			if (items.get(i).has("banner"))
				items.remove(i);
		}
	}
	
	public final void fillSlots(List<JSONObject> items) {
		fillSlots(items, 0);
	}
	
	public final void fillSlots(List<JSONObject> items, int offset) {
		if (items == null || items.isEmpty())
			return;
		
		try {
			if (mParams != null) {
				if (!mParams.isNull("type") && "period".equals(mParams.getString("type"))) { //type - period
					int from = mParams.getInt("start"); // number of cells wo banner to show banner	0
					int period = mParams.getInt("period"); // period
					// j counts only ordinary items, meaning those with neither "also_look" nor
					// "banner", starting at -start. With start 2, period 3 and items a to g, slots
					// go before c (j=0) and before f (j=3). A period of 0 throws on the first j ≥
					// 0, and the catch ends the pass before that slot is inserted.
					int j = -from;
					for (int i = offset; i < items.size(); i++)
					{
						JSONObject item = items.get(i);
						if (item.isNull("also_look") && item.isNull("banner")) {

							//show first banner after 'from' objects and at
							//every 'period' object after
							if (j >= 0 && j % period == 0) {
								items.add(i, newSlot(j));
								// Moves past the inserted slot so the same item is not counted
								// twice.
								i++;
							}
							
							j++;
						}
					}
					
					// Appends a trailing slot when the position after the last item is due. For
					// example, with start 0, period 2 and items a and b, j ends at 2.
					if (j >= 0 && j % period == 0)
						items.add(newSlot(j));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void prepareToAdapterRefresh() {
		// Makes the next cellWithAd call keep an already shown ad instead of refilling the cell.
		skipFillCell = true;
	}
	
	public abstract View cellWithAd(View convert, ViewGroup parent, LayoutInflater inflater,
                                    ImageLoader mImageLoader, int id);
	
	
	protected abstract void download();
	protected abstract boolean isAdReady();
}
