/*
 * Provides a base activity that sends the app's HTTP calls through a RoboSpice SpiceManager and
 * keeps session cookies in step with a bound background chat service. Each GET or POST helper
 * attaches the current cookies and device ID. It moves any cookies the server returns into the
 * Session and forwards changed cookies to the service. It then sorts the reply into success or an
 * error status for the caller's listener. onStart starts the SpiceManager and binds the service,
 * onStop takes both down, and on connect the activity registers under ACTIVITY_ID so the service
 * can push chat items that appear in a timed popup.
 */
package ng.jiji.app;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.lang.ref.WeakReference;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.api.Session;
import ng.jiji.app.api.URL;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.utils.images.FileCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.gcm.UtilGCM;
import ng.jiji.app.interfaces.NavigateCallbacks;
import ng.jiji.app.interfaces.NavigationDrawerCallbacks;
import ng.jiji.app.interfaces.Router;
import ng.jiji.app.menu.LeftMenu;
import ng.jiji.app.model.Profile;
import ng.jiji.app.net.CachingSpiceService;
import ng.jiji.app.net.JSONGETRequest;
import ng.jiji.app.net.JSONPOSTRequest;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.AnalyticsManager;
import ng.jiji.app.service.BaseService;
import ng.jiji.app.service.JijiService;
import ng.jiji.app.service.ServiceMessages;
import ng.jiji.app.utils.DeviceInfo;
import ng.jiji.app.utils.Utils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.utils.interfaces.Status;

