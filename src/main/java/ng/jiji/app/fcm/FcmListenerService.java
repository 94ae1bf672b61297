/*
 * Receives Firebase Cloud Messaging pushes, filters them, and turns them into background jobs or
 * system notifications. onMessageReceived drops probe and duplicate messages and applies a
 * once-per-day gate to some marketing pushes. It may hand a push to DelayedNotificationJob for a
 * random delay; otherwise it passes the data map to showNotificationForExtras. That method checks
 * the app version range, then routes by the "action" key to JijiService jobs or to one of the
 * notification builders. The builders share createIntentForNotificationData for the tap intent and
 * post through NotificationManager under fixed or type-derived ids.
 */
package ng.jiji.app.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.config.PushPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManagerKt;
import ng.jiji.app.model.Profile;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.receivers.DismissNotificationReceiver;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.service.jobs.DelayedNotificationJob;
import ng.jiji.app.service.jobs.JobCheckBestFollowedUserNewAds;
import ng.jiji.app.service.jobs.JobCheckFollowedUsersNewAds;
import ng.jiji.app.service.jobs.JobCheckNewFollowers;
import ng.jiji.app.service.jobs.JobCheckNewMessages;
import ng.jiji.app.service.jobs.JobCheckNewResultsForSavedSearches;
import ng.jiji.app.service.jobs.JobCheckPromoCtrAd;
import ng.jiji.app.service.jobs.JobCheckRemovedAdvert;
import ng.jiji.app.service.jobs.JobCvToMyAds;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.threads.Threads;

public class FcmListenerService extends FirebaseMessagingService {
	
	/**
	 * Pushes with action "messages" whose data repeats the previous push are let through again
	 * only when more than this many milliseconds have passed since the last such pass.
	 */
	private static final long MIN_ALLOWED_TIMEOUT = TimeUnit.MILLISECONDS.toMillis(200);
	
	public static final String TAG = "GCM";
	
	/**
	 * XOR fingerprint of the last accepted push's data (see getHashCode), shared by every message
	 * in the process; 0 means "no fingerprint", and a 0 fingerprint is never treated as a
	 * duplicate.
	 */
	public static int hashCode = 0;
	/**
	 * Time of the last "messages" push that was let through despite matching the previous
	 * fingerprint; read and written only by the duplicate check in onMessageReceived.
	 */
	public static long lastMessageTime = 0;
	
	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		
		// The token goes to UtilGCM before the analytics event is tracked.
		UtilGCM.onNewFCMToken(s);
		
