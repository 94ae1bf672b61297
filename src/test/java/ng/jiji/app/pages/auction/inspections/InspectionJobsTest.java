/*
 * Walks the inspection booking flow through the app's screens: location, center, condition and
 * time. A time booked by another user just before sending is refused, and the flow ends on the
 * summary with one stored booking. The second test puts a booking on the server first and cancels
 * it from its summary. Pickers are activities started for a result, which Robolectric only
 * records. pick builds the recorded activity, taps the wanted row and hands its result back to the
 * main activity.
 */
package ng.jiji.app.pages.auction.inspections;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import stubserver.AuctionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Book a car inspection through the booking pages, and see (and cancel) my bookings. */
public class InspectionJobsTest extends AppJobTest {

    @Test
    public void bookAnInspectionThroughItsPagesAndSeeItListed() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        open(RequestBuilder.makeCarInspections());
        activity.findViewById(R.id.button).performClick();
        assertTrue(waitForText("Ada Lee"));

        activity.findViewById(R.id.locationField).performClick();
        assertTrue(waitForText("Harbor State"));
        tap("Harbor State");
        assertTrue(waitForText("Bayview"));
        tap("Harbor City");
        assertTrue(waitFor(() -> currentLayout() == R.layout.fragment_inspection_booking));
        activity.findViewById(R.id.inspectionCenterField).performClick();
        pick("12 Harbor Road");
        activity.findViewById(R.id.vehicleConditionField).performClick();
        pick("Foreign used");

        // without a date and time the form is refused and nothing is reserved
        View next = activity.findViewById(R.id.nextButton);
        assertFalse(next.isEnabled());
        next.performClick();
        idle(500);
        assertTrue(server.state().auction.bookings(1001).isEmpty());

        activity.findViewById(R.id.dateTimeField).performClick();
        pick("10:30");
        assertTrue(next.isEnabled());
        // a time Ben took meanwhile is refused by the server and shown; another time is booked
        String day = ((TextView) activity.findViewById(R.id.dateTimeField)).getText().toString().split(",")[0];
        server.state().auction.book(1002, null, 1, "locally_used", day, "10:30");
        next.performClick();
        // The refusal comes as a dialog, so its message is searched in the dialog's window, and
        // user 1001 must still have no booking.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This time is already booked") != null));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(server.state().auction.bookings(1001).isEmpty());
        activity.findViewById(R.id.dateTimeField).performClick();
        pick("12:00");
        next.performClick();
        assertTrue(waitFor(() -> currentLayout() == R.layout.fragment_inspection_booking_summary));
        assertTrue(waitForText("12 Harbor Road, Harbor City"));
        // Only the 12:00 booking exists, and the "Foreign used" pick was sent as foreign_used.
        List<AuctionState.Booking> booked = server.state().auction.bookings(1001);
        assertEquals(1, booked.size());
        assertEquals("foreign_used", booked.get(0).type);
        assertEquals("12:00", booked.get(0).time);

        activity.findViewById(R.id.documentsButton).performClick();
        assertTrue(waitForText("Customs duty papers"));

        open(RequestBuilder.makeCarInspections());
        assertTrue(waitForText("12 Harbor Road, Harbor City"));
    }

    @Test
    public void aListedBookingIsCancelledFromItsSummary() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // The booking is made on the server for the next day, before the page opens, so the list's
        // first load includes it.
        server.state().auction.book(1001, null, 1, "foreign_used", LocalDate.now().plusDays(1).toString(), "10:30");

        open(RequestBuilder.makeCarInspections());
        assertTrue(waitForText("12 Harbor Road, Harbor City"));
        tap("12 Harbor Road, Harbor City");
        assertTrue(waitFor(() -> currentLayout() == R.layout.fragment_inspection_booking_summary));

        activity.findViewById(R.id.cancelButton).performClick();
        // The idle lets the confirm dialog appear. Its own cancel button is what removes the
        // booking on the server.
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelInspectionButton).performClick();
        assertTrue(waitFor(() -> server.state().auction.bookings(1001).isEmpty()));
        assertTrue(waitFor(() -> currentLayout() == R.layout.fragment_inspections));
    }

    private int currentLayout() {
        return activity.getRouter().currentRequest().layout_2;
    }

    /** Taps the shown row whose text starts with the given text. */
    private void tap(String text) {
        // The text may sit on a child of the clickable row, so the walk climbs to the first parent
        // with a click listener. If none has one, v ends up null and performClick fails the test.
        View v = findText(activity.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle(500);
    }

    /**
     * Runs the picker the page started for a result, taps the row with the text (and, for a time,
     * the pick button), and hands the picker's answer back to the main window.
     */
    private void pick(String text) {
        // The test waits until the shadow records the started picker. getNext then takes the
        // record off the queue, so a later pick sees only its own.
        assertTrue(waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Activity picker;
        try {
            // The picker is built from its recorded intent, so it gets the same extras the page
            // sent.
            picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle(300);
        findText(picker.getWindow().getDecorView(), text).performClick();
        idle(300);
        // A picker that is already finishing has returned its pick. One still running, the time
        // picker, needs its pick button pressed before it sets a result.
        if (!picker.isFinishing()) picker.findViewById(R.id.pickTimeSlotButton).performClick();
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // The picker must have set RESULT_OK. Its result intent is then delivered to the main
        // activity as the answer to the page's request.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Shadows.shadowOf(activity).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle(500);
    }
}
