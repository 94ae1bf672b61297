/*
 * Implements the inspection-booking model; most methods hand the request and the caller's callback
 * straight to the gateway. A few methods add local work. A lazily created single-thread executor
 * reads regions and saved booking defaults off the main thread, then posts results back through a
 * main-looper Handler. Draft bookings and the reusable region and center defaults are kept in
 * InspectionBookingPrefs as JSON produced by the converter. Booking and phone-change replies are
 * turned into success or error responses, and a successful phone change also updates and saves the
 * cached profile.
 */
package ng.jiji.app.pages.auction.booking.model

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.gateway.ChangeSettingsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.IInspectionBookingGateway
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.regions.entities.Region
import ng.jiji.utils.files.FileUtils

class InspectionBookingModel @Inject constructor(
    private val fileUtils: FileUtils,
    private val gateway: IInspectionBookingGateway,
    private val prefs: InspectionBookingPrefs,
    private val converter: InspectionBookingConverter,
    private val profileManager: ProfileManager
) : IInspectionBookingModel {

    /**
     * loadRegion and loadOldBookingParamsForReuse share this one thread, so their background tasks
     * run in submission order.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    override fun saveReservationFormToCache(booking: InspectionBooking?) {
        // Passing null clears the cached draft instead of leaving an older one in place.
        prefs.bookingJson =
            if (booking == null) null
            else converter.serializeBooking(booking)
    }

    override fun loadReservationFormFromCache(): InspectionBooking? {
        // With no cached JSON this returns null without calling the converter.
        val json = prefs.bookingJson ?: return null
        return converter.deserializeBooking(json)
    }

    override fun loadRegion(regionId: Int, callback: INetworkRequestCallback<Region>) {
        executor.execute {
            val region = JijiApp.app().regionsProvider.getRegion(regionId)
            // The lookup runs on the executor, but the callback is posted to the main thread.
            Handler(Looper.getMainLooper()).post {
                callback.onResult(NetworkResponse(region))
            }
        }
    }

    override fun loadInspectionBooking(bookingId: Int, callback: INetworkRequestCallback<InspectionBooking?>) {
        gateway.loadInspectionBooking(bookingId, callback)
    }

    override fun loadInspectionsLocations(callback: INetworkRequestCallback<Map<Int, List<Int>>?>) {
        gateway.loadInspectionRegions(callback)
    }

    override fun loadInspectionsCenters(regionId: Int, callback: INetworkRequestCallback<List<InspectionCenter>?>) {
        gateway.loadInspectionCenters(regionId, callback)
    }

    override fun loadVehicleConditions(callback: INetworkRequestCallback<List<VehicleCondition>?>) {
        gateway.loadInspectionCheckList(callback)
    }

    override fun loadInspectionCenterDaysSchedule(centerId: Int, callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>?>) {
        gateway.loadInspectionCenterDaysSchedule(centerId, callback)
    }

    override fun sendInspectionReservation(booking: InspectionBooking, callback: INetworkRequestCallback<InspectionBooking>) {
        // The !! calls require centerId, condition and dateTime to be set; if any is missing, this
        // throws before a request is sent. Date and time are joined with one space, so date "D"
        // and time "T" become "D T".
        gateway.bookInspection(
            booking.id,
            booking.centerId!!,
            booking.condition!!.id,
            booking.dateTime!!.date + " " + booking.dateTime!!.time) {
            // A successful reply with no result is reported as an error, because this callback's
            // type expects a non-null booking.
            if (it.isSuccess && it.result != null) {
                callback.onResult(NetworkResponse(it.result))
            } else {
                callback.onResult(NetworkResponse.error(it))
            }
        }
    }

    override fun downloadBookingConfirmationPDF(bookingId: Int, callback: INetworkRequestCallback<File?>) {
        // The file is named after the booking id, so booking 42 downloads to "42.pdf".
        val file = fileUtils.createFileForDownload("$bookingId.pdf")
        if (file != null) {
            gateway.downloadBookingConfirmationPDF(bookingId, file, callback)
        } else {
            // If no download file can be created, the caller gets an IOException error and no
            // request is made.
            callback.onResult(NetworkResponse.error(IOException("Cannot save PDF file. No storage available")))
        }
    }

    override fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse?>) {
        gateway.cancelBooking(bookingId, callback)
    }

    override fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse?>) {
        gateway.loadPastInspections(callback)
    }

    override fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse?>) {
        gateway.loadFutureInspections(callback)
    }

    override fun loadMoreInspections(url: String, callback: INetworkRequestCallback<InspectionsResponse?>) {
        gateway.loadMoreInspections(url, callback)
    }

    override fun loadOldBookingParamsForReuse(callback: INetworkRequestCallback<InspectionBooking>) {
        executor.execute {
            // Missing prefs become a pair of nulls, so the region check below handles both cases.
            val regionDef = prefs.defaultInspectionRegion ?: Pair(null, null)
            val regionId = regionDef.first
            val regionTitle = regionDef.second
            // Without a saved region id the callback is never invoked, so callers must not wait on
            // it.
            if (regionId != null) {
                val result = InspectionBooking(regionId = regionId, regionTitle = regionTitle, termsAccepted = false)

                val centerDef = prefs.defaultInspectionCenter ?: Pair(null, null)
                val centerId = centerDef.first
                val centerJsonStr = centerDef.second
                // The center is restored only when both its id and its JSON were saved; otherwise
                // the booking carries just the region.
                if (centerId != null && centerJsonStr != null) {
                    result.centerId = centerId
                    result.center = converter.deserializeCenter(centerJsonStr)
                }

                Handler(Looper.getMainLooper()).post {
                    callback.onResult(NetworkResponse(result))
                }
            }
        }
    }

    override fun saveBookingParamsForReuse(booking: InspectionBooking) {
        val regionId = booking.regionId
        val regionTitle = booking.regionTitle

        // Clearing the region leaves any saved center in prefs, but loading ignores it because a
        // center is only read after a region id is found.
        if (regionId == null || regionTitle == null) {
            prefs.defaultInspectionRegion = null
        } else {
            prefs.defaultInspectionRegion = Pair(regionId, regionTitle)

            val centerId = booking.centerId
            val center = booking.center

            // The center entry is rewritten every time a region is stored, so it never outlives a
            // newer region save.
            if (centerId == null || center == null) {
                prefs.defaultInspectionCenter = null
            } else {
                prefs.defaultInspectionCenter = Pair(centerId, converter.serializeCenter(center))
            }
        }
    }

    override fun changePhone(phone: String, callback: INetworkRequestCallback<Profile>) {
        gateway.changeUserPhone(phone) { apiCallback ->
            val response = apiCallback.result as ChangeSettingsApiResponse?
            if (response?.status == "error") {
                val errorsList = (apiCallback.result as ChangeSettingsApiResponse?)?.result
                callback.onResult(NetworkResponse.error(ValidationException(errorsList?.phone)))
            } else if (apiCallback.isSuccess) {
                // A loaded profile takes the new phone, marked unconfirmed and pending
                // confirmation.
                profileManager.profile?.apply {
                    this.phone = phone
                    phoneConfirmed = false
                    phoneNeedConfirm = phone
                }
                // The callback receives the updated profile before saveProfile runs.
                callback.onResult(NetworkResponse(profileManager.profile))
                profileManager.saveProfile()
            } else {
                callback.onResult(NetworkResponse.error(apiCallback))
            }
        }
    }
}