		UserEvents.trackEvent("reg_fcm_token", 0);
	}
	
	/**
	 * Called when message is received.
	 *
	 * @param message Data bundle containing message data as key/value pairs.
	 *                For Set of keys use {@link RemoteMessage#getData()}.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		
		Map<String, String> data = message.getData();
		
		// Liveness probe pushes carry no user content and are dropped without touching the
		// duplicate fingerprint.
		if(data.containsKey("check_alive"))
			return;
		
		if(data.containsKey("check_device")){
			
			try {
				// Device data is collected and sent on a new thread; an exception thrown while
				// starting it is recorded to Crashlytics, and the push itself shows nothing.
				sendDeviceInfo();
			} catch(Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			
			return;
		}
		
		// A repeated "messages" push older than the timeout gets its fingerprint bumped by one so
		// it no longer equals the stored value and passes the check below. Example: stored 42, new
		// data also 42, last pass 500 ms ago gives 43, which is stored and processed.
		int newHashCode = getHashCode(data);
		if(newHashCode == hashCode
			&& "messages".equals(data.get("action"))
			&& System.currentTimeMillis() > lastMessageTime + MIN_ALLOWED_TIMEOUT) {
			newHashCode++;
			lastMessageTime = System.currentTimeMillis();
		}
		// Only non-zero fingerprints count; any other mismatch replaces the stored fingerprint, so
		// only back-to-back repeats are caught.
		if(newHashCode != 0 && hashCode != 0 && newHashCode == hashCode) {
			try {
				UserEvents.trackEvent("push_duplicate", 0);
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
			return;
		} else hashCode = newHashCode;
		
		if((data.containsKey("sync_with_offline")
				|| data.containsKey("once_per_day")
				|| data.containsKey("min_app_version")
				|| data.containsKey("max_app_version"))
				&& data.containsKey("link")) {
			try {
				// The push type is the numeric utm_content parameter of the link. A missing or
				// non-numeric value makes parseInt throw; the catch below then falls through to
				// showing the push normally, as does a type of 0 or less.
				int pushType = Integer.parseInt(
						Uri.parse(data.get("link")).getQueryParameter("utm_content"));
				if(pushType > 0) {
					// The && short-circuits, so shouldShowNotification runs, and marks the day as
					// used, only for the four listed types or when a daily or offline-sync flag is
					// present. A false result drops the push.
					if((Sets.newHashSet(Notification.PUSH.REMARKETING, Notification.PUSH.RECOMMENDATION, Notification.PUSH.DISCOUNT, Notification.PUSH.FOLLOWERS_UPDATES).contains(pushType)
							|| data.containsKey("sync_with_offline")
							|| data.containsKey("once_per_day"))
							&& !shouldShowNotification(data, getApplicationContext(), pushType + ""))
						return;
					// These types are delayed, not shown at once; FOLLOWERS_UPDATES is daily-gated
					// above but shown immediately.
					if (pushType == Notification.PUSH.REMARKETING || pushType == Notification.PUSH.RECOMMENDATION || pushType == Notification.PUSH.DISCOUNT || pushType == Notification.PUSH.RECOMMENDATION_INACTIVE) {
						long minMinutes, maxMinutes;
						try {
							minMinutes = Long.parseLong(data.get("min_delay_minutes"));
						} catch (Exception ignore) { minMinutes = 0; }
						try {
							maxMinutes = Long.parseLong(data.get("max_delay_minutes"));
						} catch (Exception ignore) { maxMinutes = 60; }
						// Delay is min + random * (max - min) minutes in milliseconds. Example:
						// min 10 and max 30 give 600000 to 1800000 ms; missing or unparsable
						// values default to 0 and 60. If max is below min the result lies between
						// max and min.
						long interval = (long) (TimeUnit.MINUTES.toMillis(minMinutes)
								+ Math.random() * (
								TimeUnit.MINUTES.toMillis(maxMinutes)
										- TimeUnit.MINUTES.toMillis(minMinutes)));
						DelayedNotificationJob.scheduleDelayedNotification(interval, data);
						return;
					}
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		showNotificationForExtras(this, data);
	}

	private void sendDeviceInfo() {
		Threads.runOnNewThread(() -> JijiApp.app().getAnalyticsManager().trackDeviceData(true));
	}
	
	/**
	 * Entry point for showing a push's data, used by onMessageReceived and callable from elsewhere
	 * with a data map; pushes outside the allowed version range are dropped first.
	 */
	public static void showNotificationForExtras(Context context, Map<String, String> extras) {
		
		if((extras.containsKey("min_app_version") || extras.containsKey("max_app_version")) &&
				!DeviceInfoPrefs.isAppVersionInRange(
				extras.get("min_app_version") != null ? extras.get("min_app_version").toString() : null,
				extras.get("max_app_version") != null ? extras.get("max_app_version").toString() : null,
				"4.8.5.1"))
			return;
		
		try {
			
			if(extras.containsKey("action")) {
				
				// Action pushes are ignored entirely for agent profiles.
				if(ProfileManager.instance.isAgent())
					return;
				
				String action = extras.get("action").toString();
				
				switch(action) {
					case "promo_top_ctr_ad":
					case "new_followers":
					case "messages":
					case "new_adverts_on_user_searches":
					case "followed_new_advert_hourly":
					case "followed_recommended_advert":
					case "viewed_or_fav_advert_closed":
					case "cv_to_my_ads":
						
						// The background-job actions share one path: track, then start JijiService
						// with the action and every data entry copied as a string extra.
						trackNotifyAndHandleUTM(extras);

						// With the chat websocket connected, message pushes are only tracked, not
						// turned into a job.
						if(
							"messages".equals(action) && JijiApp.app()
							.getChatWebsocketClient()
							.getSocketConnected()
						)
							return;
						
						Intent taskIntent = new Intent(context, JijiService.class);
						taskIntent.setAction(action);
						
						for(Object o : extras.entrySet()) {
							Map.Entry entry = (Map.Entry) o;
							taskIntent.putExtra(entry.getKey().toString(), (String) entry.getValue());
						}
						try {
							// If the service cannot be started, the matching job runs
							// synchronously on the current thread instead.
							context.startService(taskIntent);
						} catch(Exception e) {
							startPushTaskNow(context, action, taskIntent.getExtras());
							e.printStackTrace();
						}
						
						return;
					
					case "dynamic_list":
						
						trackNotifyAndHandleUTM(extras);
						
						handleDynamicListNotification(context, extras);
						
						return;
					
					// new_feedback, new_ad_follower and auction_daily_alert break out of the
					// switch, so they also pass through the title/link handling below and are
					// tracked a second time there when they carry a title and link.
					case "new_feedback":
						trackNotifyAndHandleUTM(extras);
						
						handleNewFeedbackNotification(context, extras);
						
						break;
					
					case "new_ad_follower":
						trackNotifyAndHandleUTM(extras);
						
						handleNewAdFollowerNotification(context, extras);
						
						break;
					
					case "open_link":
						
						trackNotifyAndHandleUTM(extras);
						
						handleOpenLinkNotification(context, extras);
						
						return;
					case "auction_daily_alert":
						trackNotifyAndHandleUTM(extras);
						
						break;
					
					// These post the basic notification first and track only when a link is
					// present.
					case "check_unpublished_ads":
					case "boost_activated":
					case "top_activated":
						
						showBasicNotificationSync(context, extras);
						
						if (extras.containsKey("link"))
							trackNotifyAndHandleUTM(extras);
						
						return;
					
					// Unknown actions are dropped without tracking.
					default:
						return;
				}
				
			}
			
			// Actions that break out of the switch continue with the generic handling below
			if (!extras.containsKey("ping") && extras.containsKey("title")) {
				// Titled pushes without a link are dropped.
				if (!extras.containsKey("link")) return;
				
				if (ProfileManager.instance.isAgent())
					return;
				
				trackNotifyAndHandleUTM(extras);
				
				showBasicNotificationSync(context, extras);
			} else if (extras.containsKey("link"))
				trackNotifyAndHandleUTM(extras);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Maps an action to its job and runs it on the calling thread, with failures recorded to
	 * Crashlytics. Only the eight background-job actions of showNotificationForExtras have a job;
	 * any other action does nothing.
	 */
	private static void startPushTaskNow(Context context, String action, Bundle extras) {
		Runnable runnable;
		switch (action) {
			case "promo_top_ctr_ad":
				runnable = new JobCheckPromoCtrAd(context, extras);
				break;
			case "new_followers":
				runnable = new JobCheckNewFollowers(context);
				break;
			case "messages":
				Uri uri = null;
				try {
					// An unparsable or missing link leaves the message job with a null Uri.
					uri = parseLink(extras.getString("link"));
				} catch (Exception ignore){	}
				runnable = new JobCheckNewMessages(context, uri, null);
				break;
			case "new_adverts_on_user_searches":
				runnable = new JobCheckNewResultsForSavedSearches(context);
				break;
			case "followed_new_advert_hourly":
				runnable = new JobCheckFollowedUsersNewAds(context);
				break;
			case "followed_recommended_advert":
				runnable = new JobCheckBestFollowedUserNewAds(context, extras);
				break;
			case "viewed_or_fav_advert_closed":
				runnable = new JobCheckRemovedAdvert(context, extras);
				break;
			case "cv_to_my_ads":
				runnable = new JobCvToMyAds(context);
				break;
			default:
				runnable = null;
		}
		if (runnable != null)
			try {
				runnable.run();
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
	}
	
	/**
	 * Attaches a delete intent that broadcasts to DismissNotificationReceiver when the user swipes
	 * the notification away. Android 12 (S) and later require a mutability flag, so FLAG_IMMUTABLE
	 * is used there.
	 */
	public static void handleNotificationDismiss(
		Context context,
		NotificationCompat.Builder builder
	) {
		
		PendingIntent deleteIntent = PendingIntent.getBroadcast(
			context,
			0,
			new Intent(
				context,
				DismissNotificationReceiver.class
			),
			android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
				? PendingIntent.FLAG_IMMUTABLE
				: 0
		);
		builder.setDeleteIntent(deleteIntent);
	}

	/**
	 * Basic notification whose large icon is the img_url image loaded synchronously. If there is
	 * no URL or loading fails, the launcher drawable is used; a failure to set that icon is
	 * recorded but still returns the builder.
	 */
	public static NotificationCompat.Builder fallbackNotificationStyle(Context context, Map<String, String> extras) {
		NotificationCompat.Builder builder = NotificationUtils.createNotificationForExtra(
				context, extras, new FileCache(context));
		Bitmap bmp = null;
		try
		{
			String imgUrl = extras.containsKey("img_url")
					? extras.get("img_url")
					: null;
			if (imgUrl != null)
				bmp = ImageViewExtKt.loadBitmapSync(context, imgUrl);
		} catch (Exception ignore) { ignore.printStackTrace(); }
		try {
			Bitmap bitmap = bmp == null
					? BitmapFactory.decodeResource(
					context.getResources(),
					NotificationUtils.getLauncherDrawableIdSafe(context)
			) : bmp;
			builder.setLargeIcon(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return builder;
	}
	
	/**
	 * Shows a dynamic-list push. Nothing is posted when the user disabled this type (no record is
	 * returned), when notification_style is missing or unknown, or when the advert builder returns
	 * null. A null slider builder falls back to fallbackNotificationStyle.
	 */
	public static void handleDynamicListNotification(Context context, Map<String, String> extras) {
		
		// Writes into the caller's map, so extras must be mutable.
		extras.put("notification_slot", "128");
		
		ng.jiji.bl_entities.notification.Notification notification = NotificationCenter
			.createNotificationIfEnabledByUser(extras, ng.jiji.bl_entities.notification.Notification.Type.DYNAMIC);
		if(notification == null)
			return;
		
		String style = extras.get("notification_style");
		if(style == null)
			return;
		
		NotificationCompat.Builder builder;
		switch(style) {
			case "advert":
				
				builder = NotificationUtils.createAdvertNotificationForExtra(
					context,
					notification,
					extras
				);
				if(builder == null)
					return;
				
				break;
			
			case "slider":
				
				builder = NotificationUtils.createSliderNotificationForExtra(context, extras);
				if(builder == null)
					builder = fallbackNotificationStyle(context, extras);
				
				break;
			
			default:
				
				return;
		}
		
		Intent intent = createIntentForNotificationData(context, extras);
		// The stored record's id travels with the tap intent.
		intent.putExtra("notification_id", (long) notification.dbId);
		
		PendingIntent pendingIntent =
			PendingIntent.getActivity(
				context,
				0,
				intent,
				(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
					? (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
					: (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)
			);
		
		builder.setContentIntent(pendingIntent);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			// A fixed slot id means each new dynamic-list notification replaces the previous one.
			notificationManager.notify(NotificationCenter.PUSH_NOTIFICATION_SLOT_DYNAMIC_LIST, builder.build());
		}
	}
	
	/**
	 * Builds the intent that opens JijiActivity on tap; links default to the dynamic-list content
	 * link.
	 */
	public static Intent createIntentForNotificationData(Context context, Map<String, String> extras) {
		Intent resultIntent = new Intent(context, JijiActivity.class);
		
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		resultIntent.putExtra(
			"link",
			extras.containsKey("link")
				? extras.get("link")
				: "jiji://content/dynamic_list");
		
		Profile profile = ProfileManager.instance.getProfile();
		// Title and text come from the profile-aware template when available, otherwise the fixed
		// string; null or empty results are left out of the intent.
		String title = ProfileManagerKt.templateOrFixedString(
			profile, extras.get("title"),
			extras.get("template_title"));
		String text = ProfileManagerKt.templateOrFixedString(
			profile, extras.get("text"),
			extras.get("template_text"));
		if (title != null && !title.isEmpty())
			resultIntent.putExtra("title", title);
		if(text != null && !text.isEmpty())
			resultIntent.putExtra("text", text);
		if(extras.containsKey("content"))
			resultIntent.putExtra("content", extras.get("content"));
		
		if(extras.containsKey("open_content"))
			resultIntent.putExtra("open_content", extras.get("open_content"));
		
		try {
			
			// A non-numeric type is skipped with a stack trace rather than failing the whole
			// intent.
			if(extras.containsKey("type"))
				resultIntent.putExtra("type", Integer.parseInt(extras.get("type")));
			
		} catch(Exception e) {
			
			e.printStackTrace();
		}
		
		if(extras.containsKey("action"))
		{
			resultIntent.putExtra("action", extras.get("action"));
			// The intent action takes part in PendingIntent matching while extras do not, so with
			// request code 0 and FLAG_UPDATE_CURRENT, pushes with the same action share one
			// PendingIntent and its extras are replaced by the newest.
			resultIntent.setAction(extras.get("action"));
		}
		else
		{
			resultIntent.setAction("server_push");
		}
		
		if(extras.containsKey("img_url"))
		{
			resultIntent.putExtra("img_url", extras.get("img_url"));
		}
		
		if(extras.containsKey("big_text"))
		{
			resultIntent.putExtra("big_text", extras.get("big_text"));
		}
		
		if(extras.containsKey("big_title"))
		{
			resultIntent.putExtra("big_title", extras.get("big_title"));
		}
		
		if(extras.containsKey("big_img_url"))
		{
			resultIntent.putExtra("big_img_url", extras.get("big_img_url"));
		}
		
		return resultIntent;
	}
	
	/**
	 * XOR of each key's and value's hashCode, so entry order does not matter and an empty map
	 * gives 0. A null value throws inside the loop, and the partial value so far is returned.
	 */
	private static int getHashCode(Map<String, String> data) {
		int value = 0;
		try {
			for (Map.Entry<String, String> element : data.entrySet()) {
				value ^= element.getKey().hashCode() ^ element.getValue().hashCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static Uri parseLink(String strLink) {
		Uri link = null;
		if (strLink != null) {
			try {
				if (strLink.contains("?"))
					link = Uri.parse(ApiPrefs.WEB_API + "/" + strLink.substring(strLink.indexOf('?')));
				else link = Uri.parse(strLink);
			} catch (Exception e) { e.printStackTrace(); }
		}
		return link;
	}
	
	private static void trackNotifyAndHandleUTM(Map<String, String> extras) {
		Uri link = parseLink(extras.get("link"));
		
		try {
			// The last argument marks offline-originated notifications with 1, others with 0.
			UserEvents.trackEventWithStrictUTMs("push_notify", link,
					extras.containsKey("offline_notification") ? 1 : 0);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Allows one notification per endpoint per calendar day: the prefs hold the last shown date
	 * under "notify_" + endpoint. The first call on a new day clears "push_" + endpoint, stores
	 * today, and returns true; later calls that day return false.
	 */
	private boolean shouldShowNotification(Map<String, String> extras, Context context, String endpoint) {
		SharedPreferences pref = PushPrefs.schedule(context);
		String yyyymmdd = DateUtils.yyyymmdd(System.currentTimeMillis());
		if(!pref.getString("notify_" + endpoint, "").equals(yyyymmdd)) {
			pref.edit()
				.remove("push_" + endpoint)
				.putString("notify_" + endpoint, yyyymmdd)
				.apply();
			// The version keys are stripped so showNotificationForExtras skips its version-range
			// check for this push.
			extras.remove("min_app_version");
			extras.remove("max_app_version");
			return true;
		}
		return false;
	}
	
	/**
	 * Shows a two-icon notification (user avatar and advert image) that opens JijiActivity with
	 * action "new_ad_follower"; it is skipped, with a push_disabled event, when the user turned
	 * this type off.
	 */
	public static void handleNewAdFollowerNotification(Context context, Map<String, String> extras) {
		
		if(!NotificationCenter.isNotificationEnabled(ng.jiji.bl_entities.notification.Notification.Type.NEW_AD_FOLLOWER)) {
			try {
				UserEvents.trackEvent("push_disabled", 0);
			} catch (Exception e) { }
			return;
		}
		
		String avatarUrl = extras.get("user_avatar_url");
		String adImgUrl = extras.get("advert_img_url");
		
		NotificationCompat.Builder builder = NotificationUtils.createTwoIconsCustomNotification(context, extras, avatarUrl, adImgUrl);
		
		Intent resultIntent = new Intent("new_ad_follower", null, context, JijiActivity.class);
		
		Object userId = extras.get("user_id");
		if (userId != null)
			resultIntent.putExtra("user_id", (String) userId);
		
		Object advertId = extras.get("advert_id");
		if (advertId != null)
			resultIntent.putExtra("advert_id", (String) advertId);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
					(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) ?
							(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
							PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(pendingIntent);
		
		// A fixed id, so each new ad-follower notification replaces the previous one.
		int notificationId = 67;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.notify(notificationId, builder.build());
		}
	}
	
	public static void handleNewFeedbackNotification(Context context, Map<String, String> extras) {
		
		if(!NotificationCenter.isNotificationEnabled(ng.jiji.bl_entities.notification.Notification.Type.NEW_FEEDBACK)) {
			try {
				UserEvents.trackEvent("push_disabled", 0);
			} catch (Exception ignore) { }
			return;
		}
		
		String imgUrl = extras.get("user_avatar_url");
		String link = extras.get("link");
		// A missing or non-numeric user_id throws here; when called from showNotificationForExtras
		// the outer catch records it and nothing is shown.
		int userId = Integer.parseInt(extras.get("user_id"));
		
		int notificationId = 68;
		FileCache imgLoader = new FileCache(context);
		
		// Text is set to an empty string when absent, before the notification is built from
		// extras.
		if(extras.get("text") == null)
			extras.put("text", "");
		
		NotificationCompat.Builder builder = NotificationUtils.createNotificationForExtra(context, extras, imgLoader);

		try {

			// The avatar is loaded synchronously from cache or network at size 192; on failure the
			// notification keeps the builder's default icon.
			Bitmap bitmap = ImageLoader.getBitmapFromFileOrUrl(
				imgUrl,
				imgLoader,
				192
			);

			if(bitmap != null)
				builder.setLargeIcon(bitmap);

		} catch(Exception e) {
			e.printStackTrace();
		}
		
		Intent resultIntent = new Intent("new_feedback", null, context, JijiActivity.class);
		
		resultIntent.putExtra("user_id", userId);
		resultIntent.putExtra("link", link);
		
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, 0, resultIntent,
					(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) ?
						(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
						PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(pendingIntent);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.notify(notificationId, builder.build());
		}
	}
	
	/**
	 * Builds and posts a plain notification from the data, loading images synchronously.
	 */
	public static void showBasicNotificationSync(Context context, Map<String, String> extras) {
		Intent resultIntent = createIntentForNotificationData(context, extras);
		FileCache imgLoader = new FileCache(context);

		NotificationCompat.Builder mBuilder = NotificationUtils
			.createNotificationForExtra(
				context,
				extras,
				imgLoader
			);
		
		Notification n = new Notification(extras);
		
		// The record is saved to the database before the enabled check, so disabled notifications
		// are still stored but not posted.
		NotificationCenter.addNotificationToDB(n);

		if(!NotificationCenter.isNotificationEnabled(n.type)) {
			try {
				UserEvents.trackEvent("push_disabled", 0);
			} catch (Exception ignore) { }
			return;
		}
		
		resultIntent.putExtra("notification_id", (long)n.dbId);
		

		// Setting large icon
		try {
			// Large icon priority: boost icon, top icon, img_url image (launcher icon if it cannot
			// be loaded), otherwise the launcher icon.
			if (extras.containsKey("action")
				&& extras.get("action") != null
				&& extras.get("action").equals("boost_activated"))
			{
				Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.boost_small
				);

				mBuilder.setLargeIcon(bitmap);

			}
			else if (extras.containsKey("action") && extras.get("action") != null && extras.get("action").equals("top_activated"))
			{
				Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.top_small
				);

				mBuilder.setLargeIcon(bitmap);

			}
			else if (extras.containsKey("img_url"))
			{
				String imgUrl = extras.get("img_url");

				Bitmap bmp = null;
				if (imgUrl != null && !imgUrl.equals("http://mail-assets.example/logo.png")) {
					bmp = ImageLoader.getBitmapFromFileOrUrl(
						imgUrl,
						imgLoader,
						200
					);
				}
				if (bmp != null) {
					mBuilder.setLargeIcon(bmp);
				} else {
					mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),NotificationUtils.getLauncherDrawableIdSafe(context)));
				}
			}
			else
			{
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),NotificationUtils.getLauncherDrawableIdSafe(context)));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		PendingIntent pendingIntent = PendingIntent.getActivity(
			context, 0,
			resultIntent,
			PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | (
				(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
					? PendingIntent.FLAG_IMMUTABLE : 0
			)
		);
		mBuilder.setContentIntent(pendingIntent);

		// One slot per notification type: a type of 5 posts under id 1005 and replaces any earlier
		// notification of that type.
		int notificationId = 1000 + n.getType();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.notify(notificationId, mBuilder.build());
		}
	}
	
	/**
	 * Shows an open_link push the same way as handleDynamicListNotification but under its own
	 * slot; push_type "15" records it as a daily mass push, any other value as recommended ads.
	 */
	private static void handleOpenLinkNotification(Context context, Map<String, String> extras) {
		
		extras.put("notification_slot", "129");
		
		ng.jiji.bl_entities.notification.Notification notification = NotificationCenter
			.createNotificationIfEnabledByUser(
				extras,
				(extras.containsKey("push_type") && "15".equals(extras.get("push_type")))
					? ng.jiji.bl_entities.notification.Notification.Type.DAILY_MASS_PUSH
					: ng.jiji.bl_entities.notification.Notification.Type.RECOMMENDED_ADS
			);
		
		if(notification == null)
			return;
		
		String style = extras.get("notification_style");
		if(style == null)
			return;
		
		NotificationCompat.Builder builder;
		switch(style) {
			case "advert":
				
				builder = NotificationUtils.createAdvertNotificationForExtra(
					context,
					notification,
					extras
				);
				
				break;
			
			case "slider":
				
				builder = NotificationUtils.createSliderNotificationForExtra(context, extras);
				break;
			
			default:
				return;
		}
		// A null advert builder drops the push; a null slider builder falls back to the basic
		// style.
		if(builder == null) {
			if (style.equals("slider"))
				builder = fallbackNotificationStyle(context, extras);
			else return;
		}

		Intent intent = createIntentForNotificationData(context, extras);
		intent.putExtra("notification_id", (long) notification.dbId);
		
		PendingIntent pendingIntent =
			PendingIntent.getActivity(
				context,
				0,
				intent,
				(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
					? (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
					: (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)
			);
		
		builder.setContentIntent(pendingIntent);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			// A fixed slot id means each open-link notification replaces the previous one.
			notificationManager.notify(NotificationCenter.PUSH_NOTIFICATION_SLOT_OPEN_LINK, builder.build());
		}
	}
	
}
