/*
 * Sets out what the booking presenter can ask of its page. showInspectionBooking fills in the
 * whole form, and each picker call passes one field's options together with the field's current
 * value so the page can mark it. The open calls move on to the summary page or to phone
 * confirmation. The user's phone and name arrive separately through showProfile, and
 * showPhoneInvalid reports a phone that can't be used.
 */
package ng.jiji.app.pages.auction.booking.ui;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter;
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule;
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime;
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition;

/**
 * The booking form as its presenter drives it: the form's values, the pickers of each field, the
 * user's name and phone, and the way on to the summary or the phone confirmation.
 */
public interface IInspectionBookingView extends IBasePageView {

    void showInspectionBooking(InspectionBooking booking);

    /** The regions that have a center; the chosen one (null for none) is marked. */
    void showLocationPicker(List<Integer> regionIds, Integer selectedRegionId);

    void showInspectionCenterPicker(List<InspectionCenter> inspectionCenters, InspectionCenter selectedCenter);

    /**
     * The center comes alongside its day schedules and the date and time currently reserved.
     */
    void showInspectionDateTimePicker(List<InspectionCenterDaySchedule> inspectionTimeSlots,
                                      InspectionCenter center,
                                      InspectionReservationDateTime selectedDateTime);

    void showVehicleConditionPicker(List<VehicleCondition> conditions, VehicleCondition selectedCondition);

    void openInspectionSummary(PageRequest request);

    /** Asks the user to confirm the phone; the booking goes on once it is confirmed if asked to. */
    void openConfirmPhone(String phone, boolean bookInspectionWhenConfirmed);

    /** The phone can't be used: none is set ([isEmpty]) or it is not a valid number. */
    void showPhoneInvalid(boolean isEmpty);

    /**
     * Validity and confirmation are separate flags, so a phone may be valid but not yet confirmed.
     */
    void showProfile(String phone, boolean isValidPhone, boolean isPhoneConfirmed, String userName);
}
