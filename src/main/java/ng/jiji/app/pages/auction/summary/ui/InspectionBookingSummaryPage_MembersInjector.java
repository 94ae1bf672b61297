/*
 * Injects the summary page's presenter. create stores the provider, injectMembers takes one
 * presenter from it, and injectPresenter assigns that presenter to the page's field.
 */
package ng.jiji.app.pages.auction.summary.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;

public final class InspectionBookingSummaryPage_MembersInjector implements MembersInjector<InspectionBookingSummaryPage> {
  private final Provider<InspectionBookingSummaryPresenter> presenterProvider;

  public InspectionBookingSummaryPage_MembersInjector(Provider<InspectionBookingSummaryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InspectionBookingSummaryPage> create(Provider<InspectionBookingSummaryPresenter> presenterProvider) {
    return new InspectionBookingSummaryPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InspectionBookingSummaryPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Overwrites any presenter set before, and a null presenter is stored as given.
   */
  public static void injectPresenter(InspectionBookingSummaryPage instance, InspectionBookingSummaryPresenter presenter) {
    instance.presenter = presenter;
  }
}
