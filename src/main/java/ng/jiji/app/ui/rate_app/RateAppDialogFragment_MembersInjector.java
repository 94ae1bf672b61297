/*
 * Sets a rate-app dialog fragment's view model factory field from a provider, so the fragment gets
 * this dependency after it is created rather than through a constructor.
 */
package ng.jiji.app.ui.rate_app;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.base.ViewModelFactory;

public final class RateAppDialogFragment_MembersInjector implements MembersInjector<RateAppDialogFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RateAppDialogFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RateAppDialogFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RateAppDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RateAppDialogFragment instance) {
    // The provider is asked again on every call, so whether fragments share one factory depends on
    // how that provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RateAppDialogFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
