/*
 * Application object that builds the Dagger graph, injects its long-lived services into fields and
 * hands them out through getters and the static app() accessor. onCreate runs a fixed order:
 * Firebase, badge and cookie setup, then graph build and field injection, then lifecycle and
 * session wiring, then lifecycle start-up, time zone, preference migration and night mode.
 * Injected fields stay null until that injection, so getters and trackEvent depend on onCreate
 * having run. Services wrapped in Lazy are built on their first getter call and reused after that.
 * It also sends events to the events manager, and screen and timing hits to two Analytics
 * trackers.
 */
package ng.jiji.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.InitializationExceptionHandler;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.intercom.android.sdk.Intercom;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.DummyCookieStore;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.NotificationPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.PrefsMigration;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.di.AppComponent;
import ng.jiji.app.di.DaggerAppComponent;
import ng.jiji.app.helper.LocaleHelper;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.IJobsScheduler;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.storage.managers.CategoriesDBUpdateManager;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.app.storage.managers.RegionsDBUpdateManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.app.utils.DebugUtils;
import ng.jiji.appbadge.AppBadgeManager;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.common.Holder;
import ng.jiji.utils.lifecycle.AppState;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;
import ng.jiji.utils.lifecycle.LifecycleManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JijiApp extends MultiDexApplication implements HasActivityInjector, Configuration.Provider {

    private static final int CURRENT_PREFS_VERSION = 1;

    /**
     * Static slot for the one instance. It is filled in the constructor and again in onCreate, so
     * app() returns this object from construction onward, including during attachBaseContext,
     * which the platform runs before onCreate.
     */
    private static final Holder<JijiApp> appHolder = new Holder<>();

    @NonNull
    public static JijiApp app() {
        return appHolder.get();
    }

    /**
     * An analytics event (category, action, label), e.g. an SSL error on a request: logged as a
     * tag event (the category with the action and label as its parameters) by the events manager.
     */
    public static void trackEvent(Context context, String category, String action, String label) {
        // A null action or label becomes an empty string, so the tag event never carries null
        // parameters. For example, ("ssl", null, "host") is logged as category "ssl", action ""
        // and label "host". This needs eventsManager, which is set only once onCreate has injected
        // the fields.
        app().eventsManager.log(new Event.SimpleTagEvent(category, action == null ? "" : action, label == null ? "" : label));
    }

    // inject
    @Inject DispatchingAndroidInjector<Activity> activityInjector;

    @Inject
    ConfigProvider configProvider;

    @Inject
    Api api;

    @Inject
    Lazy<ApiCrm> apiCrm;

    @Inject
    IApiHttpService apiService;

    @Inject
    AppPreferences appPreferences;

    @Inject
    Gson gson;

    @Inject
    GsonProvider gsonProvider;

    /**
     * Each Lazy field below builds its object on the first get() and returns that same object on
     * later calls, so the matching getter creates it on first use rather than at start-up.
     */
    @Inject
    Lazy<PremiumBadgesProvider> premiumBadgesManager;

    @Inject
    IFavoritesCache<JSONObject> favoritesCache;

    @Inject
    IEventsManager eventsManager;

    @Inject
    IAnalyticsManager analyticsManager;

    @Inject
    Lazy<HintsPrefs> hintsPrefs;

    @Inject
    ICookieStore cookieStore;

    @Inject
    IDeviceDataProvider deviceIDProvider;

    @Inject
    ViewModelFactory viewModelFactory;

    @Inject
    UserPreferences userPreferences;

    @Inject
    ITimeProvider timeProvider;

    @Inject
    LifecycleManager lifecycleManager;

    @Inject
    ILifecycleCallbacks lifecycleTracker;

    @Inject
    IJobsScheduler scheduler;

    @Inject
    Lazy<IImpressionsStorage> impressionsStorage;

    @Inject
    Lazy<ISponsoredAdsManager> sponsoredAdsManager;

    @Inject
    ISessionManager sessionManager;

    @Inject
    Lazy<IScreenViewsTracker> screenViewsTracker;

    @Inject
    Lazy<IAdvertViewsTracker> viewsTracker;

    @Inject
    Lazy<IRegionsProvider> regionsProvider;

    @Inject
    Lazy<ICategoriesProvider> categoriesProvider;

    @Inject
    TruecallerClient truecallerClient;

    @Inject
    ChatWebSocketClient chatWebsocketClient;

    @Inject
    UserContentManager userContentManager;

    @Inject
    AdjustEventsLogger adjustEventsLogger;

    @Inject
    ProfileManager profileManager;

    /**
     * Built on the first call to getDBUpdateManagers; the same list is returned after that.
     */
    private List<IDBUpdateManager> dbUpdateManagers;

    /**
     * Kept after injection; initDaggerAppComponent overwrites it if called again.
     */
    private AppComponent appComponent;

    // ### Constructor

    public JijiApp() {
        super();
        appHolder.set(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set again here, after super.onCreate(), so app() points at this instance before any code
        // that reads it runs.
        appHolder.set(this);

        long t0 = System.currentTimeMillis();
        // Must come first: every injected field, including lifecycleManager and eventsManager used
        // below, is null until this returns.
        initDependencies();
        long t1 = System.currentTimeMillis();

        onApplicationCreated();

        try {
            // The country time zone ID from prefs becomes the JVM default, so later date
            // formatting and parsing use it. An ID that TimeZone does not recognise yields GMT;
            // any exception leaves the old default in place.
            final String timeZone = getConfigProvider().getPrefs().getCountryTimeZone();
            final TimeZone zone = TimeZone.getTimeZone(timeZone);
            TimeZone.setDefault(zone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrefsMigration.Companion.migrateIfNeed(this);

        long dt = System.currentTimeMillis() - t0;
        // Measured from before injection to the end of migration. A start-up of 12000 ms exceeds
        // the 10000 ms limit and is logged as the non-fatal "App init - 12000ms"; the app still
        // starts.
        if (dt > 10 * 1000) {
            eventsManager.log(new Event.NonFatal(new RuntimeException("App init - " + dt + "ms")));
        }

        // Only an explicit stored choice of night or day is applied. The default, follow-system,
        // or any other stored value leaves the AppCompat default as it is.
        int mode = getAppPreferences().restoreInteger("dark_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(mode);
        } else if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    // #### App creation helpers

    private void initDependencies() {
        // Firebase and Crashlytics are set up before the graph is built, so crashes during
        // injection are still collected.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        AppBadgeManager.init(getApplicationContext(), Prefs.settings(), "unread_messages_count");

        try {
            // Installs a process-wide java.net cookie handler that accepts no cookies. A failure
            // is only printed, and start-up goes on.
            CookieHandler.setDefault(new CookieManager(new DummyCookieStore(), CookiePolicy.ACCEPT_NONE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugUtils.parseConfigForTesting();
        initDaggerAppComponent();
        // Registered after injection because lifecycleManager is an injected field;
        // lifecycleTracker then observes the state changes it reports.
        registerActivityLifecycleCallbacks(lifecycleManager);
        lifecycleManager.addObserver(lifecycleTracker);

        // Every session the session manager starts, whatever its ID, logs one NewSession event.
        sessionManager.addObserver((sessionManager, sessionID) -> {
            eventsManager.log(Event.NewSession.INSTANCE);
        });

        adjustEventsLogger.init(this);
        EventBus.builder().installDefaultEventBus();

        Intercom.initialize(this, "INTERCOM_API_KEY", "INTERCOM_APP_ID");
    }

    public void initDaggerAppComponent() {
        // Builds the graph around this Application and injects every @Inject field of this class.
        // A second call builds a new graph and replaces all of those fields.
        appComponent = DaggerAppComponent.builder()
                .application(this)
                .build();

        appComponent.inject(this);
    }

    private void onApplicationCreated() {
        // Called after injection, so the lifecycle manager exists when it learns the application
        // was created.
        lifecycleManager.onApplicationCreated();
        dismissAllNotificationsOnAppUpdate();
    }

    private void dismissAllNotificationsOnAppUpdate() {
        try {
            final SharedPreferences notificationPrefs = NotificationPrefs.prefs(this);
            // A missing key reads as 0. When the saved value is below the threshold, the threshold
            // is stored and all notifications are cancelled once. On the next launch the values
            // are equal, so nothing is cancelled. Any exception is printed and start-up goes on.
            final int savedVersion = notificationPrefs.getInt("app_version", 0);
            if (savedVersion < 1400179) {
                notificationPrefs.edit().putInt("app_version", 1400179).apply();

                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(final Context base) {
        // The base context is wrapped with the app locale before the platform attaches it, so
        // resources resolved through this Application use that locale.
        super.attachBaseContext(LocaleHelper.INSTANCE.setLocale(base));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // The platform calls onTerminate only in emulated process environments, so this hand-off
        // to the lifecycle manager may never run on a device.
        lifecycleManager.onApplicationTerminate();
    }

    public IApiHttpService getApiService() {
        return apiService;
    }

    public Api getApi() {
        return api;
    }

    public ApiCrm getApiCrm() {
        return apiCrm.get();
    }

    public AppState getCurrentApplicationState() {
        return lifecycleManager.getState();
    }

    public boolean isActive() {
        // Only the FOREGROUND state counts as active; any other state gives false.
        return getCurrentApplicationState() == AppState.FOREGROUND;
    }

    @Override
    public void onLowMemory() {
        // Sent as a non-fatal report so low-memory events show in Crashlytics; the collection
        // request and super call follow.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Low memory"));

        System.gc();
        super.onLowMemory();
    }

    // ### Dependencies

    public ICookieStore getCookieStore() {
        return cookieStore;
    }

    public IDeviceDataProvider getDeviceDataProvider() {
        return deviceIDProvider;
    }

    public IDeviceIDProvider getDeviceIDProvider() {
        // The device data provider also serves as the ID provider, so both getters return the same
        // object.
        return getDeviceDataProvider();
    }

    public IJobsScheduler getScheduler() {
        return scheduler;
    }

    public IImpressionsStorage getImpressionsStorage() {
        return impressionsStorage.get();
    }

    public IFavoritesCache<JSONObject> getFavoritesCache() {
        return favoritesCache;
    }

    public IEventsManager getEventsManager() {
        return eventsManager;
    }

    public IAnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public ISessionManager getSessionManager() {
        return sessionManager;
    }

    public IScreenViewsTracker getGlobalScreenViewsTracker() {
        return screenViewsTracker.get();
    }

    private final Tracker[] gaTrackers = {new Tracker(), new Tracker()};

    /** The first generation's Google Analytics trackers: the app's own (false) and the global one (true). */
    public Tracker getTracker(boolean global) {
        // Index 1 is the global tracker and index 0 is the app's own; trackScreen and trackSpeed
        // send to both in that array order.
        return gaTrackers[global ? 1 : 0];
    }

    /** A screen view to both Google Analytics trackers. */
    public void trackScreen(String screenName) {
        for (Tracker tracker : gaTrackers) {
            // The screen name stays set on the tracker, so later hits from it also carry this name
            // until the next call.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /** A user timing (milliseconds) to both Google Analytics trackers. */
    public void trackSpeed(String category, String name, long millis) {
        for (Tracker tracker : gaTrackers) {
            tracker.send(new HitBuilders.TimingBuilder(category, name, millis).build());
        }
    }

    public IAdvertViewsTracker getGlobalViewsTracker() {
        return viewsTracker.get();
    }

    public IRegionsProvider getRegionsProvider() {
        return regionsProvider.get();
    }

    public ICategoriesProvider getCategoriesProvider() {
        return categoriesProvider.get();
    }

    public ISponsoredAdsManager getSponsoredAdsManager() {
        return sponsoredAdsManager.get();
    }

    public PremiumBadgesProvider getPremiumBadgeManager() {
        return premiumBadgesManager.get();
    }

    public HintsPrefs getHintsPrefs() {
        return hintsPrefs.get();
    }

    public List<IDBUpdateManager> getDBUpdateManagers() {
        if (dbUpdateManagers == null) {
            // Created only when first requested, holding one categories manager and one regions
            // manager.
            dbUpdateManagers = Lists.newArrayList(
                new CategoriesDBUpdateManager(),
                new RegionsDBUpdateManager()
            );
        }

        return dbUpdateManagers;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Deprecated
    public Gson getGson() {
        return gson;
    }

    @Deprecated
    public GsonProvider getGsonProvider() {
        return gsonProvider;
    }

    public ITimeProvider getTimeProvider() {
        return timeProvider;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public AppPreferences getAppPreferences() {
        return appPreferences;
    }

    public UserContentManager userContentManager() {
        return userContentManager;
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public ChatWebSocketClient getChatWebsocketClient() {
        return chatWebsocketClient;
    }

    public TruecallerClient getTruecallerClient() {
        return truecallerClient;
    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
            .setInitializationExceptionHandler((InitializationExceptionHandler) e -> {
                // WorkManager initialization failures are logged as non-fatal events instead of
                // being ignored. Logging uses eventsManager, which is set during onCreate.
                eventsManager.log(new Event.NonFatal(e));
            })
            .build();
    }
}
