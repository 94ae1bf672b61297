/*
 * Fills the presenter and screen-view tracker fields of a ConfirmPhoneNumberActivity from Dagger
 * providers. injectMembers fetches one value from each provider and passes it to the matching
 * static setter, which writes the field directly.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.trackers.IScreenViewsTracker;

public final class ConfirmPhoneNumberActivity_MembersInjector implements MembersInjector<ConfirmPhoneNumberActivity> {
  private final Provider<ConfirmPhoneNumberPresenter> presenterProvider;

  private final Provider<IScreenViewsTracker> screenViewsTrackerProvider;

  public ConfirmPhoneNumberActivity_MembersInjector(
      Provider<ConfirmPhoneNumberPresenter> presenterProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.screenViewsTrackerProvider = screenViewsTrackerProvider;
  }

  public static MembersInjector<ConfirmPhoneNumberActivity> create(
      Provider<ConfirmPhoneNumberPresenter> presenterProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider) {
    return new ConfirmPhoneNumberActivity_MembersInjector(presenterProvider, screenViewsTrackerProvider);
  }

  @Override
  public void injectMembers(ConfirmPhoneNumberActivity instance) {
    // The presenter is set before the tracker; each injectMembers call fetches from the providers
    // again, so the activity gets whatever instance each binding's scope yields.
    injectPresenter(instance, presenterProvider.get());
    injectScreenViewsTracker(instance, screenViewsTrackerProvider.get());
  }

  /**
   * Assigns the field directly, so presenter and screenViewsTracker on the activity cannot be
   * private.
   */
  public static void injectPresenter(ConfirmPhoneNumberActivity instance,
      ConfirmPhoneNumberPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectScreenViewsTracker(ConfirmPhoneNumberActivity instance,
      IScreenViewsTracker screenViewsTracker) {
    instance.screenViewsTracker = screenViewsTracker;
  }
}
