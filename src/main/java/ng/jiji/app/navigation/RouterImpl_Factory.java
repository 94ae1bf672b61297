/*
 * Builds RouterImpl instances for dependency injection. Each get() calls the no-argument
 * constructor, then fills the view, gateway and view model store manager fields through
 * RouterImpl_MembersInjector's static setters. It pulls a new value from each provider on every
 * call.
 */
package ng.jiji.app.navigation;

import androidx.lifecycle.ViewModelStoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.windows.main.IMainContainerView;

public final class RouterImpl_Factory implements Factory<RouterImpl> {
  private final Provider<IMainContainerView> viewProvider;

  private final Provider<RouterGateway> gatewayProvider;

  private final Provider<ViewModelStoreManager> viewModelStoreManagerProvider;

  public RouterImpl_Factory(Provider<IMainContainerView> viewProvider,
      Provider<RouterGateway> gatewayProvider,
      Provider<ViewModelStoreManager> viewModelStoreManagerProvider) {
    this.viewProvider = viewProvider;
    this.gatewayProvider = gatewayProvider;
    this.viewModelStoreManagerProvider = viewModelStoreManagerProvider;
  }

  @Override
  public RouterImpl get() {
    // The constructor runs before any field is set, so the PageFactory it builds exists while
    // view, gateway and viewModelStoreManager are still null.
    RouterImpl instance = newRouterImpl();
    RouterImpl_MembersInjector.injectView(instance, viewProvider.get());
    RouterImpl_MembersInjector.injectGateway(instance, gatewayProvider.get());
    RouterImpl_MembersInjector.injectViewModelStoreManager(instance, viewModelStoreManagerProvider.get());
    return instance;
  }

  public static RouterImpl_Factory create(Provider<IMainContainerView> viewProvider,
      Provider<RouterGateway> gatewayProvider,
      Provider<ViewModelStoreManager> viewModelStoreManagerProvider) {
    return new RouterImpl_Factory(viewProvider, gatewayProvider, viewModelStoreManagerProvider);
  }

  /**
   * Only constructs; a router made here has no injected fields until the members injector fills
   * them.
   */
  public static RouterImpl newRouterImpl() {
    return new RouterImpl();
  }
}
