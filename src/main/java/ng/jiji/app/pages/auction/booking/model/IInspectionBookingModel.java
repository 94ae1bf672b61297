/*
 * Declares what the booking screens ask of the layer beneath them. Loading and sending go through
 * INetworkRequestCallback, while the form draft is saved and read back directly.
 * saveBookingParamsForReuse and loadOldBookingParamsForReuse keep the region and center of a
 * booking that was made, for the next form. The loading calls chain: sub-regions with centers,
 * then the centers of a region id, then the days of a center id, then sendInspectionReservation
 * with the filled booking.
 */
package ng.jiji.app.pages.auction.booking.model;

import java.io.File;
import java.util.List;
import java.util.Map;

import ng.jiji.app.model.Profile;
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule;
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition;
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.regions.entities.Region;

/**
 * What the inspection screens do with bookings: the form draft kept between visits, the choices
 * the form offers (regions, centers, schedule, car conditions), sending a booking, the user's
 * bookings, and the last region and center to offer again.
 */
public interface IInspectionBookingModel {

    /** Keeps the form being filled; null forgets it. */
    void saveReservationFormToCache(InspectionBooking booking);

    /**
     * Returns the draft directly rather than through a callback.
     */
    InspectionBooking loadReservationFormFromCache();

    void loadRegion(int regionId, INetworkRequestCallback<Region> callback);

    void loadInspectionBooking(int bookingId, INetworkRequestCallback<InspectionBooking> callback);

    /** Region id -> ids of its sub-regions that have an inspection center. */
    void loadInspectionsLocations(INetworkRequestCallback<Map<Integer, List<Integer>>> callback);

    void loadInspectionsCenters(int regionId, INetworkRequestCallback<List<InspectionCenter>> callback);

    void loadVehicleConditions(INetworkRequestCallback<List<VehicleCondition>> callback);

    void loadInspectionCenterDaysSchedule(int centerId, INetworkRequestCallback<List<InspectionCenterDaySchedule>> callback);

    void sendInspectionReservation(InspectionBooking booking, INetworkRequestCallback<InspectionBooking> callback);

    /**
     * Unlike the gateway call, no destination file is passed; the model picks it.
     */
    void downloadBookingConfirmationPDF(int bookingId, INetworkRequestCallback<File> callback);

    void cancelBooking(int bookingId, INetworkRequestCallback<BaseApiResponse> callback);

    void loadPastInspections(INetworkRequestCallback<InspectionsResponse> callback);

    void loadFutureInspections(INetworkRequestCallback<InspectionsResponse> callback);

    /**
     * Takes the nextUrl of the previous InspectionsResponse.
     */
    void loadMoreInspections(String url, INetworkRequestCallback<InspectionsResponse> callback);

    /** The region and center of the last booking made, for a new form; not called back if none. */
    void loadOldBookingParamsForReuse(INetworkRequestCallback<InspectionBooking> callback);

    void saveBookingParamsForReuse(InspectionBooking booking);

    /** Saves the user's new phone; a refused number ends in a {@link ValidationException}. */
    void changePhone(String phone, INetworkRequestCallback<Profile> callback);
}
