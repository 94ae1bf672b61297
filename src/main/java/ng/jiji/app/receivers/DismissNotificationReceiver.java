/*
 * Logs a push-dismissed analytics event whenever the system delivers a notification's delete
 * intent; the intent's contents are not read.
 */
package ng.jiji.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

/**
 * Receives the delete intent of push notifications: the user swiped one away.
 */
public class DismissNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception from the events manager is printed and dropped, so it does not escape
        // onReceive.
        try {
            JijiApp.app().getEventsManager().log(Event.PushDismissed.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
