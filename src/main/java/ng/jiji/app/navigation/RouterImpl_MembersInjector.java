/*
 * Sets RouterImpl's three injected fields from providers. injectMembers pulls one value from each
 * provider and assigns them in the order view, gateway, view model store manager. The static
 * setters each write one field directly and are also used by RouterImpl_Factory after
 * construction. They can do so because the fields are package-private and this class is in the
 * same package.
 */
package ng.jiji.app.navigation;

import androidx.lifecycle.ViewModelStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.windows.main.IMainContainerView;

public final class RouterImpl_MembersInjector implements MembersInjector<RouterImpl> {
  private final Provider<IMainContainerView> viewProvider;

  private final Provider<RouterGateway> gatewayProvider;

  private final Provider<ViewModelStoreManager> viewModelStoreManagerProvider;

  public RouterImpl_MembersInjector(Provider<IMainContainerView> viewProvider,
      Provider<RouterGateway> gatewayProvider,
      Provider<ViewModelStoreManager> viewModelStoreManagerProvider) {
    this.viewProvider = viewProvider;
    this.gatewayProvider = gatewayProvider;
    this.viewModelStoreManagerProvider = viewModelStoreManagerProvider;
  }

  public static MembersInjector<RouterImpl> create(Provider<IMainContainerView> viewProvider,
      Provider<RouterGateway> gatewayProvider,
      Provider<ViewModelStoreManager> viewModelStoreManagerProvider) {
    return new RouterImpl_MembersInjector(
        viewProvider, gatewayProvider, viewModelStoreManagerProvider);
  }

  @Override
  public void injectMembers(RouterImpl instance) {
    injectView(instance, viewProvider.get());
    injectGateway(instance, gatewayProvider.get());
    injectViewModelStoreManager(instance, viewModelStoreManagerProvider.get());
  }

  /**
   * Direct field write; the value is not checked for null.
   */
  public static void injectView(RouterImpl instance, IMainContainerView view) {
    instance.view = view;
  }

  public static void injectGateway(RouterImpl instance, RouterGateway gateway) {
    instance.gateway = gateway;
  }

  public static void injectViewModelStoreManager(RouterImpl instance,
      ViewModelStoreManager viewModelStoreManager) {
    instance.viewModelStoreManager = viewModelStoreManager;
  }
}
