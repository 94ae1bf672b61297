/*
 * Click listener that removes the clicked view from layout by setting it to GONE.
 */
package ng.jiji.app.views.wrappers;

import android.view.View;

public class HideViewOnClick implements View.OnClickListener {

	public HideViewOnClick() {
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
