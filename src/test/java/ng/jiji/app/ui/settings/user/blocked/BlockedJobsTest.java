/*
 * Drives the app against the test server for a user whom the server has marked as blocked. A bid
 * on an auction lot is refused and routed to the blocked page instead of being recorded. The
 * page's action leads on to the identity check form. The test fills that form, skips the camera
 * steps by opening the submit result directly, and then bids again to see the blocked page change
 * its message. The steps must run in this order, because the server state built up by each step is
 * what the next step checks.
 */
package ng.jiji.app.ui.settings.user.blocked;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionJobsTest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user the server has blocked is sent to the blocked page, which leads to the identity check form. */
public class BlockedJobsTest extends AppJobTest {

    @Test
    public void blockedUserGetsTheBlockedPageAndItsIdentityCheck() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // The flag is set only after sign-in, so the account works normally until its next request
        // to the server.
        server.state().user(1001).blockedReason = "blocked_user";

        AuctionJobsTest.bid(activity, "lot-7002", 8_500_000);
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_user_blocked));
        assertTrue(waitForText("Your account is limited"));
        // No max bid exists on the lot, which shows the refused bid never reached the auction.
        assertNull(server.state().auction.lot("lot-7002").maxBid());

        activity.findViewById(R.id.bAction).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_kyc_form));
        assertTrue(waitForText("International passport"));

        // The ID type, then the details of that document; the camera pages are passed over.
        ViewGroup fields = activity.findViewById(R.id.llFields);
        // Picking the second child selects an ID type, and the form then adds the input fields for
        // that document.
        fields.getChildAt(1).performClick();
        String[] typed = {"A1234567", "Ada", "Lovelace", "1990-12-10"};
        List<EditText> inputs = new ArrayList<>();
        // The fields are added after the click, so each poll clears the list and gathers the
        // inputs again until all four exist; without the clear, earlier polls would leave
        // duplicates behind.
        assertTrue(waitFor(() -> {
            inputs.clear();
            collectInputs(fields, inputs);
            return inputs.size() == typed.length;
        }));
        // The values go in the order the tree walk found the inputs, so the typed array must
        // follow the fields' order on screen.
        for (int i = 0; i < typed.length; i++) inputs.get(i).setText(typed[i]);
        activity.findViewById(R.id.bSend).performClick();
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_kyc_photo_picker));
        // Opening the submit result directly passes over the photo picker and camera pages.
        open(RequestBuilder.makeKycSubmitResult());
        // The server accepts the form; the partner's check then stops for want of a selfie.
        assertTrue(waitForText("No selfie was taken"));

        // The server kept the check: the blocked page now says the documents are on review.
        open(AuctionFragment.Companion.makePageRequest("lot-7002", null));
        // The same bid as before is refused again, but the server now has the submitted check, so
        // the blocked page shows the on-review text.
        AuctionJobsTest.bid(activity, "lot-7002", 8_500_000);
        assertTrue(waitForText("Your documents are being checked"));
    }

    /**
     * Walks the view tree depth first and appends every EditText in the order it appears on
     * screen.
     */
    private static void collectInputs(View view, List<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), into);
    }
}
