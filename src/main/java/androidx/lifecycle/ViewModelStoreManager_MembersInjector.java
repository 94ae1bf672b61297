/*
 * Fills the owner field of an already built ViewModelStoreManager, either through injectMembers,
 * which asks the provider on each call, or through the static helper that the factory calls with
 * an owner it already holds.
 */
package androidx.lifecycle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewModelStoreManager_MembersInjector implements MembersInjector<ViewModelStoreManager> {
  private final Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider;

  public ViewModelStoreManager_MembersInjector(
      Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider) {
    this.viewModelStoreOwnerProvider = viewModelStoreOwnerProvider;
  }

  public static MembersInjector<ViewModelStoreManager> create(
      Provider<ViewModelStoreOwner> viewModelStoreOwnerProvider) {
    return new ViewModelStoreManager_MembersInjector(viewModelStoreOwnerProvider);
  }

  @Override
  public void injectMembers(ViewModelStoreManager instance) {
    injectViewModelStoreOwner(instance, viewModelStoreOwnerProvider.get());
  }

  public static void injectViewModelStoreOwner(ViewModelStoreManager instance,
      ViewModelStoreOwner viewModelStoreOwner) {
    // This write works because this class shares the package of the package-private field.
    instance.viewModelStoreOwner = viewModelStoreOwner;
  }
}
