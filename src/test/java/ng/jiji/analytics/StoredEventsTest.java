/*
 * Checks that user events and tag events survive a round trip through their providers' database
 * storage. Their parameters, UTMs and listing params must come back intact, and deletes must
 * remove only what is asked. Both providers work on the same application context. The test adds,
 * reads and deletes through UserEventsProvider. It then shows that UserEventsProvider's
 * deleteAllItems leaves the tag rows, while ImpressionsDB.deleteAllEvents removes them too.
 */
package ng.jiji.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ng.jiji.analytics.events.db.ImpressionsDB;
import ng.jiji.analytics.events.entities.TagEventItem;
import ng.jiji.analytics.events.entities.UserEventItem;
import ng.jiji.analytics.events.providers.TagEventsProvider;
import ng.jiji.analytics.events.providers.UserEventsProvider;
import ng.jiji.analytics.utms.UTM;

@RunWith(RobolectricTestRunner.class)
public class StoredEventsTest {

    /**
     * Builds an unsaved user event (null id) with a numeric advert_id, a nested JSON filters
     * object, one UTM source and a fixed listing-params string. Each kind of value is checked on
     * read-back.
     */
    private static UserEventItem userEvent(String name, long advertId) {
        Map<String, Object> params = new HashMap<>();
        params.put("advert_id", advertId);
        params.put("filters", new JSONObject(Collections.singletonMap("section", "photos")));
        return new UserEventItem(null, 100L, true, "android-1", null,
                Collections.singletonMap(UTM.SOURCE, "push"), name, params, "{\"a\":1}");
    }

    @Test
    public void eventsAreKeptUntilTheUploadedOnesAreDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        UserEventsProvider users = new UserEventsProvider(context);
        TagEventsProvider tags = new TagEventsProvider(context);

        // Two user events and one tag event are added. The tag event's value 12 is read back later
        // as its second param.
        users.addItems(Arrays.asList(userEvent("show_contact", 5), userEvent("call_contact", 6)));
        tags.addItems(Collections.singletonList(
                new TagEventItem(null, 101L, false, null, null, null, "refresh_list", "cars", "12")));

        List<UserEventItem> stored = users.getItems();
        assertEquals(2, stored.size());
        UserEventItem first = stored.get(0);
        // The item read from storage carries an id that it lacked when it was built.
        assertNotNull(first.getId());
        assertEquals("show_contact", first.getUser_event_name());
        // advert_id comes back as some Number, so it is compared through longValue instead of a
        // fixed boxed type.
        assertEquals(5L, ((Number) first.getParameters().get("advert_id")).longValue());
        // The JSONObject put under filters comes back as a Map.
        assertEquals("photos", ((Map<?, ?>) first.getParameters().get("filters")).get("section"));
        assertEquals("push", first.getUTMs().get(UTM.SOURCE));
        assertEquals("{\"a\":1}", first.getListingEventParams());

        // an upload of the first batch deletes only what it sent
        users.deleteItems(Collections.singletonList(first));
        users.addItems(Collections.singletonList(userEvent("view_advert", 7)));
        // Items come back in insertion order: the remaining call_contact first, then the newly
        // added view_advert.
        List<UserEventItem> left = users.getItems();
        assertEquals(Arrays.asList("call_contact", "view_advert"),
                Arrays.asList(left.get(0).getUser_event_name(), left.get(1).getUser_event_name()));

        // user and tag events share the table but not their rows
        users.deleteAllItems();
        // deleteAllItems on the user provider empties its own list.
        assertTrue(users.getItems().isEmpty());
        // The tag event is still readable with its second param, so the user provider's delete-all
        // left it in place.
        assertEquals("12", tags.getItems().get(0).getTag_even_param2());

        // ImpressionsDB is opened separately on the same context. Its deleteAllEvents removes the
        // remaining tag event as well, and it is closed before the provider reads again.
        ImpressionsDB db = new ImpressionsDB(context);
        db.deleteAllEvents();
        db.close();
        assertTrue(tags.getItems().isEmpty());
    }
}
