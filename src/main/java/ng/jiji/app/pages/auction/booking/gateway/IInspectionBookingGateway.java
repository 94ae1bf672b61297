/*
 * Declares the asynchronous calls to the inspection endpoints; each hands its result to an
 * INetworkRequestCallback as booking domain types or gateway reply classes. The calls feed each
 * other: the centers need a region id, a schedule needs a center id, and bookInspection needs a
 * center id, a condition id and a slot from that schedule. Past and future bookings come as
 * InspectionsResponse pages, and loadMoreInspections fetches the next page with the url the
 * previous one held.
 */
package ng.jiji.app.pages.auction.booking.gateway;

import java.io.File;
import java.util.List;
import java.util.Map;

import ng.jiji.app.pages.auction.booking.domain.InspectionBooking;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule;
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;

/**
 * The inspection endpoints of the API: where inspections are held, the centers and their free
 * time slots, the car conditions with their checklists, and the user's bookings (make, read,
 * cancel, confirmation PDF).
 */
public interface IInspectionBookingGateway {

    /** The regions with a center, as region id -> the ids of its sub-regions with a center. */
    void loadInspectionRegions(INetworkRequestCallback<Map<Integer, List<Integer>>> callback);

    void loadInspectionCenters(int regionId, INetworkRequestCallback<List<InspectionCenter>> callback);

    /** The days of the center's schedule in order, each with its free time slots. */
    void loadInspectionCenterDaysSchedule(int centerId, INetworkRequestCallback<List<InspectionCenterDaySchedule>> callback);

    void loadInspectionCheckList(INetworkRequestCallback<List<VehicleCondition>> callback);

    void loadInspectionBooking(int bookingId, INetworkRequestCallback<InspectionBooking> callback);

    /**
     * Reserves the time slot ("yyyy-MM-dd HH:mm") at the center for a car of the given condition;
     * with an id the existing booking is moved instead. Refused fields come back as a
     * {@link SendInspectionValidationErrors} error.
     */
    void bookInspection(Integer id, int centerId, String carConditionId, String timeSlot,
                        INetworkRequestCallback<InspectionBooking> callback);

    /**
     * The PDF goes to the given destFile; the callback receives a File.
     */
    void downloadBookingConfirmationPDF(int bookingId, File destFile, INetworkRequestCallback<File> callback);

    void cancelBooking(int bookingId, INetworkRequestCallback<BaseApiResponse> callback);

    void loadPastInspections(INetworkRequestCallback<InspectionsResponse> callback);

    void loadFutureInspections(INetworkRequestCallback<InspectionsResponse> callback);

    /** A next page of bookings, at the url a previous page gave. */
    void loadMoreInspections(String url, INetworkRequestCallback<InspectionsResponse> callback);

    /**
     * The caller gets the raw reply and reads any phone errors from it.
     */
    void changeUserPhone(String phone, INetworkRequestCallback<ChangeSettingsApiResponse> callback);
}
