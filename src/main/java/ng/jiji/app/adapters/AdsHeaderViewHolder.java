/*
 * Wraps the header row with no fields of its own; the adapter's delegate fills the content through
 * setupHeader.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class AdsHeaderViewHolder
	extends RecyclerView.ViewHolder {

	public AdsHeaderViewHolder(View itemView) {
		super(itemView);
	}
}
