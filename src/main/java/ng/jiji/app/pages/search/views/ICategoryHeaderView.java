package ng.jiji.app.pages.search.views;

import android.content.Context;

import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.pages.pickers.select.IAttrValueChosenListener;

/**
 * Common for several view holders, which are shown above the list of ads
 */
public interface ICategoryHeaderView extends IAttrValueChosenListener {

	/**
	 * Called whenever the request or filters change, so implementations must rebuild their state
	 * from the arguments given, not add to earlier state.
	 */
	void fill(Context context, Filters filters, SearchRequest request);
}
