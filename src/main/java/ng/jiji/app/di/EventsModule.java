/*
 * Supplies analytics and tracking objects to the application graph. Third-party SDK loggers are
 * created from the Context, or taken from AppsFlyer's shared instance, and cached per component
 * with @Singleton. The app's own tracker and storage interfaces are mapped to implementation
 * classes with @Binds. EventTracker is the binding target for both IEventsLogger and
 * IEventsManager.
 */
package ng.jiji.app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.analytics.impressions.IListingIdProvider;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.analytics.AnalyticsManager;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.analytics.listings.ListingIdProvider;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;
import ng.jiji.utils.lifecycle.LifecycleManager;

@Module
public abstract class EventsModule {

	@Provides
	@Singleton
	static AppEventsLogger provideAppEventsLogger(
			Context appContext
	) {
		return AppEventsLogger.newLogger(appContext);
	}

	@Provides
	@Singleton
	static IAnalyticsManager provideAnalyticsManager(Application app, IDeviceDataProvider deviceIDProvider) {
		Context context = app.getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return new AnalyticsManager(prefs, deviceIDProvider);
	}

	/**
	 * One LifecycleManager is shared by every consumer within AppComponent.
	 */
	@Provides
	@Singleton
	static LifecycleManager provideLifecycleManager() {
		return new LifecycleManager();
	}

	/**
	 * Requests for ILifecycleCallbacks are served by LifecycleTracker, which Dagger must be able
	 * to build itself.
	 */
	@Binds
	abstract ILifecycleCallbacks provideLifecycleCallbacks(LifecycleTracker tracker);


	@Provides
	@Singleton
	static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
		return FirebaseAnalytics.getInstance(context);
	}

	@Provides
	@Singleton
	static AppsFlyerLib provideAppsFlyerLib() {
		return AppsFlyerLib.getInstance();
	}


	@Binds
	abstract IEventsLogger provideEventsLogger(EventTracker tracker);
	@Binds
	abstract IEventsManager provideEventsManager(EventTracker tracker);
	@Binds
	abstract IUserDefaultsProvider provideUserDefaultsProvider(Prefs prefs);
	@Binds
	abstract ISessionManager provideSessionManager(SessionManager sessionManager);

	@Provides
	@Singleton
	static AdjustEventsLogger provideAdjustLogger(Context context) {
		return new AdjustEventsLogger(context);
	}

	/**
	 * The remaining bindings map tracker, storage and listing-id interfaces to their
	 * implementations, and each implementation must be constructible by Dagger.
	 */
	@Binds abstract IAdvertViewsTracker provideAdvertViewsTracker(SessionViewsManager tracker);
	@Binds abstract IScreenViewsTracker provideScreenViewsTracker(ScreenViewsTracker tracker);
	@Binds abstract IImpressionsStorage provideImpressionsStorage(ImpressionsStorage impressionsStorage);
	@Binds abstract IListingCTRTracker provideListingCtrTracker(ListingCTRTracker tracker);
	@Binds abstract IListingIdProvider provideListingIdGateway(ListingIdProvider gateway);
}
