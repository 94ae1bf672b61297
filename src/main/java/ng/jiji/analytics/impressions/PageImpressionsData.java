/*
 * Accumulates what one list page showed and what was clicked on it, as insertion-ordered sets of
 * item ids plus each id's list position. It converts to and from the JSON form used for storage
 * and upload. Records count as equal when their ads hashes match, so hash-based collections treat
 * them as one page, and addSamePageData folds one record into another. A small state field marks a
 * record as untouched, updated or sending, and prepareToSend and setNotSentToServer move it
 * between updated and sending.
 */
package ng.jiji.analytics.impressions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.IStorableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageImpressionsData implements IStorableItem {

	public static final class PageType {
		public static final String CATEGORY = "category";
		public static final String LANDING = "landings";
		public static final String SIMILARS = "similars";
	}

	private static final class Param {
		public static final String UTC_NOW = "utc_now";
		public static final String PAGE_TYPE = "page_type";
		public static final String ADS_HASH = "ads_hash";
		public static final String ADS_POS = "ads_pos";
		public static final String AD_VIEWS = "ads_view";
		public static final String AD_CLICKS = "ads_click";
		public static final String PAGE = "page_num";
		public static final String PAGE_ARGS = "query_params";
		public static final String LISTING_ID = "listing_id";
		public static final String X_LISTING_ID = "X-Listing-ID";
	}
	
	/**
	 * Only the constructors set NOT_MODIFIED. A new id moves the record to UPDATED, prepareToSend
	 * moves UPDATED to SENDING_TO_SERVER, and setNotSentToServer moves it back.
	 */
	enum State {
		NOT_MODIFIED,
		SENDING_TO_SERVER,
		UPDATED,
	}

	/**
	 * Set to -1 when loaded JSON has no page_num. toJSON writes positions and page number only
	 * when it is 0 or more.
	 */
	private int pageNum;
	/**
	 * Null until the first id arrives; duplicate ids are ignored and insertion order is kept.
	 */
	private LinkedHashSet<Long> adViews;
	private LinkedHashSet<Long> adClicks;
	private String pageType;
	/**
	 * Also serves as the record's identity in hashCode and equals.
	 */
	private int adsHash;
	/**
	 * Maps item id to list position; the latest write for an id wins.
	 */
	private Map<Long, Integer> adsPos;
	private JSONArray pageArgs;
	private State state;
	private String listingId;
	private long updateTime;
	
	public PageImpressionsData(IImpressedItem item, String pageType, JSONArray pageArgs) {
		this.pageArgs = pageArgs;
		this.pageType = pageType;
		this.pageNum = item.getListPageNum();
		this.adsHash = item.getListHash();
		this.listingId = item.getListID();
		this.state = State.NOT_MODIFIED;
		this.adClicks = null;
		this.adViews = null;
		this.adsPos = null;
		// A fresh record is untouched and holds no ids, so prepareToSend refuses it until
		// something is added.
		this.updateTime = DateUtils.timeStampSeconds();
	}

	/**
	 * A loaded record starts untouched, so it is not sent again until new data arrives.
	 */
	public PageImpressionsData(JSONObject json) {
		this.state = State.NOT_MODIFIED;
		this.pageArgs = json.optJSONArray(Param.PAGE_ARGS);
		this.pageType = JSON.optString(json, Param.PAGE_TYPE);
		this.pageNum = json.optInt(Param.PAGE, -1);
		this.adsHash = json.optInt(Param.ADS_HASH, 0);
		// isNull is also true for a missing key, so X-Listing-ID is read only when listing_id is
		// absent or null.
		if (!json.isNull(Param.LISTING_ID)) {
			this.listingId = JSON.optString(json, Param.LISTING_ID);
		} else {
			this.listingId = JSON.optString(json, Param.X_LISTING_ID);
		}
		this.updateTime = json.optLong(Param.UTC_NOW, 0);
		// A missing, zero or negative utc_now is replaced by the current time.
		if (this.updateTime <= 0) {
			this.updateTime = DateUtils.timeStampSeconds();
		}
		try {
			JSONArray clicks = json.optJSONArray(Param.AD_CLICKS);
			if (clicks != null && clicks.length() > 0) {
				adClicks = new LinkedHashSet<Long>();
				// Read from last to first, so the set holds the reverse of the stored order; since
				// toJSON writes in set order, each save and load flips it.
				for (int i = clicks.length() - 1; i >= 0; i--) {
					adClicks.add(clicks.getLong(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONArray views = json.optJSONArray(Param.AD_VIEWS);
			if (views != null && views.length() > 0) {
				adViews = new LinkedHashSet<Long>();
				for (int i = views.length() - 1; i >= 0; i--) {
					adViews.add(views.getLong(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONObject pos = json.optJSONObject(Param.ADS_POS);
			if (pos != null && pos.length() > 0) {
				adsPos = new HashMap<Long, Integer>();
				Iterator<String> iter = pos.keys();
				while (iter.hasNext()) {
					String adStr = iter.next();
					// Each key has its own try, so a key that is not a number skips only that
					// entry. A value that is not numeric becomes position 0.
					try {
						long ad = Long.parseLong(adStr);
						int p = pos.optInt(adStr);
						adsPos.put(ad, p);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject packet = new JSONObject();
		// JSONObject.put with a null value removes the key, so null fields are simply missing from
		// the packet.
		packet.put(Param.PAGE_ARGS, pageArgs);
		packet.put(Param.PAGE_TYPE, pageType);
		packet.put(Param.LISTING_ID, listingId);
		packet.put(Param.ADS_HASH, adsHash);
		packet.put(Param.UTC_NOW, updateTime);
		JSONArray views = new JSONArray();
		// Views and clicks are always written, as empty arrays when there are none.
		if (adViews != null && !adViews.isEmpty()) {
			for (Long v : adViews) {
				views.put(v);
			}
		}
		packet.put(Param.AD_VIEWS, views);
		JSONArray clicks = new JSONArray();
		if (adClicks != null && !adClicks.isEmpty()) {
			for (Long v : adClicks) {
				clicks.put(v);
			}
		}
		packet.put(Param.AD_CLICKS, clicks);
		// Positions and page number are written together or not at all, so a record loaded without
		// page_num loses its positions on save.
		if (adsPos != null && !adsPos.isEmpty() && pageNum >= 0) {
			JSONObject pos = new JSONObject();
			for (Map.Entry<Long, Integer> e : adsPos.entrySet()) {
				pos.put(String.valueOf(e.getKey()), e.getValue());
			}
			packet.put(Param.ADS_POS, pos);
			packet.put(Param.PAGE, pageNum);
		}
		return packet;
	}
	
	public String getListingId() {
		return listingId;
	}
	
	@Override
	public int hashCode() {
		// Only the ads hash counts, so records with different page types or listing ids but the
		// same hash are equal.
		return adsHash;
	}

	@Override
	public boolean equals(final Object o) {
		return (o instanceof PageImpressionsData) &&
				(o.hashCode() == hashCode());
	}

	private void onDataChanged() {
		state = State.UPDATED;
		updateTime = DateUtils.timeStampSeconds();
	}
	
	/**
	 * True for both UPDATED and SENDING_TO_SERVER.
	 */
	boolean isModifiedOrSending() {
		return state != State.NOT_MODIFIED;
	}

	boolean isSendingToServer() {
		return state == State.SENDING_TO_SERVER;
	}
	
	/**
	 * Only an UPDATED record switches to sending. It returns false when untouched or already
	 * sending, so a record is handed out once until it is moved back.
	 */
	boolean prepareToSend() {
		if (state == State.UPDATED) {
			state = State.SENDING_TO_SERVER;
			return true;
		}
		return false;
	}

	/**
	 * Returns a sending record to UPDATED so the next prepareToSend returns true again; other
	 * states are left alone.
	 */
	void setNotSentToServer() {
		if (state == State.SENDING_TO_SERVER) {
			state = State.UPDATED;
		}
	}
	
	public void addImpression(IImpressedItem item) {
		if (adViews == null) {
			adViews = new LinkedHashSet<Long>();
		}
		// Only a new id marks the record changed. A repeat impression still rewrites the position
		// below, which on its own changes no state.
		if (adViews.add(item.getId())) {
			onDataChanged();
		}
		if (adsPos == null) {
			adsPos = new HashMap<Long, Integer>();
		}
		adsPos.put(item.getId(), item.getListPosition());
	}

	public void addClick(IImpressedItem item) {
		if (adClicks == null) {
			adClicks = new LinkedHashSet<Long>();
		}
		if (adClicks.add(item.getId())) {
			onDataChanged();
		}
		if (adsPos == null) {
			adsPos = new HashMap<Long, Integer>();
		}
		adsPos.put(item.getId(), item.getListPosition());
	}

	/**
	 * Merges another record of the same page into this one.
	 */
	void addSamePageData(PageImpressionsData data) {
		boolean modified = false;
		if (data.adViews != null) {
			if (adViews == null) {
				adViews = new LinkedHashSet<Long>();
			}
			// modified records whether any view id was new.
			modified = adViews.addAll(data.adViews);
		}
		if (data.adClicks != null) {
			if (adClicks == null) {
				adClicks = new LinkedHashSet<Long>();
			}
			// addAll comes first in the condition so clicks are merged even when modified is
			// already true; in the other order, short-circuiting would skip the merge.
			if (adClicks.addAll(data.adClicks) || modified) {
				modified = true;
			}
		}
		if (data.adsPos != null && !data.adsPos.isEmpty()) {
			if (adsPos == null) {
				adsPos = new HashMap<Long, Integer>();
			}
			adsPos.putAll(data.adsPos);
			// Any non-empty position map counts as a change even if every entry is already
			// present, so merging a record that has positions always marks this one UPDATED.
			modified = true;
		}
		if (modified) {
			onDataChanged();
		}
	}
	
}
