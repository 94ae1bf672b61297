/*
 * Each message delivered to this handler is passed, on the main thread, to the IMessageListener it
 * was built with.
 */
package ng.jiji.app.service.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the service's messages to a listener on the main thread; the listener is held weakly, so
 * a Messenger the service keeps does not pin a stopped activity.
 */
public class DefaultMessageHandler extends Handler {

    private final WeakReference<IMessageListener> listenerRef;

    public DefaultMessageHandler(IMessageListener listener) {
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        IMessageListener listener = listenerRef.get();
        // Once the listener has been collected, messages still sent to the handler are dropped
        // silently.
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
