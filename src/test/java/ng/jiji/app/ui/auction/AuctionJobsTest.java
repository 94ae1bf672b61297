package ng.jiji.app.ui.auction;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.config.Flags;
import ng.jiji.app.testing.AppJobTest;
import ng.jiji.app.testing.SignIn;
import ng.jiji.app.ui.auctions.AuctionBidView;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import stubserver.AuctionState;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: a user with auction access browses the lots and bids on one; the server keeps the bid. */
public class AuctionJobsTest extends AppJobTest {

    /** The lot's place-bid view, scrolling the lot's list until it is laid out. */
    public static AuctionBidView bidView(JijiActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            AuctionBidView view = find(list);
            if (view != null) return view;
            list.scrollToPosition(i);
            idle(100);
        }
        return find(list);
    }

    private static AuctionBidView find(View view) {
        if (view instanceof AuctionBidView && view.isShown()) return (AuctionBidView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AuctionBidView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the lot through the router and bids the amount with the lot's own bid view. */
    public static void bid(JijiActivity activity, String guid, long amount) {
        activity.getRouter().open(AuctionFragment.Companion.makePageRequest(guid, null));
        assertTrue(waitFor(() -> bidView(activity) != null));
        AuctionBidView view = bidView(activity);
        view.getEtBid().setText(String.valueOf(amount));
        view.getBinding().bBid.performClick();
    }

    @Test
    public void bidderBrowsesTheLotsAndTheServerKeepsHisBid() {
        server.state().setFlag(Flags.FLAG_AUCTION, true);
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        activity.openDeeplinkRequest(AuctionsFragment.Companion.makePageRequest(null, null, null));
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_auctions));
        assertTrue(waitForText("Toyota Camry 2014"));

        bid(activity, "lot-7002", 8_500_000);
        AuctionState.Lot lot = server.state().auction.lot("lot-7002");
        assertTrue(waitFor(() -> lot.maxBid() != null));
        assertEquals(1001, lot.maxBid().userId);
        assertEquals(8_500_000, lot.maxBid().amount);
    }

    /** A bid above the highest one but short of the next step is refused, and the lot shows the server's reason. */
    @Test
    public void bidShortOfTheNextStepIsRefusedWithTheServersReason() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        bid(activity, "lot-7001", 5_220_000);
        assertTrue(waitForText("Your bid must be at least 5,250,000"));
        assertEquals(5_200_000, server.state().auction.lot("lot-7001").maxBid().amount);
    }

    /** Job 33 alerts: the buyer picks a make on the notify-me page, steps through grades and condition, and the server keeps the alert. */
    @Test
    public void buyerSavesACarAlertThroughTheNotifyPage() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        activity.getRouter().open(AuctionsNotifyFragment.Companion.makePageRequest("filter_attr_1_make",
                Collections.emptyList(), Collections.emptyList(), ""));
        assertTrue(waitForText("Honda"));
        View row = findText(activity.findViewById(R.id.rvList), "Honda");
        ((View) row.getParent()).performClick();
        for (int step = 0; step < 3; step++) {
            activity.findViewById(R.id.bApply).performClick();
            idle(300);
        }
        assertTrue(waitFor(() -> server.state().auction.notifySearch(1001) != null));
        assertEquals(List.of("Honda"), server.state().auction.notifySearch(1001).makes);
    }
}
