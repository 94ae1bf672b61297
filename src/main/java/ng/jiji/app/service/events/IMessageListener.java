/*
 * Callback that DefaultMessageHandler invokes on the main thread for each message.
 */
package ng.jiji.app.service.events;

import android.os.Message;

/**
 * Receives the messages the service sends to a bound activity.
 */
public interface IMessageListener {

    void handleMessage(Message message);
}
