/*
 * Calls the API server directly through a signed-in session, with no screens, to check the
 * inspection booking rules. InspectionBookingConverter builds the reserve request and turns the
 * replies into InspectionBooking objects. firstDay reads the earliest offered day with its free
 * times, reserve posts a booking, and futureBookings lists the user's bookings. JUnit makes a new
 * instance for every test, so each test starts its own server and stops it afterwards, and no
 * booking carries over between tests.
 */
package ng.jiji.app.pages.auction.booking

import com.google.gson.Gson
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.gateway.InspectionCenterTimeSlotsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.SendInspectionBookingAPIResponse
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.testing.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer

/**
 * Booking a car inspection: the booking request the app builds and the bookings it reads
 * back, and the rules of the times offered (a taken time is refused, a moved booking frees its old
 * time).
 */
@RunWith(RobolectricTestRunner::class)
class InspectionBookingRulesTest {

    private val gson = Gson()
    private val converter = InspectionBookingConverter(gson)
    private val server = ApiServer.start()
    private val session = StubSession(server).signIn("ada@classifieds.example")

    @After
    fun stop() = server.stop()

    /** The first day the center offers, as (request day, its free times). */
    private fun firstDay(centerId: Int): Pair<String, List<String>> {
        // The days are sorted by the day value that requests send, and the first one is used. The
        // !! fails the test when the reply has no days.
        val days = gson.fromJson(
            session.get("/api/v1/inspection/center/receptions?center_id=$centerId"),
            InspectionCenterTimeSlotsApiResponse::class.java
        ).days!!.sortedBy { it.value }
        return days.first().value to days.first().timeSlots.map { it.time }
    }

    /**
     * when is a Kotlin keyword, so the parameter needs backquotes. It holds the day and the time
     * joined by a space, as the callers build it.
     */
    private fun reserve(bookingId: Int?, centerId: Int, `when`: String): SendInspectionBookingAPIResponse {
        // The condition sent is always foreign_used in this helper.
        val request = converter.toBookInspectionRequest(bookingId, centerId, "foreign_used", `when`)
        return gson.fromJson(
            session.post("/api/v1/inspection/center/reserve", request.toString()),
            SendInspectionBookingAPIResponse::class.java
        )
    }

    private fun futureBookings(): List<InspectionBooking> = converter.fromNetwork(
        gson.fromJson(session.get("/api/v1/profile/inspections"), InspectionsApiResponse::class.java)
    ).results

    @Test
    fun aBookingMadeIsListedWithItsCenterAndTime() {
        val (day, times) = firstDay(1)
        // fromNetwork has two forms. Here it turns a reserve reply into one booking, and in
        // futureBookings it turns a list reply into results.
        val made = converter.fromNetwork(reserve(null, 1, "$day ${times.first()}"))
        assertEquals(1, made.centerId)
        assertEquals(true, made.canEdit)

        // single() also fails unless the server lists exactly one booking.
        val listed = futureBookings().single()
        assertEquals(made.id, listed.id)
        assertEquals("12 Harbor Road, Harbor City", listed.center?.title)
        // the readable day of the answer is turned back into the day the next request sends
        assertEquals(day, listed.dateTime?.date)
        assertEquals(times.first(), listed.dateTime?.time)
        assertEquals("foreign_used", listed.conditionId)
        // the summary page gets the booking through its JSON and reads it back whole
        val again = converter.deserializeBooking(converter.serializeBooking(listed))
        assertEquals(listed.center, again.center)
        assertEquals(listed.dateTime, again.dateTime)
    }

    @Test
    fun aTakenTimeIsRefusedAndAMovedBookingFreesItsOldTime() {
        val (day, times) = firstDay(1)
        val first = reserve(null, 1, "$day ${times[0]}")
        assertTrue(first.isStatusOk)

        // The same time is sent again with no booking id, so it asks for a new booking at a time
        // already taken.
        val taken = reserve(null, 1, "$day ${times[0]}")
        assertEquals("form_errors", taken.status)
        assertEquals(setOf("when"), taken.errors!!.keys)
        // the taken time is no longer offered
        assertFalse(times[0] in firstDay(1).second)

        // a new booking sends no id; moving one sends its id and keeps it
        assertFalse(converter.toBookInspectionRequest(null, 1, "x", "y").has("booking_id"))
        val moved = reserve(first.id, 1, "$day ${times[1]}")
        assertEquals(first.id, moved.id)
        assertTrue(times[0] in firstDay(1).second)
        assertEquals(1, futureBookings().size)

        // an unknown condition or a time the center does not offer is refused too
        val wrong = gson.fromJson(
            session.post("/api/v1/inspection/center/reserve", """{"center_id": 1, "type": "new", "when": "$day 23:00"}"""),
            SendInspectionBookingAPIResponse::class.java
        )
        assertEquals(setOf("type", "when"), wrong.errors!!.keys)
        assertNull(wrong.id)
    }
}
