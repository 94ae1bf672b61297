/*
 * Creates and fills the rows of the category picker list. A row whose id equals one of three
 * string resource ids is a section header, shown with RegionSplitterViewHolder and titled from
 * that string; any other row is a category. The search text, chosen item and current path, set by
 * the picker, decide the highlighting, the check marks and which top-level rows look opened.
 */
package ng.jiji.app.pages.pickers.category;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.views.recyclerview.CheckableTextViewHolder;
import ng.jiji.views.recyclerview.IItemViewHolderFactory;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.utils.texts.TextUtils;

public class CategoryViewFactory implements IItemViewHolderFactory<CheckableTextViewHolder, Category> {

	private final LayoutInflater inflater;
	/**
	 * Loaded once, when the factory is built; a category that has no entry here gets icon 0.
	 */
	private final SparseIntArray categoryIcons;
	private Category chosenCategory;
	private String search;
	/**
	 * getCurrentPath returns this set itself, not a copy, so callers see later updates.
	 */
	private final Set<Category> currentPath = new HashSet<>();

	CategoryViewFactory(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.categoryIcons = CategoriesCache.getTopCategoryIcons();
	}

	@Override
	public void setSearchedText(String searchedText) {
		search = searchedText;
	}

	@Override
	public void setChosenItem(Category item) {
		chosenCategory = item;
	}

	@Override
	public Collection<Category> getCurrentPath() {
		return currentPath;
	}

	@Override
	public void setCurrentPath(Collection<Category> path) {
		currentPath.clear();
		currentPath.addAll(path);
	}

	@Override
	public int viewType(int position, Category category) {
		int id = category.id;
		// The layout resource id doubles as the view type, so createItemViewHolder can inflate it
		// directly.
		return id == R.string.all_categories || id == R.string.you_posted_here || id == R.string.recommended ? RegionSplitterViewHolder.LAYOUT : CheckableTextViewHolder.LAYOUT;
	}

	@Override
	public CheckableTextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(viewType, parent, false);

		if (viewType == RegionSplitterViewHolder.LAYOUT) {
			return new RegionSplitterViewHolder(itemView);
		}

		return new CheckableTextViewHolder(itemView);
	}

	@Override
	public void bindItemViewHolder(CheckableTextViewHolder holder, Category item, int position) {
		if (holder instanceof RegionSplitterViewHolder) {

			// Header rows carry a string resource id as their category id, so the id is turned
			// into text here.
			holder.setTitle(JijiApp.app().getString(item.id));
			holder.itemView.setBackgroundResource(R.color.neutral5);

		} else {

			if (search != null && !search.isEmpty()) {
				holder.setTitle(TextUtils.highlightedText(item.name, search));
			} else {
				holder.setTitle(item.name);
			}
			// A selectable parent shows no arrow and no icon, and is checked only when its id
			// matches the chosen category.
			if (item.isSelectableParent()) {
				holder.setParent(false, false);
				holder.setIcon(0);
				holder.setChecked(chosenCategory != null && chosenCategory.id == item.id);

			} else {
				final boolean active = currentPath.contains(item);
				// A parentId of 0 or below marks a top-level row. Such a row is never checked:
				// choosing one with parentId 0 shows only the activated state while it is on the
				// path.
				holder.setParent(item.parentId <= 0, active);
				holder.setIcon(categoryIcons.get(item.id, 0));
				holder.itemView.setActivated(active);
				holder.setChecked(item.parentId > 0 && chosenCategory != null && chosenCategory.id == item.id);
			}
			holder.setCountAds(item.totalAds);
			holder.itemView.setBackgroundResource(R.drawable.ripple_white_llgreen_stroke1_wblue);
		}
	}

	static class RegionSplitterViewHolder extends CheckableTextViewHolder {

		static final int LAYOUT = R.layout.item_picker_splitter;

		RegionSplitterViewHolder(View itemView) {
			super(itemView);
		}

	}
}
