/*
 * Supplies PhoneNumbersViewModel instances to Dagger, taking a JijiApi from a stored provider
 * whenever one is built.
 */
package ng.jiji.app.ui.settings.phone_numbers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class PhoneNumbersViewModel_Factory implements Factory<PhoneNumbersViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public PhoneNumbersViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public PhoneNumbersViewModel get() {
    // Builds a new view model on each call, and resolves the JijiApi only at this point.
    return new PhoneNumbersViewModel(jijiApiProvider.get());
  }

  public static PhoneNumbersViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new PhoneNumbersViewModel_Factory(jijiApiProvider);
  }

  /**
   * Builds the view model from a JijiApi the caller already holds, skipping the provider.
   */
  public static PhoneNumbersViewModel newPhoneNumbersViewModel(JijiApi jijiApi) {
    return new PhoneNumbersViewModel(jijiApi);
  }
}
