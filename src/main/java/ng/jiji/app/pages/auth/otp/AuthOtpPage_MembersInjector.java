/*
 * Puts an AuthOtpPresenter into an AuthOtpPage. injectMembers reads one presenter from the stored
 * provider, and injectPresenter assigns it to the page's presenter field, replacing whatever was
 * there.
 */
package ng.jiji.app.pages.auth.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthOtpPage_MembersInjector implements MembersInjector<AuthOtpPage> {
  private final Provider<AuthOtpPresenter> presenterProvider;

  public AuthOtpPage_MembersInjector(Provider<AuthOtpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthOtpPage> create(Provider<AuthOtpPresenter> presenterProvider) {
    return new AuthOtpPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthOtpPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuthOtpPage instance, AuthOtpPresenter presenter) {
    instance.presenter = presenter;
  }
}
