/*
 * Builds InspectionBookingPresenter objects for Dagger from four providers: the booking view, the
 * booking model, the booking converter and the ProfileManager. The factory holds only the
 * providers; get() asks each one for an instance and passes them to the constructor. The static
 * newInspectionBookingPresenter does the same from instances the caller already has.
 */
package ng.jiji.app.pages.auction.booking.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.ui.IInspectionBookingView;

@SuppressWarnings("all")
public final class InspectionBookingPresenter_Factory implements Factory<InspectionBookingPresenter> {
  private final Provider<IInspectionBookingView> viewProvider;

  private final Provider<IInspectionBookingModel> modelProvider;

  private final Provider<InspectionBookingConverter> converterProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public InspectionBookingPresenter_Factory(Provider<IInspectionBookingView> viewProvider,
      Provider<IInspectionBookingModel> modelProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.converterProvider = converterProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public InspectionBookingPresenter get() {
    // Returns a new presenter on every call; providers are read in view, model, converter, profile
    // manager order, and whether those instances are shared depends on each provider.
    return new InspectionBookingPresenter(viewProvider.get(), modelProvider.get(), converterProvider.get(), profileManagerProvider.get());
  }

  public static InspectionBookingPresenter_Factory create(Provider<IInspectionBookingView> viewProvider,
      Provider<IInspectionBookingModel> modelProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Only wraps the providers; nothing is resolved until get() is called.
    return new InspectionBookingPresenter_Factory(viewProvider, modelProvider, converterProvider, profileManagerProvider);
  }

  public static InspectionBookingPresenter newInspectionBookingPresenter(IInspectionBookingView view,
      IInspectionBookingModel model, InspectionBookingConverter converter,
      ProfileManager profileManager) {
    return new InspectionBookingPresenter(view, model, converter, profileManager);
  }
}
