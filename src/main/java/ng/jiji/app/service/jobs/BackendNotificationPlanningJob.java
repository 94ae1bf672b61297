/*
 * Keeps a per-hour push schedule in its own preferences file. run() fetches the device's schedule,
 * replaces the stored push_<hour> entries, stamps the fetch time and schedules a
 * PlannedNotificationJob for each hour. shouldExecuteNow gates the daily fetch.
 * getNotificationOfTypeOncePerDay is the read side: it marks shown_<hour> with today's date, so
 * each hour yields its push at most once per calendar day.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Once a day asks the server for the device's push schedule: the notifications to show and the
 * hour of the day for each. Each is kept and a PlannedNotificationJob is scheduled for its hour;
 * that job shows it at most once a day.
 *
 * The schedule answers {"schedule": [{"hour": 10, "push": {...push data...}}, ...]}.
 */
public class BackendNotificationPlanningJob extends BaseJob {

    private static final String PREFS_NAME = "push_schedule_plan";
    private static final String PREF_LAST_PLANNING_TIME = "last_planning_time";
    private static final String PREF_PUSH_PREFIX = "push_";
    private static final String PREF_SHOWN_PREFIX = "shown_";

    private static final long PLANNING_INTERVAL = TimeUnit.DAYS.toMillis(1);

    public BackendNotificationPlanningJob(Context appContext) {
        super(appContext);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True when the schedule was not fetched within the last day.
     */
    public static boolean shouldExecuteNow(Context context) {
        long last = prefs(context).getLong(PREF_LAST_PLANNING_TIME, 0);
        // A missing or zero timestamp means the schedule was never fetched. Otherwise a fetch at
        // 09:00 yesterday becomes due again at 09:00 today.
        return last <= 0 || System.currentTimeMillis() - last >= PLANNING_INTERVAL;
    }

    /**
     * The push planned for the hour, unless it was already given out today; it then counts as
     * given out for today.
     */
    public static JSONObject getNotificationOfTypeOncePerDay(Context context, int hour) {
        SharedPreferences prefs = prefs(context);
        String push = prefs.getString(PREF_PUSH_PREFIX + hour, null);
        if (push == null) {
            return null;
        }
        String today = DateUtils.yyyymmdd();
        if (today.equals(prefs.getString(PREF_SHOWN_PREFIX + hour, ""))) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(push);
            // The day is marked when the push is handed out, before anyone shows it, so a display
            // that then fails is not retried that day.
            prefs.edit().putString(PREF_SHOWN_PREFIX + hour, today).apply();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void run() {
        String deviceId = JijiApp.app().getDeviceIDProvider().getDeviceID();
        // Without a device id nothing is fetched and the fetch time stays old, so the next check
        // runs the job again.
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        JSONResponse response = JijiApp.app().getApi().getPushSchedule("?device_id=" + TextUtils.encodeParam(deviceId));
        // A failed fetch returns before any write, which keeps both the old schedule and the old
        // fetch time.
        if (response == null || !HttpStatus.isSuccess(response.statusCode) || response.data == null) {
            return;
        }
        SharedPreferences prefs = prefs(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        // The new schedule replaces the old one.
        for (Iterator<String> it = prefs.getAll().keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            // shown_ keys survive the replacement, so an hour already served today stays blocked
            // even if the new schedule fills it again.
            if (key.startsWith(PREF_PUSH_PREFIX)) {
                editor.remove(key);
            }
        }
        // Stamped for every successful answer, even one with no schedule, which then leaves no
        // pushes at all for a day.
        editor.putLong(PREF_LAST_PLANNING_TIME, System.currentTimeMillis());

        JSONArray schedule = response.data.optJSONArray("schedule");
        if (schedule != null) {
            for (int i = 0; i < schedule.length(); i++) {
                JSONObject item = schedule.optJSONObject(i);
                JSONObject push = item == null ? null : item.optJSONObject("push");
                int hour = item == null ? -1 : item.optInt("hour", -1);
                // Entries with no push object or an hour outside 0 to 23 are skipped. A repeated
                // hour overwrites the earlier push and schedules that hour again.
                if (push == null || hour < 0 || hour > 23) {
                    continue;
                }
                editor.putString(PREF_PUSH_PREFIX + hour, push.toString());
                PlannedNotificationJob.scheduleNotification(hour, nextTimeAtHour(hour));
            }
        }
        editor.apply();
    }

    /**
     * The next time the clock shows the hour (today or tomorrow).
     */
    private static long nextTimeAtHour(int hour) {
        Calendar calendar = GregorianCalendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // At 14:30, hour 10 gives 10:00 tomorrow and hour 15 gives 15:00 today. Hour 14 at exactly
        // 14:00:00.000 also moves to tomorrow.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }
}
