/*
 * Supplies PhoneConfirmViewModel with an API client, the profile manager and an events manager,
 * each taken from its own provider. The three providers sit in final fields and are read only
 * inside get, so each view model receives whatever the providers return at that moment.
 * newPhoneConfirmViewModel does the same construction without providers.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneConfirmViewModel_Factory implements Factory<PhoneConfirmViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public PhoneConfirmViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  /**
   * Nothing is cached: two calls give two separate view models, and each call reads all three
   * providers.
   */
  @Override
  public PhoneConfirmViewModel get() {
    return new PhoneConfirmViewModel(jijiApiProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get());
  }

  public static PhoneConfirmViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    return new PhoneConfirmViewModel_Factory(jijiApiProvider, profileManagerProvider, eventsManagerProvider);
  }

  public static PhoneConfirmViewModel newPhoneConfirmViewModel(JijiApi jijiApi,
      ProfileManager profileManager, IEventsManager eventsManager) {
    return new PhoneConfirmViewModel(jijiApi, profileManager, eventsManager);
  }
}
