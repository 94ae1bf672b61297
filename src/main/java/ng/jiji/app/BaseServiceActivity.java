/*
 * Keeps an activity bound to JijiService while it is started and shows snackbar-style instant
 * messages. onStart binds with the current cookies in the intent data. On connection, the activity
 * registers with the service using a reply Messenger and its hash code as id. onStop unregisters
 * with the same id and then unbinds. Incoming service messages reach handleMessage, which passes
 * new chat lists to an overridable hook.
 */
package ng.jiji.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.api.model.response.ChatsResponse;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.service.BaseService;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.service.events.DefaultMessageHandler;
import ng.jiji.app.service.events.IMessageListener;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.utils.texts.TextUtils;

import timber.log.Timber;

/**
 * depends on InstantMessageManager and JijiService
 */
public abstract class BaseServiceActivity extends BaseActivity implements IMessageListener {

    protected int backCounter = 0;
    private InstantMessageManager instantMessageManager;
    /**
     * Outgoing channel to the service. It is null until the service connects and again after a
     * disconnect.
     */
    private Messenger serviceMessageSender;
    /**
     * Cached so that bindService and unbindService receive the same ServiceConnection instance,
     * which unbinding requires.
     */
    private ServiceConnection serviceListener;

    protected ServiceConnection chatServiceBinderListener() {
        if (null == serviceListener) {
            serviceListener = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    serviceMessageSender = null;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceMessageSender = new Messenger(service);
                    // send activity id to service
                    Message message = new Message();
                    message.what = BaseService.MSG_REGISTER_CLIENT;
                    // Builds a new reply Messenger, wrapping a handler with this activity as
                    // listener, each time a registration is sent.
                    message.replyTo = serviceMessageReceiver();
                    // The same id is sent on unregister, so the service can match the two
                    // messages.
                    message.arg1 = getUniqueActivityId();
                    sendMessageToService(message);
                }
            };
        }

        return serviceListener;
    }

    private int getUniqueActivityId() {
        // Uses the object hash code as the activity id.
        return hashCode();
    }

    Messenger serviceMessageReceiver() {
        return new Messenger(new DefaultMessageHandler(this));
    }

    private void sendMessageToService(Message message) {
        // Messages sent while no connection exists are dropped silently. Send failures are only
        // printed.
        if (serviceMessageSender != null) {
            try {
                serviceMessageSender.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        Intent i = new Intent(this, JijiService.class);
        // The service receives the current cookie string as the query part of the intent's data
        // URI.
        i.setData(Uri.parse("http://market.example/cookies?" + JijiApp.app().getCookieStore().getCookiesString()));
        bindService(i, chatServiceBinderListener(), Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // A failure in the superclass onStop is logged as a non-fatal event, so unregistering and
        // unbinding still run.
        try {
            super.onStop();
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        // Unregisters before unbinding, while the service channel is still set.
        final Message message = new Message();
        message.what = BaseService.MSG_UNREGISTER_CLIENT;
        message.arg1 = getUniqueActivityId();
        sendMessageToService(message);
        try {
            // unbindService throws if the connection is not bound. Here that failure is only
            // logged.
            unbindService(chatServiceBinderListener());
        } catch (Exception e) {
            Timber.e("unbind failed:" + e.getMessage());
        }
    }

    public final void showInstantMessage(int duration, int messageId, Object... messageParams) {
        // Resolves the string resource and then uses the String overload.
        showInstantMessage(duration, getString(messageId), messageParams);
    }

    public final void showInstantMessage(int duration, String message, Object... messageParams) {
        // The parameters are formatted into the message with TextUtils.htmlFormat before it is
        // shown.
        getInstantMessageManager().newMessage(TextUtils.htmlFormat(message, messageParams)).duration(duration).show();
    }

    public InstantMessageManager getInstantMessageManager() {
        // Built once and reused. It anchors to the android.R.id.content view inside
        // snackbar_container if one exists, otherwise to that container itself. With no container
        // it anchors to the window's decor view.
        if (instantMessageManager == null) {
            ViewGroup container = (ViewGroup) findViewById(R.id.snackbar_container);
            View contentContainer = container;
            if (contentContainer != null) {
                View c = container.findViewById(android.R.id.content);
                if (null != c) contentContainer = c;
            } else {
                contentContainer = getWindow().getDecorView();
            }
            instantMessageManager = new InstantMessageManager(contentContainer);
        }
        // Called on every access, not only when the manager is created.
        setupInstantMessageContainer(instantMessageManager.getView());
        return instantMessageManager;
    }

    protected abstract IRouter getRouter();

    protected abstract void setupInstantMessageContainer(View container);

    @Override
    public void handleMessage(Message message) {
        // Only the type List is checked. The element type is assumed and cast without a check.
        if (message.what == JijiService.MSG_NEW_CHATS && message.obj instanceof List) {
            onNewChatMessageReceived((List<ChatsResponse.Chat>) message.obj);
        }
    }

    protected void onNewChatMessageReceived(List<ChatsResponse.Chat> messages) {}
}
