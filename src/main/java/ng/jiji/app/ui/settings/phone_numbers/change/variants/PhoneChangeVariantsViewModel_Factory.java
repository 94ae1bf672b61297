/*
 * Supplies PhoneChangeVariantsViewModel from a single API client provider. get builds a new view
 * model on every call, create wraps the provider in a new factory, and
 * newPhoneChangeVariantsViewModel builds one directly from a client the caller already holds.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class PhoneChangeVariantsViewModel_Factory implements Factory<PhoneChangeVariantsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public PhoneChangeVariantsViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public PhoneChangeVariantsViewModel get() {
    return new PhoneChangeVariantsViewModel(jijiApiProvider.get());
  }

  public static PhoneChangeVariantsViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new PhoneChangeVariantsViewModel_Factory(jijiApiProvider);
  }

  public static PhoneChangeVariantsViewModel newPhoneChangeVariantsViewModel(JijiApi jijiApi) {
    return new PhoneChangeVariantsViewModel(jijiApi);
  }
}
