/*
 * Binds one trending category cell in a RecyclerView: the constructor sends clicks anywhere on the
 * cell to the supplied listener and looks up its image view, and show changes nothing.
 */
package ng.jiji.app.pages.home.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ng.jiji.app.R;

public class TrendingCellViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.cell_categories_trending;
    public static final int LAYOUT_OLD = R.layout.cell_categories_trending_old;

    private ImageView image;

    TrendingCellViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(listener);
        image = itemView.findViewById(R.id.catImage);
    }

    void show() {
    }
}
