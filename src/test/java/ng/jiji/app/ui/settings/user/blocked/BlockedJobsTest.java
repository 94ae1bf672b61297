package ng.jiji.app.ui.settings.user.blocked;

import org.junit.Test;

import ng.jiji.app.R;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.auction.AuctionJobsTest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 32: a user the server has blocked is sent to the blocked page, which leads to the identity check. */
public class BlockedJobsTest extends AppJobTest {

    @Test
    public void blockedUserGetsTheBlockedPageAndItsIdentityCheck() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        server.state().user(1001).blockedReason = "blocked_user";

        AuctionJobsTest.bid(activity, "lot-7002", 8_500_000);
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_blocked));
        assertTrue(waitForText("Your account is limited"));
        assertNull(server.state().auction.lot("lot-7002").maxBid());

        activity.findViewById(R.id.bAction).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_kyc_form));
        assertTrue(waitForText("International passport"));
    }
}
