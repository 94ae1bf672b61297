/*
 * Flattens a GroupedList into RecyclerView positions, with a fixed number of header rows before
 * each section's items and footer rows after them. AdapterPositionConverter keeps cumulative end
 * positions per section and uses them for the item count and to turn a position into a section and
 * a row within it. The row then selects a view type from the overridable type hooks and a binder
 * registered by view type. Header and footer binders receive the Section object and item binders
 * receive the Item. applyList must be used to change the data so that the offsets are recomputed
 * before the RecyclerView is notified.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.utils.collections.GroupedList;

public abstract class GroupListAdapter<Section, Item> extends Adapter<RecyclerView.ViewHolder> {
    
    /**
     * The view type for all rows by default; the binder registered in the constructor gives an
     * empty View and binds nothing.
     */
    private static final int NO_VIEW = 0;

    private GroupedList<Section, Item> list;
    private final AdapterPositionConverter positionConverter;

    public GroupListAdapter(Context context) {
        // By default each section gets one header row and one footer row, both empty unless the
        // type hooks are overridden.
        this(context, 1, 1);
    }

    public GroupListAdapter(Context context, int headersCount, int footersCount) {
        super(context);
        positionConverter = new AdapterPositionConverter(headersCount, footersCount);
        addViewBinder(NO_VIEW, new EmptyViewBinder(getContext()));
    }

    public void applyList(GroupedList<Section, Item> list) {
        this.list = list;
        // Offsets are recomputed before notifying, so getItemCount and position lookups already
        // reflect the new list.
        positionConverter.recalculateOffsets(list);
        notifyDataSetChanged();
    }
    
    @Override
    public final int getItemCount() {
        return positionConverter.getItemCount();
    }

    /**
     * Example with 1 header and 1 footer per section and sections of 2 and 3 items: position 5 is
     * in section 1 at row 1, past the header, so it is item 0; position 8 gives sectionRow 3,
     * which is footer 0.
     */
    @Override
    public final int getItemViewType(int position) {
        final int section = positionConverter.getSectionIndex(position);
        final int row = positionConverter.getRow(position, section);
        if (row < positionConverter.headersCount) {
            return getHeaderType(section, row);
        }
        final int sectionItemCount = positionConverter.getSectionItems(section);
        final int sectionRow = row - positionConverter.headersCount;
        if (sectionRow < sectionItemCount) {
            return getItemType(section, sectionRow);
        }

        return getFooterType(section, sectionRow - sectionItemCount);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final int section = positionConverter.getSectionIndex(position);
        final int row = positionConverter.getRow(position, section);
        // Header and footer rows bind the Section object, item rows bind the Item, and each uses
        // the binder registered for its view type.
        if (row < positionConverter.headersCount) { //header
            //noinspection unchecked
            getViewBinder(getHeaderType(section, row))
                    .bind(viewHolder, list.getSection(section));
            return;
        }

        final int sectionItemCount = positionConverter.getSectionItems(section);
        final int sectionRow = row - positionConverter.headersCount;
        if (sectionRow < sectionItemCount) { //item
            //noinspection unchecked
            getViewBinder(getItemType(section, sectionRow))
                    .bind(viewHolder, list.getItem(section, sectionRow));
            return;
        }

        //footer
        //noinspection unchecked
        getViewBinder(getFooterType(section, sectionRow - sectionItemCount))
                .bind(viewHolder, list.getSection(section));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewBinder(viewType).createViewHolder(parent);
    }

    /**
     * Override to pick another type of header
     * @param section index of section
     * @param index index of header inside section
     * @return resource type for viewBinder
     */
    protected int getHeaderType(int section, int index) {
        return NO_VIEW;
    }

    /**
     * Override to pick another type of footer
     * @param section index of section
     * @param index index of footer inside section
     * @return resource type for viewBinder
     */
    protected int getFooterType(int section, int index) {
        return NO_VIEW;
    }

    /**
     * Override to pick another type of item
     * @param section index of section
     * @param index index of item
     * @return resource type for viewBinder
     */
    protected int getItemType(int section, int index) {
        return NO_VIEW;
    }
    
    /**
     * Stores for each section the adapter position just past its last row, counting its headers
     * and footers.
     */
    private static final class AdapterPositionConverter {

        private final int headersCount;
        private final int footersCount;
        /**
         * Cumulative ends: for sections of 2 and 3 items with 1 header and 1 footer each, the
         * array is [4, 9].
         */
        private int[] sectionPositionOffsets = new int[0];

        AdapterPositionConverter(int headersCount, int footersCount) {
            this.headersCount = headersCount;
            this.footersCount = footersCount;
        }
        
        private int getSectionPositionOffset(int section) {
            return section <= 0 ? 0 : sectionPositionOffsets[section - 1];
        }

        int getRow(int position, int section) {
            return position - getSectionPositionOffset(section);
        }

        /**
         * Binary search for the section whose range [start, end) holds the position: with [4, 9],
         * position 5 fails at mid 0 (not below 4), then matches at mid 1 (below 9). It returns 0
         * when nothing matches, for example when there are no sections.
         */
        int getSectionIndex(int position) {

            int left = 0;
            int right = sectionPositionOffsets.length - 1;

            while(right - left >= 0) {
                int mid = left + (right - left)/2;
                if (position < getSectionPositionOffset(mid)) {
                    right = mid - 1;
                } else if (position < getSectionPositionOffset(mid + 1)) {
                    return mid;
                } else {
                    left = mid + 1;
                }
            }
            return 0;
        }

        void recalculateOffsets(GroupedList<?, ?> list) {

            if (list == null) {
                sectionPositionOffsets = new int[0];
                return;
            }

            final int sectionCount = list.getSectionCount();

            // The array is reallocated only when the section count changes; otherwise it is
            // overwritten in place.
            if (sectionPositionOffsets.length != sectionCount) {
                sectionPositionOffsets = new int[sectionCount];
            }

            int currentOffset = 0;
            for (int i = 0; i < sectionCount; i++) {
                currentOffset += list.getItemCount(i) + footersCount + headersCount;
                sectionPositionOffsets[i] = currentOffset;
            }
        }

        /**
         * Removes the fixed header and footer rows from the section's span: with [4, 9], section 1
         * has 9-4-1-1 = 3 items.
         */
        int getSectionItems(int section) {
            if (sectionPositionOffsets.length == 0) {
                return 0;
            } else if (section == 0) {
                return sectionPositionOffsets[0] - headersCount - footersCount;
            } else {
                return sectionPositionOffsets[section] - sectionPositionOffsets[section - 1] - headersCount - footersCount;
            }
        }

        /**
         * The last cumulative end is the total row count, or 0 when there are no sections.
         */
        int getItemCount() {
            return sectionPositionOffsets.length == 0 ? 0 : sectionPositionOffsets[sectionPositionOffsets.length - 1];
        }
    }

    private static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final class EmptyViewBinder extends DataBinder<EmptyViewHolder, Object> {

        EmptyViewBinder(Context context) {
            super(context);
        }

        @Override
        public void bind(EmptyViewHolder holder, Object data) {

        }

        @Override
        public EmptyViewHolder createViewHolder(ViewGroup parent) {
            return new EmptyViewHolder(new View(getContext()));
        }
    }
}
