/*
 * Base for bound services that take client registrations through a Messenger and run their work on
 * an executor that each subclass supplies. onCreate gets the executor from createExecutorService.
 * onBind gives every client the same Messenger, whose main-thread handler fills senders. onDestroy
 * shuts the executor down and forgets all clients, and subclasses reach their clients through
 * senders.
 */
package ng.jiji.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * A service that runs its jobs on its own executor and keeps the Messengers of the bound
 * activities: an activity registers with a message what = MSG_REGISTER_CLIENT (arg1 its id,
 * replyTo its Messenger) and leaves with what = MSG_UNREGISTER_CLIENT (arg1 its id).
 */
public abstract class BaseService extends Service {

    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;

    protected ExecutorService executorService;

    /**
     * The bound clients by their id.
     */
    protected final Map<Integer, Messenger> senders = new ConcurrentHashMap<>();

    private final Messenger messenger = new Messenger(new IncomingHandler(this));

    /**
     * Called once, from onCreate; onDestroy tolerates a null result.
     */
    protected abstract ExecutorService createExecutorService();

    @Override
    public void onCreate() {
        super.onCreate();
        executorService = createExecutorService();
    }

    @Override
    public void onDestroy() {
        if (executorService != null) {
            // shutdown lets jobs already submitted finish but rejects new ones.
            executorService.shutdown();
        }
        senders.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * The handler is static and holds the service weakly, so the binder's long-lived Messenger
     * does not keep a destroyed service in memory.
     */
    private static class IncomingHandler extends Handler {

        private final WeakReference<BaseService> serviceRef;

        IncomingHandler(BaseService service) {
            super(Looper.getMainLooper());
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the service was collected are dropped.
            BaseService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // ConcurrentHashMap rejects null values, so a registration without replyTo is
                    // dropped. A second registration with the same id replaces the first.
                    if (msg.replyTo != null) {
                        service.senders.put(msg.arg1, msg.replyTo);
                    }
                    break;
                case MSG_UNREGISTER_CLIENT:
                    service.senders.remove(msg.arg1);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
