/*
 * Builds DuplicateAccountPresenter by joining an IDuplicateAccountView with an
 * IDuplicateAccountGateway. create stores both providers, and each get call takes one of each and
 * forwards them to newDuplicateAccountPresenter. The static method builds the same object without
 * providers.
 */
package ng.jiji.app.pages.blocked_user.duplicate.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.blocked_user.duplicate.gateway.IDuplicateAccountGateway;
import ng.jiji.app.pages.blocked_user.duplicate.view.IDuplicateAccountView;

public final class DuplicateAccountPresenter_Factory
    implements Factory<DuplicateAccountPresenter> {
  private final Provider<IDuplicateAccountView> viewProvider;

  private final Provider<IDuplicateAccountGateway> gatewayProvider;

  public DuplicateAccountPresenter_Factory(Provider<IDuplicateAccountView> viewProvider,
      Provider<IDuplicateAccountGateway> gatewayProvider) {
    this.viewProvider = viewProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public DuplicateAccountPresenter get() {
    // Both providers are read on every call, so whether two presenters share a view or a gateway
    // depends on how those bindings are scoped.
    return newDuplicateAccountPresenter(viewProvider.get(), gatewayProvider.get());
  }

  public static DuplicateAccountPresenter_Factory create(
      Provider<IDuplicateAccountView> viewProvider,
      Provider<IDuplicateAccountGateway> gatewayProvider) {
    return new DuplicateAccountPresenter_Factory(viewProvider, gatewayProvider);
  }

  public static DuplicateAccountPresenter newDuplicateAccountPresenter(IDuplicateAccountView v,
      IDuplicateAccountGateway gateway) {
    return new DuplicateAccountPresenter(v, gateway);
  }
}
