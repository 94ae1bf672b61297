/*
 * Builds the app's ViewModelFactory for Dagger from a map that links each ViewModel class to a
 * provider of that ViewModel. get reads the map from its provider on every call and passes it to
 * newViewModelFactory, which wraps it in a new ViewModelFactory.
 */
package ng.jiji.app.pages.base;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  /**
   * This provides the whole map, not single ViewModels, and each value in the map is itself a
   * Provider<ViewModel>.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public ViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newViewModelFactory(viewModelProvidersProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new ViewModelFactory_Factory(viewModelProvidersProvider);
  }

  public static ViewModelFactory newViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
    return new ViewModelFactory(viewModelProviders);
  }
}
