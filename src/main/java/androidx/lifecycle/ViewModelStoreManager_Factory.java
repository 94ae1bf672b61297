/*
 * Builds ViewModelStoreManager instances for injection: each get() call creates one through the
 * no-argument constructor, then sets its owner field from the provider.
 */
package androidx.lifecycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelStoreManager_Factory implements Factory<ViewModelStoreManager> {
  private final Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider;

  public ViewModelStoreManager_Factory(Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider) {
    this.viewModelStoreOwnerProvider = viewModelStoreOwnerProvider;
  }

  @Override
  public ViewModelStoreManager get() {
    // The owner field stays null until the next line sets it, so clearViewModel would fail before
    // then.
    ViewModelStoreManager instance = newViewModelStoreManager();
    ViewModelStoreManager_MembersInjector.injectViewModelStoreOwner(instance, viewModelStoreOwnerProvider.get());
    return instance;
  }

  public static ViewModelStoreManager_Factory create(
      Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider) {
    return new ViewModelStoreManager_Factory(viewModelStoreOwnerProvider);
  }

  public static ViewModelStoreManager newViewModelStoreManager() {
    return new ViewModelStoreManager();
  }
}
