/*
 * Runs an inspection booking form: it restores a cached draft or a booking id from the page
 * request, fills the booking from the server, from earlier bookings or from a region lookup, and
 * redraws the view after each change. The location, center, date and condition pickers load their
 * options once through the model and keep them in fields until a region or center change clears
 * the lists that depend on it. Each field choice updates the booking, logs a fill-started event
 * once and pushes form validity to the registered listeners. Submitting checks validity and the
 * profile phone, changing the phone first if needed, then sends the reservation and, on success,
 * clears the draft cache and opens a summary.
 */
package ng.jiji.app.pages.auction.booking.domain

import javax.inject.Inject

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.gateway.SendInspectionValidationErrors
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.booking.model.ValidationException
import ng.jiji.app.pages.auction.booking.ui.IInspectionBookingView
import ng.jiji.regions.entities.Region
import ng.jiji.utils.interfaces.Status

class InspectionBookingPresenter @Inject constructor(
    view: IInspectionBookingView,
    private val model: IInspectionBookingModel,
    private val converter: InspectionBookingConverter,
    private val profileManager: ProfileManager
) : BasePresenter<IInspectionBookingView>(view) {

    /**
     * Flat list built from the server map's values followed by its keys; while it is non-empty,
     * locationClicked reuses it without reloading.
     */
    private var inspectionLocations: List<Int>? = null
    private var inspectionCenters: List<InspectionCenter>? = null
    private var vehicleConditions: List<VehicleCondition>? = null
    /**
     * Built once at construction and used by loadProfile, while bookInspection builds new regexes
     * from the same config value.
     */
    val phoneRegex: Regex = Regex(JijiApp.app().configProvider.prefs.phoneRegex)
    /**
     * Starts as the request's extra; loadProfile may replace it with the profile phone.
     */
    var phone: String? = null
    private var inspectionCenterDaysSchedule: List<InspectionCenterDaySchedule>? = null

    /**
     * Replaced by a matching cached draft, by a booking loaded from the server, or kept and given
     * only an id.
     */
    private var booking = InspectionBooking(isNeedToLoadFromCache = true)

    /**
     * Set only after a successful send, so that saveState no longer writes the id or the draft.
     */
    private var isFormSent = false

    private val formValidationListeners = mutableSetOf<IFormValidationListener>()
    /**
     * Assigned only in present(); later validations notify the listeners without updating it, so a
     * new subscriber gets the value from present().
     */
    private var isFormValid = false
    /**
     * Keeps the fill-started analytics event to one per presenter instance.
     */
    private var formFillStartedEventTracked = false



    /**
     * Picks between the draft and the request id: if the draft id is 7 and the request id is 7,
     * the draft is used; a request id of 9 gives a fresh booking with id 9; a request id of 0 with
     * draft id 7 gives a fresh booking with no id; and a draft without an id is kept when the
     * request id is 0.
     */
    fun setInitialData(request: PageRequest) {
        val id = request.id
        val bookingDraft = model.loadReservationFormFromCache()
        if (bookingDraft != null) {
            if (bookingDraft.id != null && bookingDraft.id == id) {
                booking = bookingDraft
            } else if (id > 0) {
                booking.id = id.takeIf { it > 0 }
            } else if ((bookingDraft.id ?: 0) > 0) {
                // Here the id is at most 0, so takeIf gives null and the other booking's draft is
                // dropped.
                booking.id = id.takeIf { it > 0 }
            } else {
                booking = bookingDraft
            }
        } else {
            booking.id = id.takeIf { it > 0 }
        }
        phone = request.extra
    }

    /**
     * Writes the id back into the request so that setInitialData can match the cached draft when
     * the page is restored.
     */
    fun saveState(request: PageRequest) {
        if (isFormSent) {
            request.id = 0
        } else {
            request.id = booking.id ?: 0
            model.saveReservationFormToCache(booking)
        }
    }

    /**
     * Shows the booking at once, then fills it in: by id from the server, else from the last
     * booking's params when no region is set, else only the missing region title.
     */
    fun present() {
        view?.showInspectionBooking(booking)

        loadProfile()

        val id = booking.id
        when {
            id != null -> loadBooking(id)
            booking.regionId == null -> loadOldBookingParamsForReuse()
            else -> fixRegionTitle()
        }

        isFormValid = validateForm()
    }

    private fun loadOldBookingParamsForReuse() {
        model.loadOldBookingParamsForReuse {
            // A region chosen by the user while the request was in flight takes priority, so the
            // result is then ignored.
            if (it.result == null || booking.regionId != null) return@loadOldBookingParamsForReuse

            booking.regionId = it.result.regionId
            booking.regionTitle = it.result.regionTitle
            // The center is copied only if none is chosen, keeping any user choice.
            if (booking.centerId == null) {
                booking.centerId = it.result.centerId
                booking.center = it.result.center
            }
            fixRegionTitle()
            // Skips view updates once the page is finishing.
            if (!isFinishing) {
                view?.showInspectionBooking(booking)
            }
        }
    }

    /**
     * Does nothing unless the region id is known and its title is missing.
     */
    private fun fixRegionTitle() {
        if (booking.regionTitle == null && booking.regionId != null) {
            model.loadRegion(booking.regionId!!) {
                if (it.result != null) {
                    booking.regionTitle = it.result.name
                    if (!isFinishing) {
                        view.showInspectionBooking(booking)
                    }
                }
            }
        }
    }


    private fun loadBooking(bookingId: Int) {
        model.loadInspectionBooking(bookingId) {
            val loadedBooking = it.result
            // On a null result the current booking stays as it is.
            if (loadedBooking != null) {
                booking = loadedBooking
                fixRegionTitle()
                if (!isFinishing) {
                    view.showInspectionBooking(booking)
                }
            }
        }
    }

    fun locationClicked() {
        if (inspectionLocations?.isNotEmpty() == true) {
            view?.showLocationPicker(inspectionLocations!!, booking.regionId)
        } else {
            model.loadInspectionsLocations {
                if (!handleError(it.status, it.errorBody)) {
                    // A result of {1: [10, 11]} gives [10, 11, 1].
                    inspectionLocations = it.result.values.flatten() + it.result.keys
                    view?.showLocationPicker(inspectionLocations!!, booking.regionId)
                }
            }
        }
    }

    /**
     * Centers depend on the region, so a region is required first; chooseRegion clears this cache
     * when the region changes.
     */
    fun inspectionCenterClicked() {
        val regionId = booking.regionId
        if (regionId == null) {
            view.showInstantMessage(1000, R.string.choose_your_location_first)
        } else if (inspectionCenters?.isNotEmpty() == true) {
            view?.showInspectionCenterPicker(inspectionCenters!!, booking.center)
        } else {
            model.loadInspectionsCenters(regionId) {
                if (!handleError(it.status, it.errorBody)) {
                    inspectionCenters = it.result
                    view?.showInspectionCenterPicker(inspectionCenters!!, booking.center)
                }
            }
        }
    }

    fun inspectionDateTimeClicked() {
        val center = booking.center
        if (center == null) {
            view.showInstantMessage(1000, R.string.choose_inspection_center_first)
        } else if (inspectionCenterDaysSchedule?.isNotEmpty() == true) {
            view?.showInspectionDateTimePicker(inspectionCenterDaysSchedule!!, center, booking.dateTime)
        } else {
            // Even without a handled error, a null schedule shows a bad-request message instead of
            // the picker.
            model.loadInspectionCenterDaysSchedule(center.id) {
                if (!handleError(it.status, it.errorBody)) {
                    inspectionCenterDaysSchedule = it.result
                    if (it.isSuccess() && inspectionCenterDaysSchedule != null) {
                        view?.showInspectionDateTimePicker(inspectionCenterDaysSchedule!!, center, booking.dateTime)
                    } else {
                        view.showInstantMessage(1000, R.string.bad_request)
                    }
                }
            }
        }
    }

    fun conditionClicked() {
        if (vehicleConditions?.isNotEmpty() == true) {
            view?.showVehicleConditionPicker(vehicleConditions!!, booking.condition)
        } else {
            model.loadVehicleConditions {
                if (!handleError(it.status, it.errorBody)) {
                    vehicleConditions = it.result
                    view?.showVehicleConditionPicker(vehicleConditions!!, booking.condition)
                }
            }
        }
    }

    /**
     * All four ids must be set; every listener is told the result on each call, even if it has not
     * changed.
     */
    private fun validateForm(): Boolean {
        val formValid = booking.regionId != null &&
                booking.centerId != null &&
                booking.dateTime != null &&
                booking.conditionId != null

        for (listener in formValidationListeners) {
            listener.onFormValidationChanged(formValid)
        }

        return formValid
    }

    fun chooseVehicleConditionAndHistory(condition: VehicleCondition?) {
        booking.condition = condition
        booking.conditionId = condition?.id
        notifyFieldChanged()
        validateForm()
        view?.showInspectionBooking(booking)
    }

    /**
     * A different center, including null, clears the chosen slot and the cached schedule; picking
     * the same center keeps both.
     */
    fun chooseInspectionCenter(center: InspectionCenter?) {
        if (booking.centerId != center?.id) {
            booking.dateTime = null
            // cached schedule belongs to the previous center
            inspectionCenterDaysSchedule = null
            notifyFieldChanged()
        }
        booking.center = center
        booking.centerId = center?.id
        validateForm()
        view.showInspectionBooking(booking)
    }

    /**
     * A new region clears the center, the slot and the cached centers and schedule, but keeps the
     * vehicle condition.
     */
    fun chooseRegion(region: Region?) {
        if (region?.id != booking.regionId) {
            booking.centerId = null
            booking.center = null
            booking.dateTime = null
            // cached centers and schedule belong to the previous region
            inspectionCenters = null
            inspectionCenterDaysSchedule = null
            notifyFieldChanged()
        }
        booking.regionTitle = region?.name
        booking.regionId = region?.id
        validateForm()
        view?.showInspectionBooking(booking)
    }

    private fun notifyFieldChanged() {
        if (!formFillStartedEventTracked) {
            formFillStartedEventTracked = true
            // The event type depends on whether an existing booking is being edited.
            if (booking.id != null) {
                JijiApp.app().eventsManager.log(Event.EditCarInspectionFormFillStarted(booking.id))
            } else {
                JijiApp.app().eventsManager.log(Event.CarInspectionFormFillStarted(null))
            }
        }
    }

    fun chooseTimeSlot(timeSlot: InspectionReservationDateTime?) {
        booking.dateTime = timeSlot
        notifyFieldChanged()
        validateForm()
        view?.showInspectionBooking(booking)
    }

    /**
     * The observer first receives the stored validity, then joins the set; adding it twice has no
     * effect.
     */
    fun subscribeOnFormValidationChanges(observer: IFormValidationListener) {
        observer.onFormValidationChanged(isFormValid)
        formValidationListeners.add(observer)
    }

    fun unsubscribeOnFormValidationChanges(observer: IFormValidationListener) {
        formValidationListeners.remove(observer)
    }

    /**
     * Steps run in order: form validity, phone checks, phone confirmation, submit event, send.
     */
    fun bookInspection() {
        if (!validateForm()) {
            view.showInstantMessage(1000, R.string.please_fill_out_all_fields)
            return
        }
        val profile = profileManager.profile
        if (profile != null) {
            val regex = Regex(JijiApp.app().configProvider.prefs.phoneRegex)
            // The profile phone counts only when it is non-blank and matches the configured regex.
            val profilePhone = !profile.phone.isNullOrBlank() && profile.phone != null && regex.matches(profile.phone!!)
            // The typed phone is used only when it differs from the profile phone, is non-blank
            // and matches.
            val hasValidInputPhone = profile.phone != this.phone && !this.phone.isNullOrBlank() &&
                    Regex(JijiApp.app().configProvider.prefs.phoneRegex).matches(this.phone!!)
            if (!profilePhone) {
                if (!hasValidInputPhone) {
                    view.showPhoneInvalid(false)
                    return
                } else {
                    // The phone is changed first; changePhoneAndBookInspection calls
                    // bookInspection again once the change succeeds.
                    this.phone?.let { changePhoneAndBookInspection(it) }
                    return
                }
            }
            // Reached only with a valid profile phone; a null confirmation counts as unconfirmed,
            // and sending stops until the phone is confirmed.
            if (profile.phoneConfirmed != true) {
                return view.openConfirmPhone(profile.phone ?: "", true)
            }
        }
        // Without a profile, the phone checks are skipped entirely.
        if (booking.id != null) {
            JijiApp.app().eventsManager.log(Event.EditCarInspectionFormSubmit(booking.id))
        } else {
            JijiApp.app().eventsManager.log(Event.CarInspectionFormSubmit(null))
        }

        model.sendInspectionReservation(booking) {
            // Validation errors are joined one per line, so two messages show on two lines.
            if (it.error is SendInspectionValidationErrors) {
                val error = it.error as SendInspectionValidationErrors
                val errorMessage = error.errors.values.joinToString("\n")
                view.showInstantMessage(-1, errorMessage)
            } else if (!handleError(it.status, it.errorBody) && it.result != null) {
                // Marks the form as sent, clears the draft and stores the params that
                // loadOldBookingParamsForReuse reads for the next booking.
                isFormSent = true
                model.saveReservationFormToCache(null)
                model.saveBookingParamsForReuse(booking)

                view.openInspectionSummary(
                    RequestBuilder.makeInspectionReservationSummary(
                        it.result?.id ?: 0,
                        converter.serializeBooking(it.result)
                    )
                )
            } else if (!isFinishing) {
                // With dateTime null the limit is Long.MAX_VALUE, so only a not-found status shows
                // the message; otherwise it also shows once the slot time has passed.
                if (it.status != Status.S_NOT_FOUND && System.currentTimeMillis() < booking.dateTime?.timestamp ?: Long.MAX_VALUE) {
                    return@sendInspectionReservation
                }
                view?.showInstantMessage(-1, R.string.past_booking_cannot_be_modified)
            }
        }
    }

    /**
     * On success the profile is reloaded and booking is retried; only a ValidationException with a
     * message is shown, and other failures are silent.
     */
    private fun changePhoneAndBookInspection(phone: String) {
        model.changePhone(phone) {
            if (it.isSuccess()) {
                loadProfile()
                bookInspection()
            } else {
                if (it.error is ValidationException && it.error?.message != null) {
                    view?.showInstantMessage(-1, it.error?.message!!)
                }
            }
        }
    }

    /**
     * Takes the profile phone when it is valid or nothing was typed; otherwise it keeps the typed
     * phone and reports the profile phone as invalid.
     */
    fun loadProfile() {
        val profile = this.profileManager.profile ?: return
        var isValidProfilePhone = false
        if (!profile.phone.isNullOrBlank()) {
            isValidProfilePhone = phoneRegex.matches(profile.phone!!)
        }
        if (isValidProfilePhone || phone.isNullOrBlank()) {
            phone = profile.phone
            if (!phone.isNullOrBlank()) {
                // The phone now equals the profile phone, so the flag still describes the profile
                // phone.
                isValidProfilePhone = phoneRegex.matches(phone!!)
            }
        }
        view()?.showProfile(phone, isValidProfilePhone, profile.phoneConfirmed ?: false, profile.fullName)
    }
}
