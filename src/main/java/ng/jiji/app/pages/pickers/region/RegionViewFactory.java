/*
 * Creates and binds the region list rows for the tree picker, using a dedicated holder for the
 * my-location entry and a checkable text row for every other region. Callers push state in through
 * the setters (search text, chosen region and expanded path), and bindItemViewHolder reads that
 * state each time a row is bound.
 */
package ng.jiji.app.pages.pickers.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.ui.region.cells.MyLocationRegionViewHolder;
import ng.jiji.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.utils.texts.TextUtils;

public class RegionViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, Region> {

	private LayoutInflater inflater;
	/**
	 * Refilled on each setCurrentPath and returned live by getCurrentPath; contains relies on
	 * Region's equals and hashCode.
	 */
	private final Set<Region> currentPath = new HashSet<>();
	private Region chosenRegion;
	private String search;

	RegionViewFactory(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** The searched text, marked in the region names (null or empty: plain names). */
	@Override
	public void setSearchedText(String searchedText) {
		search = searchedText;
	}

	@Override
	public void setChosenItem(Region chosenItem) {
		chosenRegion = chosenItem;
	}

	@Override
	public Collection<Region> getCurrentPath() {
		return currentPath;
	}

	@Override
	public void setCurrentPath(Collection<Region> selectedPath) {
		currentPath.clear();
		currentPath.addAll(selectedPath);
	}

	@Override
	public int viewType(int index, Region item) {
		// Type 1 must match the case in createItemViewHolder so the my-location entry gets its own
		// holder.
		return item instanceof MyLocationRegion ? 1 : 0;
	}

	@Override
	public CheckableTextViewHolder createItemViewHolder(ViewGroup container, int viewType) {
		CheckableTextViewHolder holder;
		switch (viewType) {
			case 1:
				holder = new MyLocationRegionViewHolder(inflater.inflate(MyLocationRegionViewHolder.LAYOUT, container, false));
				break;
			default:
				holder = new CheckableTextViewHolder
						(inflater.inflate(CheckableTextViewHolder.LAYOUT, container, false));
				break;
		}
		return holder;
	}

	@Override
	public void bindItemViewHolder(CheckableTextViewHolder holder, Region item, int position) {

		if (holder instanceof MyLocationRegionViewHolder &&
				item instanceof MyLocationRegion) {
			MyLocationRegion location = (MyLocationRegion) item;
			// Shows the stored name once found or named, and the fallback title otherwise.
			holder.setTitle(location.isFound() || location.name != null ?
					location.name : "Not found");
			holder.setParent(false, false);
		} else {
			if (search != null && !search.isEmpty()) {
				holder.setTitle(TextUtils.highlightedText(item.name, search));
			} else {
				holder.setTitle(item.name);
			}
			if (item.isSelectableParent()) {
				holder.setParent(false, false);
				holder.setChecked(chosenRegion != null && chosenRegion.id == item.id);
			} else {
				boolean selected = currentPath.contains(item);
				// Top-level rows act as parents, marked selected when on the current path, and are
				// never checked; deeper rows are checked when their id equals the chosen region's.
				boolean isTopLevel = item.parentId <= 0;
				holder.setParent(isTopLevel, selected);
				holder.itemView.setActivated(selected);
				holder.setChecked(!isTopLevel && chosenRegion != null && chosenRegion.id == item.id);
			}
			holder.setIcon(0);
		}

		// Backgrounds alternate by position, even rows dark and odd rows light.
		holder.itemView.setBackgroundResource((position % 2) == 0 ?
				R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);
	}
}
