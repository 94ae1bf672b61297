/*
 * A RemoteViews built from a package name and a layout id, with nothing added.
 */
package ng.jiji.app.views.push;

import android.widget.RemoteViews;

public class RemoteControlWidget extends RemoteViews {
	public RemoteControlWidget(String packageName, int layoutId)
	{
		super(packageName, layoutId);
	}
}
