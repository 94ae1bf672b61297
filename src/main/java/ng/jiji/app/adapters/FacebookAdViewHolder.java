/*
 * Holds a bare item view with no child lookups; CategoriesAdapter fills its FrameLayout with an ad
 * view on bind.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {

    public FacebookAdViewHolder(View itemView) {
        super(itemView);
    }

}
