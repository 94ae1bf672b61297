/*
 * Turns region tree leaves into rows for a picker list. Each leaf is mapped to a row type, a
 * holder for that type is inflated, and the holder is then filled from the leaf. Three values set
 * from outside shape binding: the chosen region ticks a row, the search text is highlighted in
 * titles, and the current path marks parents as expanded. They are read at bind time, so a change
 * shows only after rows are bound again.
 */
package ng.jiji.app.ui.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.ui.region.cells.MyLocationRegionViewHolder;
import ng.jiji.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.utils.texts.TextUtils;

public class RegionViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, RegionLeaf> {

    private final LayoutInflater inflater;
    /**
     * Holds the leaves on the expanded path; binding checks membership with contains, so it relies
     * on RegionLeaf equality and hashing.
     */
    private final Set<RegionLeaf> currentPath = new HashSet<>();
    private RegionLeaf chosenRegion;
    private String search;

    public RegionViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setChosenItem(RegionLeaf chosenRegion) {
        this.chosenRegion = chosenRegion;
    }

    @Override
    public void setSearchedText(String search) {
        this.search = search;
    }

    @Override
    public Collection<RegionLeaf> getCurrentPath() {
        return currentPath;
    }

    @Override
    public void setCurrentPath(Collection<RegionLeaf> path) {
        // The set is cleared and refilled instead of being replaced, so the collection returned by
        // getCurrentPath keeps reflecting later updates.
        currentPath.clear();
        currentPath.addAll(path);
    }

    @Override
    public int viewType(int position, RegionLeaf leaf) {
        final int type;
        // Row types are 1 for the detected-location entry, 2 for a header splitter and 0 for every
        // other region; createItemViewHolder switches on the same numbers.
        if (leaf.getRegion() instanceof MyLocation) {
            type = 1;
        } else if (leaf.getRegion() instanceof HeaderRegion) {
            type = 2;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public CheckableTextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MyLocationRegionViewHolder(inflater.inflate(MyLocationRegionViewHolder.LAYOUT, parent, false));
            case 2:
                return new RegionSplitterViewHolder(inflater.inflate(RegionSplitterViewHolder.LAYOUT, parent, false));
            // Any other type falls back to a plain checkable row.
            default:
                return new CheckableTextViewHolder(inflater.inflate(CheckableTextViewHolder.LAYOUT, parent, false));
        }
    }

    @Override
    public void bindItemViewHolder(CheckableTextViewHolder holder, RegionLeaf item, int position) {
        if (holder instanceof RegionSplitterViewHolder) {
            boolean isPopular = item.getRegion().isPopular();
            // The header title reads popular or other, depending on the header region's popular
            // flag, and is shown upper-cased.
            holder.setTitle(JijiApp.app().getString(isPopular ? R.string.popular : R.string.other).toUpperCase());
            holder.setParent(false, false);
            holder.itemView.setBackgroundResource(R.color.neutral5);
            ((RegionSplitterViewHolder) holder).showShadow(position > 0);
        } else if (holder instanceof MyLocationRegionViewHolder && item.getRegion() instanceof MyLocation) {
            MyLocation myLocation = (MyLocation) item.getRegion();
            final String notFound = JijiApp.app().getString(R.string.job_not_found);
            // The stored name is shown when the location is found or already has a name; the
            // not-found text appears only when neither holds.
            holder.setTitle(myLocation.isFound() || myLocation.name != null
                ? myLocation.name
                : notFound
            );
            holder.setParent(false, false);
            holder.itemView.setBackgroundResource(R.drawable.ripple_white_llgreen_stroke1_wblue);
            final View iconDetected = holder.itemView.findViewById(R.id.iconDetected);
            final View icon = holder.itemView.findViewById(R.id.icon);
            // The two icons swap: the detected icon shows only for a found location, and the plain
            // icon shows otherwise.
            icon.setVisibility(myLocation.isFound() ? View.GONE : View.VISIBLE);
            iconDetected.setVisibility(myLocation.isFound() ? View.VISIBLE : View.GONE);
        } else {
            // Highlighting applies only to non-empty search text; null or empty search shows the
            // plain name.
            if (search != null && !search.isEmpty()) {
                holder.setTitle(TextUtils.highlightedText(item.getRegion().name, search));
            } else {
                holder.setTitle(item.getRegion().name);
            }
            // A count of zero is still shown; only negative values are skipped.
            if (item.getRegion().foundAds >= 0) {
                holder.setCountAds(item.getRegion().foundAds);
            }
            // Selectable parents are not drawn as parents and are ticked by id match, as a leaf
            // would be.
            if (item.getRegion().isSelectableParent()) {
                holder.setParent(false, false);
                holder.setChecked(chosenRegion != null && chosenRegion.getRegion().id == item.getRegion().id);
            } else {
                boolean isExpanded = currentPath.contains(item);
                // A leaf counts as a parent only if it has at least one child; a null or empty
                // child list makes it a plain row.
                boolean isParent = item.childRegions != null && !item.childRegions.isEmpty();
                holder.setParent(isParent, isExpanded);
                holder.itemView.setActivated(isExpanded);
                // Parents are never ticked, even when their id equals the chosen region's.
                holder.setChecked(!isParent && (chosenRegion != null) && (chosenRegion.getRegion().id == item.getRegion().id));
            }
            holder.setHighlighted(item.getRegion().isSelectableParent());
            holder.setIcon(0);
            holder.itemView.setBackgroundResource(R.drawable.ripple_white_llgreen_stroke1_wblue);
        }
    }

    static class RegionSplitterViewHolder extends CheckableTextViewHolder {
        private static final int LAYOUT = R.layout.item_picker_splitter;

        RegionSplitterViewHolder(View itemView) {
            super(itemView);
        }

        void showShadow(boolean show) {}
    }
}
