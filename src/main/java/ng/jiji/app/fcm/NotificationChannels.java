/*
 * Defines the app's fixed set of Android notification channels and hands out notification builders
 * bound to them. Each constant carries its channel id, name and description string resources, a
 * lights flag and a silent flag, and its importance is derived from the constant itself. On
 * Android 8.0 and later, createNotificationBuilder first calls ensureChannelCreated, then logs an
 * analytics event if notifications are off for the whole app or for that channel.
 * ensureChannelCreated creates a channel only when the system has none with that id, so the values
 * here reach a device only the first time that id is created there.
 */
package ng.jiji.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;

public class NotificationChannels {

    /**
     * Constructor arguments are, in order: id, name resource, description resource, lightsEnabled,
     * isSilent. IMPORTANT and IMPORTANT_SOUND share their name and description resources but have
     * separate ids, so the system keeps separate settings for each; they differ only in sound.
     */
    public enum Channel {
        DEFAULT("jiji_default_push_chanel", R.string.push_channel_name, R.string.push_channel_about, true, false),
        SILENT("jiji_silent_push_chanel", R.string.silent_push_channel_name, R.string.silent_push_channel_about, false, true),
        IMPORTANT("jiji_high_priority_push_chanel", R.string.important_push_channel_name, R.string.important_push_channel_about, true, false),
        IMPORTANT_SOUND("jiji_high_priority_push_chanel_sound", R.string.important_push_channel_name, R.string.important_push_channel_about, true, false),
        AGENT("jiji_agents_push_chanel", R.string.agents_push_channel_name, R.string.agents_push_channel_about, false, true),
        PROGRESS("jiji_progress_notifications", R.string.progress_push_channel_name, R.string.progress_push_channel_about, false, true);

        private final String id;
        private final int title;
        private final int description;
        private final boolean lightsEnabled;
        private final boolean isSilent;

        Channel(String id, int title, int description, boolean lightsEnabled, boolean isSilent) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.lightsEnabled = lightsEnabled;
            this.isSilent = isSilent;
        }

        public boolean isLightsEnabled() {
            return lightsEnabled;
        }

        public String getId() {
            return id;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }

        /**
         * Read only when a channel is created. PROGRESS is low, IMPORTANT and IMPORTANT_SOUND are
         * high, and DEFAULT, SILENT and AGENT fall to default.
         */
        int getImportance() {
            switch (this) {
                case PROGRESS:
                    return NotificationManager.IMPORTANCE_LOW;
                case IMPORTANT:
                case IMPORTANT_SOUND:
                    return NotificationManager.IMPORTANCE_HIGH;
                default:
                    return NotificationManager.IMPORTANCE_DEFAULT;
            }
        }

        public boolean isSilent() {
            return isSilent;
        }
    }

    @Deprecated
    public static boolean isPushNotificationChannelEnabled(@NonNull Context context, @NonNull Channel channel) {
        // Before Android 8.0 there are no channels, so only the app-wide switch is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel first means a null lookup below happens only if creation did not
        // take place.
        ensureChannelCreated(context, channel);
        boolean enabled = notificationManager.areNotificationsEnabled();
        if(enabled){
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel.getId());
            // A missing channel counts as enabled. Only importance NONE, which is what the user
            // gets by switching the channel off, counts as disabled.
            return notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }else {
            return false;
        }
    }

    /**
     * Only logs. It never blocks, and it returns a builder for the channel even when notifications
     * are disabled. Event tags are "ALL" when the app-wide switch is off, "null_" plus the id when
     * the channel is still missing after creation, and the bare id when the user set the channel
     * to none.
     */
    public static NotificationCompat.Builder createNotificationBuilder(@NonNull Context context, @NonNull Channel channel){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ensureChannelCreated(context, channel);
            boolean enabled = notificationManager.areNotificationsEnabled();
            if (!enabled) {
                JijiApp.app().getEventsManager().log(new Event.PushDisableChannel("ALL"));
            }else {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel.getId());
                if(notificationChannel == null){
                    JijiApp.app().getEventsManager().log(new Event.PushDisableChannel("null_" + channel.id));
                } else if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    JijiApp.app().getEventsManager().log(new Event.PushDisableChannel(channel.id));
                }
            }
        } else {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                JijiApp.app().getEventsManager().log(new Event.PushDisableChannel("ALL"));
            }
        }
        // NotificationCompat ignores the channel id on versions below 8.0.
        return new NotificationCompat.Builder(context, channel.getId());
    }

    /**Add notification channel if this channel not created*/
    public static void ensureChannelCreated(@NonNull Context context, @NonNull Channel channel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service nothing is created, and callers still get their builder.
        if(notificationManager == null) return;

        try {
            NotificationChannel importantChanel = notificationManager.getNotificationChannel(channel.getId());
            if(importantChanel != null) return;
        } catch (Exception e) {
            // A failed lookup is reported as non-fatal, and creation is then attempted anyway.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        // Name and description are resolved through the given context at creation time. The system
        // keeps them as resolved then.
        notificationManager.createNotificationChannel(newChanel(context, channel.getId(), channel.getImportance(), 
                context.getString(channel.getTitle()),context.getString(channel.getDescription()),
                channel.isLightsEnabled(), channel.isSilent(), channel));
    }

    /**
     * The constant is passed along with its unpacked values; here it is used only to choose the
     * sound.
     */
    private static NotificationChannel newChanel(@NonNull Context context, String id, int importance, CharSequence name, String description, boolean lightsEnabled, boolean isSilent,
                                                 @NonNull Channel channel) {
        final NotificationChannel chanel = new NotificationChannel(id, name, importance);
        chanel.setDescription(description);
        chanel.enableLights(lightsEnabled);
        if (lightsEnabled) chanel.setLightColor(ContextCompat.getColor(context, R.color.primary50));
        chanel.setImportance(importance);
        // Vibration is off for the silent constants: SILENT, AGENT and PROGRESS.
        chanel.enableVibration(!isSilent);

        if(channel == Channel.IMPORTANT_SOUND) {
            // The URI addresses the bundled raw sound by package name and resource id.
            Uri sound = Uri.parse( "android.resource://" + context.getPackageName() + "/" + R.raw.jiji_new_message );
            chanel.setSound(sound, new AudioAttributes.Builder()
            .setUsage( AudioAttributes.USAGE_NOTIFICATION )
            .setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION )
            .build() );
        } else {
            // A null sound makes the channel play no sound. That applies to every channel except
            // IMPORTANT_SOUND, DEFAULT and IMPORTANT included.
            chanel.setSound(null, null);
        }
        return chanel;
    }

}
