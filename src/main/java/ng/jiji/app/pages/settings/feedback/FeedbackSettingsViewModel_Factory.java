/*
 * Builds FeedbackSettingsViewModel instances for Dagger. The factory holds one provider for each
 * constructor dependency. Each get() call pulls a JijiApi and a ProfileManager from those
 * providers and passes both to the static newFeedbackSettingsViewModel, which calls the
 * constructor. The static create method only wraps the two providers in a new factory.
 */
package ng.jiji.app.pages.settings.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class FeedbackSettingsViewModel_Factory implements Factory<FeedbackSettingsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public FeedbackSettingsViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public FeedbackSettingsViewModel get() {
    // The providers are asked again on every call, so whether two view models share the same
    // dependencies depends on how those providers are scoped.
    return newFeedbackSettingsViewModel(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static FeedbackSettingsViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new FeedbackSettingsViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static FeedbackSettingsViewModel newFeedbackSettingsViewModel(JijiApi jijiApi,
      ProfileManager profileManager) {
    return new FeedbackSettingsViewModel(jijiApi, profileManager);
  }
}
