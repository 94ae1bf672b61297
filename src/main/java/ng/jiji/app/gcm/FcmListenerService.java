/*
 * Handles incoming Firebase Cloud Messaging data payloads and routes each one by which keys it
 * contains. Ping messages either start JijiService with the "messages" action or build a
 * dynamic-list notification; check_alive and check_device send analytics reports; anything else
 * becomes a regular notification. Both notification paths run the same steps in order: build a
 * JijiActivity launch Intent from the payload, build the notification, register it with
 * NotificationCenter, stop if its type is disabled, choose a large icon, then post it and log a
 * Google Analytics event through ga. A static hash of the last payload suppresses an immediate
 * repeat on the regular path.
 */
package ng.jiji.app.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.cache.FileCache;
import ng.jiji.app.cache.NotificationCenter;
import ng.jiji.app.model.Notification;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.utils.images.ImageLoader;

/**
 * Receives FCM messages and processes them: service pings, analytics checks
 * and user-visible notifications.
 */

public class FcmListenerService extends FirebaseMessagingService {
	public static final String TAG = "GCM";

	public final static int NOTIFICATION_ID        = 248062;
	/**
	 * The boost and top ids are used as markers: when one is chosen, the fixed large icon already
	 * set for it is kept and the generic icon logic is skipped.
	 */
	public final static int NOTIFICATION_BOOST_ACTIVATED_ID     = 248064;
	public final static int NOTIFICATION_TOP_ACTIVATED_ID     = 248063;
	public final static int NOTIFICATION_ADVERT_ID     = 248065;

	/**
	 * Hash of the last payload handled by sendNotification, shared across service instances
	 * because it is static; 0 means none has been seen yet.
	 */
	private static int hashCode = 0;

	/**
	 * Intercept message by FCM service. Extract data from the bundle and display
	 * predefined notification in the NotificationCenter.
	 * @param message FCM remote message data
     */

	@Override
	public void onMessageReceived(RemoteMessage message) {
        // Any exception from a branch is only printed, so that message is dropped without being
        // retried.
        try {
            Map<String, String> extras = message.getData();

            if (extras.containsKey("ping")) {
                // A ping without an action, or with an action other than the two below, does
                // nothing.
                if (extras.containsKey("action")) {
                    String action = extras.get("action");
                    switch (action) {
                        case "messages":
                            Intent m = new Intent(getApplicationContext(), JijiService.class);
                            m.setAction(action);
                            startService(m);
                            break;
                        case "dynamic_list":
                            handleDynamicListNotification(extras);
                            break;
                    }
                }
            } else if (extras.containsKey("check_alive")) {
                sendAlive();
            } else if (extras.containsKey("check_device")) {
                sendDeviceInfo();
            } else {
                sendNotification(extras);
            }
        }catch (Exception e){e.printStackTrace();}
	}

	private void sendAlive () {
		Analytics.trackEvent(getApplicationContext(), "alive", 0);
	}

	private void sendDeviceInfo () {
		Analytics.trackDeviceInfo(getApplicationContext());
	}

