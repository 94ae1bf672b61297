/*
 * Assembles AuctionsViewModel for Dagger from thirteen dependencies. The constructor and create
 * only store providers; nothing is resolved until get(), which calls each provider once, in field
 * order, and passes the results to newAuctionsViewModel. That static method is also the path for
 * code that already holds the values. Two of the inputs, AuctionConverter and AuctionPrefs, have
 * their own factories in this package, and because dagger.internal.Factory extends Provider, such
 * a factory can be passed in as one of these providers.
 */
package ng.jiji.app.ui.auctions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.regions.providers.IRegionsProvider;

public final class AuctionsViewModel_Factory implements Factory<AuctionsViewModel> {
  private final Provider<AuctionWebSocketClient> auctionSocketProvider;

  private final Provider<AuctionConverter> converterProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies a GsonProvider object, not the plain Gson instance that AuctionConverter_Factory and
   * AuctionPrefs_Factory take.
   */
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  /**
   * Like the field of the same name in AuctionConverter_Factory, this yields a ConfigProvider
   * object rather than a config value.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  /**
   * Yields the TimeProvider that the view model receives under the parameter name
   * serverTimeProvider.
   */
  private final Provider<TimeProvider> serverTimeProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  /**
   * No provider is checked for null here, so a null argument only shows up as a
   * NullPointerException on the first get().
   */
  public AuctionsViewModel_Factory(Provider<AuctionWebSocketClient> auctionSocketProvider,
      Provider<AuctionConverter> converterProvider, Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ConfigProvider> configProvider, Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<TimeProvider> serverTimeProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    this.auctionSocketProvider = auctionSocketProvider;
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.regionsProvider = regionsProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.configProvider = configProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
    this.serverTimeProvider = serverTimeProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public AuctionsViewModel get() {
    // Every get() builds a separate AuctionsViewModel; arguments are evaluated left to right, so
    // if one provider throws, the later ones in this list are not called and no view model is
    // returned.
    return newAuctionsViewModel(auctionSocketProvider.get(), converterProvider.get(), apiProvider.get(), userPreferencesProvider.get(), gsonProvider.get(), globalScreenViewsTrackerProvider.get(), ctrTrackerProvider.get(), regionsProvider.get(), eventLoggerProvider.get(), configProvider.get(), auctionPrefsProvider.get(), serverTimeProvider.get(), hintsPrefsProvider.get());
  }

  /**
   * Same as calling the constructor; the parameter order is the one get() uses.
   */
  public static AuctionsViewModel_Factory create(
      Provider<AuctionWebSocketClient> auctionSocketProvider,
      Provider<AuctionConverter> converterProvider, Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ConfigProvider> configProvider, Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<TimeProvider> serverTimeProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    return new AuctionsViewModel_Factory(auctionSocketProvider, converterProvider, apiProvider, userPreferencesProvider, gsonProvider, globalScreenViewsTrackerProvider, ctrTrackerProvider, regionsProvider, eventLoggerProvider, configProvider, auctionPrefsProvider, serverTimeProvider, hintsPrefsProvider);
  }

  /**
   * Parameters follow the AuctionsViewModel constructor one to one, so adding or reordering a
   * dependency there means updating this method, get(), create, the constructor above and the
   * field list together.
   */
  public static AuctionsViewModel newAuctionsViewModel(AuctionWebSocketClient auctionSocket,
      AuctionConverter converter, JijiApi api, UserPreferences userPreferences,
      GsonProvider gsonProvider, IScreenViewsTracker globalScreenViewsTracker,
      ListingCTRTracker ctrTracker, IRegionsProvider regionsProvider,
      IEventsLogger eventLogger, ConfigProvider configProvider,
      AuctionPrefs auctionPrefs, TimeProvider serverTimeProvider,
      HintsPrefs hintsPrefs) {
    return new AuctionsViewModel(auctionSocket, converter, api, userPreferences, gsonProvider, globalScreenViewsTracker, ctrTracker, regionsProvider, eventLogger, configProvider, auctionPrefs, serverTimeProvider, hintsPrefs);
  }
}
