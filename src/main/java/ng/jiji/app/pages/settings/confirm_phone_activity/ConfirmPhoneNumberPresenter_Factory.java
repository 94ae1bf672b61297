/*
 * Creates ConfirmPhoneNumberPresenter for Dagger from an application Context, the confirm-phone
 * view and the profile manager. Under ConfirmPhoneNumberActivityModule, a request for the view is
 * answered with a ConfirmPhoneNumberActivity.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.managers.ProfileManager;

public final class ConfirmPhoneNumberPresenter_Factory implements Factory<ConfirmPhoneNumberPresenter> {
  private final Provider<Context> appContextProvider;

  private final Provider<IConfirmPhoneNumberView> viewProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ConfirmPhoneNumberPresenter_Factory(Provider<Context> appContextProvider,
      Provider<IConfirmPhoneNumberView> viewProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.viewProvider = viewProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ConfirmPhoneNumberPresenter get() {
    // Resolves all three providers on every call and passes them in constructor order: context,
    // view, profile manager.
    return new ConfirmPhoneNumberPresenter(appContextProvider.get(), viewProvider.get(), profileManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers without resolving any of them.
   */
  public static ConfirmPhoneNumberPresenter_Factory create(
      Provider<Context> appContextProvider, Provider<IConfirmPhoneNumberView> viewProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ConfirmPhoneNumberPresenter_Factory(appContextProvider, viewProvider, profileManagerProvider);
  }

  /**
   * Builds a presenter straight from the given values, skipping the providers.
   */
  public static ConfirmPhoneNumberPresenter newConfirmPhoneNumberPresenter(Context appContext,
      IConfirmPhoneNumberView view, ProfileManager profileManager) {
    return new ConfirmPhoneNumberPresenter(appContext, view, profileManager);
  }
}
