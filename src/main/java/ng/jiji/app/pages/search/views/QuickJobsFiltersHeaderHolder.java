/*
 * Quick filters header exposing the jobs panel layout constant. It passes 47 as the fixed category
 * id, which the category field will not display.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import android.view.View;

import ng.jiji.app.R;

public class QuickJobsFiltersHeaderHolder extends QuickFiltersHeaderHolder {

	public static final int LAYOUT = R.layout.block_jobs_filters_panel;

	public QuickJobsFiltersHeaderHolder(Context context, View view, int layoutRes, View.OnClickListener listener) {
		super(context, view, layoutRes, listener, 47);
	}

}
