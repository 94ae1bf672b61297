/*
 * Lays out sections as one header row, the section's items and one footer row, mapped onto flat
 * RecyclerView positions. IndexPathConverter keeps cumulative item counts per section and, as a
 * registered data observer, rebuilds them whenever notifyDataSetChanged is called. Each position
 * is split into a section and a row, where row 0 is the header, the last row is the footer and the
 * rows between are items. The item, type and ID hooks receive item indexes that start at zero.
 * Subclasses supply counts, view types and binding; they must also create holders for any view
 * type other than the default.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionAdapter extends Adapter<RecyclerView.ViewHolder>  {

    /**
     * Every section always has a header and a footer row, even when its type is
     * NO_HEADER_FOOTER_VIEW, which produces an empty view.
     */
    private static final int SUPPLEMENTARY_VIEWS_PER_SECTION = 2;

    private IndexPathConverter positionConverter = new IndexPathConverter();

    protected static final int NO_HEADER_FOOTER_VIEW = 0;

    protected abstract int getSectionsCount();

    protected abstract int getItemsCount(int section);

    protected abstract int getItemViewType(int section, int index);

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {}

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {}

    protected int getHeaderViewType(int section) {
        return NO_HEADER_FOOTER_VIEW;
    }

    protected int getFooterViewType(int section) {
        return NO_HEADER_FOOTER_VIEW;
    }

    protected long getHeaderId(int section) {
        return RecyclerView.NO_ID;
    }

    protected long getFooterId(int section) {
        return RecyclerView.NO_ID;
    }

    protected long getItemId(int section, int index) {
        return RecyclerView.NO_ID;
    }

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int index);


    private int getSectionItemsOffset(int section) {
        return positionConverter.getSectionItemsOffset(section);
    }

    private int getSectionItemsCount(int section) {
        return getSectionItemsOffset(section + 1) - getSectionItemsOffset(section);
    }

    private int getTotalItemsCount() {
        return positionConverter.sectionOffsets.length == 0 ?
                0 : getSectionItemsOffset(positionConverter.sectionOffsets.length);
    }

    private int extractSection(int position) {
        return positionConverter.extractSection(position, SUPPLEMENTARY_VIEWS_PER_SECTION, RecyclerView.NO_POSITION);
    }

    int extractRow(int section, int position) {
        return positionConverter.extractRow(section, position, SUPPLEMENTARY_VIEWS_PER_SECTION, RecyclerView.NO_POSITION);
    }

    protected SectionAdapter(Context context) {
        super(context);
        // The converter rebuilds its offsets only through onChanged, which notifyDataSetChanged
        // calls, so counts change correctly after that call.
        registerAdapterDataObserver(positionConverter);
    }

    @Override
    public final int getItemCount() {
        // Example with sections of 2 and 3 items: 5 items plus 2 supplementary rows for each of 2
        // sections gives 9.
        return getTotalItemsCount() + SUPPLEMENTARY_VIEWS_PER_SECTION * positionConverter.sectionOffsets.length;
    }

    @Override
    public final long getItemId(int position) {
        int section = extractSection(position);
        int row = extractRow(section, position);
        // Row 0 is the header, a row beyond the item count is the footer, and the rows between map
        // to item row-1; for 3 items, rows 1 to 3 are items and row 4 is the footer.
        return row == 0 ? getHeaderId(section) : row > getSectionItemsCount(section) ? getFooterId(section) : getItemId(section, row - 1);
    }

    @Override
    public final int getItemViewType(int position) {
        int section = extractSection(position);
        int row = extractRow(section, position);
        return row == 0 ? getHeaderViewType(section) : row > getSectionItemsCount(section) ? getFooterViewType(section) : getItemViewType(section, row - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only view type 0 is handled here, as an empty view; any other type throws, so a subclass
        // that uses its own types has to override this.
        switch (viewType) {
            case 0:
                return getEmptyViewHolder(parent);
            default:
                throw new AbstractMethodError();
        }
    }

    private RecyclerView.ViewHolder getEmptyViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = extractSection(position);
        int row = extractRow(section, position);
        if (row == 0) {
            onBindHeaderViewHolder(holder, section);
        } else if (row > getSectionItemsCount(section)) {
            onBindFooterViewHolder(holder, section);
        } else {
            onBindItemViewHolder(holder, section, row - 1);
        }
    }

    private static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds cumulative item counts per section, without header and footer rows, and converts
     * between positions and sections.
     */
    private final class IndexPathConverter extends RecyclerView.AdapterDataObserver {

        private int[] sectionOffsets = new int[0];

        int getSectionItemsOffset(int section) {
            return section < 1 ? 0 : sectionOffsets[section - 1];
        }

        int getSectionViewsOffset(int section, int supplementaryViewCount) {
            // A section's first row: its items offset plus 2 rows for each earlier section; with
            // offsets [2, 5], section 1 starts at 2+2 = 4.
            return getSectionItemsOffset(section) + section * supplementaryViewCount;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            recalculateDataCount();
        }

        /**
         * Binary search over section start rows: with offsets [2, 5], position 5 is not below
         * section 1's end of 5+4 = 9, so section 1 is returned; ifNotFoundValue is returned when
         * no range holds the position.
         */
        int extractSection(int position, int supplementaryViewCount, int ifNotFoundValue) {

            int left = 0;
            int right = sectionOffsets.length - 1;

            while(right - left >= 0) {
                int mid = left + (right - left)/2;
                int offset = getSectionViewsOffset(mid, supplementaryViewCount);

                if (position >= offset && position < getSectionViewsOffset(mid + 1, supplementaryViewCount)) {
                    return mid;
                }

                if (position > offset) {
                    left = mid + 1;
                } else {
                    right = mid - 1;
                }

            }

            return ifNotFoundValue;
        }

        int extractRow(int section, int position, int supplementaryViewCount, int ifNotFoundValue) {
            return position - getSectionViewsOffset(section, supplementaryViewCount);
        }

        /**
         * Reads the counts from the outer adapter; the array is reallocated only when the section
         * count changes.
         */
        void recalculateDataCount() {

            int sectionsCount = getSectionsCount();

            if (sectionOffsets.length != sectionsCount) {
                sectionOffsets = new int[sectionsCount];
            }

            int currentOffset = 0;
            for (int i = 0; i < sectionOffsets.length; i++) {
                currentOffset += getItemsCount(i);
                sectionOffsets[i] = currentOffset;
            }
        }
    }
}
