/*
 * Builds InspectionBookingSummaryPresenter instances for Dagger from three providers: a summary
 * view, a booking converter and a booking model. get() resolves all three providers on each call
 * and hands the results, in view, converter, model order, to the static helper that calls the
 * presenter constructor. create() only wraps the providers, so nothing is resolved until get()
 * runs.
 */
package ng.jiji.app.pages.auction.summary.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.summary.ui.IInspectionBookingSummaryView;

public final class InspectionBookingSummaryPresenter_Factory implements Factory<InspectionBookingSummaryPresenter> {
  private final Provider<IInspectionBookingSummaryView> viewProvider;

  private final Provider<InspectionBookingConverter> converterProvider;

  private final Provider<IInspectionBookingModel> modelProvider;

  public InspectionBookingSummaryPresenter_Factory(
      Provider<IInspectionBookingSummaryView> viewProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<IInspectionBookingModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.converterProvider = converterProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call asks every provider again, so whether two presenters share a view or a model depends
   * on how those providers are bound.
   */
  @Override
  public InspectionBookingSummaryPresenter get() {
    return newInspectionBookingSummaryPresenter(viewProvider.get(), converterProvider.get(), modelProvider.get());
  }

  public static InspectionBookingSummaryPresenter_Factory create(
      Provider<IInspectionBookingSummaryView> viewProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<IInspectionBookingModel> modelProvider) {
    return new InspectionBookingSummaryPresenter_Factory(viewProvider, converterProvider, modelProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a presenter without going through
   * providers.
   */
  public static InspectionBookingSummaryPresenter newInspectionBookingSummaryPresenter(IInspectionBookingSummaryView view,
      InspectionBookingConverter converter, IInspectionBookingModel model) {
    return new InspectionBookingSummaryPresenter(view, converter, model);
  }
}
