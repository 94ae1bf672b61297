/*
 * Wraps either a server notification or a locally stored one, so both kinds can share one list and
 * be sorted by date. Each constructor sets exactly one field and leaves the other null, and
 * isRemote and isLocal tell which one is set.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import ng.jiji.app.common.entities.notification.Notification;
import ng.jiji.app.common.entities.notification.RemoteNotification;

public class NotificationViewModel implements Comparable<NotificationViewModel> {

	private final RemoteNotification notificationRemote;
	private final Notification notificationLocal;

	public NotificationViewModel(Notification notificationLocal) {
		this.notificationLocal = notificationLocal;
		this.notificationRemote = null;
	}

	public NotificationViewModel(RemoteNotification notificationRemote) {
		this.notificationRemote = notificationRemote;
		this.notificationLocal = null;
	}

	public Notification getAsNotificationLocal() {
		return notificationLocal;
	}

	public RemoteNotification getAsNotificationRemote() {
		return notificationRemote;
	}

	public boolean isRemote() {
		return notificationRemote != null;
	}

	public boolean isLocal() {
		return notificationLocal != null;
	}

	/**
	 * Uses the remote creation date or the local notified time, and 0 when neither field is set.
	 */
	public long getDate() {
		return  isRemote() ? getAsNotificationRemote().getDateCreated() :
				isLocal() ? getAsNotificationLocal().notified : 0;
	}

	@Override
	public int compareTo(NotificationViewModel vM) {
		if (getDate() == vM.getDate()) return 0;
		return getDate() < vM.getDate() ? 1 : -1;
	}
}
