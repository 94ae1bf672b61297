/*
 * Answers region lookups (titles, parents, paths, search and children) from the dictionary
 * database through BaseDBOperable read operations, and also serves as a tree provider for regions.
 * Two memory caches sit in front of the database. One is a child-to-parent id map, filled lazily
 * or in bulk by precacheAllRelations. The other holds the single region fetched most recently. The
 * user's default region id lives in Prefs, and ids of zero or less mean no region throughout.
 */
package ng.jiji.app.storage;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.db.BaseDBOperable;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.ITreeItemProvider;

@Singleton
public class RegionsProvider extends BaseDBOperable<DicsDB> implements IRegionsProvider, ITreeItemProvider<Region> {

	@Inject public RegionsProvider(Context appContext) { super(new DicsDB()); }

	/**
	 * Maps a child id to its parent id. A parent of zero or less ends every walk up the tree. It
	 * is a plain HashMap with no locking.
	 */
	private final Map<Integer, Integer> relations = new HashMap<>();

	@Override
	public void precacheAllRelations() throws Exception {
		// Adds every stored pair, so later parent lookups need no database reads.
		relations.putAll(performReadOperation(DicsDB::getAllRegionParentIds));
	}

	// Memory cache

	private Pair<Integer, Region> cachedResponse;

	// IRegionsProvider

	@Override
	public @Nullable Region getUserDefaultRegion() throws Exception {
		// A stored id of zero or less returns null without touching the database.
		int userDefaultRegionId = Prefs.getRegion();
		return userDefaultRegionId > 0 ? getRegion(userDefaultRegionId) : null;
	}

	@Override
	public void setUserDefaultRegionId(int userDefaultRegionId) {
		Prefs.setUserRegion(userDefaultRegionId, false);
	}

	@Override
	public int getUserDefaultRegionId() {
		return Prefs.getRegion();
	}

	@Override
	public Map<Integer, String> findRegionTitles(Set<Integer> regionsIds) throws Exception {
		return performReadOperation(db -> db.findRegionTitles(regionsIds));
	}

	@Override
	public Map<Integer, Integer> findRelatedRegions(Collection<Integer> regionsIds) throws Exception {
		Map<Integer, Integer> collected = new HashMap<>();
		for (Integer regionId : regionsIds) {
			// Walks up at most five levels per id and records each child-to-parent pair. Example:
			// 7→3→1→0 yields {7:3, 3:1, 1:0}. Chains that overlap write the same entries again.
			int currId = regionId, parentId, maxCount = 5;
			while (currId > 0) {
				parentId = getParentRegionId(currId);
				collected.put(currId, parentId);
				currId = parentId;

				maxCount--;
				if (maxCount == 0) { break; }
			}
		}

		return collected;
	}

	@Override
	public String getRegionTitle(int regionId, String def) throws Exception {
		if (regionId <= 0) {
			return def;
		}

		// from memory cache
		if (cachedResponse != null && cachedResponse.first != null) {
			// The cached region's name is used only when its id matches; otherwise the database is
			// asked, with def passed along.
			if (regionId == cachedResponse.first && cachedResponse.second != null) {
				return cachedResponse.second.name;
			}
		}

		return performReadOperation(db -> db.getRegionTitleDef(regionId, def));
	}

	@Override
	public List<String> getRegionPath(int regionId, String code) throws Exception {
		// A non-positive id gives a one-element list holding code.
		if (regionId <= 0) {
			// one-item list with the default title
			return Lists.newArrayList(code);
		}

		// Builds the path from the region itself up to the root. Example: region 7 under 3 under 1
		// gives [title 7, title 3, title 1].
		List<String> path = new ArrayList<>(3);
		int _id = regionId;
		String def = code;
		while (_id > 0) {
			String title = getRegionTitle(_id, def);
			if (title != null) {
				path.add(title);
			}
			// def is cleared after the first step, so only the starting region can fall back to
			// code. Null titles are skipped.
			if (def != null) { def = null; }
			_id = getParentRegionId(_id);
		}

		return path;
	}

	private int getParentRegionId(int id) throws Exception {
		if (id <= 0) { return 0; }
		Integer parentId = relations.get(id);
		if (parentId != null) { return parentId; }
		// On a cache miss the value is fetched and remembered, even when it is 0, so each id
		// reaches the database at most once.
		return performReadOperation(db -> {
			int _id = db.getParentRegionId(id);
			relations.put(id, _id);
			return _id;
		});
	}

	// ITreeItemProvider<Region>

	@Override
	public Region getParentItem(int regionId) throws Exception {
		// Returns null for a top-level region, because getItem rejects a parent id of zero or
		// less.
		int parentId = getParentRegionId(regionId);
		return getItem(parentId);
	}

	@Override
	public List<Region> getItemPath(Region item) throws Exception {
		// Lists ancestors root first, excluding the item itself, capped at ten levels. Example:
		// item 7 with parent 3, whose parent is 1, gives [1, 3]. A parent that cannot be found
		// ends the list early.
		if (item.parentId <= 0) { return Collections.emptyList(); }
		List<Region> collected = new ArrayList<>();
		int depth = 10;
		while (item.parentId > 0) {
			item = getRegion(item.parentId);
			if (item == null) { break; }
			collected.add(0, item);
			depth--;
			if (depth <= 0) { break; }
		}
		return collected;
	}

	@Override
	public Region getItem(int id) throws Exception {
		if (id <= 0) { return null; }

		return getRegion(id);
	}

	@Override
	public List<Region> getItems(int[] ids) throws Exception {
		return performReadOperation(db -> db.getRegions(ids));
	}

	/**
	 * Find region by its id
	 *
	 * @param id The id of the region required
	 * @return {@link Region} if found, otherwise {@code null}
	 */
	@Override
	public Region getRegion(int id) throws Exception {
		if (id <= 0) { return null; }

		// from memory cache
		if (cachedResponse != null && id == cachedResponse.first) {
			// Only non-null regions are ever stored in this single-entry cache.
			return cachedResponse.second;
		}

		return performReadOperation(db -> {
			Region region = db.getRegion(id);
			if (region != null) {
				cachedResponse = new Pair<>(id, region);
			}
			return region;
		});
	}

	@Override
	public List<Region> search(String query) throws Exception {
		// A null query returns null rather than an empty list. Prefix matches come first, then
		// suffix matches, with a limit of 50 passed for each.
		if (query == null) { return null; }
		return performReadOperation(db -> {
			List<Region> list = db.findRegionsWithPrefix(query, 50);
			list.addAll(db.findRegionsWithSuffix(query, 50));
			return list;
		});
	}

	@Override
	public int getRegionId(String title) throws Exception {
		// A null or empty title returns -1 without a query.
		if (title == null || title.isEmpty()) { return -1; }
		return performReadOperation(db -> db.getRegionId(title));
	}

	@Override
	public List<Region> getChildItems(Region parentItem) throws Exception {
		// A null parent is queried as parent id 0.
		return performReadOperation(db -> db.getChildRegions(parentItem == null ? 0 : parentItem.id));
	}

	@Override
	public List<Region> getAllItems() throws Exception {
		return performReadOperation(DicsDB::getAllRegions);
	}
}
