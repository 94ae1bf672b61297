/*
 * Builds DuplicateAccountGateway from an IApiHttpService and a Gson instance: each get call takes
 * both from their providers and passes them, service first, to newDuplicateAccountGateway, which
 * calls the constructor.
 */
package ng.jiji.app.pages.blocked_user.duplicate.gateway;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class DuplicateAccountGateway_Factory
    implements Factory<DuplicateAccountGateway> {
  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<Gson> gsonProvider;

  public DuplicateAccountGateway_Factory(Provider<IApiHttpService> httpServiceProvider,
      Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DuplicateAccountGateway get() {
    return newDuplicateAccountGateway(httpServiceProvider.get(), gsonProvider.get());
  }

  public static DuplicateAccountGateway_Factory create(
      Provider<IApiHttpService> httpServiceProvider, Provider<Gson> gsonProvider) {
    return new DuplicateAccountGateway_Factory(httpServiceProvider, gsonProvider);
  }

  /**
   * Usable when a caller already holds the service and Gson; it adds no checks, so arguments go
   * straight to the constructor.
   */
  public static DuplicateAccountGateway newDuplicateAccountGateway(IApiHttpService httpService,
      Gson gson) {
    return new DuplicateAccountGateway(httpService, gson);
  }
}
