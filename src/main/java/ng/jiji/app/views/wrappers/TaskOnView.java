package ng.jiji.app.views.wrappers;

import android.view.View;

/**
 * Step in a click chain that may veto the click.
 */
public interface TaskOnView {

	/**
	 * @param view on which task is performed
	 * @return true if the action can go on
	 */
	boolean execute(View view);
}
