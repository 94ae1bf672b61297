/*
 * Builds InspectionBookingModel objects for Dagger from five providers: FileUtils, the booking
 * gateway interface, the booking prefs, the booking converter and the ProfileManager. The
 * constructor only stores the providers; get() fetches one instance from each and builds a new
 * model. newInspectionBookingModel builds one from instances the caller already holds. The gateway
 * is requested through its interface, so the model receives whichever implementation the graph
 * binds.
 */
package ng.jiji.app.pages.auction.booking.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.auction.booking.gateway.IInspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.utils.files.FileUtils;

@SuppressWarnings("all")
public final class InspectionBookingModel_Factory implements Factory<InspectionBookingModel> {
  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<IInspectionBookingGateway> gatewayProvider;

  private final Provider<InspectionBookingPrefs> prefsProvider;

  private final Provider<InspectionBookingConverter> converterProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public InspectionBookingModel_Factory(Provider<FileUtils> fileUtilsProvider,
      Provider<IInspectionBookingGateway> gatewayProvider,
      Provider<InspectionBookingPrefs> prefsProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.fileUtilsProvider = fileUtilsProvider;
    this.gatewayProvider = gatewayProvider;
    this.prefsProvider = prefsProvider;
    this.converterProvider = converterProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public InspectionBookingModel get() {
    // Argument order must match the model constructor: file utils, gateway, prefs, converter,
    // profile manager; a new model is made on every call.
    return new InspectionBookingModel(fileUtilsProvider.get(), gatewayProvider.get(), prefsProvider.get(), converterProvider.get(), profileManagerProvider.get());
  }

  public static InspectionBookingModel_Factory create(Provider<FileUtils> fileUtilsProvider,
      Provider<IInspectionBookingGateway> gatewayProvider,
      Provider<InspectionBookingPrefs> prefsProvider,
      Provider<InspectionBookingConverter> converterProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Keeps the providers for later; no instance is created until get().
    return new InspectionBookingModel_Factory(fileUtilsProvider, gatewayProvider, prefsProvider, converterProvider, profileManagerProvider);
  }

  public static InspectionBookingModel newInspectionBookingModel(FileUtils fileUtils,
      IInspectionBookingGateway gateway, InspectionBookingPrefs prefs,
      InspectionBookingConverter converter, ProfileManager profileManager) {
    return new InspectionBookingModel(fileUtils, gateway, prefs, converter, profileManager);
  }
}
