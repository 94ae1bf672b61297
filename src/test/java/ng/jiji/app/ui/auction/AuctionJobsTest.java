/*
 * Drives the auction screens as ada, user 1001. bid opens a lot through the router and bids with
 * the lot's AuctionBidView, which bidView finds by scrolling the lot's list until that view is
 * laid out. The tests that browse the lots first enable FLAG_AUCTION on the server. Each test then
 * checks server.state().auction for the kept bid, for the lot's highest bid after a refusal, or
 * for the saved notify search. The confirm and value finders search depth first and return the
 * first match.
 */
package ng.jiji.app.ui.auction;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

/** A user with auction access browses the lots and bids on one; the server keeps the bid. */
public class AuctionJobsTest extends AppJobTest {

    /** The lot's place-bid view, scrolling the lot's list until it is laid out. */
    public static AuctionBidView bidView(JijiActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Searches before each scroll, then scrolls to position i and idles 100 ms so new rows are
        // laid out. After the last position it searches once more, and that search may return
        // null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            AuctionBidView view = find(list);
            if (view != null) return view;
            list.scrollToPosition(i);
            idle(100);
        }
        return find(list);
    }

    private static AuctionBidView find(View view) {
        // Only a shown view counts, so a hidden bid view is passed over.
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
        // Waits until the bid view appears, then looks it up again to use it.
        assertTrue(waitFor(() -> bidView(activity) != null));
        AuctionBidView view = bidView(activity);
        // The amount is typed as plain digits: 8500000, not 8,500,000.
        view.getEtBid().setText(String.valueOf(amount));
        view.getBinding().bBid.performClick();
    }

    @Test
    public void bidderBrowsesTheLotsAndTheServerKeepsHisBid() {
        // The flag is set before startMain, ahead of the app's first calls.
        server.state().setFlag(Flags.FLAG_AUCTION, true);
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        activity.openDeeplinkRequest(AuctionsFragment.Companion.makePageRequest(null, null, null));
        // The router's current request must be the auctions layout before the lots are looked for.
        assertTrue(waitFor(() -> activity.getRouter().currentRequest().layout_2 == R.layout.fragment_auctions));
        assertTrue(waitForText("Toyota Camry 2014"));

        bid(activity, "lot-7002", 8_500_000);
        AuctionState.Lot lot = server.state().auction.lot("lot-7002");
        // lot is the server's record. maxBid stays null until the bid arrives, so it is polled.
        assertTrue(waitFor(() -> lot.maxBid() != null));
        assertEquals(1001, lot.maxBid().userId);
        assertEquals(8_500_000, lot.maxBid().amount);
    }

    /** A bid above the highest one but short of the next step is refused, and the lot shows the server's reason. */
    @Test
    public void bidShortOfTheNextStepIsRefusedWithTheServersReason() {
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        // The highest bid is 5,200,000 and the smallest accepted bid is 5,250,000, a step of
        // 50,000. A bid of 5,220,000 falls between them.
        bid(activity, "lot-7001", 5_220_000);
        assertTrue(waitForText("Your bid must be at least 5,250,000"));
        // The refused bid leaves the highest bid unchanged.
        assertEquals(5_200_000, server.state().auction.lot("lot-7001").maxBid().amount);
    }

    /**
     * Auction filter and alerts: the buyer narrows the lots to two makes with the list's Make filter, then picks
     * one make on the notify-me page, steps through grades and condition, and the server keeps the alert.
     */
    @Test
    public void buyerFiltersTheLotsByMakeAndSavesACarAlert() {
        server.state().setFlag(Flags.FLAG_AUCTION, true);
        startMain();
        assertTrue(SignIn.as(this, "ada@classifieds.example"));
        activity.openDeeplinkRequest(AuctionsFragment.Companion.makePageRequest(null, null, null));
        assertTrue(waitForText("Toyota Camry 2014"));
        View chip = findText(activity.findViewById(R.id.rvList), "Make");
        while (chip.getId() != R.id.vFilter) chip = (View) chip.getParent();
        chip.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ng.jiji.views.dialogs.multiselect.MultiSelectDialog));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each make's label is climbed to its nearest ancestor with a click listener, the row that
        // toggles that make.
        for (String make : new String[]{"Honda", "Lexus"}) {
            View value = findText(dialog, make);
            while (!value.hasOnClickListeners()) value = (View) value.getParent();
            value.performClick();
        }
        // The dialog's confirm button is taken to be its first plain Button.
        confirm(dialog).performClick();
        // the Lexus lot is coming soon: counted on its tab
        assertTrue(waitFor(() -> !screenText().contains("Toyota Camry 2014") && screenText().contains("Honda Accord 2016")
                && screenText().contains("Coming soon • 1")));

        // The notify page is opened for filter_attr_1_make with empty lists and empty text.
        activity.getRouter().open(AuctionsNotifyFragment.Companion.makePageRequest("filter_attr_1_make",
                Collections.emptyList(), Collections.emptyList(), ""));
        assertTrue(waitFor(() -> value(activity.getWindow().getDecorView(), "Honda") != null));
        ((View) value(activity.getWindow().getDecorView(), "Honda").getParent()).performClick();
        // Three Apply taps step past the make, grade and condition pages, and the last tap saves
        // the alert.
        for (int step = 0; step < 3; step++) {
            activity.findViewById(R.id.bApply).performClick();
            idle(300);
        }
        assertTrue(waitFor(() -> server.state().auction.notifySearch(1001) != null));
        // Only Honda, picked on the notify page, is kept in user 1001's alert.
        assertEquals(List.of("Honda"), server.state().auction.notifySearch(1001).makes);
    }

    private static View confirm(View view) {
        // CompoundButton extends Button, so check boxes and switches are excluded to reach a push
        // button.
        if (view instanceof android.widget.Button && !(view instanceof android.widget.CompoundButton)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = confirm(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The notify-me page's value row showing this text. */
    private static View value(View view, String text) {
        // Matches a shown tvValue view whose text equals the given text.
        if (view.getId() == R.id.tvValue && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = value(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
