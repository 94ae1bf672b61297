/*
 * Dagger factory for AuthOtpPresenter: it keeps a view provider and a model provider and builds a
 * new presenter from their current values each time get() is called.
 */
package ng.jiji.app.pages.auth.otp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthOtpPresenter_Factory implements Factory<AuthOtpPresenter> {
  private final Provider<IAuthOtpView> viewProvider;

  private final Provider<IAuthOtpModel> modelProvider;

  public AuthOtpPresenter_Factory(Provider<IAuthOtpView> viewProvider,
      Provider<IAuthOtpModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AuthOtpPresenter get() {
    // The view and model are fetched again on every call, so each presenter is tied to whatever
    // the providers return at that moment.
    return newAuthOtpPresenter(viewProvider.get(), modelProvider.get());
  }

  public static AuthOtpPresenter_Factory create(Provider<IAuthOtpView> viewProvider,
      Provider<IAuthOtpModel> modelProvider) {
    return new AuthOtpPresenter_Factory(viewProvider, modelProvider);
  }

  public static AuthOtpPresenter newAuthOtpPresenter(IAuthOtpView view, IAuthOtpModel model) {
    return new AuthOtpPresenter(view, model);
  }
}
