/*
 * Static cell with no bindings of its own; it only supplies its layout id as the view type.
 */
package ng.jiji.app.adapters.cells.extras;

import android.view.View;

import ng.jiji.app.R;

public class TrendingSplitterHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.cell_categories_trending_splitter;

    public TrendingSplitterHolder(View itemView) {
        super(itemView, LAYOUT);
    }

}
