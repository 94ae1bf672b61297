/*
 * Sets the presenter field of an InspectionBookingPage from a Provider of
 * InspectionBookingPresenter. create only wraps the provider. Each injectMembers call asks the
 * provider for one presenter and passes it to injectPresenter, which assigns the field directly,
 * so the page has no presenter until injection runs.
 */
package ng.jiji.app.pages.auction.booking.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;

public final class InspectionBookingPage_MembersInjector implements MembersInjector<InspectionBookingPage> {
  private final Provider<InspectionBookingPresenter> presenterProvider;

  public InspectionBookingPage_MembersInjector(Provider<InspectionBookingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InspectionBookingPage> create(Provider<InspectionBookingPresenter> presenterProvider) {
    return new InspectionBookingPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InspectionBookingPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InspectionBookingPage instance, InspectionBookingPresenter presenter) {
    instance.presenter = presenter;
  }
}
