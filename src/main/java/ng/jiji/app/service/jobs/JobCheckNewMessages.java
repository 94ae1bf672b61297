/*
 * Checks chat rooms for new incoming messages and either hands the matching chats to a Handler or
 * posts one system notification per chat. run() compares each chat's last message id with
 * last_seen_message_id from user preferences. It collects newer messages from other senders,
 * stores the highest such id, then routes the list. Because run() is synchronized, two calls on
 * one instance never interleave the read and write of that stored id. notifyUnreadMessages is
 * static, so it can be called without a job instance.
 */
package ng.jiji.app.service.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.service.JijiService;
import ng.jiji.networking.base.NetworkResponse;

public class JobCheckNewMessages extends BaseJob {

    /**
     * When set, this handler receives the new chats in place of system notifications.
     */
    private final Handler handler;
    private final Uri utmLink;

    public JobCheckNewMessages(Context appContext, Uri utmLink, Handler handler) {
        super(appContext);
        this.handler = handler;
        this.utmLink = utmLink;
    }

    /**
     * The notification id is the chat's user id, so a later notification for the same user
     * replaces the earlier one. The first chat gets the caller's alertOnce value and each later
     * chat gets true. The inner try lets a failed notify or tracking call still set the flag. The
     * outer try keeps one bad chat from stopping the rest.
     */
    public static void notifyUnreadMessages(Context appContext,
                                            NotificationManager nm,
                                            boolean alertOnce, List<ChatsResponse.Chat> chats,
                                            Uri utmLink) {
        if (chats.isEmpty()) {
            return;
        }

        for (ChatsResponse.Chat chat : chats) {
            try {
                Uri utmLink1 = utmLink;
                Notification notification = NotificationUtils.createChatNotification(appContext,
                        chat, alertOnce, utmLink1);
                int uid = chat.getUserId();

                try {
                    nm.notify(uid, notification);
                    // Tracked only after notify succeeds.
                    UserEvents.trackEventWithStrictUTMs("push_notify", utmLink1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                alertOnce = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public synchronized void run() {
        try {
            // get last message id
            Long lastMessageId = JijiApp.app().getUserPreferences().restoreLong("last_seen_message_id");
            long maxMessageId = lastMessageId;

            // get current user id
            int userId = ProfileManager.instance.getUserId();

            NetworkResponse<ChatsResponse> response = JijiApp.app().getApi().chatRooms();

            if (response == null) {
                throw new JijiService.HttpException(500);

            } else if (!response.isSuccess() || response.getResult() == null) {
                throw new JijiService.HttpException(500);
            }

            // save unread messages count
            Prefs.settings().edit().putInt("unread_messages_count",
                    response.getResult().getTotalUnreadCount()).apply();

            // get chats list
            List<ChatsResponse.Chat> chats = response.getResult().getChats();

            // The unread total is already saved at this point, so that count is refreshed even
            // when there are no chats.
            if (chats.isEmpty()) {
                return;
            }

            // make list of chats to show
            List<ChatsResponse.Chat> messages = null;
            for (ChatsResponse.Chat chat : chats) {

                // Example: stored id 100, with last messages 105 and 110 from others and 120 from
                // the current user, gives two chats and a stored maximum of 110.
                if (chat.getNew()
                        && chat.getLastMessage() != null) {

                    ChatsResponse.Chat.LastMessage message = chat.getLastMessage();

                    // Only messages newer than the stored id that were sent by someone else
                    // count. The maximum is tracked separately so no chat is skipped.
                    if (message.getId() > lastMessageId
                            && message.getSenderId() != userId) {
                        // set max id
                        if (message.getId() > maxMessageId) {
                            maxMessageId = message.getId();
                        }
                        // add to list
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        messages.add(chat);
                    }
                }
            }

            // Nothing new was found, so the stored id is left as is.
            if (messages == null) {
                return;
            }

            // save last message id
            JijiApp.app().getUserPreferences().storeLong("last_seen_message_id", maxMessageId);

            // remove chats with user id 1
            for (int i = chats.size() - 1; i >= 0; i--) {
                // Walks backwards so that a removal does not shift indices still to be checked.
                if (chats.get(i).getUserId() == 1) {
                    chats.remove(i);
                }
            }


            // handle messages
            if (handler != null) {
                try {
                    Message m = handler.obtainMessage(JijiService.MSG_NEW_CHATS, messages);
                    handler.sendMessage(m);
                    // Returning here skips the system notifications. If obtaining or sending the
                    // message throws, the error is logged as non-fatal and the code falls through
                    // to notify directly.
                    return;
                } catch (Exception e) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                    e.printStackTrace();
                }
            }

            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Passes false, so the first chat is built with alertOnce off.
            notifyUnreadMessages(appContext, nm, false, messages, utmLink);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
