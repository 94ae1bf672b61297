/*
 * Checks the favorites cache round trip on the Robolectric application context. Two adverts saved
 * by id are found and read back marked as offline copies. Removing one by id leaves only the
 * other, and clearing empties the store.
 */
package ng.jiji.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesCacheTest {

    @Test
    public void savedAdvertsAreReadBackUntilRemovedOrCleared() throws Exception {
        FavoritesCache cache = new FavoritesCache(RuntimeEnvironment.getApplication());
        cache.add(new JSONObject().put("id", 11).put("title", "Bike"));
        cache.add(new JSONObject().put("id", 12).put("title", "Car"));

        assertTrue(cache.contains(11));
        assertTrue(cache.contains(12));
        List<JSONObject> all = cache.getAll();
        assertEquals(2, all.size());
        // The saved objects had no is_offline field, so getAll is what adds it to the adverts it
        // returns.
        assertTrue(all.get(0).optBoolean("is_offline"));

        cache.remove(11);
        assertFalse(cache.contains(11));
        assertEquals(1, cache.getAll().size());
        assertEquals("Car", cache.getAll().get(0).optString("title"));

        cache.clear();
        assertFalse(cache.contains(12));
        assertTrue(cache.getAll().isEmpty());
    }
}
