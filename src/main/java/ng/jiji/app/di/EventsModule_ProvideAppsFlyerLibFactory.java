/*
 * Supplies AppsFlyerLib to Dagger by delegating to EventsModule.provideAppsFlyerLib(). The factory
 * holds no state, and create() always returns the one shared instance. Each get() calls the module
 * method again, and Preconditions.checkNotNull throws NullPointerException if that method returns
 * null.
 */
package ng.jiji.app.di;

import com.appsflyer.AppsFlyerLib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link EventsModule#provideAppsFlyerLib()}.
 */
public final class EventsModule_ProvideAppsFlyerLibFactory implements Factory<AppsFlyerLib> {
    private static final EventsModule_ProvideAppsFlyerLibFactory INSTANCE = new EventsModule_ProvideAppsFlyerLibFactory();

    @Override
    public AppsFlyerLib get() {
        AppsFlyerLib appsFlyerLib = proxyProvideAppsFlyerLib();
        return appsFlyerLib;
    }

    public static EventsModule_ProvideAppsFlyerLibFactory create() {
        return INSTANCE;
    }

    public static AppsFlyerLib proxyProvideAppsFlyerLib() {
        return Preconditions
                .checkNotNull(
                        EventsModule.provideAppsFlyerLib(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
