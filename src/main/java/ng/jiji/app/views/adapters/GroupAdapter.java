/*
 * Adapts a GroupedList of sections and items to SectionAdapter's index-based hooks. Each final
 * override turns a section index or a section-and-index pair into the Section or Item object and
 * passes it to a typed hook. A subclass overrides only those hooks. Replacing the list and
 * notifying lets the parent adapter recompute its layout from the new counts.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.utils.collections.GroupedList;

public abstract class GroupAdapter<Section, Item> extends SectionAdapter {

    /**
     * Null until applyList is called; while it is null the adapter reports zero sections.
     */
    private GroupedList<Section, Item> list;

    public GroupAdapter(Context context) {
        super(context);
    }

    /**
     * notifyDataSetChanged triggers the data observer that SectionAdapter registers, which reads
     * getSectionsCount and getItemsCount here, so the list has to be assigned first.
     */
    public void applyList(GroupedList<Section, Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected Section getSection(int section) {
        return list.getSection(section);
    }

    protected Item getItem(int section, int index) {
        return list.getItem(section, index);
    }


    @Override
    protected final int getSectionsCount() {
        return list == null ? 0 : list.getSectionCount();
    }

    @Override
    protected final int getItemsCount(int section) {
        return list.getItems(section).size();
    }

    @Override
    protected final int getItemViewType(int section, int index) {
        return getItemViewType(list.getItem(section, index));
    }
    protected abstract int getItemViewType(Item item);

    @Override
    protected final int getHeaderViewType(int section) {
        return getHeaderViewType(getSection(section));
    }
    /**
     * The default returns NO_HEADER_FOOTER_VIEW, so the section's header row is an empty view
     * until this is overridden; getFooterViewType below works the same way.
     */
    protected int getHeaderViewType(Section section) {
        return NO_HEADER_FOOTER_VIEW;
    }

    @Override
    protected final int getFooterViewType(int section) {
        return getFooterViewType(getSection(section));
    }
    protected int getFooterViewType(Section section) {
        return NO_HEADER_FOOTER_VIEW;
    }

    @Override
    protected final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int index) {
        onBindItemViewHolder(holder, getItem(section, index));
    }

    /**
     * Receives the item already looked up from the list by section and index inside the section.
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, Item item);

    @Override
    protected final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        onBindHeaderViewHolder(holder, getSection(section));
    }
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Section section) {}

    @Override
    protected final void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        onBindFooterViewHolder(holder, getSection(section));
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, Section section) {}
}
