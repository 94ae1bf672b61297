/*
 * Maps the inspection-booking gateway responses into domain objects, and turns those objects into
 * JSON strings and request bodies. Each fromNetwork overload handles one response shape, and the
 * list overload sends every result through a single-item overload. Both booking overloads rewrite
 * the server's readable date into the "yyyy-MM-dd" request form, using the two lazily built
 * formats that every call on an instance shares. The Gson helpers round-trip bookings and centers
 * as strings.
 */
package ng.jiji.app.pages.auction.booking.model

import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCheckListDoc
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionCentersApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionCheckListApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.gateway.SendInspectionBookingAPIResponse
import org.json.JSONObject

class InspectionBookingConverter @Inject constructor(
    private val gson: Gson
) {
    /**
     * Locale.US keeps English month abbreviations parseable whatever the device locale is. For
     * example, "Mar 05, 2024" parses here, and requestDateFormat then writes it as "2024-03-05".
     */
    private val readableDateFormat: DateFormat by lazy {
        SimpleDateFormat("MMM dd, yyyy", Locale.US)
    }

    private val requestDateFormat: DateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    fun fromNetwork(booking: InspectionBookingApiResponse.InspectionBookingResponse): InspectionBooking {
        // Reformat the readable server date for requests; keep the original text if it can't be parsed
        val requestDateTime = try {
            // A text that doesn't match the pattern throws ParseException, which the catch turns
            // back into the raw server text. The elvis only covers a null parse result.
            readableDateFormat.parse(booking.date.date)?.let { requestDateFormat.format(it) }
                ?: booking.date.date
        } catch (e: Exception) {
            booking.date.date
        }
        val bookingID = booking.id
        val regionID = booking.regionId
        val centerID = booking.center.id
        // A missing address becomes an empty string here, while the center-list overload uses a
        // "#id" label instead.
        val center = InspectionCenter(
            booking.center.id,
            booking.center.address ?: "",
            booking.center.coords,
            booking.center.phones
        )
        val timeStamp = booking.date.timeStamp
        val time = booking.date.time
        // The condition carries only the type id and title, with an empty title if absent. Its
        // document checklist is filled only by the checklist overload.
        val condition = VehicleCondition(
            carTypeID = booking.type,
            name = booking.typeTitle.orEmpty(),
            docs = emptyList()
        )
        return InspectionBooking(
            bookingID,
            regionID,
            carTypeID = booking.type,
            centerID = centerID,
            center = center,
            condition = condition,
            dateTime = InspectionReservationDateTime(
                date = requestDateTime,
                time = time,
                timeStamp = timeStamp,
            ),
            canEdit = booking.canEdit
        )
    }

    /**
     * In this response the center and date may be absent, so centerID, center and dateTime stay
     * null instead of failing. Unlike the other booking overload, no condition is passed.
     */
    fun fromNetwork(booking: SendInspectionBookingAPIResponse): InspectionBooking {
        val bookingID = booking.id
        val regionID = booking.regionId
        val centerID = booking.center?.id
        val center = booking.center?.let {
            InspectionCenter(it.id, it.address ?: "", it.coords, it.phones)
        }
        val dateTime = booking.date?.let {
            // Reformat the readable server date for requests; keep the original text if it can't be parsed
            val requestDateTime = try {
                // The fallback rules match the other booking overload: an unparseable date keeps
                // its original text.
                readableDateFormat.parse(it.date)?.let { date -> requestDateFormat.format(date) }
                    ?: it.date
            } catch (e: Exception) {
                it.date
            }
            InspectionReservationDateTime(
                date = requestDateTime,
                time = it.time,
                timeStamp = it.timeStamp,
            )
        }
        return InspectionBooking(
            bookingID,
            regionID,
            carTypeID = booking.type,
            centerID = centerID,
            center = center,
            dateTime = dateTime,
            canEdit = booking.canEdit
        )
    }

    /**
     * Each checklist entry maps its doc text, its format as the icon URL and its photos as images.
     * An empty docs list gives a condition with no docs.
     */
    fun fromNetwork(condition: InspectionCheckListApiResponse.Conditions): VehicleCondition {
        return VehicleCondition(
            carTypeID = condition.id,
            name = condition.condition,
            docs = condition.docs.map {
                InspectionCheckListDoc(
                    text = it.doc,
                    iconURL = it.format,
                    images = it.photos
                )
            }
        )
    }

    /**
     * A center without an address gets a label built from its id, so id 12 yields "#12".
     */
    fun fromNetwork(center: InspectionCentersApiResponse.InspectionCenterResponse): InspectionCenter {
        return InspectionCenter(
            centerID = center.id,
            center.address ?: "#${center.id}",
            center.coords,
            center.phones
        )
    }

    /**
     * Each result goes through the matching fromNetwork overload, so the date rewriting applies
     * per booking. Counts and nextUrl are copied unchanged.
     */
    fun fromNetwork(response: InspectionsApiResponse): InspectionsResponse {
        return InspectionsResponse(
            lots = response.results.map { fromNetwork(it) },
            futureCount = response.futureCount,
            pastCount = response.pastCount,
            nextUrl = response.nextUrl
        )
    }

    fun serializeBooking(booking: InspectionBooking): String = gson.toJson(booking)

    /**
     * This expects the JSON layout that serializeBooking produces from the same InspectionBooking
     * fields.
     */
    fun deserializeBooking(json: String): InspectionBooking = gson.fromJson(
        json,
        InspectionBooking::class.java
    )

    fun serializeCenter(booking: InspectionCenter): String = gson.toJson(booking)

    fun deserializeCenter(json: String): InspectionCenter = gson.fromJson(
        json,
        InspectionCenter::class.java
    )

    /**
     * With bookingId null, the body holds only center_id, type and when, for example
     * {"center_id":3,"type":"used","when":"2024-03-05"}. A non-null id also adds booking_id.
     */
    fun toBookInspectionRequest(
        bookingId: Int?,
        centerId: Int,
        type: String,
        dateTime: String,
    ): JSONObject = JSONObject()
        .put("center_id", centerId)
        .put("type", type)
        .put("when", dateTime)
        .also {
            if (bookingId != null) {
                it.put("booking_id", bookingId)
            }
        }
}
