/*
 * Keeps the local categories and auctions tables in the dictionaries database current. Validity
 * and age checks decide whether an update is needed, and createUpdateDataTask returns a task that
 * downloads, parses and writes the data. The task writes only when the response holds more than
 * one category. On success it saves the read-only category ids and the update time; on failure it
 * may load the bundled categories.json instead. The update time is shared with isDataExpired
 * through the app preferences under categories_last_update_time, so a failed or fallback update
 * leaves the data expired.
 */
package ng.jiji.app.storage.managers;

import android.content.Context;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.categories.entities.Category;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Менеджер, обновляющий категории
 */

public class CategoriesDBUpdateManager extends DicsDBUpdateManager<CategoriesResponse> {

	public CategoriesDBUpdateManager() {
		super();
	}

	/** The older callers' form (the splash's pre-cache task); the dictionaries' database is the app's own. */
	public CategoriesDBUpdateManager(Context context) {
		this();
	}


	private static final String ASSETS_FILE = "categories.json";

	// через какое время нужно делать обновление
	private static final long EXPIRE_TIME = TimeUnit.DAYS.toMillis(3);
	private static final String JSON_KEY = "categories";
	private static final String AUCTIONS_KEY = "auctions";

	@Override
	public boolean isDataValid() {
		return SafeDataProvider.provide(() -> {
			// More than one row is required, so a table with zero or one category counts as
			// invalid; false is the fallback value handed to SafeDataProvider.
			return performReadOperation(db -> db.getCategoriesCount() > 1);
		}, false);
	}

	private SharedPreferences preferences() {
		return Prefs.settings();
	}

	@Override
	public boolean isDataExpired() {
		long lastUpdate = AppPreferences.Companion.getInstance().restoreLong("categories_last_update_time", 0);
		return System.currentTimeMillis() > lastUpdate + EXPIRE_TIME;
	}

	@Override
	public Runnable createUpdateDataTask() {
		return new UpdateCategoriesTask();
	}

	private class UpdateCategoriesTask extends BaseUpdateDBTask {

		@Override
		protected NetworkResponse<CategoriesResponse> download() {
			return JijiApp.app().getApi().getCategories(this);
		}

		@Override
		protected void updateDB(final CategoriesResponse response) throws Exception {
			// Anything but a list of at least two categories reaches throw null, which raises a
			// NullPointerException, so the tables keep their old rows. Auctions are optional and
			// are written in the same write operation as the categories.
			if(response != null && response.getCategories() != null && response.getCategories().size() > 1){
				performWriteOperation(db -> {
					db.updateCategories(response.getCategories());
					if(response.getAuctions() != null) {
						db.updateAuctions(response.getAuctions());
					}
				});
			} else {
                throw null;
            }
		}

		@Override
		protected void onSuccess(CategoriesResponse response) {
			// запомнить категории только для чтения
			final JSONArray roIds = new JSONArray();
			for(Category category : response.getCategories()) {
				if(category.isReadOnly()) {
					roIds.put(category.id);
				}
			}
			// Ids of read-only categories are stored as a JSON array string under cat_read_only;
			// for example, read-only ids 7 and 12 give "[7,12]".
			preferences().edit().putString("cat_read_only", roIds.toString()).apply();

			// The time is stamped only here, after success, so isDataExpired keeps returning true
			// until an update succeeds.
			AppPreferences.Companion.getInstance().storeLong("categories_last_update_time", System.currentTimeMillis());
		}

		@Override
		protected void onFail(boolean useAssetsFallback) {
			if (useAssetsFallback) {
				try {
					// The fallback parses the bundled asset with no headers and writes it. Any
					// failure, including a list that is too short, is logged as non-fatal, and the
					// update time is not stored.
					CategoriesResponse response = parse(AssetsUtils.loadAssetsFile(ASSETS_FILE), null);
					updateDB(response);
				} catch (Exception e) {
					JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
				}
			}
		}

		@Override
		public CategoriesResponse parse(String response, List<HttpHeader> headers) throws Exception {
			JSONObject json = new JSONObject(response);
			// getJSONArray throws a JSONException when the key is missing or is not an array, so
			// both categories and auctions must be present for the parse to succeed.
			JSONArray categoriesJSON = json.getJSONArray(JSON_KEY);
			List<Category> categories = new ArrayList<>();
			for (int i=0; i<categoriesJSON.length(); i++) {
				categories.add(new Category(categoriesJSON.getJSONObject(i)));
			}
			JSONArray auctionsJSON = json.getJSONArray(AUCTIONS_KEY);
			List<Category> auctions = new ArrayList<>();
			for(int i = 0; i < auctionsJSON.length(); i++) {
				auctions.add(new Category(auctionsJSON.getJSONObject(i)));
			}
			return new CategoriesResponse(categories, auctions);
		}
	}
}
