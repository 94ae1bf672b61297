/*
 * Background job that marks the remote notification with the id given at construction as opened in
 * the local database, then closes the helper.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import ng.jiji.app.dbs.DBHelper;

public class SetRemoteNotificationOpenedJob extends BaseJob {

	private int id;

	public SetRemoteNotificationOpenedJob(Context context, int id) {
		super(context);
		this.id = id;
	}

	@Override
	public void run() {
		DBHelper db = new DBHelper(appContext);
		db.remoteNotificationOpened(id);
		db.close();
	}
}
