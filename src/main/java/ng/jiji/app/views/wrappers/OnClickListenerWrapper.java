/*
 * Runs a chain of TaskOnView checks before handing a click to the wrapped listener.
 */
package ng.jiji.app.views.wrappers;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnClickListenerWrapper implements View.OnClickListener {

	private List<TaskOnView> preClickActions;
	private View.OnClickListener listener;

	public OnClickListenerWrapper(View.OnClickListener listener) {
		this.listener = listener;
	}

	public OnClickListenerWrapper withPreAction(TaskOnView task) {
		if (preClickActions == null) {
			preClickActions = new ArrayList<>();
		}
		preClickActions.add(task);
		return this;
	}

	@Override
	public void onClick(View v) {
		if (preClickActions != null) {
			// Tasks run in the order they were added; the first that returns false ends the click,
			// so later tasks and the listener are skipped.
			for (TaskOnView policy : preClickActions) {
				if (!policy.execute(v)) {
					return;
				}
			}
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
