/*
 * Only passes the package name and layout resource to RemoteViews, which inflates that layout in
 * the process that shows it.
 */
package ng.jiji.app.views.push;

import android.widget.RemoteViews;

/**
 * Expanded (big) form of the push notification's custom view; like {@link RemoteControlWidget}
 * it adds nothing beyond the constructor.
 */
public class RemoteControlWidgetBig extends RemoteViews {
	public RemoteControlWidgetBig(String packageName, int layoutId)
	{
		super(packageName, layoutId);
	}
}
