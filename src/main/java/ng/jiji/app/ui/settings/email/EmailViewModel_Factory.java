/*
 * Builds EmailViewModel objects for Dagger from three stored providers: JijiApi, ProfileManager
 * and IEventsManager. The providers are saved unchanged in the constructor. On each build, get
 * asks all three for values, so a view model never shares an instance created by this factory with
 * another view model.
 */
package ng.jiji.app.ui.settings.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class EmailViewModel_Factory implements Factory<EmailViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public EmailViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public EmailViewModel get() {
    // The three providers are queried left to right, matching the constructor's parameter order; a
    // fresh view model is returned on every call.
    return new EmailViewModel(jijiApiProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get());
  }

  public static EmailViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    return new EmailViewModel_Factory(jijiApiProvider, profileManagerProvider, eventsManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, bypassing the
   * providers entirely.
   */
  public static EmailViewModel newEmailViewModel(JijiApi jijiApi,
      ProfileManager profileManager, IEventsManager eventsManager) {
    return new EmailViewModel(jijiApi, profileManager, eventsManager);
  }
}
