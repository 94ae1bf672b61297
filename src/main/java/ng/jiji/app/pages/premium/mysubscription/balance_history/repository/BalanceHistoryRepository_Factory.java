/*
 * Builds BalanceHistoryRepository from an HTTP service provider and a Gson provider. get() takes
 * one value from each per call, create wraps the two providers, and newBalanceHistoryRepository
 * accepts ready values.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.repository;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class BalanceHistoryRepository_Factory implements Factory<BalanceHistoryRepository> {
  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<Gson> gsonProvider;

  public BalanceHistoryRepository_Factory(Provider<IApiHttpService> httpServiceProvider,
      Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BalanceHistoryRepository get() {
    // Argument order follows the repository constructor: HTTP service first, then Gson.
    return new BalanceHistoryRepository(httpServiceProvider.get(), gsonProvider.get());
  }

  public static BalanceHistoryRepository_Factory create(Provider<IApiHttpService> httpServiceProvider,
      Provider<Gson> gsonProvider) {
    return new BalanceHistoryRepository_Factory(httpServiceProvider, gsonProvider);
  }

  public static BalanceHistoryRepository newBalanceHistoryRepository(IApiHttpService httpService,
      Gson gson) {
    return new BalanceHistoryRepository(httpService, gson);
  }
}
