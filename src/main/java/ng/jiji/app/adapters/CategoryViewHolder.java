/*
 * Caches the image and title views of a category cell, looked up once by id so CategoriesAdapter
 * can set them on every bind.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

	ImageView image;
	TextView title;

	public CategoryViewHolder(View itemView) {
		super(itemView);

		image = (ImageView) itemView.findViewById(R.id.catImage);
		title = (TextView) itemView.findViewById(R.id.catText);
	}
}
