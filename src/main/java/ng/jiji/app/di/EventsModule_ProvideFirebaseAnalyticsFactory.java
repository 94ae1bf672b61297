/*
 * Dagger factory that exposes EventsModule.provideFirebaseAnalytics as a Provider. get() resolves
 * a Context and passes it through the static proxy, which calls FirebaseAnalytics.getInstance via
 * the module and null-checks the result.
 */
package ng.jiji.app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
	private final Provider<Context> contextProvider;

	public EventsModule_ProvideFirebaseAnalyticsFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public FirebaseAnalytics get() {
		// The factory caches nothing itself, so each call goes back to the module method with a
		// freshly resolved Context.
		return proxyProvideFirebaseAnalytics(contextProvider.get());
	}

	public static EventsModule_ProvideFirebaseAnalyticsFactory create(
			Provider<Context> contextProvider) {
		return new EventsModule_ProvideFirebaseAnalyticsFactory(contextProvider);
	}

	/**
	 * Preconditions.checkNotNull turns a null return from the module into a NullPointerException
	 * with the message below.
	 */
	public static FirebaseAnalytics proxyProvideFirebaseAnalytics(Context context) {
		return Preconditions.checkNotNull(
				EventsModule.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
