/*
 * Translates string event names from push notifications and older screens into typed events for
 * the app-wide events manager, and keeps UTM labels in the session manager. Online and offline
 * push handlers build a UTM map from a notification link or id with source "push" and the current
 * time. OPEN_APP stores that map in the session, where tagEventParams later reads it back.
 * trackEvent is the shared dispatcher: it maps known names to event singletons, ignores a few
 * names, and treats any other name as a custom deeplink event.
 */
package ng.jiji.app.analytics.events;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ng.jiji.analytics.utms.UTM;
import ng.jiji.analytics.utms.UTMParser;
import ng.jiji.app.JijiApp;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Deprecated. Tracks user's actions and push notification events.
 */
@Deprecated
public class UserEvents {

    /**
     * These strings are the values that trackEvent and trackOfflineNotification match on; an
     * unlisted string reaching trackEvent becomes a DeeplinkCustomUserEvent.
     */
    @Deprecated
    public static final class Event {
        public static final String PUSH_NOTIFY = "push_notify";
        public static final String PUSH_DISMISS = "push_dismiss";
        public static final String PUSH_DISABLED = "push_disabled";
        public static final String PUSH_DUPLICATE = "push_duplicate";
        public static final String OPEN_APP = "open_app";
        public static final String USER_BLOCKED = "blocked";
        public static final String NEW_PUSH_TOKEN = "reg_fcm_token";
        public static final String LOGOUT = "logout";
    }

    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_MEDIUM_EXTRA = "medium";
    public static final String UTM_SOURCE_EXTRA = "source";
    public static final String UTM_CAMPAIGN_EXTRA = "campaign";

    /**
     * Content fills both CONTENT and MEDIUM, and the date fills both TERM and CAMPAIGN. For
     * example, createUTMs("abc", "push", d) gives CONTENT=abc, MEDIUM=abc, SOURCE=push, TERM=d,
     * CAMPAIGN=d.
     */
    private static Map<UTM, String> createUTMs(String content, String source, String date) {
        Map<UTM, String> utms = new HashMap<>();
        utms.put(UTM.CONTENT, content);
        utms.put(UTM.TERM, date);
        utms.put(UTM.SOURCE, source);
        utms.put(UTM.MEDIUM, content);
        utms.put(UTM.CAMPAIGN, date);
        return utms;
    }

    @Deprecated
    public static void trackEventByOnlineNotification(String notificationLink) {
        // This replaces the session's UTMs, so later calls to tagEventParams report this
        // notification as the source. No event is logged here.
        Map<UTM, String> utms = createUTMs(notificationLink, "push", DateUtils.currentISODateTime());
        JijiApp.app().getSessionManager().setUTMs(utms);
    }

    @Deprecated
    public static void trackOfflineNotification(String id, String eventType) {
        Map<UTM, String> utms = createUTMs(id, "push", DateUtils.currentISODateTime());

        // A string switch on a null eventType throws NullPointerException, so callers must pass a
        // name.
        switch (eventType) {
            // Only OPEN_APP stores the UTMs in the session; PUSH_NOTIFY passes them to the event
            // without storing them, and every other name ignores them.
            case Event.OPEN_APP:
                JijiApp.app().getSessionManager().setUTMs(utms);
                trackEvent(eventType, 0);
                break;

            case Event.PUSH_NOTIFY:
                JijiApp.app().getEventsManager().log(new ng.jiji.analytics.events.Event.PushNotified(utms));
                break;

            default:
                trackEvent(eventType, 0);
        }
    }

    @Deprecated
    public static void trackEventWithCallback(String eventType, OnFinish finish) {
        trackEvent(eventType, 0);
        // The callback runs synchronously with an empty object and S_OK after logging, whatever
        // the events manager does with the event.
        if (finish != null) finish.onFinish(new JSONObject(), Status.S_OK);
    }

    /**
     * Returns event parameters with UTM labels.
     */
    @Deprecated
    public static JSONObject tagEventParams(String eventType, String param1, String param2) {
        // Any failure, including a null session manager, makes this method return null instead of
        // throwing, so callers must check the result.
        try {
            JSONObject tag = new JSONObject()
                    .put("event", eventType)
                    .put("param_1", param1)
                    .put("param_2", param2);

            Map<UTM, String> utms = JijiApp.app().getSessionManager().getUTMs();
            if (utms != null) {
                for (Map.Entry<UTM, String> entry : utms.entrySet()) {
                    // The UTM labels are added after the base fields, under each key's toString()
                    // form; a null or empty UTM map leaves only event, param_1 and param_2.
                    tag.put(entry.getKey().toString(), entry.getValue());
                }
            }

            return tag;

        } catch (Exception ex) {
            return null;
        }
    }

    @Deprecated
    // Form validation failures of the older forms: the fields the form or the server refused.
    public static void trackValidationErrorFields(String formName, boolean offline, java.util.Collection<String> fields) {
        JijiApp.app().getEventsManager().log(new ng.jiji.analytics.events.Event.ValidationFieldsError(formName, offline, fields));
    }

    /**
     * Unlike trackValidationErrorFields, this has no offline flag and is not deprecated.
     */
    public static void trackUnrecognizedValidationErrorFields(String formName, java.util.Collection<String> fields) {
        JijiApp.app().getEventsManager().log(new ng.jiji.analytics.events.Event.UnrecognizedValidationFieldsError(formName, fields));
    }

    public static void trackEvent(String eventType, int unused) {
        // The int argument is never read. PUSH_NOTIFY, USER_BLOCKED and NEW_PUSH_TOKEN log nothing
        // here, and OPEN_APP maps to PushOpened.
        switch (eventType) {
            case Event.PUSH_NOTIFY:
                break;

            case Event.PUSH_DISMISS:
                JijiApp.app().getEventsManager().log(ng.jiji.analytics.events.Event.PushDismissed.INSTANCE);
                break;

            case Event.PUSH_DUPLICATE:
                JijiApp.app().getEventsManager().log(ng.jiji.analytics.events.Event.PushDuplicate.INSTANCE);
                break;

            case Event.PUSH_DISABLED:
                JijiApp.app().getEventsManager().log(ng.jiji.analytics.events.Event.PushDisabled.INSTANCE);
                break;

            case Event.OPEN_APP:
                JijiApp.app().getEventsManager().log(ng.jiji.analytics.events.Event.PushOpened.INSTANCE);
                break;

            case Event.LOGOUT:
                JijiApp.app().getEventsManager().log(ng.jiji.analytics.events.Event.Logout.INSTANCE);
                break;

            case Event.USER_BLOCKED:
            case Event.NEW_PUSH_TOKEN:
                break;

            default:
                // Each call creates a new event that carries the raw name, whereas the named cases
                // above log shared singletons.
                JijiApp.app().getEventsManager().log(new ng.jiji.analytics.events.Event.DeeplinkCustomUserEvent(eventType));
        }
    }

    @Deprecated
    public static void trackEventWithStrictUTMs(String eventType, Uri deepLink, int unused) {
        if (Event.PUSH_NOTIFY.equals(eventType)) {
            // A null deep link gives an empty map instead of being parsed, so a PushNotified event
            // is still logged, just without labels.
            Map<UTM, String> utms = deepLink == null ? Collections.<UTM, String>emptyMap() : UTMParser.parseUTMs(deepLink);
            JijiApp.app().getEventsManager().log(new ng.jiji.analytics.events.Event.PushNotified(utms));

        } else {
            // Other event types ignore the deep link and go through the plain dispatcher.
            trackEvent(eventType, unused);
        }
    }

}
