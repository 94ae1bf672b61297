/*
 * Checks the order in which ListingCTRTracker reports impressions, clicks and flushes to its
 * storage over a listing's life. The storage used here records each call as one line of text. The
 * test runs one tracker and one storage through three phases: calls made before any listing is
 * started, a listing the user scrolls and clicks in, and a listing left unseen. The final
 * assertion compares the whole call log at once, so the order of the phases is checked too.
 */
package ng.jiji.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ng.jiji.analytics.impressions.IImpressedItem;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.analytics.impressions.IListingItem;
import ng.jiji.analytics.impressions.ListingCTRTracker;

@RunWith(RobolectricTestRunner.class)
public class ListingCTRTrackerTest {

    /** Records the calls the tracker makes. */
    private static class Storage implements IImpressionsStorage {
        /**
         * Each entry joins the call name with the arguments the test asserts on. pageArgs and the
         * Context are left out, so the expected strings never depend on them.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void addImpression(IImpressedItem item, String pageType, JSONArray pageArgs, boolean persistent) {
            // The last word is the persistent flag. The expected log shows it false for item 1,
            // seen before the user scrolled, and true for item 2, seen after.
            calls.add("impression " + item.getId() + " " + pageType + " " + persistent);
        }
        @Override public void addClick(IImpressedItem item, String pageType, JSONArray pageArgs) {
            calls.add("click " + item.getId() + " " + pageType);
        }
        @Override public void clearTempCache() { calls.add("clear"); }
        @Override public void moveTempImpressionsToPersistant() { calls.add("keep"); }
        /**
         * A finishListing(true) on a seen listing shows up in the log as sync true.
         */
        @Override public void synchronizeAll(Context context, boolean flushAll) { calls.add("sync " + flushAll); }
        @Override public void sendImpressions(Context context, boolean force) { calls.add("send " + force); }
    }

    /**
     * Builds a minimal item whose id doubles as its list position. Every item shares list id L,
     * hash 1 and page 1, so items differ only by id.
     */
    private static IListingItem item(long id) {
        return new IListingItem() {
            @Override public long getId() { return id; }
            @Override public boolean isTop() { return false; }
            @Override public String getListID() { return "L"; }
            @Override public int getListHash() { return 1; }
            @Override public int getListPageNum() { return 1; }
            @Override public int getListPosition() { return (int) id; }
        };
    }

    @Test
    public void impressionsAreKeptOnceTheListingIsSeen() {
        Storage storage = new Storage();
        ListingCTRTracker tracker = new ListingCTRTracker(RuntimeEnvironment.getApplication(), storage);

        // nothing is counted before a listing starts
        tracker.trackVisibleAds(Collections.singletonList(item(1)), true);
        tracker.trackAdClick(item(1));
        tracker.finishListing(true);
        // Nothing reached storage: the impression, the click and the finish were all ignored
        // because no listing had been started.
        assertTrue(storage.calls.isEmpty());
        assertFalse(tracker.isListingInitialized());

        tracker.startNewListing("category", null);
        assertTrue(tracker.isListingInitialized());
        // This is not a user scroll (false), so item 1 is stored as a non-persistent impression,
        // the first entry of the log.
        tracker.trackVisibleAds(Collections.singletonList(item(1)), false);
        // a user scroll makes the listing count as seen
        tracker.trackVisibleAds(Collections.singletonList(item(2)), true);
        // At this point the log holds keep before item 2's impression. The scroll first moved item
        // 1's temporary impression to persistent, then stored item 2 as persistent. The click
        // follows with the listing's page type, category.
        tracker.trackAdClick(item(2));
        // Finishing a seen listing with true leads to one synchronizeAll with flushAll true, and
        // it resets the initialized state checked next.
        tracker.finishListing(true);
        assertFalse(tracker.isListingInitialized());

        // a listing left before it was seen drops its temporary impressions
        tracker.startNewListing("similars", null);
        // Item 3 is stored as temporary because no user scroll marked this listing as seen.
        tracker.trackVisibleAds(Collections.singletonList(item(3)), false);
        // Leaving the unseen listing ends in clearTempCache with no sync call, which is the last
        // entry of the log.
        tracker.finishListing(false);

        // This is the full log in order. The calls made before the first listing left no entry,
        // and sendImpressions was never called.
        assertEquals(java.util.Arrays.asList(
                "impression 1 category false",
                "keep",
                "impression 2 category true",
                "click 2 category",
                "sync true",
                "impression 3 similars false",
                "clear"), storage.calls);
    }
}
