/*
 * Builds the home category grid inside a FlowLayout header; each showCategories call clears the
 * layout and refills it with fixed-size cells. The column count and cell size come from screen
 * width, resource dimensions and density. On phones a trending cell comes first, then one
 * CategoryViewHolder per item, and in the new design blank white cells pad the last row.
 * oldDesign, set through setOldDesign, picks the cell layouts and turns padding off, so it must be
 * set before showCategories.
 */
package ng.jiji.app.pages.home.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.pages.home.model.CategoryItem;
import ng.jiji.app.views.extra.FlowLayout;

class HomeCategoriesViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.item_home_categories_block;
    private final FlowLayout parent;
    /**
     * The page's listener, attached to the trending cell and every category cell.
     */
    private final View.OnClickListener onClickListener;
    private boolean oldDesign = false;

    HomeCategoriesViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, LAYOUT);

        this.onClickListener = onClickListener;
        this.parent = itemView.findViewById(R.id.categories_layout);
    }

    void setOldDesign(boolean isOldDesign) {
        this.oldDesign = isOldDesign;
        // The background is cleared only for the old design; passing false later does not restore
        // it.
        if (isOldDesign) parent.setBackgroundColor(Color.TRANSPARENT);
    }

    void showCategories(List<? extends CategoryItem> items) {
        // Existing cells are removed first so repeated calls do not stack duplicates.
        parent.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 3 dp of spacing in pixels: at density 3.0 this is 9 px.
        int h_spacing = (int) (parent.getResources().getDisplayMetrics().density * 3.0f);
        // Usable width is the screen width minus the horizontal margin on both sides.
        int width = parent.getResources().getDisplayMetrics().widthPixels
                - parent.getResources().getDimensionPixelSize(R.dimen.categories_h_margin) * 2;

        int maxColumns = parent.getResources().getInteger(R.integer.categories_max_columns);
        boolean isPhone = parent.getResources().getBoolean(R.bool.is_phone_not_tablet);
        float colMinWidth = parent.getResources().getDimension(R.dimen.category_cell_min_width);
        // Example: width 1032 px and a minimum cell width of 240 px give 1032 / 240 = 4 columns,
        // capped by maxColumns.
        int columns = Math.min((int) (width / colMinWidth), maxColumns);
        // Spreads the width over the columns with spacing between them: (1032 + 9) / 4 - 9 = 251,
        // and 4 × 251 + 3 × 9 = 1031 fits in 1032.
        int colWidth = (width + h_spacing) / columns - h_spacing;
        // The height is at least the column width, so cells are never wider than tall.
        int colHeight = Math.max(
                parent.getResources().getDimensionPixelSize(R.dimen.category_cell_height),
                colWidth
        );

        // on phones the trending cell goes first, laid out like a category
        if (isPhone) {
            TrendingCellViewHolder trendingHolder = new TrendingCellViewHolder(
                    inflater.inflate(
                            oldDesign ? TrendingCellViewHolder.LAYOUT_OLD :
                                    TrendingCellViewHolder.LAYOUT,
                            parent, false
                    ),
                    onClickListener
            );
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(colWidth, colHeight);
            params.setHorizontalSpacing(h_spacing);
            // The trending cell gets the same size and spacing, so it takes one grid slot and
            // counts toward the rows.
            trendingHolder.itemView.setLayoutParams(params);
            parent.addView(trendingHolder.itemView);

            if (oldDesign) {
                // show selection state
                trendingHolder.itemView.setBackgroundResource(R.drawable.aura_on_click_sel);
            }
            trendingHolder.show();
        }

        // add real categories
        for (CategoryItem item : items) {
            CategoryViewHolder holder = new CategoryViewHolder(
                    inflater.inflate(
                            oldDesign ? CategoryViewHolder.LAYOUT_OLD :
                                    CategoryViewHolder.LAYOUT,
                            parent, false
                    ),
                    onClickListener
            );

            holder.showCategory(item);

            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(colWidth, colHeight);
            lp.setHorizontalSpacing(h_spacing);
            holder.itemView.setLayoutParams(lp);

            parent.addView(holder.itemView);
        }

        if (!oldDesign) {
            // add empty cells to align last row
            int cellsInLastRow = parent.getChildCount() % columns;
            if (cellsInLastRow > 0) {
                for (int i = cellsInLastRow; i < columns; i++) {
                    View emptyCell = inflater.inflate(R.layout.item_empty_frame, parent, false);
                    emptyCell.setBackgroundColor(Color.WHITE);
                    FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(colWidth, colHeight);
                    lp.setHorizontalSpacing(h_spacing);

                    emptyCell.setLayoutParams(lp);
                    parent.addView(emptyCell);
                }
            }
        }
    }
}
