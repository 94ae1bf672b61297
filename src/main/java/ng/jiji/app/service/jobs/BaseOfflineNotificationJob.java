/*
 * Base for jobs that fetch content and then post a notification. It defines outcome enums for the
 * download step and the notify step, and a helper that returns the system NotificationManager.
 */
package ng.jiji.app.service.jobs;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A job that downloads what to show (recommendations, new search results, adverts to renew)
 * and then shows it as a notification.
 */
public abstract class BaseOfflineNotificationJob extends BaseJob {

    public enum DownloadStatus {
        OK,
        /** Nothing to ask for (no search, no viewed adverts...). */
        NO_INPUT_PARAMS,
        NOT_ENOUGH_RESULTS,
        NO_INTERNET_CONNECTION,
        /** Asked too recently. */
        TOO_OFTEN_TIMEOUT,
    }

    /**
     * SimilarAdsNotificationJob uses NOTIFIED to decide whether to record a push_notify event.
     */
    public enum NotifyStatus {
        NOTIFIED,
        /** Nothing to show. */
        NO_NOTIFICATION,
        /** The user turned this kind of notification off. */
        DISABLED,
        ERROR,
    }

    protected BaseOfflineNotificationJob(Context appContext) {
        super(appContext);
    }

    /**
     * A plain getSystemService lookup; any context works.
     */
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
