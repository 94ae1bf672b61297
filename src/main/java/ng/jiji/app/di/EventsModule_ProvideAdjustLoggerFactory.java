/*
 * Dagger factory that exposes EventsModule.provideAdjustLogger as a Provider. get() pulls a
 * Context from the injected provider and forwards it through the static proxy, which rejects a
 * null result.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.trackers.adjust.AdjustEventsLogger;

public final class EventsModule_ProvideAdjustLoggerFactory implements Factory<AdjustEventsLogger> {
	private final Provider<Context> contextProvider;

	public EventsModule_ProvideAdjustLoggerFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public AdjustEventsLogger get() {
		// The factory keeps no instance, so each get() fetches a Context and calls the module
		// method again.
		return proxyProvideAdjustLogger(contextProvider.get());
	}

	public static EventsModule_ProvideAdjustLoggerFactory create(
			Provider<Context> contextProvider) {
		return new EventsModule_ProvideAdjustLoggerFactory(contextProvider);
	}

	/**
	 * Entry point for direct calls; Preconditions.checkNotNull throws NullPointerException with
	 * the message below if the module method returns null.
	 */
	public static AdjustEventsLogger proxyProvideAdjustLogger(Context context) {
		return Preconditions.checkNotNull(
				EventsModule.provideAdjustLogger(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
