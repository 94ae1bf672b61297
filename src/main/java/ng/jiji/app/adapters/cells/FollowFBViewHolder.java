/*
 * Recycler view holder for the row inflated from item_follow_all_fb_friends; only its
 * invite_all_fb_friends view sends clicks to the given listener, and the holder keeps no other
 * state.
 */
package ng.jiji.app.adapters.cells;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ng.jiji.app.R;

public class FollowFBViewHolder extends RecyclerView.ViewHolder {

	@LayoutRes public static final int 
			LAYOUT = R.layout.item_follow_all_fb_friends;
	
	public FollowFBViewHolder(View item, View.OnClickListener listener) {
		super(item);
		//click
		View v = item.findViewById(R.id.invite_all_fb_friends);
		v.setOnClickListener(listener);
	}
}