public abstract class SpiceActivity extends FragmentActivity
        implements DrawerLayout.DrawerListener, ServiceMessages.IncomingMessageReceiver,
        NavigateCallbacks, NavigationDrawerCallbacks, RequestManager.RequestManagerCallbacks {

    /**
     * Identifies this activity instance to the service. It is the current time in milliseconds
     * cast to int, so only the low 32 bits are kept and the value may be negative. The same number
     * is sent on register and unregister, which lets the service pair the two.
     */
    final int ACTIVITY_ID = (int)GregorianCalendar.getInstance().getTimeInMillis();

    AnalyticsManager analyticsManager;
    /**
     * Created on the first call and reused after that; onCreate calls it early so the manager
     * exists before any request or lifecycle callback needs it.
     */
    public AnalyticsManager analytics() {
        if (analyticsManager == null)
            analyticsManager = new AnalyticsManager(this);

        return analyticsManager;
    }

    /**
     * Set true when the service connection reports connected and false on disconnect.
     * sendCookiesToChatServiceIfChanged only sends cookies while it is true.
     */
    boolean isBound;
    private ServiceConnection mChatServiceBinderListener;
    /**
     * Returns one shared connection object, built on first use. bindService in onStart and
     * unbindService in onStop therefore pass the same instance, which unbinding needs in order to
     * match the binding.
     */
    protected ServiceConnection chatServiceBinderListener()
    {
        if (mChatServiceBinderListener == null)
            mChatServiceBinderListener = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Utils.Log("activity onServiceDisconnected");
                    isBound = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Utils.Log("activity onServiceConnected");
                    isBound = true;
                    // All messages to the service go through this Messenger wrapped around its
                    // binder; until it is set, sendMessageToService drops messages.
                    serviceMessageSender = new Messenger(service);
                    // Registers this activity with the service under ACTIVITY_ID and hands over a
                    // Messenger for replies, so the service can push incoming chat back to
                    // userMessage.
                    Message msg = new Message();
                    msg.what = BaseService.MSG_REGISTER_CLIENT;
                    msg.replyTo = serviceMessageReceiver();
                    msg.arg1 = ACTIVITY_ID;

                    String cookies = cookies();
                    // Current cookies go along with registration. Because the service then has
                    // them, the pending-change flag is cleared so they are not sent a second time.
                    if (cookies != null && cookies.length() > 0) {
                        Bundle b = new Bundle();
                        b.putString("cookies", cookies);
                        msg.setData(b);
                        cookiesChanged = false;
                    }

                    sendMessageToService(msg);
                }
            };
        return mChatServiceBinderListener;
    }
    /**
     * Runs every HTTP request on CachingSpiceService. It is started in onStart and told to stop in
     * onStop, so requests are tied to the activity's visible lifetime.
     */
    private final SpiceManager spiceManager = new SpiceManager(CachingSpiceService.class);
    /**
     * True while the Session cookies differ from what the service last received. Server replies
     * and clearCookies set it, and it is cleared only once the cookies actually reach the service.
     */
    public boolean cookiesChanged = false;
    Messenger serviceMessageSender;
    /**
     * The single progress dialog shared by progressDlg and dismissProgress.
     */
    Dialog dlg;

    Messenger serviceMessageReceiver() {
        // Builds a new Messenger on each call. The handler holds the activity only through a
        // WeakReference, so a service that keeps the reply channel does not keep a finished
        // activity in memory.
        return new Messenger(new ServiceMessages.ActivityHandler(new WeakReference<ServiceMessages.IncomingMessageReceiver>(this)));
    }

    /**
     * Empty here; a subclass can override it to react to chat count changes.
     */
    @Override
    public void notifyChatCountChanged() {
    }

    /**
     * Messages sent before the service connects are dropped. A send that throws is only printed
     * and is not retried.
     */
    public void sendMessageToService(Message msg) {
        if (serviceMessageSender != null) {
            try {
                serviceMessageSender.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the Session cookies and marks them changed, then pushes the empty value to
     * preferences and, when bound, to the service.
     */
    public void clearCookies() {
        Session.clearCookies();
        cookiesChanged = true;
        sendCookiesToChatServiceIfChanged();
    }

    /**
     * Saves the current cookies to preferences whenever the flag is set, even with no bound
     * service. The flag is cleared only after sending to the service, so an unbound change is sent
     * on a later call or goes along with the next registration.
     */
    public void sendCookiesToChatServiceIfChanged() {
        if (cookiesChanged) {
            String cookies = cookies();
            Profile.putCookies(getSharedPreferences(), cookies);

            if (isBound) {
                Message message = Message.obtain(null, 1, 1, 1);
                // The reply Messenger is attached so the service can answer this activity.
                message.replyTo = serviceMessageReceiver();
                Bundle bundle = new Bundle();
                bundle.putString("cookies", cookies);
                message.setData(bundle);
                sendMessageToService(message);
                cookiesChanged = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The SDK is set up once per process; later activities skip this step.
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getApplicationContext());

        analytics();
    }

    /**
     * Returns the in-memory Session cookies. If the session is empty, it falls back to the copy
     * saved in preferences and loads it into the Session. If the restored value contains the text
     * deleted, the Session's own string form is read back, saved again and sent to the service, so
     * the saved copy matches what the Session kept.
     */
    public String cookies() {
        String c = Session.getCookiesAsString();
        if (c == null || c.isEmpty()) {
            c = Profile.getCookies(getSharedPreferences());
            if (!c.isEmpty()) {
                try {
                    Session.updateCookies(c);
                    if (c.contains("deleted")) {
                        c = Session.getCookiesAsString();
                        Session.updateCookies(c);
                        Profile.putCookies(getSharedPreferences(), c);
                        cookiesChanged = true;
                        sendCookiesToChatServiceIfChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return c;
    }

    /**
     * Runs a GET through the SpiceManager with no cache key and returns the request. The reply is
     * first stripped of any cookies field, which updates the Session, and then classified. A null
     * body or server_error gives S_ERROR plus an error report, user_error gives S_UNAUTHORIZED,
     * user_blocked_error gives S_USER_BLOCKED plus a tracked event, and anything else goes to
     * onSuccess. A body holding both user_error and server_error counts as S_ERROR, because
     * server_error is tested first.
     */
    public SpiceRequest GET(String url, final Api.OnResultListener callback) {
        JSONGETRequest request = new JSONGETRequest(url, cookies(), DeviceInfo.getDeviceID(this));
        spiceManager.execute(request, null, -1L, new RequestListener<JSONObject>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onError(Status.S_ERROR, spiceException.getLocalizedMessage());
            }
            @Override
            public void onRequestSuccess(JSONObject object) {
                if (object != null && object.has("cookies")) {
                    try {
                        // Session.updateCookies sits before the ||, so the new cookies are always
                        // applied, even when the flag is already true; a flag that was already
                        // true stays true.
                        cookiesChanged = Session.updateCookies(object.getJSONObject("cookies")) || cookiesChanged;
                        // Removing the field keeps cookie data out of the object the listener
                        // receives.
                        object.remove("cookies");
                        sendCookiesToChatServiceIfChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    if (object == null || object.has("server_error")) {
                        trackError(object);
                        callback.onError(Status.S_ERROR, "");
                    } else if (object.has("user_error")) {
                        callback.onError(Status.S_UNAUTHORIZED, "");
                    } else if (object.has("user_blocked_error")) {
                        JijiApp.trackEvent(getApplicationContext(), "android_Server_error", "http-403", url);
                        callback.onError(Status.S_USER_BLOCKED, "");
                    } else
                        callback.onSuccess(object);
                }
            }
        });

        return request;
    }

    /**
     * Uses the same classification as GET, but passes the URL as the cache key and expireTime as
     * the cache lifetime. This lets RoboSpice answer a repeat call for the same URL from its
     * cache. The nested if-else tests the same keys in the same order, and null or server_error
     * falls through to the final else.
     */
    public SpiceRequest GET_Cached(final String url, long expireTime, final Api.OnResultListener callback) {
        JSONGETRequest request = new JSONGETRequest(url, cookies(), DeviceInfo.getDeviceID(this));
        spiceManager.execute(request, url, expireTime, new RequestListener<JSONObject>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onError(Status.S_ERROR, spiceException.getLocalizedMessage());
            }
            @Override
            public void onRequestSuccess(JSONObject object) {
                if (object != null && object.has("cookies")) {
                    try {
                        cookiesChanged = Session.updateCookies(object.getJSONObject("cookies")) || cookiesChanged;
                        object.remove("cookies");
                        sendCookiesToChatServiceIfChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    if (object != null && !object.has("server_error"))
                        if (object.has("user_error"))
                            callback.onError(Status.S_UNAUTHORIZED, "");
                        else if (object.has("user_blocked_error")) {
                            callback.onError(Status.S_USER_BLOCKED, "");
                            JijiApp.trackEvent(getApplicationContext(), "android_Server_error", "http-403", url);
                        }
                        else
                            callback.onSuccess(object);
                    else {
                        trackError(object);
                        callback.onError(Status.S_ERROR, "");
                    }
                }
            }
        });

        return request;
    }

    public SpiceRequest GET_List(final String url, final Api.OnResultListener callback) {
        final JSONGETRequest request = new JSONGETRequest(url, cookies(), DeviceInfo.getDeviceID(this));
        // The time is taken before the request is queued, so the latency sent to analytics under
        // the name List covers waiting and transfer. Only successful replies report a time.
        final long tm = System.currentTimeMillis();
        spiceManager.execute(request, null, -1L, new RequestListener<JSONObject>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onError(Status.S_ERROR, spiceException.getLocalizedMessage());
            }
            @Override
            public void onRequestSuccess(JSONObject object) {
                if (object != null && object.has("cookies")) {
                    try {
                        cookiesChanged = Session.updateCookies(object.getJSONObject("cookies")) || cookiesChanged;
                        object.remove("cookies");
                        sendCookiesToChatServiceIfChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    if (object == null || object.has("server_error")) {
                        trackError(object);
                        callback.onError(Status.S_ERROR, "");
                    } else if (object.has("user_error")) {
                        callback.onError(Status.S_UNAUTHORIZED, "");
                    } else if (object.has("user_blocked_error")) {
                        callback.onError(Status.S_USER_BLOCKED, "");
                        JijiApp.trackEvent(getApplicationContext(), "android_Server_error", "http-403", url);
                    } else {
                        callback.onSuccess(object);
                        analytics().sendSpeed("List", System.currentTimeMillis() - tm);
                    }
                }
            }
        });

        return request;
    }

    /**
     * Sets addParamsToResult and addPushId, so the device's push registration ID is sent and the
     * sent params are merged into the reply.
     */
    public SpiceRequest POST_WITH_PUSH(String url, JSONObject params, Api.OnResultListener callback) {
        return POST(url, params, callback, true, true, false, null);
    }

    /**
     * Sets addParamsToResult and puts the email on the request as systemEmail; no push ID is
     * added.
     */
    public SpiceRequest POST_WITH_SYS_EMAIL(String url, JSONObject params, String email, Api.OnResultListener callback) {
        return POST(url, params, callback, true, false, false, email);
    }

    public SpiceRequest POST(String url, JSONObject params, Api.OnResultListener callback) {
        return POST(url, params, callback, false, false, false, null);
    }
    /**
     * Same as the plain POST, except the body is marked to be sent as a form.
     */
    public SpiceRequest POST_FORM(String url, JSONObject params, Api.OnResultListener callback) {
        return POST(url, params, callback, false, false, true, null);
    }

    public SpiceRequest POST(String url, JSONObject params, Api.OnResultListener callback, boolean addParamsToResult) {
        return POST(url, params, callback, addParamsToResult, false, false, null);
    }

    /**
     * Reports a server_error only when its text contains (404) or (500); any other text is not
     * reported. For example, server_error "failed (500)" is reported as 500. A body without
     * server_error makes getString throw, which is caught and printed.
     */
    void trackError(JSONObject object) {
        if (object == null)
            return;

        try {
            String err = object.getString("server_error");
            if (err.contains("(404)"))
                Analytics.reportBadServerResponse(this, 404, err);
            else if (err.contains("(500)"))
                Analytics.reportBadServerResponse(this, 500, err);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The full POST that every overload calls. With addPushId the push registration ID is sent.
     * postAsForm and systemEmail are set on the request before it is queued with no cache key.
     */
    public SpiceRequest POST(String url, final JSONObject params, final Api.OnResultListener callback,
                             final boolean addParamsToResult, boolean addPushId, boolean postAsForm, String systemEmail) {
        final JSONPOSTRequest request = new JSONPOSTRequest(url, params, cookies(),
                addPushId ? UtilGCM.getRegistrationId(this) : null, DeviceInfo.getDeviceID(this));
        request.asForm = postAsForm;
        request.systemEmail = systemEmail;

        spiceManager.execute(request, null, -1L, new RequestListener<JSONObject>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The failure text falls back from the localized message to the plain message and
                // then to Connection Error, so the listener never gets null from this path.
                String err = spiceException.getLocalizedMessage();
                if (err == null)
                    err = spiceException.getMessage();
                if (err == null)
                    err = "Connection Error";
                callback.onError(Status.S_ERROR, err);
            }
            @Override
            public void onRequestSuccess(JSONObject object) {
                if (object != null && object.has("cookies")) {
                    try {
                        cookiesChanged = Session.updateCookies(object.getJSONObject("cookies")) || cookiesChanged;
                        object.remove("cookies");
                        sendCookiesToChatServiceIfChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    if (object == null || object.has("server_error")) {
                        trackError(object);
                        callback.onError(Status.S_ERROR, "");
                    } else if (object.has("user_error"))
                        callback.onError(Status.S_UNAUTHORIZED, "");
                    else if (object.has("user_blocked_error")) {
                        callback.onError(Status.S_USER_BLOCKED, "");
                        JijiApp.trackEvent(getApplicationContext(), "android_Server_error", "http-403", url);
                    }
                    else {
                        // With addParamsToResult, each sent key the reply lacks is copied in as a
                        // string, and reply values take precedence. Example: params {a:1, b:2} and
                        // reply {b:"x"} give {b:"x", a:"1"}. If copying fails partway, the keys
                        // copied so far stay and onSuccess is still called.
                        if (addParamsToResult && params != null && params.length() > 0) {
                            try {
                                Iterator<String> i = params.keys();
                                while (i.hasNext()) {
                                    String k = i.next();
                                    if (!object.has(k))
                                        object.put(k, params.getString(k));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        callback.onSuccess(object);
                    }
                }
            }
        });

        return request;
    }

    /**
     * Subclasses supply the router that a click on a chat popup row uses to open the conversation.
     */
    public abstract Router getRouter();

    /*
     * The main window's own parts, which the window that extends this one holds: its left menu, the
     * fragment on screen, and the actions of its top menu and preview panel.
     */
    public abstract LeftMenu leftMenu();
    public abstract Base getCurrentFragment();
    public abstract void decorateSudoSu(boolean sudoSu);
    public abstract void chooseRegion(boolean fromTopMenu, int regionId);
    public abstract void showUserMenu(View anchor);
    public abstract void resetRequest(Request request);

    @Override
    protected void onStart() {
        Utils.Log("activity onStart");

        // The guard stops an already started manager from being started a second time.
        if (!spiceManager.isStarted())
            spiceManager.start(this);

        // BIND_AUTO_CREATE creates the service if it is not running. The current cookies travel as
        // the query of the intent's data, so the service gets them before registration.
        Intent intent = new Intent(this, JijiService.class);
        intent.setData(Uri.parse("http://jiji.example/cookies?" + Session.getCookiesAsString(getApplicationContext())));
        bindService(intent, chatServiceBinderListener(), Context.BIND_AUTO_CREATE);

        super.onStart();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the runtime to collect garbage when the system reports low memory; this is only a
        // hint.
        System.gc();
    }

    @Override
    protected void onStop() {
        Utils.Log("activity onStop");
        if (spiceManager.isStarted())
            spiceManager.shouldStop();

        {
            // Unregisters under the same ACTIVITY_ID used to register. This happens before
            // unbinding, while the Messenger can still reach the service.
            Message msg = new Message();
            msg.what = BaseService.MSG_UNREGISTER_CLIENT;
            msg.arg1 = ACTIVITY_ID;
            sendMessageToService(msg);
        }

        // unbindService throws IllegalArgumentException when the connection is not bound; the
        // error is only logged.
        try {
            unbindService(chatServiceBinderListener());
        } catch (Exception e)
        {
            Utils.Log("unbind failed:" + e.getMessage());
        }

        // Closes the chat popup here so it does not outlive the visible activity.
        if (chatToast != null) {
            try {
                chatToast.dismiss();
                chatToast = null;
            } catch (Exception e) {
            }
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics failures in onResume and onPause are ignored so they cannot break the
        // lifecycle.
        try {
            Analytics.onResume(getApplicationContext());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            Analytics.onPause(this);
        } catch (Exception e) {
        }
    }

    public void toast(int stringResource, Base.MessageType type) {
        toast(getString(stringResource), type);
    }

    /**
     * Builds a custom toast view. The layout is 90 percent of screen width (972 px on a 1080 px
     * screen). Text is 16 dp with at most three lines, and padding is twice as wide horizontally
     * as vertically.
     */
    public void toast(CharSequence msg, Base.MessageType type) {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels * 9f / 10f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMaxLines(3);

        int paddingPx = getResources().getDimensionPixelSize(R.dimen.bar_spacing);

        // Errors and warnings share the warning background, but only warnings are bold; the three
        // info types use the info background. Every type parses the text as HTML and shows it in
        // white.
        switch (type) {
            case ERROR:
            case ERROR_LONG:
                tv.setText(Html.fromHtml("" + msg));
                tv.setTextColor(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.toast_warning);
                break;
            case WARNING:
            case WARNING_LONG:
                tv.setText(Html.fromHtml("<b>" + msg + "</b>"));
                tv.setTextColor(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.toast_warning);
                break;
            case INFO_CHAT:
            case INFO:
            case INFO_LONG:
                tv.setText(Html.fromHtml("" + msg));
                tv.setTextColor(Color.WHITE);
                layout.setBackgroundResource(R.drawable.toast_info);
                break;
        }

        layout.addView(tv);
        layout.setPadding(2 * paddingPx, paddingPx, 2 * paddingPx, paddingPx);

        Toast toast = new Toast(this);
        toast.setView(layout);
        // INFO_CHAT toasts sit higher by default_menu_height on top of the vertical margin; all
        // other types use the margin alone.
        toast.setGravity(Gravity.BOTTOM, 0,
                type == Base.MessageType.INFO_CHAT
                        ? getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) + getResources().getDimensionPixelSize(R.dimen.default_menu_height)
                        : getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin)
        );
        // Only the three _LONG types get LENGTH_LONG; every other type, INFO_CHAT included, is
        // short.
        toast.setDuration(type == Base.MessageType.ERROR_LONG ||
                type == Base.MessageType.WARNING_LONG ||
                type == Base.MessageType.INFO_LONG
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT
        );
        toast.show();
    }

    /**
     * dlg is cleared only if dismiss succeeds; if dismiss throws, the error is ignored and the
     * reference is kept.
     */
    public void dismissProgress() {
        if (dlg != null) {
            try {
                dlg.dismiss();
                dlg = null;
            }
            catch (Exception ignored) {
            }
        }
    }

    public Dialog progressDlg(int stringRes) {
        return progressDlg(getString(stringRes));
    }

    /**
     * Reuses the one dialog: the first call creates it and later calls only change its text, so
     * repeated calls never stack dialogs. The cast relies on dlg having been made here. A failure
     * to show is printed, and the dialog is still returned.
     */
    public Dialog progressDlg(String msg) {
        if (dlg == null) {
            dlg = new LoadingDialog(this, msg);
        }
        else
            ((LoadingDialog) dlg).setText(msg);

        try {
            if (!dlg.isShowing())
                dlg.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    /**
     * Empty sound hooks; subclasses can override them.
     */
    public void playTap() {
    }

    public void playNavigation(RequestManager.NavigationAnimation animation) {
    }

    public void hideSoftKeyboard() {
        // Acts only when some view has focus, using that view's window token to hide the keyboard.
        if (getCurrentFocus() != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One popup reused for every batch of incoming chat messages. It is created on first use and
     * closed by onStop, a row click or a timer.
     */
    private PopupWindow chatToast = null;
    @Override
    public void userMessage(JSONArray chat) {
        int imgSize = getResources().getDimensionPixelSize(R.dimen.chat_toast_height);

        LinearLayout layout;
        if (chatToast == null) {
            layout = new LinearLayout(this);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.RIGHT | Gravity.TOP);
            // Created at 0 by 0 but set to wrap-content layout mode so it sizes to its rows. It
            // accepts touches without taking focus, so input focus stays with the activity.
            chatToast = new PopupWindow(layout, 0, 0, false);
            chatToast.setTouchable(true);
            chatToast.setFocusable(false);
            chatToast.setOutsideTouchable(false);
            chatToast.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            layout = (LinearLayout)chatToast.getContentView();
            layout.removeAllViews();
        }

        for (int i = 0; i < chat.length(); i++) {
            View chatView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.push_toast_chat, layout, false);
            JSONObject obj = null;
            try {
                obj = chat.getJSONObject(i);
            } catch (Exception e) {}

            if (obj != null) fillChatToast(chatView, obj, imgSize);

            layout.addView(chatView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // View alpha needs Honeycomb or later, so on older devices the rows are fully opaque.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                chatView.setAlpha(0.93f);
        }

        chatToast.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored at the top right of the container and pushed down by two action bar heights.
        chatToast.showAtLocation((View) findViewById(R.id.container), Gravity.RIGHT | Gravity.TOP, 0, 2 * getResources().getDimensionPixelSize(R.dimen.action_bar_default_height));

        playNotification();

        // Closes the popup after 5000 ms; it does nothing if onStop has already cleared the
        // reference.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (chatToast != null)
                        chatToast.dismiss();
                }
                catch (Exception e) {}
            }
        }, 5000);
    }

    /**
     * Plays the default notification sound, tagged as instant communication audio on Lollipop and
     * later. Any failure, including a null ringtone, is printed and ignored.
     */
    public void playNotification() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .build();
                ringtone.setAudioAttributes(aa);
            }
            ringtone.play();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public int getUserId() {
        // Returns -1 when no user id is stored.
        return getSharedPreferences().getInt("user_id", -1);
    }

    /**
     * Fills one inflated chat row from a chat item. The item is stored as the row's tag, so a
     * click opens that chat through the router; a row without a JSON tag only closes the popup.
     * One FileCache is created on demand and shared by the row's avatar and attached image.
     */
    private View fillChatToast(View cell, JSONObject item, int imgSize) {
        try { cell.setTag(item); } catch (Exception e){}
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v.getTag() instanceof JSONObject))
                    chatToast.dismiss();
                else {
                    Request req = RequestBuilder.makeChat((JSONObject) v.getTag(), getUserId());
                    getRouter().open(req);
                    chatToast.dismiss();
                }
            }
        });

        FileCache fc = null;

        try {
            ImageView image = (ImageView) cell.findViewById(R.id.adImage);
            if (image != null) {
                String avatar = null;
                // An avatar URL that is null or starts with a slash falls back to the default
                // profile drawable; any other URL goes through an ApiPrefs helper before loading.
                if (!item.isNull("avatar_url") && !item.getString("avatar_url").startsWith("/"))
                    avatar = item.getString("avatar_url");

                if (avatar == null)
                    image.setImageResource(R.drawable.profile);
                else {
                    if (fc == null)
                        fc = new FileCache(this);
                    // The bitmap is loaded in the background and set on the view when ready.
                    loadChatImage(image, ApiPrefs.fixAvatar(avatar), fc, imgSize);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        TextView details = (TextView) cell.findViewById(R.id.adDescription);
        if (details != null)
            try {
                String text = "";
                // Missing, null or empty text hides the description; any other text is shown as
                // HTML. On error the text is cleared.
                if (item.has("text") && !item.isNull("text"))
                    text = item.getString("text");
                if (text.isEmpty())
                    details.setVisibility(View.GONE);
                else {
                    details.setVisibility(View.VISIBLE);
                    details.setText(Html.fromHtml(text));
                }
            } catch (Exception e) {
                details.setText("");
                e.printStackTrace();
            }

        if (item.has("image_url"))
            try {
                ImageView image = (ImageView) cell.findViewById(R.id.attachedImage);
                if (image != null) {
                    String imageUrl = null;
                    // The attached image is loaded and shown only for a non-null URL that does not
                    // start with a slash; otherwise its visibility stays as inflated.
                    if (!item.isNull("image_url") && !item.getString("image_url").startsWith("/"))
                        imageUrl = item.getString("image_url");

                    if (imageUrl != null) {
                        if (fc == null)
                            fc = new FileCache(this);
                        loadChatImage(image, ApiPrefs.fixAvatar(imageUrl), fc, imgSize);
                        image.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        return cell;
    }

    /**
     * Fetches the bitmap off the UI thread and sets it in onPostExecute. A failed load returns
     * null, which clears the image.
     */
    private void loadChatImage(final ImageView image, final String url, final FileCache fc, final int imgSize) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return ImageLoader.getBitmapFromFileOrUrl(url, fc, imgSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }
        }.execute((Void[])null);
    }

    /**
     * Empty here; opening the drawer and starting a drag both call it, so subclasses can override
     * it.
     */
    public void ensureMenuVisible() {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ensureMenuVisible();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Fires as soon as the user starts dragging, before the drawer is fully open.
        if (newState == DrawerLayout.STATE_DRAGGING)
            ensureMenuVisible();
    }

    /**
     * Request code that lets onActivityResult tell the speech result apart from other results.
     */
    static final int SPEECH_REQUEST_CODE = 45987;

    public void displaySpeechRecognizer() {
        try {
            // Changes the process-wide default locale to English, and the change lasts beyond this
            // request.
            Locale.setDefault(Locale.ENGLISH);

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // If no app can handle the intent, startActivityForResult throws and the toast below
            // is shown instead.
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (Exception e) {
            toast("Speech recognizer is not supported on your device", Base.MessageType.INFO);
        }
    }

    /**
     * Runs onFinish once both category and region dictionaries are in memory. If they already are,
     * it runs at once on the caller's thread. Otherwise a background task loads each missing one
     * from its file, downloads it synchronously when the file load fails, and then runs onFinish
     * on the UI thread. Either way, an async refresh of expired data starts after onFinish, so the
     * callback never waits for it.
     */
    public void ensureDicsLoadedThenRun(final Runnable onFinish) {
        final Context context = getApplicationContext();
        if (CategoriesCache.isLoaded() && RegionsCache.isLoaded()) {
            onFinish.run();
            CategoriesCache.downloadIfExpiredAsync(context);
            RegionsCache.downloadIfExpiredAsync(context);
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (!CategoriesCache.isLoaded() && !CategoriesCache.loadFromFile(context))
                    CategoriesCache.downloadSync(context, true);

                if (!RegionsCache.isLoaded() && !RegionsCache.loadFromFile(context))
                    RegionsCache.downloadSync(context, true);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (onFinish != null) onFinish.run();
                CategoriesCache.downloadIfExpiredAsync(context);
                RegionsCache.downloadIfExpiredAsync(context);
            }
        }.execute((Void[])null);
    }
}
