/*
 * Background job that passes a list of remote notifications, captured when the job is built, to
 * DBHelper for storage when it runs.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.List;

import ng.jiji.app.common.entities.notification.RemoteNotification;
import ng.jiji.app.dbs.DBHelper;

public class SaveRemoteNotificationsJob extends BaseJob {

	private List<RemoteNotification> notifications;

	public SaveRemoteNotificationsJob(Context context, List<RemoteNotification> notifications) {
		super(context);
		this.notifications = notifications;
	}

	@Override
	public void run() {
		// Unlike SetRemoteNotificationOpenedJob, this job does not close the helper after use.
		DBHelper db = new DBHelper(appContext);
		db.addRemoteNotifications(notifications);
	}
}
