/*
 * Checks, under Robolectric for Uri and JSON, how analytics helpers read link parameters, wrap ad
 * data in events, name events and parse tracking flags. ad builds a minimal ad with a fixed price
 * and category, no currency and a title built from the id, so each test can trace its values.
 */
package ng.jiji.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Currency;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.TrackingParams;
import ng.jiji.analytics.utms.UTM;
import ng.jiji.analytics.utms.UTMParser;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static Event.AdItemable ad(long id, String listId) {
        return new Event.AdItemable() {
            @Override public long getAdID() { return id; }
            @Override public long getPriceAmount() { return 5000; }
            @Override public Currency getPriceCurrency() { return null; }
            @Override public int getCategoryId() { return 29; }
            @Override public String getListID() { return listId; }
            @Override public String getTitle() { return "Car " + id; }
        };
    }

    @Test
    public void utmsAreReadFromTheLinkQuery() {
        Map<UTM, String> utms = UTMParser.parseUTMs(
                Uri.parse("jiji://content/?utm_source=push&utm_medium=42&utm_campaign=&other=1"));
        // The empty utm_campaign and the non-utm parameter are dropped, leaving two entries;
        // values stay strings.
        assertEquals(2, utms.size());
        assertEquals("push", utms.get(UTM.SOURCE));
        assertEquals("42", utms.get(UTM.MEDIUM));
        // A UTM's toString gives its query key.
        assertEquals("utm_source", UTM.SOURCE.toString());
        // An opaque link without a query gives an empty map rather than null.
        assertTrue(UTMParser.parseUTMs(Uri.parse("mailto:someone@example.com")).isEmpty());
    }

    @Test
    public void olderAdDataBecomesTheEventAd() {
        Event.ShowContact show = new Event.ShowContact(ad(7, "L-1"), "chat", null);
        assertEquals(7, show.getAd().getAdID());
        // The listing id comes from getListID, and the price passes through unchanged.
        assertEquals("L-1", show.getAd().getXListingID());
        assertEquals(5000, show.getAd().getPriceAmount());

        Event message = new Event.SendMessageAd(ad(8, "L-2"));
        // The ad variant is a SendMessage event carrying the ad id, under the user event name
        // send_message.
        assertTrue(message instanceof Event.SendMessage);
        assertEquals(8, ((Event.SendMessage) message).getAdID());
        assertEquals("send_message", message.getUserEventName());

        // the CV form passes the CV first; the event is about the job
        Event.AppliedCV applied = new Event.AppliedCV(ad(1, null), ad(2, "L-3"));
        assertEquals(2, applied.getJob().getAdID());
    }

    @Test
    public void eventsNameTheirUserAndTagEvents() {
        // The boolean picks the tag name: true gives top_purchase and false gives boost_purchase.
        assertEquals("top_purchase", new Event.PurchasedPremiumServices("p", true, "postad").getTagEventName());
        assertEquals("boost_purchase", new Event.PurchasedPremiumServices("p", false, "postad").getTagEventName());
        assertEquals("raw_event", new Event.DeeplinkCustomUserEvent("raw_event").getUserEventName());
        Event nonFatal = new Event.NonFatal(new RuntimeException());
        // NonFatal has neither a user event name nor a tag event name.
        assertNull(nonFatal.getUserEventName());
        assertNull(nonFatal.getTagEventName());
        Event.ExtendedSearchConfirmed extended = new Event.ExtendedSearchConfirmed(3, 40);
        assertEquals(3, extended.getCountBefore());
        assertEquals(40, extended.getCountAfter());
        // Logout is a single shared instance whose text form is its name.
        assertEquals("Logout", Event.Logout.INSTANCE.toString());
    }

    @Test
    public void trackingParamsKeepAMissingFlagMissing() throws Exception {
        assertNull(TrackingParams.parse(null));
        // A missing key stays null rather than defaulting to false, and a null object gives no
        // params at all.
        assertNull(TrackingParams.parse(new JSONObject()).getDisableFbEvents());
        TrackingParams params = TrackingParams.parse(new JSONObject("{\"disable_fb_events\":true}"));
        assertTrue(params.getDisableFbEvents());
        // Serialising and parsing again yields an equal object, so asJSON writes the flag under
        // the same key it is read from.
        assertEquals(params, TrackingParams.parse(params.asJSON()));
        assertFalse(TrackingParams.parse(new JSONObject("{\"disable_fb_events\":false}")).getDisableFbEvents());
    }
}
