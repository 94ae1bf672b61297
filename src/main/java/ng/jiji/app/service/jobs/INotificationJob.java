/*
 * Contract for jobs that post a notification from a prepared builder and a target intent, under
 * the id that getNotificationSlot returns.
 */
package ng.jiji.app.service.jobs;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

/**
 * A job that ends by showing a notification in its own slot (notification id).
 */
public interface INotificationJob {

    /**
     * Shows the notification; tapping it starts the target.
     */
    void showNotification(@NonNull NotificationCompat.Builder builder, @NonNull Intent target);

    int getNotificationSlot();
}