	private void sendNotification(Map<String, String> extra) {
		int newHash = extra.hashCode();
		// Only the immediately previous payload is compared. For payloads A, A, B, A, the second A
		// is dropped, while the last A is shown again because B replaced the stored hash.
		if (newHash != 0 && hashCode != 0) {
			if (newHash == hashCode) {
				// same notification! track only duplicate
                String notificationTitle;
                if (extra.containsKey("title")) {
                    notificationTitle = extra.get("title");
                } else if (extra.containsKey("link")) {
                    notificationTitle = extra.get("link");
                } else {
                    // With no title or link, the label is the entry count, e.g. "3" for a
                    // three-key payload.
                    notificationTitle = "" + extra.size();
                }
                ga("Push_Notification", "duplicate", notificationTitle);
                // skip creating notification
                return;
			} else {
				hashCode = newHash;
			}
		} else {
			hashCode = newHash;
		}

		// The intent is built first because its extras are what the Notification model below is
		// created from.
		Intent intent = createIntentForNotificationData(extra);

		// The cache lets ImageLoader reuse an image file instead of downloading it again.
		FileCache fc = new FileCache(getApplicationContext());
        NotificationCompat.Builder mBuilder = createNotificationForExtra(extra, fc);

        Notification n = new Notification(intent.getExtras());
        // The notification is reported to NotificationCenter before the enabled check, so disabled
        // types are still passed to onNotified; the returned id is only attached to the intent if
        // the type is enabled.
        long notificationUniqueId = NotificationCenter.onNotified(getApplicationContext(), n);
        if (!NotificationCenter.isNotificationEnabled(getApplicationContext(), n.type)){
            try {
                ga("Push_Notification", "disabled", extra.get("link"));
            }catch (Exception e){}
            try {
                Analytics.trackEvent(getApplicationContext(), "push_disabled", 0);
            }catch (Exception e){}
            return;
        }
        intent.putExtra("uniqueId", notificationUniqueId);

        String img_url = null;
        try {
            if (extra.containsKey("action")) {
                String action = extra.get("action");
                if (action != null && action.equals("boost_activated")){
                    // The intent already carries the id from NotificationCenter, so overwriting it
                    // here only steers the icon branch below.
                    notificationUniqueId = NOTIFICATION_BOOST_ACTIVATED_ID;
                    try {
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.boost_small));
                    }catch (Exception e){}
                } else if (action != null && action.equals("top_activated")) {
                    notificationUniqueId = NOTIFICATION_TOP_ACTIVATED_ID;
                    try {
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.top_small));
                    }catch (Exception e){}
                } else if (extra.containsKey("img_url")) {
                    img_url = extra.get("img_url");
                }
            } else {
                if (extra.containsKey("img_url")) {
                    img_url = extra.get("img_url");
                }
            }

            // Boost and top notifications already have their own icon, so only other actions get
            // an image or the launcher icon.
            if (notificationUniqueId != NOTIFICATION_BOOST_ACTIVATED_ID && notificationUniqueId != NOTIFICATION_TOP_ACTIVATED_ID) {
                int jijiIconResId = NotificationUtils.getLauncherDrawableIdSafe(getApplicationContext());
                if (img_url != null){
                    Bitmap bmp = null;
                    // The fixed logo address is never downloaded; it falls through to the launcher
                    // icon like a failed load.
                    if (!img_url.equals("http://mail-assets.example/logo.png")) {
                        bmp = ImageLoader.getBitmapFromFileOrUrl(img_url, fc, 200);
                    }
                    if (bmp != null){
                        mBuilder.setLargeIcon(bmp);
                    } else {
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), jijiIconResId));
                    }
                } else {
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), jijiIconResId));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Every notification uses request code 0 with the same target and action, so
        // FLAG_UPDATE_CURRENT rewrites the extras of the one shared PendingIntent to the latest
        // payload; FLAG_ONE_SHOT lets it fire once.
        mBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT));

        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        // The system id comes from the model's describeContents plus 100, so two notifications
        // giving the same value replace each other in the tray.
        manager.notify(n.describeContents() + 100, mBuilder.build());

        try {
            ga("Push_Notification", "notify", extra.get("link"));
        }catch (Exception e){}
	}

    /**
     * Same flow as sendNotification, but with no duplicate check, a default link and optional
     * content extra, and an icon sized to the screen.
     */
    private void handleDynamicListNotification(Map<String, String> extra) {
        Intent intent = createIntentForNotificationData(extra);
        intent.putExtra("link", extra.containsKey("link") ? extra.get("link") : "jiji://content/dynamic_list");
        if (extra.containsKey("content")) {
            intent.putExtra("content", extra.get("content"));
        }

        FileCache fc = new FileCache(getApplicationContext());
        NotificationCompat.Builder mBuilder = createNotificationForExtra(extra, fc);

        Notification n = new Notification(intent.getExtras());
        long notificationUniqueId = NotificationCenter.onNotified(getApplicationContext(), n);
        if (!NotificationCenter.isNotificationEnabled(getApplicationContext(), n.type)) {
            try {
                ga("Push_Notification", "disabled", extra.get("link"));
            } catch (Exception e) {}
            try {
                Analytics.trackEvent(getApplicationContext(), "push_disabled", 0);
            } catch (Exception e) {}
            return;
        }
        intent.putExtra("uniqueId", notificationUniqueId);

        try {
            int jijiIconResId = NotificationUtils.getLauncherDrawableIdSafe(getApplicationContext());

            String img_url = null;
            if (extra.containsKey("img_url")) {
                img_url = extra.get("img_url");
            }

            if (img_url != null) {
                int size = 200;
                try {
                    // The icon size is 64 dp in pixels, e.g. density 2.0 gives 128; if reading the
                    // metrics fails it stays 200.
                    size = (int) (64 * getResources().getDisplayMetrics().density);
                } catch (Exception e) {}

                Bitmap bmp = null;
                // Unlike the regular path, the fixed logo address is matched by suffix, so any
                // scheme or prefix before it is also skipped.
                if (!img_url.endsWith("mail-assets.example/logo.png")) {
                    bmp = ImageLoader.getBitmapFromFileOrUrl(img_url, fc, size);
                }

                if (bmp != null) {
                    mBuilder.setLargeIcon(bmp);
                } else {
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), jijiIconResId));
                }
            } else {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), jijiIconResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT));

        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        manager.notify(n.describeContents() + 100, mBuilder.build());

        // The label prefers the title; if neither title nor link exists, link is null and replace
        // throws after the notification is already posted, which the outer catch in
        // onMessageReceived absorbs.
        String link = extra.containsKey("title") ? extra.get("title") : extra.get("link");
        link = link.replace(' ', '_').toLowerCase().trim();
        try {
            ga("Push_Notification", "notify", link);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared notification base: title and text for the collapsed view, with big_title
     * and big_text overriding them in the expanded view. A big picture is downloaded at size 500
     * when big_img_url is present; if that download fails, no expanded style is set at all, not
     * even the text style.
     */
    private NotificationCompat.Builder createNotificationForExtra(Map<String, String> extra, FileCache fc) {
        int notificationResId = NotificationUtils.getNotificationDrawableIdSafe(getApplicationContext());
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(notificationResId)
                .setContentTitle(extra.get("title"))
                .setContentText(extra.get("text"))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        String bigTitle = extra.containsKey("big_title") ? extra.get("big_title") : extra.get("title");
        String bigText = extra.containsKey("big_text") ? extra.get("big_text") : extra.get("text");

        if (extra.containsKey("big_img_url")) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle().setSummaryText(bigText).setBigContentTitle(bigTitle);
            Bitmap bmp = ImageLoader.getBitmapFromFileOrUrl(extra.get("big_img_url"), fc, 500);
            if (bmp != null) {
                bigStyle.bigPicture(bmp);
                mBuilder.setStyle(bigStyle);
            }
        } else {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(bigText).setBigContentTitle(bigTitle);
            mBuilder.setStyle(bigStyle);
        }

        return mBuilder;
    }

    /**
     * Copies the known payload keys into extras of an intent for JijiActivity with action
     * "server_push". NEW_TASK is needed to launch from a service context, and CLEAR_TOP reuses an
     * existing instance.
     */
    private Intent createIntentForNotificationData(Map<String, String> extra) {
        Intent intent = new Intent(getApplicationContext(), JijiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("server_push");
        if (extra.containsKey("link")) {
            intent.putExtra("link", extra.get("link"));
        }
        if (extra.containsKey("title")) {
            intent.putExtra("title", extra.get("title"));
        }
        if (extra.containsKey("text")) {
            intent.putExtra("text", extra.get("text"));
        }
        try {
            if (extra.containsKey("type")) {
                // A non-numeric type is printed and left out, so the intent then has no "type"
                // extra.
                int type = Integer.parseInt(extra.get("type"));
                intent.putExtra("type", type);
            }
        }catch (Exception e){e.printStackTrace();}

        if (extra.containsKey("action")) {
            intent.putExtra("action", extra.get("action"));
        }
        if (extra.containsKey("img_url")) {
            intent.putExtra("img_url", extra.get("img_url"));
        }
        if (extra.containsKey("big_text")) {
            intent.putExtra("big_text", extra.get("big_text"));
        }
        if (extra.containsKey("big_title")) {
            intent.putExtra("big_title", extra.get("big_title"));
        }
        if (extra.containsKey("big_img_url")) {
            intent.putExtra("big_img_url", extra.get("big_img_url"));
        }
        return intent;
    }

    /**
     * Reads the analytics category prefix from default shared preferences, falling back to
     * "android" if the key is missing or reading fails.
     */
    String prefix(){
        String prefix = "android";
        try {
            prefix = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ga_prefix", "android");
        }catch (Exception e){}
        return prefix;
    }

    public void ga (String category, String action){
        String pre = prefix();
        // With the default prefix, the category "Push_Notification" is sent as
        // "android_Push_Notification"; the same hit goes to both trackers returned by
        // getTracker(true) and getTracker(false).
        Map<String, String> hit = new HitBuilders.EventBuilder().setCategory(pre + "_" + category).setAction(action).build();
        ((JijiApp)getApplication()).getTracker(true).send(hit);
        ((JijiApp)getApplication()).getTracker(false).send(hit);
    }

    public void ga (String category, String action, String label){
        String pre = prefix();
        Map<String, String> hit = new HitBuilders.EventBuilder().setCategory(pre + "_" + category).setAction(action).setLabel(label).build();
        ((JijiApp)getApplication()).getTracker(true).send(hit);
        ((JijiApp)getApplication()).getTracker(false).send(hit);
    }


}
