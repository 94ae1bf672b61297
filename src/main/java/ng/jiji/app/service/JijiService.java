/*
 * Service that turns start intents into work. A "request_code" extra drives the buttons on
 * ad-carousel notifications, while an action string queues one of the check jobs on a
 * single-thread executor. Swipe handlers parse the ads passed in the intent, rotate them one step,
 * and repost the notification under the same id on a new thread. The new-messages job reports back
 * through ServiceMessagesHandler, which offers the chats to the Messengers in the inherited
 * senders map. It posts an unread-messages notification only when the app is inactive or no
 * Messenger took them.
 */
package ng.jiji.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.Stream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.fcm.FcmListenerService;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.service.jobs.JobCheckBestFollowedUserNewAds;
import ng.jiji.app.service.jobs.JobCheckFollowedUsersNewAds;
import ng.jiji.app.service.jobs.JobCheckNewFollowers;
import ng.jiji.app.service.jobs.JobCheckNewMessages;
import ng.jiji.app.service.jobs.JobCheckNewResultsForSavedSearches;
import ng.jiji.app.service.jobs.JobCheckPromoCtrAd;
import ng.jiji.app.service.jobs.JobCheckRemovedAdvert;
import ng.jiji.app.service.jobs.JobCvToMyAds;
import ng.jiji.app.service.jobs.JobRenewNotificationAction;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONException;
import org.json.JSONObject;

public class JijiService extends BaseService {

    /**
     * Lock for the check-and-set of isRunning at the end of onStartCommand.
     */
    private static final Object SYNC = new Object();

    /**
     * Message what code that carries a List of new chats, both to bound Messengers and to
     * ServiceMessagesHandler.
     */
    public static final int MSG_NEW_CHATS = 4;

    /**
     * Request-code values for the slider notification's buttons; they are matched in full before
     * the last-character dispatch.
     */
    public static final String ACTION_BUTTON_LEFT = "ng.jiji.app.ACTION_LEFT";
    public static final String ACTION_BUTTON_RIGHT = "ng.jiji.app.ACTION_RIGHT";

    private WeakReference<NotificationManager> notificationManagerWeakReference;
    /**
     * Set when a start intent falls through to the end of onStartCommand; reset in onCreate and
     * onDestroy.
     */
    private boolean isRunning = false;

    /**
     * The executor is single-threaded, so queued jobs run one at a time in the order they were
     * started.
     */
    private void addTask(Runnable task) {
        executorService.execute(task);
    }

