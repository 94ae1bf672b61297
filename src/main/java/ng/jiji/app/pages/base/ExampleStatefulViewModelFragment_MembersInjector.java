/*
 * Fills the fragment's viewModelFactory field for Dagger. The injector keeps a provider, and each
 * injectMembers call takes one factory from it and hands it to the static setter, which writes the
 * field directly.
 */
package ng.jiji.app.pages.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExampleStatefulViewModelFragment_MembersInjector implements MembersInjector<ExampleStatefulViewModelFragment> {
  private final Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider;

  public ExampleStatefulViewModelFragment_MembersInjector(
      Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExampleStatefulViewModelFragment> create(
      Provider<ExampleStatefulViewModel.Factory> viewModelFactoryProvider) {
    return new ExampleStatefulViewModelFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExampleStatefulViewModelFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * This is static so a caller that already holds a factory can set the field without a provider.
   */
  public static void injectViewModelFactory(ExampleStatefulViewModelFragment instance,
      ExampleStatefulViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
