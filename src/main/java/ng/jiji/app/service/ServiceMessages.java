/*
 * Lets older activities react to the service's messages. An activity implements
 * IncomingMessageReceiver, and an ActivityHandler on the main looper calls it back.
 */
package ng.jiji.app.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

/**
 * The older activities' side of the service messages.
 */
public final class ServiceMessages {

    private ServiceMessages() {}

    public interface IncomingMessageReceiver {
        /**
         * New chat messages arrived, so the unread count changed.
         */
        void notifyChatCountChanged();

        /**
         * Chat messages that arrived while the activity is shown.
         */
        void userMessage(JSONArray chat);
    }

    /**
     * Passes the service's new-chats message (JijiService.MSG_NEW_CHATS) to the receiver, held
     * weakly.
     */
    public static class ActivityHandler extends Handler {

        private final WeakReference<IncomingMessageReceiver> receiverRef;

        public ActivityHandler(WeakReference<IncomingMessageReceiver> receiverRef) {
            // Bound to the main looper, so the callbacks can touch views whatever thread created
            // the handler.
            super(Looper.getMainLooper());
            this.receiverRef = receiverRef;
        }

        @Override
        public void handleMessage(Message msg) {
            IncomingMessageReceiver receiver = receiverRef.get();
            // Only MSG_NEW_CHATS is acted on. Any other message, and any message that arrives
            // after the receiver was collected, is dropped.
            if (receiver != null && msg.what == JijiService.MSG_NEW_CHATS) {
                receiver.notifyChatCountChanged();
            }
        }
    }
}