    @Override
    protected ExecutorService createExecutorService() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * The cached manager is fetched again from the system when the weak reference is unset or
     * cleared.
     */
    private NotificationManager getNotificationManager() {
        NotificationManager notificationManager = notificationManagerWeakReference == null ? null : notificationManagerWeakReference.get();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManagerWeakReference = new WeakReference<>(notificationManager);
        }
        return notificationManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isRunning = false;
    }

    /**
     * Exception that carries an HTTP status code in code.
     */
    public static class HttpException extends Exception {
        int code;

        public HttpException(int code) {
            this.code = code;
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        notificationManagerWeakReference = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            // Request-code intents are handled completely here and return without touching
            // isRunning.
            if (intent.hasExtra("request_code")) {
                try {
                    String requestCode = intent.getStringExtra("request_code");
                    switch (requestCode) {
                        case ACTION_BUTTON_LEFT:
                            swipeSliderNotification(intent, false);
                            break;
                        case ACTION_BUTTON_RIGHT:
                            swipeSliderNotification(intent, true);
                            break;
                        default:
                            // the last character of the request code selects the notification kind and direction
                            int code = requestCode.charAt(requestCode.length() - 1);
                            // For example, a code ending in "5" queues RENEW and one ending in "4"
                            // queues CLOSE. An ending of "2" rotates search results backwards and
                            // "3" forwards. Any other final character does nothing.
                            switch (code) {
                                case '2':
                                case '3':
                                    swipeSearchNotification(intent, requestCode.endsWith("2"));
                                    break;
                                case '4':
                                case '5':
                                    addTask(new JobRenewNotificationAction(
                                            getApplicationContext(),
                                            intent.getStringExtra("ad"),
                                            requestCode.endsWith("5") ?
                                                    JobRenewNotificationAction.Action.RENEW :
                                                    JobRenewNotificationAction.Action.CLOSE)
                                    );
                                    try {
                                        // Removes the notification posted under id 15 once the
                                        // renew or close job is queued; a failure here does not
                                        // undo the queued job.
                                        getNotificationManager().cancel(15);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case '0':
                                case '1':
                                    swipeRecommendedNotification(intent, requestCode.endsWith("0"));
                                    break;
                                case '6':
                                case '7':
                                    swipeSimilarNotification(intent, requestCode.endsWith("6"));
                                    break;
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception from a button handler is recorded and swallowed, so one bad
                    // intent does not stop the service.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                return START_STICKY;
            } else if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "messages":
                        // A link that fails to parse leaves utmUri null, and the messages job is
                        // still queued.
                        Uri utmUri = null;
                        if (intent.getExtras() != null && intent.hasExtra("link")) {
                            try {
                                utmUri = FcmListenerService.parseLink(intent.getExtras().getString("link"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The handler is created on the thread running onStartCommand, the main
                        // thread, so the job's messages are handled there.
                        addTask(new JobCheckNewMessages(getApplicationContext(), utmUri, new ServiceMessagesHandler(this, utmUri)));
                        return START_STICKY;
                    case "new_followers":
                        addTask(new JobCheckNewFollowers(getApplicationContext()));
                        return START_STICKY;
                    case "followed_new_advert_hourly":
                        addTask(new JobCheckFollowedUsersNewAds(getApplicationContext()));
                        return START_STICKY;
                    case "followed_recommended_advert":
                        addTask(new JobCheckBestFollowedUserNewAds(getApplicationContext(), intent.getExtras()));
                        return START_STICKY;
                    case "viewed_or_fav_advert_closed":
                        addTask(new JobCheckRemovedAdvert(getApplicationContext(), intent.getExtras()));
                        return START_STICKY;
                    case "promo_top_ctr_ad":
                        addTask(new JobCheckPromoCtrAd(getApplicationContext(), intent.getExtras()));
                        return START_STICKY;
                    case "cv_to_my_ads":
                        addTask(new JobCvToMyAds(getApplicationContext()));
                        return START_STICKY;
                    case "new_adverts_on_user_searches":
                        addTask(new JobCheckNewResultsForSavedSearches(getApplicationContext()));
                        return START_STICKY;
                }
            }
        }
        // Reached for a null intent, an unknown action, or an intent with neither a request code
        // nor an action; the result is START_STICKY in every case.
        synchronized (SYNC) {
            if (isRunning)
                return START_STICKY;
            isRunning = true;
        }
        return START_STICKY;
    }

    /**
     * Rotates the recommended-ads notification one step and reposts it. Parsing, badge setup and
     * building all happen on a new thread, away from the main thread that delivers start intents.
     */
    private void swipeRecommendedNotification(final Intent intent, final boolean prev) {
        final String[] adsData = intent.getStringArrayExtra("ads");
        if (adsData == null || adsData.length == 0)
            return;

        // "found" defaults to the number of ads passed in.
        final int adsFound = intent.getIntExtra("found", adsData.length);
        final int adsKey = intent.getIntExtra("key", 0);

        new Thread(() -> {
            List<AdItem> ads = parseAds(adsData);
            JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(ads);

            try {
                final NotificationCompat.Builder builder =
                        NotificationChannels.createNotificationBuilder(getApplicationContext(), NotificationChannels.Channel.DEFAULT)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(getApplicationContext()))
                                .setAutoCancel(true)
                                .setDefaults(0);
                // prev moves the first ad to the end, so [A,B,C] becomes [B,C,A]. Otherwise the
                // last ad moves to the front, giving [C,A,B]. Both need at least one parsed ad.
                if (prev) {
                    AdItem temp = ads.remove(0);
                    ads.add(temp);
                } else {
                    AdItem temp = ads.remove(ads.size() - 1);
                    ads.add(0, temp);
                }

                // Posting under the same id 102 replaces the shown notification; nothing is posted
                // when the builder helper returns null.
                if (NotificationUtils.createRecommendedNotificationCustom(JijiService.this, builder, ads, adsFound, adsKey) != null) {
                    getNotificationManager().notify(102, builder.build());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Each string is parsed as a JSON object and strings that are not valid JSON are dropped:
     * three strings with one malformed give two objects to the list parser.
     */
    private static List<AdItem> parseAds(String[] adsData) {
        return Parsers.forAdList().parseList(
                Stream.of(adsData)
                        .map(ad -> {
                            try {
                                return new JSONObject(ad);
                            } catch (JSONException e) {
                                return null;
                            }
                        })
                        .withoutNulls()
                        .toList()
        );
    }

    private void swipeSliderNotification(final Intent intent, final boolean prev) {
        final String[] adsData = intent.getStringArrayExtra("ads");
        if (adsData == null || adsData.length == 0)
            return;

        // The slider also needs the original notification data, which is used to rebuild its tap
        // intent.
        final Bundle notificationData = intent.getBundleExtra("notification");
        if (notificationData == null || notificationData.size() == 0)
            return;

        final Context context = this.getApplicationContext();

        new Thread(() -> {
            List<AdItem> ads = parseAds(adsData);
            JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(ads);

            try {
                final NotificationCompat.Builder builder = NotificationUtils.createEmptyNotification(context, true, Notification.Priority.HIGH);
                if (prev) {
                    AdItem temp = ads.remove(0);
                    ads.add(temp);
                } else {
                    AdItem temp = ads.remove(ads.size() - 1);
                    ads.add(0, temp);
                }

                // The tap intent and repost happen only when the slider style was applied.
                if (NotificationUtils.setNotificationStyleSlider(context, builder, ads, notificationData)) {
                    builder.setDefaults(0);
                    final PendingIntent contentIntent = PendingIntent.getActivity(
                            context, 0,
                            FcmListenerService.createIntentForNotificationData(context, NotificationUtils.mapFromBundle(notificationData)),
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    );
                    builder.setContentIntent(contentIntent);
                    // The slot defaults to 119. A "notification_slot" value is read through
                    // toString, and a non-numeric value keeps 119.
                    int slot = 119;
                    if (notificationData.containsKey("notification_slot")) {
                        try {
                            String strSlot = notificationData.get("notification_slot").toString();
                            slot = Integer.parseInt(strSlot);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    getNotificationManager().notify(slot, builder.build());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Unlike the recommended and slider handlers, this one parses the ads on the calling thread
     * and returns early if that throws; only building and posting run on the new thread.
     */
    private void swipeSearchNotification(final Intent intent, final boolean prev) {
        final String[] adsData = intent.getStringArrayExtra("ads");

        final int adsFound = intent.getIntExtra("found", adsData.length);
        final String search;
        List<AdItem> ads;
        try {
            search = intent.getStringExtra("search");
            ads = parseAds(adsData);
            JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(ads);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final Context context = getApplicationContext();

        new Thread(() -> {
            try {
                final NotificationCompat.Builder builder =
                        NotificationChannels.createNotificationBuilder(context, NotificationChannels.Channel.DEFAULT)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(context))
                                .setAutoCancel(true);

                if (prev) {
                    AdItem temp = ads.remove(0);
                    ads.add(temp);
                } else {
                    AdItem temp = ads.remove(ads.size() - 1);
                    ads.add(0, temp);
                }

                // Reposted under id 104, replacing the current search-results notification.
                if (NotificationUtils.createSearchResultsNotificationCustom(JijiService.this, builder, ads, adsFound, search) != null) {
                    getNotificationManager().notify(104, builder.build());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Rotates the similar-ads notification; "post_data" must hold valid JSON, or the method
     * returns without posting.
     */
    private void swipeSimilarNotification(final Intent intent, final boolean prev) {
        final String[] adsData = intent.getStringArrayExtra("ads");

        final int adsFound = intent.getIntExtra("found", adsData.length);
        final JSONObject postData;
        final List<AdItem> adList;
        try {
            postData = new JSONObject(intent.getStringExtra("post_data"));
            adList = parseAds(adsData);
            JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(adList);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        new Thread(() -> {
            try {
                final NotificationCompat.Builder builder =
                        NotificationChannels.createNotificationBuilder(getApplicationContext(), NotificationChannels.Channel.DEFAULT)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setSmallIcon(NotificationUtils.getNotificationDrawableIdSafe(JijiService.this))
                                .setAutoCancel(true);

                if (prev) {
                    AdItem temp = adList.remove(0);
                    adList.add(temp);
                } else {
                    AdItem temp = adList.remove(adList.size() - 1);
                    adList.add(0, temp);
                }

                if (NotificationUtils.createSimilarsNotificationCustom(JijiService.this, builder, adList, adsFound, postData) != null) {
                    // Reposted under id 105, replacing the current similar-ads notification.
                    getNotificationManager().notify(105, builder.build());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }

    /**
     * Sends the new chats to every registered Messenger and returns true if at least one send
     * succeeded; a null list returns false without sending.
     */
    private boolean notifyBoundActivities(final List<ChatsResponse.Chat> newChats) {
        boolean notified = false;
        if (newChats == null)
            return notified;
        if (senders != null && senders.size() > 0) {
            Messenger messenger;
            Message msg;
            for (Map.Entry<Integer, Messenger> s : senders.entrySet()) {
                try {
                    messenger = s.getValue();
                    msg = new Message();
                    msg.what = MSG_NEW_CHATS;
                    msg.obj = newChats;
                    messenger.send(msg);
                    notified = true;
                } catch (DeadObjectException e) {
                    // A Messenger whose process has died is removed from senders; other remote
                    // errors leave it registered.
                    senders.remove(s.getKey());
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return notified;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Logs a terminated-app event when the user removes the app's task.
        JijiApp.app().getEventsManager().log(Event.TerminatedApp.INSTANCE);
    }

    /**
     * Handles replies from the new-messages job. The service is held weakly, so a pending message
     * does not keep a destroyed service alive, and messages that arrive after it is gone are
     * dropped.
     */
    private static class ServiceMessagesHandler extends Handler {

        private final WeakReference<JijiService> serviceWeakRef;
        private final Uri utmUri;

        private ServiceMessagesHandler(JijiService service, Uri utmUri) {
            this.serviceWeakRef = new WeakReference<>(service);
            this.utmUri = utmUri;
        }

        @Override
        public void handleMessage(final Message msg) {
            final JijiService service = serviceWeakRef.get();
            if (service == null)
                return;
            switch (msg.what) {
                case MSG_NEW_CHATS:
                    // Payloads that are not a List are ignored.
                    if (!(msg.obj instanceof List))
                        break;
                    final List<ChatsResponse.Chat> chats = (List<ChatsResponse.Chat>) msg.obj;
                    boolean isActive = JijiApp.app().isActive();
                    // When the app is inactive, bound Messengers are never tried and the
                    // notification is posted directly. When it is active, the notification is
                    // posted only if no Messenger accepted the chats.
                    if (!isActive || (isActive && !service.notifyBoundActivities(chats))) {
                        // The serial executor posts notifications one at a time and off the main
                        // thread that runs this handler.
                        AsyncTask.SERIAL_EXECUTOR.execute(() ->
                                JobCheckNewMessages.notifyUnreadMessages(service, service.getNotificationManager(), false, chats, utmUri));
                    }
                    break;
            }
        }
    }
}
