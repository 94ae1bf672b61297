/*
 * Tests the seller's side of an ended auction lot on the my-ads page. Each test opens my ads,
 * filters the list to auction lots, finds the row of ad 5106 and answers its bids through the
 * dialogs that row opens. Results are read from the server's auction state for lot-7006, through
 * its closedAs field and the ads, and from the text the row or the window shows. One test closes
 * the lot on the server after the row is shown, so the app's accept meets a lot that has already
 * changed.
 */
package ng.jiji.app.ui.my_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import ng.jiji.app.R;
import stubserver.AuctionState;
import stubserver.State;

/** Selling through an auction, its my-ads part: Ada answers the bids on her ended auction lot (lot-7006, ad 5106). */
public class AuctionLotJobsTest extends MyAdsPageTest {

    /** Opens my ads and picks the "My auctions" category of the list's filters; answers the lot's row. */
    private View openMyLot() {
        openMyAds();
        // Seven active ads mark the list as loaded before the filter is used.
        assertTrue(waitForText("7 Active"));
        // The category control opens a dialog, and the latest dialog is where the choice is
        // tapped.
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.category));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "My auctions");
        return row(5106);
    }

    /**
     * Waits for a short message of the window. It leaves after about two seconds of looper time,
     * and Robolectric's Choreographer moves the clock on by itself while its animations run (past
     * the message in one idle), so the frames here wait for the looper to be idled.
     */
    private boolean waitForMessage(String text) {
        ShadowChoreographer.setPaused(true);
        try {
            return waitForText(text);
        } finally {
            // Unpaused in finally, so a failed wait does not leave the frames stopped for later
            // steps.
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Accept bid, confirm: the server sells the car for the highest bid and the row shows it accepted. */
    @Test
    public void sellerAcceptsTheHighestBid() {
        View row = openMyLot();
        // findText gives null when the row lacks the text.
        assertTrue(findText(row, "₦ 4,300,000 Highest bid") != null);
        tapText(row, "Accept bid");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_accept_bid_b_accept).performClick();
        AuctionState.Lot lot = server.state().auction.lot("lot-7006");
        // The wait polls the server's lot until the accept marks it sold.
        assertTrue(waitFor(() -> "sold".equals(lot.closedAs)));
        assertTrue(waitForText("₦ 4,300,000 Accepted bid"));
    }

    /** Decline bid, confirm, post as a regular ad: the lot becomes Ada's active ad, which then opens. */
    @Test
    public void sellerDeniesTheBidsAndPostsTheCarAsARegularAd() {
        tapText(openMyLot(), "Decline bid");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_deny_bid_b_deny).performClick();
        // The idle lets the reason dialog appear, so the next getLatestDialog call finds it rather
        // than the confirm dialog.
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_deny_bid_reason_b_regular).performClick();
        State state = server.state();
        // The declined lot becomes ad 5106 on the server; its closedAs value, its owner 1001 and
        // its open state show the conversion.
        assertTrue(waitFor(() -> state.ad(5106) != null));
        assertEquals("converted", state.auction.lot("lot-7006").closedAs);
        assertEquals(1001, state.ad(5106).userId);
        assertTrue(state.ad(5106).isOpen());
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_advert));
        assertTrue(waitForText("Nissan Altima 2013"));
    }

    /** The lot was handed to an agent meanwhile: accepting a bid is refused, the app says so, the lot stays the agent's. */
    @Test
    public void acceptingABidOnALotHandedToAnAgentIsRefused() {
        View row = openMyLot();
        AuctionState.Lot lot = server.state().auction.lot("lot-7006");
        // Closing the lot on the server for the agent, with id 1001 and the current time, comes
        // after the row is shown, so the row still offers Accept bid.
        assertTrue(server.state().auction.close(lot, 1001, "agent", System.currentTimeMillis()));
        tapText(row, "Accept bid");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_accept_bid_b_accept).performClick();
        // The refusal shows as the bad request message, awaited with the clock held.
        assertTrue(waitForMessage(activity.getString(R.string.bad_request)));
        // The refused accept left the lot as the agent's.
        assertEquals("agent", lot.closedAs);
    }

    /** Decline bid, stop selling: the server closes the lot and My Ads shows it closed. */
    @Test
    public void sellerStopsSellingTheLot() {
        tapText(openMyLot(), "Decline bid");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_deny_bid_b_deny).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ads_deny_bid_reason_b_stop).performClick();
        // The closed message is awaited with the choreographer paused as well.
        assertTrue(waitForMessage(activity.getString(R.string.ad_closed)));
        assertEquals("closed", server.state().auction.lot("lot-7006").closedAs);
    }
}
