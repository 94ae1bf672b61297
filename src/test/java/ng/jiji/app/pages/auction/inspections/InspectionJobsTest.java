package ng.jiji.app.pages.auction.inspections;

import org.junit.Test;

import java.time.LocalDate;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;

import static org.junit.Assert.assertTrue;

/** Job 35: my car inspections list the bookings the server holds, and lead on to a new booking. */
public class InspectionJobsTest extends AppJobTest {

    @Test
    public void inspectionsShowMyBookingAndOpenANewBooking() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        server.state().auction.book(1001, null, 1, "foreign_used", LocalDate.now().plusDays(1).toString(), "10:30");

        open(RequestBuilder.makeCarInspections());
        assertTrue(waitForText("12 Harbor Road, Harbor City"));

        activity.findViewById(R.id.button).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_inspection_booking));
        assertTrue(waitForText("Ada Lee"));
    }
}
