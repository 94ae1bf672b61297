/*
 * Header cell holding a single clickable text view that starts hidden. setupForRequest shows it,
 * picks its label from whether top ads are present, and reports whether anything visible changed.
 */
package ng.jiji.app.pages.search.views;

import androidx.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;

class FilterTopAdsHeaderHolder extends StaticViewHolder {

	public static final int LAYOUT = R.layout.block_filter_only_top_ads;

	private TextView showFilteredAds;
	private int labelRes;

	FilterTopAdsHeaderHolder(View root, @LayoutRes int layoutRes, View.OnClickListener listener) {
		super(root, layoutRes);

		showFilteredAds = (TextView) root.findViewById(R.id.filter_only_top_ads);
		showFilteredAds.setOnClickListener(listener);
		// Stays hidden until the first setupForRequest call makes it visible.
		showFilteredAds.setVisibility(View.GONE);

		// Zero matches no label, so the first setupForRequest call always sets the text.
		labelRes = 0;
	}

	/**
	 * Returns true when the view was just made visible or its label switched. For example, the
	 * first call with hasTopAds true shows the view, sets show_other_ads and returns true;
	 * repeating the same call returns false.
	 */
	boolean setupForRequest(boolean hasTopAds, boolean onlyBanners) {
		boolean changed = false;

		if (showFilteredAds.getVisibility() != View.VISIBLE) {
			showFilteredAds.setVisibility(View.VISIBLE);
			changed = true;
		}

		int labelRes = hasTopAds ? R.string.show_other_ads : R.string.show_all_top_ads;
		if (this.labelRes != labelRes) {
			showFilteredAds.setText(labelRes);
			this.labelRes = labelRes;
			changed = true;
		}

		return changed;
	}
}
