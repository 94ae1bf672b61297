/*
 * Holds one thumbnail cell in a RecyclerView. It loads an ad image into the cell and tags the cell
 * view with its position, so the single shared click listener can tell which thumbnail was tapped.
 * It also dims the cell with an overlay unless currentIsFilled is true.
 */
package ng.jiji.app.windows.image;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.ad.AdImageInfo;
import ng.jiji.imageloader.ImageLoader;

class ThumbHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private View fade;

    ThumbHolder(View view, View.OnClickListener listener) {
        super(view);

        imageView = (ImageView) view.findViewById(R.id.image);
        fade = view.findViewById(R.id.fade_fg);
        view.setOnClickListener(listener);
    }

    /**
     * The tag and overlay must be set on every bind, because recycled views are reused for other
     * positions and would otherwise keep stale values.
     */
    void fill(int position, AdImageInfo image, ImageLoader loader, int size, boolean currentIsFilled) {

        loader.loadImageUrl(
                image.imageUrl,
                imageView,
                ImageView.ScaleType.CENTER_CROP, R.drawable.default_no_w,
                ImageView.ScaleType.CENTER_INSIDE, size
        );
        itemView.setTag(position);
        setSelected(currentIsFilled);
    }

    private void setSelected(boolean currentIsFilled) {
        fade.setVisibility(currentIsFilled ? View.GONE : View.VISIBLE);
    }
}
