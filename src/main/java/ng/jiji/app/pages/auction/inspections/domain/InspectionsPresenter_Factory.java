/*
 * Builds InspectionsPresenter objects for Dagger from providers of the inspections view, the
 * booking model and the booking converter, so it reuses the booking package's model and converter
 * types. get() fetches each dependency and constructs a new presenter; newInspectionsPresenter
 * does so from instances the caller already has.
 */
package ng.jiji.app.pages.auction.inspections.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;

@SuppressWarnings("all")
public final class InspectionsPresenter_Factory implements Factory<InspectionsPresenter> {
  private final Provider<IInspectionsView> viewProvider;

  private final Provider<IInspectionBookingModel> modelProvider;

  private final Provider<InspectionBookingConverter> converterProvider;

  public InspectionsPresenter_Factory(Provider<IInspectionsView> viewProvider,
      Provider<IInspectionBookingModel> modelProvider,
      Provider<InspectionBookingConverter> converterProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public InspectionsPresenter get() {
    // Dependencies are read in view, model, converter order on every call, so each get() yields a
    // distinct presenter.
    return new InspectionsPresenter(viewProvider.get(), modelProvider.get(), converterProvider.get());
  }

  public static InspectionsPresenter_Factory create(Provider<IInspectionsView> viewProvider,
      Provider<IInspectionBookingModel> modelProvider,
      Provider<InspectionBookingConverter> converterProvider) {
    // Wraps the providers without resolving them.
    return new InspectionsPresenter_Factory(viewProvider, modelProvider, converterProvider);
  }

  public static InspectionsPresenter newInspectionsPresenter(IInspectionsView view,
      IInspectionBookingModel model, InspectionBookingConverter converter) {
    return new InspectionsPresenter(view, model, converter);
  }
}
