/*
 * Wraps an inflated row view that binds no data.
 */
package ng.jiji.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class TrendingSplitterHolder extends RecyclerView.ViewHolder {

	public TrendingSplitterHolder(View itemView) {
		super(itemView);
	}

}
