/*
 * Drives the region tree picker: it loads regions from a RegionsProvider, restricts them to an
 * allowed id set read from the launching intent, and puts a my-location entry at the root.
 * setInitialData fills limitedIds, which postProcessItems and onCheckedChanged read; while it is
 * null nothing is filtered. Location is resolved in two asynchronous steps, coordinates through
 * LocationUtils and then a region id through Api.findRegion. The result is stored in the static
 * MyLocationRegion entry.
 */
package ng.jiji.app.pages.pickers.region;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.utils.interfaces.ITreeItemProvider;
import ng.jiji.app.pages.pickers.tree.TreePickerPresenter;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.location.LocationUtils;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;

public class RegionPresenter extends TreePickerPresenter<Region, IRegionTreePickerView<Region>> {

	private ITreeItemProvider<Region> model;
	private boolean areaAllowed = false;
	private boolean hasLocationPermissions;
	/**
	 * A region is listed if its own id or its parent id is in this set; null or empty disables
	 * filtering.
	 */
	private Set<Integer> limitedIds;
	private List<Region> topLevelItems;

	RegionPresenter(IRegionTreePickerView<Region> view) {
		super(view);
		Context context = view.getApplicationContext();
		model = new RegionsProvider(context);
		// Checked once here; initMyLocation uses this snapshot, while taps on the my-location
		// entry ask the view again.
		hasLocationPermissions = ContextCompat.checkSelfPermission(view.getContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	protected void setInitialData(Intent intent, Bundle savedState) {
		if (intent != null) {
			// An id of 0 or below leaves the current item untouched.
			int itemId = intent.getIntExtra("id", 0);
			if (itemId > 0)
				setCurrentItem(getItem(itemId));

			// bit 4 of "requirements" allows choosing an area
			areaAllowed = (intent.getIntExtra("requirements", 0) & 4) > 0;
			setCanChooseParent(intent.getBooleanExtra("allow_choose_parent", false));

			try {
				// A parse error is only logged and an empty array is ignored, leaving limitedIds
				// null so the fallback below can apply.
				if (intent.hasExtra("region_ids")) {
					JSONArray arr = new JSONArray(intent.getStringExtra("region_ids"));
					if (arr.length() > 0) {
						limitedIds = new HashSet<>(
								Stream.of(JSON.wrap(arr).intIterator())
										.toList());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setCanChooseParent(false);
			areaAllowed = false;
		}

		// Without area selection or an explicit list, only top-level regions and their direct
		// children pass, e.g. top-level ids {1,2} admit region 7 with parent 2 but not a child of
		// 7.
		if (!areaAllowed && limitedIds == null) {
			List<Integer> regionsIds = Stream.of(getTopLevelItems())
					.map(region -> region.id)
					.toList();
			limitedIds = new HashSet<>(regionsIds);
		}

		//make sure current region is allowed
		if (getCurrentItem() != null && limitedIds != null) {
			Region current = getCurrentItem();
			if (limitedIds.contains(current.id) || limitedIds.contains(current.parentId))
				return; //current region is allowed
			//reset current region to permitted top node
			List<Region> currentPath = getItemPath(current);
			// Walks the path from its last element back and keeps the first allowed node; each
			// miss resets current to null, so no match selects nothing, while an empty path keeps
			// the original item.
			for (int i = currentPath.size() -1; i >= 0; --i) {
				Region path = currentPath.get(i);
				if (limitedIds.contains(path.id) || limitedIds.contains(path.parentId)) {
					current = path;
					break;
				}
				current = null;
			}
			setCurrentItem(current);
		}
	}

	@Override
	protected Region getSelectableParentItem(Region parent) {
		Region region;
		if (parent == null) {
			// A null parent stands for the root, giving a "Whole <country>" entry with id 0.
			String country = String.format("Whole %s", JijiApp.app().getConfigProvider().getPrefs().getCountryName());
			region = new Region(0, 0, country, "");
		} else {
			region = new Region(parent.id, parent.parentId, "Whole " + parent.name, parent.slug);
		}
		region.setIsSelectableParent(true);
		return region;
	}

	@Override
	protected List<Region> getChildItems(Region parent) {
		// Selectable "Whole ..." entries are leaves, so choosing one never opens a sub-level.
		if (parent != null && parent.isSelectableParent()) {
			return new ArrayList<>();//there is no sub regions under previous selection
		}
		return super.getChildItems(parent);
	}

	@Override
	public List<Region> getTopLevelItems() {
		// This class never clears the cache, which setInitialData may already fill.
		if (topLevelItems == null) // cache top-level items
			topLevelItems = super.getTopLevelItems();
		return topLevelItems;
	}

	@Override
	protected ITreeItemProvider<Region> model() {
		return model;
	}

	@Override
	protected void setItemsAtPath(List<Region> currentPath, List<Region> items, boolean asSheets) {
		List<Region> elements = new ArrayList<>();

		// The my-location entry is added only at the root and ahead of filtering, so limitedIds
		// never hides it.
		if (currentPath.isEmpty())
			elements.add(MyLocationRegion.MY_LOCATION);
		elements.addAll(postProcessItems(items));

		view.showItems(currentPath, elements, asSheets);
	}

	@Override
	protected List<Region> postProcessItems(List<Region> items) {
		// E.g. with limitedIds {2}, region 2 and any region whose parent is 2 are kept.
		return limitedIds != null && !limitedIds.isEmpty() ?
				Stream.of(items).filter(region -> {
					return limitedIds.contains(region.id) || limitedIds.contains(region.parentId);
				}).toList() :
				items;
	}

	@Override
	public void present() {
		super.present();
		initMyLocation();
	}

	private void initMyLocation() {
		// A location found earlier, even by another presenter, is reused because MY_LOCATION is
		// static.
		if (MyLocationRegion.MY_LOCATION.isFound()) {
			view.showMyLocationState(MyLocationState.FOUND);
		} else {
			if (hasLocationPermissions) {
				findMyLocation(true);
			} else {
				view.showMyLocationState(MyLocationState.PENDING_PERMISSIONS);
			}
		}
	}

	@Override
	public void onCheckedChanged(Region item, boolean isChecked) {
		// An unresolved my-location tap starts a visible lookup if permission is granted and
		// otherwise does nothing; a found one goes to super like any region.
		if (item instanceof MyLocationRegion) {
			if (!((MyLocationRegion) item).isFound()) {
				if (view.ensureGPSPermissionsGranted()) {
					findMyLocation(false);
				}
				return; // do nothing if not found
			}
		} else if (!areaAllowed && limitedIds != null && !limitedIds.contains(item.id)) {
			finishWithItem(item);  //instantly finish selection if current region not allowed
			return;
		}
		super.onCheckedChanged(item, isChecked);
	}

	@Override
	protected void finishWithItem(Region region) {
		// a selectable "Whole ..." parent is replaced with the stored region of the same id
		super.finishWithItem(region != null && region.isSelectableParent() ?
				getItem(region.id) :
				region);
	}

	void findMyLocation(boolean silent) {
		view.showMyLocationState(MyLocationState.LOADING);
		// Weak references keep the pending callback from holding the view or presenter alive, and
		// a cleared reference drops the result.
		final WeakReference<IRegionTreePickerView> viewRef = new WeakReference<>(view);
		final WeakReference<RegionPresenter> presenterRef = new WeakReference<>(this);
		LocationUtils.findMyLocation(view.getContext().getApplicationContext(),
				location -> {
					if (location != null) {
						RegionPresenter presenter = presenterRef.get();
						if (presenter != null)
							presenter.findLocationRegionId(location.getLatitude(), location.getLongitude(), silent);
					} else if (!isFinishing()){
						IRegionTreePickerView rv = viewRef.get();
						if (rv != null) {
							rv.showMyLocationState(MyLocationState.NOT_FOUND);
							if (!silent)
								rv.showMyLocationNotFoundError();
						}
					}
				});
	}

	private boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	private void findLocationRegionId(final double lat, final double lon, final boolean silent) {
		Api.findRegion(lat, lon, (resp, status) -> {
			if (isFinishing())
				return;

			boolean notFound = false;
			// Only S_OK with a body whose status field is "ok" counts; a missing field defaults to
			// "err" and ends as not found.
			if (status == Status.S_OK && resp != null && JSON.optString(resp, "status", "err").equals("ok")) {
				int id = resp.optInt("region_id", 0);
				if (id >= 0) {
					// The region must exist locally and pass the same allowed-set test as
					// postProcessItems.
					Region actual = getItem(id);
					if (actual != null && (limitedIds == null || limitedIds.contains(actual.id)
							|| limitedIds.contains(actual.parentId))) {
						MyLocationRegion.setMyLocation(actual);
						// A silent lookup only updates the entry's state, while a user-triggered
						// one also selects the region and re-presents the tree.
						if (!silent) {
							setCurrentItem(actual);
							presentItemTree(false);
						} else {
							view.showMyLocationState(MyLocationState.FOUND);
						}
					} else {
						notFound = true;
					}
				} else {
					notFound = true;
				}
			} else {
				notFound = true;
			}

			if (notFound) {
				view.showMyLocationState(MyLocationState.NOT_FOUND);
				if (!silent)
					view.showMyLocationNotFoundError();
			}
		});
	}

	@Override
	public CharSequence getCurrentTitleForDepth(int depth) {
		return "Select location";
	}

	public enum MyLocationState {PENDING_PERMISSIONS, LOADING, FOUND, NOT_FOUND}
}
