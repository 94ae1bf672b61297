/*
 * Holds the add-photo grid cell, which forwards clicks to the shared listener and labels how many
 * photos are still needed.
 */
package ng.jiji.app.fields.images;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import ng.jiji.app.R;

class PostNewImageViewHolder extends RecyclerView.ViewHolder {
    static final int LAYOUT = R.layout.item_postad_new_image;

    private ImageView image;
    private View border;

    private final TextView countLabel;

    PostNewImageViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);

        itemView.setOnClickListener(listener);

        border = itemView.findViewById(R.id.border);
        image = (ImageView) itemView.findViewById(R.id.new_image);
        countLabel = (TextView) itemView.findViewById(R.id.add_more_photo);
    }

    void fillState(boolean hasError) {

    }

    /**
     * With a minimum of 3 and 1 image the label reads "Add 2 photos". Once the count reaches the
     * minimum, it reads "Add photos".
     */
    public void fill(boolean hasError, int minimumItemCount, int count) {
        if (count >= minimumItemCount) {
            countLabel.setText("Add photos");
        } else {
            countLabel.setText(String.format(Locale.US, "Add %d photos", minimumItemCount - count));
        }
    }
}
