/*
 * Sets the GsonProvider field of an AdvertLoanFragment through Dagger's MembersInjector contract.
 * create wraps a provider, and injectMembers asks the provider for an instance on every injection
 * and passes it to the static injectGsonProvider.
 */
package ng.jiji.app.ui.loan;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class AdvertLoanFragment_MembersInjector implements MembersInjector<AdvertLoanFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public AdvertLoanFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<AdvertLoanFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new AdvertLoanFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(AdvertLoanFragment instance) {
    // The provider is asked anew on each injection, so instance sharing depends on how the
    // provider is bound.
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(AdvertLoanFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
