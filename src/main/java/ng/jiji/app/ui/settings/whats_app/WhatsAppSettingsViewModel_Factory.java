/*
 * Builds WhatsAppSettingsViewModel from an API client provider and a profile manager provider.
 * create returns a new factory around the two providers, which are read only when get is called.
 * newWhatsAppSettingsViewModel builds the view model directly from dependencies the caller already
 * has.
 */
package ng.jiji.app.ui.settings.whats_app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class WhatsAppSettingsViewModel_Factory implements Factory<WhatsAppSettingsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public WhatsAppSettingsViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Every call reads both providers and returns a new view model, so separate callers never share
   * one through this factory.
   */
  @Override
  public WhatsAppSettingsViewModel get() {
    return new WhatsAppSettingsViewModel(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static WhatsAppSettingsViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new WhatsAppSettingsViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static WhatsAppSettingsViewModel newWhatsAppSettingsViewModel(JijiApi jijiApi,
      ProfileManager profileManager) {
    return new WhatsAppSettingsViewModel(jijiApi, profileManager);
  }
}
