/*
 * Dagger factory for FeedbackAppealApiModel. get() resolves the HTTP service provider, then the
 * Gson provider, on every call and builds a new API model from them. Whether those two
 * dependencies are shared between models depends on how the providers are scoped.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class FeedbackAppealApiModel_Factory implements Factory<FeedbackAppealApiModel> {
  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<Gson> gsonProvider;

  public FeedbackAppealApiModel_Factory(Provider<IApiHttpService> httpServiceProvider,
      Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FeedbackAppealApiModel get() {
    return newFeedbackAppealApiModel(httpServiceProvider.get(), gsonProvider.get());
  }

  public static FeedbackAppealApiModel_Factory create(
      Provider<IApiHttpService> httpServiceProvider, Provider<Gson> gsonProvider) {
    return new FeedbackAppealApiModel_Factory(httpServiceProvider, gsonProvider);
  }

  /**
   * Direct construction path that takes ready instances instead of providers.
   */
  public static FeedbackAppealApiModel newFeedbackAppealApiModel(IApiHttpService httpService,
      Gson gson) {
    return new FeedbackAppealApiModel(httpService, gson);
  }
}
