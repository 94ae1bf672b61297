/*
 * Drives the app against the test server for an account the server marks as a duplicate. A bid is
 * refused and routed to the duplicate page. That page's sign-in card signs the account out and
 * returns to home. The second account then signs in, bids, and the test checks that its bid is
 * recorded under its own user id.
 */
package ng.jiji.app.ui.settings.user.duplicate;

import android.view.View;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.auction.AuctionJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A duplicate account is sent to the duplicate page, whose first action signs it out for the main account. */
public class DuplicateJobsTest extends AppJobTest {

    @Test
    public void duplicateAccountSignsInToTheMainAccount() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // The mark is set after sign-in, so it takes effect on the next request, which is the bid.
        server.state().user(1001).blockedReason = "duplicate_user";

        AuctionJobsTest.bid(activity, "lot-7002", 8_500_000);
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_duplicate));
        assertTrue(waitForText("Sign in to my main account"));
        String text = screenText();
        assertTrue(text, text.contains("Your account is limited") && text.contains("Buy a package"));
        // The lot has no max bid, so the refused bid was never recorded.
        assertNull(server.state().auction.lot("lot-7002").maxBid());

        // The search starts from the matching text view, and the loop climbs parents until it
        // reaches the list's direct child, which is the whole card.
        View card = findText(activity.getWindow().getDecorView(), "Sign in to my main account");
        while (card.getParent() != activity.findViewById(R.id.rvList)) card = (View) card.getParent();
        // The click goes to the card's background view, since that is where the card takes its
        // clicks.
        card.findViewById(R.id.llBackground).performClick();
        // Both conditions are needed: the profile must be gone and the router must have come back
        // to the home layout.
        assertTrue(waitFor(() -> !ProfileManager.instance.hasProfile()
                && activity.getRouter().currentRequest().layout_2 == R.layout.fragment_home));

        // The main account signs in and its bid is kept.
        assertTrue(SignIn.as(this, "ben@classifieds.example"));
        AuctionJobsTest.bid(activity, "lot-7002", 8_500_000);
        assertTrue(waitFor(() -> server.state().auction.lot("lot-7002").maxBid() != null));
        // The recorded bid belongs to user 1002, the second account, and not to the duplicate
        // 1001.
        assertEquals(1002, server.state().auction.lot("lot-7002").maxBid().userId);
    }
}
