/*
 * Keeps the local regions table current in the same way as the categories manager, but with a
 * fourteen-day expiry and only the update time saved on success, under regions_last_update_time.
 * Its parser also builds the region tree. Each region gets a level: 1 for roots, and one more than
 * its parent below that. Regions at level 3 or deeper receive the shared category id list sent in
 * third_level_region_category_ids. A failed download can fall back to the bundled regions.json,
 * which goes through the same parse and write steps.
 */
package ng.jiji.app.storage.managers;

import android.content.Context;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Менеджер, обновляющий регионы
 */

public class RegionsDBUpdateManager extends DicsDBUpdateManager<List<Region>> {

	public RegionsDBUpdateManager() {
		super();
	}

	/** The older callers' form (the splash's pre-cache task); the dictionaries' database is the app's own. */
	public RegionsDBUpdateManager(Context context) {
		this();
	}


	private static final String ASSETS_FILE = "regions.json";

	// через какое время нужно делать обновление
	private static final long EXPIRE_TIME = TimeUnit.DAYS.toMillis(14);

	@Override
	public boolean isDataValid() {
		return SafeDataProvider.provide(() -> {
			// A table with one region or none counts as invalid, and false is the fallback handed
			// to SafeDataProvider.
			return performReadOperation(db -> db.getRegionsCount() > 1);
		}, false);
	}

	private SharedPreferences preferences() {
		return Prefs.settings();
	}

	@Override
	public boolean isDataExpired() {
		long lastUpdate = AppPreferences.Companion.getInstance().restoreLong("regions_last_update_time", 0);
		return System.currentTimeMillis() > lastUpdate + EXPIRE_TIME;
	}

	@Override
	public Runnable createUpdateDataTask() {
		return new UpdateRegionsTask();
	}

	private class UpdateRegionsTask extends BaseUpdateDBTask {

		@Override
		protected NetworkResponse<List<Region>> download() {
			return JijiApp.app().getApi().getRegions(this);
		}

		@Override
		protected void updateDB(List<Region> regions) throws Exception {
			// Fewer than two regions reaches throw null, which raises a NullPointerException and
			// leaves the table unchanged.
			if (regions != null && regions.size() > 1) {
				performWriteOperation(db -> db.updateRegions(regions));
			} else {
			    throw null;
            }
		}

		@Override
		protected void onSuccess(List<Region> items) {
			AppPreferences.Companion.getInstance().storeLong("regions_last_update_time", System.currentTimeMillis());
		}

		@Override
		protected void onFail(boolean useAssetsFallback) {
			if (useAssetsFallback) {
				try {
					// Any failure here is logged as non-fatal and the update time stays unset, so
					// the data remains expired.
					List<Region> regions = parse(AssetsUtils.loadAssetsFile(ASSETS_FILE), null);
					updateDB(regions);
				} catch (Exception e) {
					JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
				}
			}
		}

		@Override
		public List<Region> parse(String response, List<HttpHeader> headers) throws Exception {
			JSONObject json = new JSONObject(response);
			final JSONArray reginosArray = json.optJSONArray("regions");

			// Maps each region id whose level is known to that level, so children can look up
			// their parent's level.
			final Map<Integer, Integer> levelsMap = new HashMap<>();
			final List<Region> items = new ArrayList<>();
			for (int i = 0; i < reginosArray.length(); i++) {
				JSONObject itemJson = reginosArray.getJSONObject(i);
				int id = itemJson.optInt("id");
				int parId = itemJson.optInt("parent_id", 0);
				String name = JSON.optString(itemJson, "name");
				String slug = JSON.optString(itemJson, "slug");
				boolean selectable = itemJson.optBoolean("is_selectable", false);
				boolean popular = itemJson.optBoolean("is_popular", false);
				JSONArray idsArray = itemJson.optJSONArray("category_ids");
				int catIds[] = JSON.parseIntArray(idsArray);
				Region item = new Region(id, parId, name, slug, selectable, popular, catIds);
				items.add(item);

				// определить уровень
				if (parId == 0) {
					item.level = 1;
					levelsMap.put(id, 1);
				} else {
					Integer parentLevel = levelsMap.get(parId);
					if (parentLevel != null) {
						item.level = parentLevel + 1;
						levelsMap.put(id, parentLevel + 1);
					}
				}
			}
			// в конце - еще идентификаторы для третьего уровня
			JSONArray thirdLevelArray = json.optJSONArray("third_level_region_category_ids");
			int thirdLevelCategoriesIds[] = JSON.parseIntArray(thirdLevelArray);
			// Unresolved levels are retried, and third-level ids applied, only when that list is
			// non-empty.
			if (thirdLevelCategoriesIds != null && thirdLevelCategoriesIds.length > 0) {
				// пока попробую исправить 3 раза
				boolean anyLevel = true;
				int repeat = 3;
				// Each pass resolves regions whose parent got a level earlier, in this pass or a
				// previous one. The loop stops after a pass that finds nothing unresolved, or
				// after three passes. With the order 30, 12, 5, pass one gives 12 level 2 and pass
				// two gives 30 level 3.
				while (anyLevel && repeat > 0) {
					repeat--;
					anyLevel = false;
					for (Region item: items) {
						if (item.level == 0) {
							Integer parentLevel = levelsMap.get(item.parentId);
							if (parentLevel != null) {
								item.level = parentLevel + 1;
								levelsMap.put(item.id, parentLevel + 1);
							} else {
								anyLevel = true;
							}
						}
					}
				}
				// регионам третьего и ниже уровней проставить идентификаторы категорий
				for (Region item: items) {
					// Regions still at level 0 are reported, not dropped, and keep their own
					// category ids.
					if (item.level == 0) {
						JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException("Region is not in the tree hierarchy: " + item.id + " " + item.slug + " par: " + item.parentId)));
					} else if (item.level != 1 && item.level != 2){
						// Every region at level 3 or deeper is given this same array instance.
						item.categoryIds = thirdLevelCategoriesIds;
					}
				}
			}
			return items;
		}
	}

}
