/*
 * Creates AuctionConverter objects for Dagger from three providers: a Gson instance, a
 * SearchRequestConverter and a ConfigProvider. get() resolves them in that order and hands them to
 * newAuctionConverter, so each call returns a fresh converter, while create and
 * newAuctionConverter let callers build the factory or the converter directly.
 */
package ng.jiji.app.ui.auctions;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;

public final class AuctionConverter_Factory implements Factory<AuctionConverter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SearchRequestConverter> searchRequestConverterProvider;

  /**
   * This field is a Provider of ConfigProvider, so get() returns the ConfigProvider object itself
   * rather than a config value.
   */
  private final Provider<ConfigProvider> configProvider;

  public AuctionConverter_Factory(Provider<Gson> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<ConfigProvider> configProvider) {
    this.gsonProvider = gsonProvider;
    this.searchRequestConverterProvider = searchRequestConverterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuctionConverter get() {
    return newAuctionConverter(gsonProvider.get(), searchRequestConverterProvider.get(), configProvider.get());
  }

  public static AuctionConverter_Factory create(Provider<Gson> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<ConfigProvider> configProvider) {
    return new AuctionConverter_Factory(gsonProvider, searchRequestConverterProvider, configProvider);
  }

  public static AuctionConverter newAuctionConverter(Gson gson,
      SearchRequestConverter searchRequestConverter, ConfigProvider configProvider) {
    return new AuctionConverter(gson, searchRequestConverter, configProvider);
  }
}
