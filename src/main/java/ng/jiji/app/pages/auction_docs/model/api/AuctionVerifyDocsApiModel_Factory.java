/*
 * Supplies AuctionVerifyDocsApiModel to Dagger, pairing the app's HTTP service with a Gson
 * instance. Both providers are resolved only in get(), not when the factory is created.
 */
package ng.jiji.app.pages.auction_docs.model.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class AuctionVerifyDocsApiModel_Factory implements Factory<AuctionVerifyDocsApiModel> {
  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<Gson> gsonProvider;

  public AuctionVerifyDocsApiModel_Factory(Provider<IApiHttpService> httpServiceProvider,
      Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuctionVerifyDocsApiModel get() {
    return newAuctionVerifyDocsApiModel(httpServiceProvider.get(), gsonProvider.get());
  }

  public static AuctionVerifyDocsApiModel_Factory create(
      Provider<IApiHttpService> httpServiceProvider, Provider<Gson> gsonProvider) {
    return new AuctionVerifyDocsApiModel_Factory(httpServiceProvider, gsonProvider);
  }

  /**
   * Builds the API model directly from an HTTP service and a Gson. get() goes through here, so
   * both paths construct it the same way.
   */
  public static AuctionVerifyDocsApiModel newAuctionVerifyDocsApiModel(IApiHttpService httpService,
      Gson gson) {
    return new AuctionVerifyDocsApiModel(httpService, gson);
  }
}
