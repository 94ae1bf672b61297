/*
 * Builds PhoneChangeConfirmCallViewModel from an API client provider and a config provider. create
 * and the constructor only store the providers. Neither provider is asked for a value until get
 * runs, so creating the factory does not create either dependency.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;

public final class PhoneChangeConfirmCallViewModel_Factory implements Factory<PhoneChangeConfirmCallViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ConfigProvider> configProvider;

  public PhoneChangeConfirmCallViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ConfigProvider> configProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.configProvider = configProvider;
  }

  /**
   * Passes the API client first and the config second, matching the view model constructor. Every
   * call returns a new instance.
   */
  @Override
  public PhoneChangeConfirmCallViewModel get() {
    return new PhoneChangeConfirmCallViewModel(jijiApiProvider.get(), configProvider.get());
  }

  public static PhoneChangeConfirmCallViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ConfigProvider> configProvider) {
    return new PhoneChangeConfirmCallViewModel_Factory(jijiApiProvider, configProvider);
  }

  public static PhoneChangeConfirmCallViewModel newPhoneChangeConfirmCallViewModel(
      JijiApi jijiApi, ConfigProvider configProvider) {
    return new PhoneChangeConfirmCallViewModel(jijiApi, configProvider);
  }
}
