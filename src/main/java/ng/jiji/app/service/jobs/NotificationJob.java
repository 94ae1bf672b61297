/*
 * Base for jobs that post a notification opening a given Intent. Before posting, it merges UTM
 * query parameters from the push extras into the target's "link" extra. Subclasses supply
 * getNotificationSlot(), which is used as the notification id, so reusing a slot replaces the
 * earlier notification. After posting, a "push_notify" event is tracked with the resulting link.
 */
package ng.jiji.app.service.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.utils.texts.TextUtils;

public abstract class NotificationJob extends BaseJob implements INotificationJob {

    /**
     * Extras of the push that started the job; when null or lacking "link", no UTM link is merged.
     */
    private final Bundle pushNotificationExtras;

    /**
     * Main constructor
     *
     * @param appContext application context
     * @param extras     push notification extras to make analysis and to extract link for tracking
     */
    NotificationJob(Context appContext, Bundle extras) {
        super(appContext);

        pushNotificationExtras = extras;
    }

    private Uri getUtmLinkFromExtras() {
        try {
            if (pushNotificationExtras == null || !pushNotificationExtras.containsKey("link")) {
                return null;
            }

            String link = pushNotificationExtras.getString("link");

            if (link != null && link.startsWith("/")) {
                link = "jiji://content" + link;
            }

            return Uri.parse(link);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void showNotification(@NonNull NotificationCompat.Builder builder,
                                 @NonNull Intent target) {
        Uri notifyUri = null;

        // The target's own link is the base; if it is missing or fails to parse, notifyUri stays
        // null and the extras link is used alone.
        if (target.hasExtra("link")) {
            try {
                String link = target.getStringExtra("link");
                if (link.startsWith("/")) {
                    link = "jiji://content" + link;
                }
                notifyUri = Uri.parse(link);
            } catch (Exception ignored) {
            }
        }

        Uri utmLink = getUtmLinkFromExtras();
        // extras link is set, add its utm params
        if (utmLink != null) {
            if (notifyUri == null) {
                // just provide link if link from extra was not set
                target.putExtra("link", utmLink.toString());
            } else {
                // try to combine params from extras link and default
                try {
                    StringBuilder uri = new StringBuilder(notifyUri.toString());
                    boolean hasQuery = !notifyUri.getQueryParameterNames().isEmpty();

                    for (String param : utmLink.getQueryParameterNames()) {
                        // don't replace default parameters with same name
                        if (notifyUri.getQueryParameter(param) == null) {
                            if (hasQuery) {
                                uri.append("&");
                            } else {
                                uri.append("?");
                                hasQuery = true;
                            }
                            // Values are re-encoded with TextUtils.encodeParam because
                            // getQueryParameter returns them decoded.
                            uri.append(param).append("=").append(TextUtils.encodeParam(utmLink.getQueryParameter(param)));
                        }
                    }
                    notifyUri = Uri.parse(uri.toString());
                    target.putExtra("link", notifyUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If merging throws, the extras link replaces the target's link entirely.
                    target.putExtra("link", utmLink.toString());
                }
            }
        }

        // From Android 12 (S) a PendingIntent must declare mutability, and FLAG_MUTABLE is chosen
        // here; FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras,
        // including the merged link.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        // Request code 0 is used for every notification posted through this method, so matching
        // targets share one PendingIntent and the latest extras win.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, target, flags);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Notification notification = builder.build();
            notificationManager.notify(getNotificationSlot(), notification);
        }

        // The tracked URI is notifyUri, which stays null when the target had no parsable link,
        // even if the extras supplied one.
        UserEvents.trackEventWithStrictUTMs("push_notify", notifyUri, 0);
    }

    @Override
    public abstract int getNotificationSlot();
}
