/*
 * Quick filters header that passes 47 as the fixed category id, so the category field leaves that
 * id empty.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import android.view.View;

public class QuickServicesFiltersHeaderHolder extends QuickFiltersHeaderHolder {

	QuickServicesFiltersHeaderHolder(Context context, View view, int layoutRes, View.OnClickListener listener) {
		super(context, view, layoutRes, listener, 47);
	}

}
