/*
 * Dagger `Factory` for `WhatsAppSettingsViewModel`: it holds providers for `Api` and
 * `ProfileManager`. On each `get` it pulls both and passes them to the constructor through the
 * static `newWhatsAppSettingsViewModel` method. The static `create` only wraps the two providers.
 */
package ng.jiji.app.pages.settings.whats_app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;

public final class WhatsAppSettingsViewModel_Factory implements Factory<WhatsAppSettingsViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public WhatsAppSettingsViewModel_Factory(Provider<Api> apiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public WhatsAppSettingsViewModel get() {
    // Calls both providers on every `get`, so whether instances are shared depends on what those
    // providers return.
    return newWhatsAppSettingsViewModel(apiProvider.get(), profileManagerProvider.get());
  }

  public static WhatsAppSettingsViewModel_Factory create(Provider<Api> apiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new WhatsAppSettingsViewModel_Factory(apiProvider, profileManagerProvider);
  }

  public static WhatsAppSettingsViewModel newWhatsAppSettingsViewModel(Api api,
      ProfileManager profileManager) {
    return new WhatsAppSettingsViewModel(api, profileManager);
  }
}
