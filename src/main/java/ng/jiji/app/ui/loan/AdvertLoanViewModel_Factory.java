/*
 * Creates AdvertLoanViewModel instances for Dagger from a FieldsManager, the Api client, an
 * IEventsLogger and a ProfileManager. The four Providers are stored at construction, through
 * either the public constructor or the static create. On get they are resolved in that order, and
 * the results go to newAdvertLoanViewModel, which invokes the view model constructor. That static
 * method also serves callers that hold the dependencies directly.
 */
package ng.jiji.app.ui.loan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.ui.post_ad.FieldsManager;

public final class AdvertLoanViewModel_Factory implements Factory<AdvertLoanViewModel> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AdvertLoanViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider,
      Provider<Api> apiProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.apiProvider = apiProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AdvertLoanViewModel get() {
    // No instance is cached: each call reads all four providers anew and builds a separate view
    // model.
    return newAdvertLoanViewModel(fieldsManagerProvider.get(), apiProvider.get(), eventLoggerProvider.get(), profileManagerProvider.get());
  }

  public static AdvertLoanViewModel_Factory create(Provider<FieldsManager> fieldsManagerProvider,
      Provider<Api> apiProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AdvertLoanViewModel_Factory(fieldsManagerProvider, apiProvider, eventLoggerProvider, profileManagerProvider);
  }

  public static AdvertLoanViewModel newAdvertLoanViewModel(FieldsManager fieldsManager, Api api,
      IEventsLogger eventLogger, ProfileManager profileManager) {
    return new AdvertLoanViewModel(fieldsManager, api, eventLogger, profileManager);
  }
}
