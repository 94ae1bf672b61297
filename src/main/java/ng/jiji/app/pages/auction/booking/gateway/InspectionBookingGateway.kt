/*
 * Fetches auction inspection data over HTTP and hands each reply to the caller's callback as a
 * NetworkResponse. Most methods build a Gson-parsed request for one URL, start it on the injected
 * httpService, and in the reply handler either map the parsed body through the converter or, when
 * the body or the needed field is null, pass an error response built from the raw reply. The
 * gateway keeps no state between calls beyond its three injected collaborators.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import ng.jiji.app.api.URL
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

class InspectionBookingGateway @Inject constructor(
  private val httpService: IApiHttpService,
  private val converter: InspectionBookingConverter,
  private val gson: Gson
) : IInspectionBookingGateway {

  override fun loadInspectionRegions(callback: INetworkRequestCallback<Map<Int, List<Int>>>) {
    // Region keys go through toInt so the caller receives Int keys. A null parsed result or a null
    // regions field falls through the elvis to an error response.
    val r = HttpObjectRequest.withGsonResponse(InspectionRegionsApiResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_REGIONS())
      .get()

    r.start(httpService) { response ->
      (response.result as InspectionRegionsApiResponse?)
        ?.regions
        ?.mapKeys { (key, _) -> key.toInt() }
        ?.let { map -> callback.onResult(NetworkResponse(map)) }
        ?: callback.onResult(NetworkResponse.error(response))
    }
  }

  override fun loadInspectionCenters(
    regionId: Int,
    callback: INetworkRequestCallback<List<InspectionCenter>>
  ) {
    // Each network center is mapped one-to-one through the converter, so the result list has the
    // same order and size as the server's results list.
    HttpObjectRequest.withGsonResponse(InspectionCentersApiResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_CENTERS(regionId))
      .get()
      .start(httpService) { response ->
        (response?.result as InspectionCentersApiResponse?)
          ?.results
          ?.map { converter.fromNetwork(it) }
          ?.let { centers -> callback.onResult(NetworkResponse(centers)) }
          ?: callback.onResult(NetworkResponse.error(response))
      }
  }

  override fun loadInspectionCenterDaysSchedule(
    centerId: Int,
    callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>>
  ) {
    // Days are sorted by their value property before delivery, so the caller gets them in
    // ascending order of value whatever order the server used.
    HttpObjectRequest.withGsonResponse(
      InspectionCenterTimeSlotsApiResponse::class.java,
      gson
    )
      .url(URL.AUCTION_INSPECTION_CENTER_TIME_SLOTS(centerId))
      .get()
      .start(httpService) { response ->
        (response?.result as InspectionCenterTimeSlotsApiResponse?)
          ?.days
          ?.sortedBy { it.value }
          ?.let { slots -> callback.onResult(NetworkResponse(slots)) }
          ?: callback.onResult(NetworkResponse.error(response))
      }
  }

  override fun loadInspectionCheckList(callback: INetworkRequestCallback<List<VehicleCondition>>) {
    HttpObjectRequest.withGsonResponse(InspectionCheckListApiResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_CHECK_LIST())
      .get()
      .start(httpService) { response ->
        (response?.result as InspectionCheckListApiResponse?)
          ?.menu
          ?.map { converter.fromNetwork(it) }
          ?.let { conditions -> callback.onResult(NetworkResponse(conditions)) }
          ?: callback.onResult(NetworkResponse.error(response))
      }
  }

  override fun loadInspectionBooking(
    bookingId: Int,
    callback: INetworkRequestCallback<InspectionBooking>
  ) {
    // Two levels are unwrapped, the parsed body and then its result field, and a null at either
    // level gives an error response instead of a booking.
    HttpObjectRequest.withGsonResponse(InspectionBookingApiResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_GET_BOOKING(bookingId))
      .get()
      .start(httpService) { response ->
        (response?.result as InspectionBookingApiResponse?)
          ?.result
          ?.let { converter.fromNetwork(it) }
          ?.let { callback.onResult(NetworkResponse(it)) }
          ?: callback.onResult(NetworkResponse.error(response))
      }
  }

  /**
   * bookingId may be null and is handed to the converter as is. Success needs all four checks: a
   * non-null result, isSuccess, a status other than "form_errors", and null errors. When errors is
   * present, it is wrapped in SendInspectionValidationErrors so the caller can tell field
   * validation apart from other failures. A "form_errors" status with null errors falls to the
   * generic error from the raw response.
   */
  override fun bookInspection(
    bookingId: Int?, centerId: Int, type: String, dateTime: String,
    callback: INetworkRequestCallback<InspectionBooking>
  ) {
    HttpObjectRequest.withGsonResponse(SendInspectionBookingAPIResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_CENTER_RESERVE())
      .post(converter.toBookInspectionRequest(bookingId, centerId, type, dateTime))
      .start(httpService) { response ->
        if (response?.result != null
          && response.isSuccess
          && "form_errors" != (response.result as SendInspectionBookingAPIResponse?)?.status
          && (response.result as SendInspectionBookingAPIResponse?)?.errors == null
        ) {
          (response.result as SendInspectionBookingAPIResponse)
            .let { converter.fromNetwork(it) }
            .let { callback.onResult(NetworkResponse(it)) }
        } else (response?.result as SendInspectionBookingAPIResponse?)
          // field validation errors are reported as a dedicated error type
          ?.errors
          ?.let { SendInspectionValidationErrors(it) }
          ?.let { callback.onResult(NetworkResponse.error(it)) }
          ?: callback.onResult(NetworkResponse.error(response))
      }
  }

  override fun downloadBookingConfirmationPDF(
    bookingId: Int,
    destFile: File,
    callback: INetworkRequestCallback<File>
  ) {
    // The body is written straight into destFile rather than parsed. On S_OK the callback receives
    // that same File object.
    val r = HttpRequest.getFile(
      URL.AUCTION_INSPECTION_BOOKING_PDF(bookingId),
      FileDestination(destFile)
    )
    r.start(httpService) { obj, status ->
      if (status == Status.S_OK)
        callback.onResult(NetworkResponse(destFile))
      else
        callback.onResult(NetworkResponse(status, obj))
    }
  }

  override fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse>) {
    // The callback is given directly to start, so the caller receives the parsed BaseApiResponse
    // with no conversion here.
    HttpObjectRequest.withGsonResponse(BaseApiResponse::class.java, gson)
      .url(URL.AUCTION_INSPECTION_DELETE_BOOKING(bookingId))
      .delete()
      .start(httpService, callback)
  }

  override fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse>) {
    // Past and future lists differ only in the flag passed to URL.AUCTION_INSPECTIONS: true for
    // past, false for future. Both then follow the same path as a caller-supplied url.
    loadMoreInspections(URL.AUCTION_INSPECTIONS(true), callback)
  }

  override fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse>) {
    loadMoreInspections(URL.AUCTION_INSPECTIONS(false), callback)
  }

  override fun loadMoreInspections(
    url: String, callback: INetworkRequestCallback<InspectionsResponse>
  ) {
    // This method checks isSuccess together with status S_OK rather than testing the parsed result
    // for null, and converts the whole response object through the converter.
    HttpObjectRequest.withGsonResponse(InspectionsApiResponse::class.java, gson)
      .url(url)
      .get()
      .start(httpService) { response ->
        if (response.isSuccess && response.status == Status.S_OK)
          converter.fromNetwork(response.result as InspectionsApiResponse)
            .let { NetworkResponse(it) }
            .let { callback.onResult(it) }
        else
          callback.onResult(NetworkResponse.error(response))
      }
  }

  override fun changeUserPhone(
    phone: String,
    callback: INetworkRequestCallback<ChangeSettingsApiResponse>
  ) {
    // The phone is posted nested as settings → phone. The parsed reply goes to the callback
    // unchanged.
    HttpObjectRequest.withGsonResponse(ChangeSettingsApiResponse::class.java, gson)
      .url(URL.PROFILE_SETTINGS())
      .post(JSON.obj("settings", JSON.obj("phone", phone)))
      .start(httpService, callback)
  }
}
