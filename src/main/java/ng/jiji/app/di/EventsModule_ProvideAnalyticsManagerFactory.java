/*
 * Provider for IAnalyticsManager backed by EventsModule.provideAnalyticsManager. It holds
 * providers for the Application and for the device data provider. Each get() resolves both
 * providers and passes the results to the static proxy, which calls the module method and throws
 * if it returns null.
 */
package ng.jiji.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.config.identity.IDeviceDataProvider;

public final class EventsModule_ProvideAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
	private final Provider<Application> appProvider;
	private final Provider<IDeviceDataProvider> deviceIDProvider;

	public EventsModule_ProvideAnalyticsManagerFactory(Provider<Application> appProvider,
			Provider<IDeviceDataProvider> deviceIDProvider) {
		this.appProvider = appProvider;
		this.deviceIDProvider = deviceIDProvider;
	}

	@Override
	public IAnalyticsManager get() {
		// Arguments are resolved in order, Application first; nothing is cached here, so each call
		// builds a new AnalyticsManager.
		return proxyProvideAnalyticsManager(appProvider.get(), deviceIDProvider.get());
	}

	public static EventsModule_ProvideAnalyticsManagerFactory create(Provider<Application> appProvider,
			Provider<IDeviceDataProvider> deviceIDProvider) {
		return new EventsModule_ProvideAnalyticsManagerFactory(appProvider, deviceIDProvider);
	}

	/**
	 * checkNotNull raises NullPointerException carrying the message below when the module method
	 * returns null.
	 */
	public static IAnalyticsManager proxyProvideAnalyticsManager(Application app,
			IDeviceDataProvider deviceIDProvider) {
		return Preconditions.checkNotNull(
				EventsModule.provideAnalyticsManager(app, deviceIDProvider), "Cannot return null from a non-@Nullable @Provides method");
	}
}
