/*
 * Dagger factory that supplies AuthOtpModel instances: get() asks both providers for an ApiService
 * and a Gson on every call and builds a new model from them.
 */
package ng.jiji.app.pages.auth.otp;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.net.ApiService;

public final class AuthOtpModel_Factory implements Factory<AuthOtpModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  public AuthOtpModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthOtpModel get() {
    return newAuthOtpModel(apiServiceProvider.get(), gsonProvider.get());
  }

  public static AuthOtpModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider) {
    return new AuthOtpModel_Factory(apiServiceProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the model directly, without going
   * through providers.
   */
  public static AuthOtpModel newAuthOtpModel(ApiService apiService, Gson gson) {
    return new AuthOtpModel(apiService, gson);
  }
}
