/*
 * Dagger factory that exposes EventsModule.provideAppEventsLogger as a Provider. Each get() takes
 * a Context from the held provider and runs it through the null-checking static proxy.
 */
package ng.jiji.app.di;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideAppEventsLoggerFactory implements Factory<AppEventsLogger> {
	private final Provider<Context> appContextProvider;

	public EventsModule_ProvideAppEventsLoggerFactory(Provider<Context> appContextProvider) {
		this.appContextProvider = appContextProvider;
	}

	@Override
	public AppEventsLogger get() {
		// No logger is stored here, so each call resolves the Context and creates a new logger
		// through the module method.
		return proxyProvideAppEventsLogger(appContextProvider.get());
	}

	public static EventsModule_ProvideAppEventsLoggerFactory create(
			Provider<Context> appContextProvider) {
		return new EventsModule_ProvideAppEventsLoggerFactory(appContextProvider);
	}

	/**
	 * Throws NullPointerException with the given message if the module method returns null, rather
	 * than passing null on.
	 */
	public static AppEventsLogger proxyProvideAppEventsLogger(Context appContext) {
		return Preconditions.checkNotNull(
				EventsModule.provideAppEventsLogger(appContext), "Cannot return null from a non-@Nullable @Provides method");
	}
}
