/*
 * Records and reads the user's history of viewed adverts and search texts in HistoryDB, through
 * BaseDBOperable read and write operations. Most entry points are static. Each builds a fresh
 * UserHistory, and so a fresh HistoryDB, runs one operation, and absorbs failures. A failure is
 * either printed or logged as a non-fatal event, and list readers then return an empty list.
 */
package ng.jiji.app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.dbs.HistoryDB;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.db.BaseDBOperable;

import org.json.JSONArray;

public final class UserHistory extends BaseDBOperable<HistoryDB> {

	@Inject public UserHistory() {
		super(new HistoryDB());
	}

	/** The older advert page's form: the advert, saved in its JSON. */
	public static void adViewed(android.content.Context context, ng.jiji.app.common.entities.ad.Ad ad) {
		// The advert's full JSON text goes into the string that adViewed(long, String) receives as
		// url.
		adViewed(ad.getId(), ad.saveAsJSON().toString());
	}

	public static void adViewed(long adId, String url) {
		try {
			new UserHistory().performWriteOperation(db -> db.adViewed(adId, url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<String> getLatestUserSearches() throws Exception {
		// Passes a limit of 100. Unlike the static wrappers, this method lets exceptions reach the
		// caller.
		return performReadOperation(db -> db.lastSearches(100));
	}

	public static List<String> getLastSearches() {
		try {
			return new UserHistory().getLatestUserSearches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}

	public static void clearViewHistory() {
		// Opens HistoryDB directly. close() runs in finally even when clearViews throws, and that
		// exception still reaches the caller.
		HistoryDB db = null;
		try {
			db = new HistoryDB();
			db.clearViews();

		} finally {
			if (db != null) try { db.close(); }
			catch (Exception e) { e.printStackTrace(); }
		}
	}

	public List<AdItem> getLastViews(int limit, int skip) {
		try {
			// A failure is reported as a non-fatal event and yields a new empty mutable list.
			return performReadOperation(db -> db.views(limit, skip));
		} catch (Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}
		return new ArrayList<>();
	}

	public static List<AdItem> getLastViews(int limit) {
		return new UserHistory().getLastViews(limit, 0);
	}

	/**
	 * The latest viewed adverts in the form of the older pages.
	 */
	public static List<ng.jiji.app.common.entities.ad.AdItem> getLastViews(Context context, int limit) {
		final List<ng.jiji.app.common.entities.ad.AdItem> result = new ArrayList<>();
		try {
			// Each stored JSON object becomes an older AdItem, with its position in the result
			// passed as the second argument. The first entry that fails to read ends the loop, and
			// the items already added are kept.
			final JSONArray ads = new UserHistory().performReadOperation(db -> db.viewsJSON(limit, 0));
			for (int i = 0; i < ads.length(); i++) {
				result.add(new ng.jiji.app.common.entities.ad.AdItem(ads.getJSONObject(i), result.size()));
			}
		} catch (Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}
		return result;
	}

	public static List<String> getLastSearches(Context context, int limit) {
		try {
			return new UserHistory().performReadOperation(db -> db.lastSearches(limit));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.emptyList();
	}

	/**
	 * Repeating a search moves it to the top instead of adding it twice.
	 */
	public static void addSearchText(Context context, String text) {
		try {
			new UserHistory().performWriteOperation(db -> db.addSearch(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forgets the user's searches and viewed adverts.
	 */
	public static void clearSearchAndViewHistory(Context context) {
		try {
			// Both clears run inside one write operation.
			new UserHistory().performWriteOperation(db -> {
				db.clearSearches();
				db.clearViews();
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeSearch(Context context, String text) {
		try {
			new UserHistory().performWriteOperation(db -> db.removeSearch(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
