/*
 * Holds one category cell: the constructor attaches the shared click listener and finds the icon
 * and label views, and showCategory fills them from a CategoryItem.
 */
package ng.jiji.app.pages.home.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.home.model.CategoryItem;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.cell_categories;
    public static final int LAYOUT_OLD = R.layout.cell_categories_old;

    private ImageView image;
    private TextView title;

    CategoryViewHolder(View itemView, View.OnClickListener callbacks) {
        super(itemView);

        itemView.setOnClickListener(callbacks);

        image = itemView.findViewById(R.id.catImage);
        title = itemView.findViewById(R.id.catText);
    }

    void showCategory(CategoryItem item) {
        // The item is kept as the cell's tag because HomeCategoriesPage.onClick reads it back as a
        // CategoryItem to get the category id to open.
        itemView.setTag(item);

        image.setImageResource(item.getImg());
        title.setText(item.getTitle());
    }
}
