/*
 * Creates the memory cache by reflection and calls its methods by name.
 */
package ng.jiji.imageloader.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The cache is reached by name: it compiles only once ng.jiji.utils.images (used by the image
 * loader it belongs to) is in the build, and until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesMemoryCacheTest {

    /**
     * Held as Object because the class is only found by name when each test runs.
     */
    private Object cache;

    @Before
    public void createCache() throws Exception {
        try {
            cache = Class.forName("ng.jiji.imageloader.cache.ImagesMemoryCache").getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // assumeNoException marks the test skipped instead of failed when the class is absent.
            assumeNoException(e);
        }
    }

    /**
     * Calls the first public method with a matching name and number of arguments. Argument types
     * are not checked, so among overloads with the same count, whichever getMethods lists first is
     * used.
     */
    private Object call(String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : cache.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(cache, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private boolean contains(String key) throws Exception {
        return (Boolean) call("contains", key);
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void lookupReplaceAndPrefixRemoval() throws Exception {
        Bitmap first = bitmap();
        Bitmap second = bitmap();
        // Keys here are a path followed by a size, so remove can clear every size of one image by
        // its path prefix.
        call("put", "ad/1.jpg300", first);
        assertSame(first, call("get", "ad/1.jpg300"));
        // A second put under the same key replaces the stored bitmap.
        call("put", "ad/1.jpg300", second);
        assertSame(second, call("get", "ad/1.jpg300"));

        call("put", "ad/1.jpg600", bitmap());
        call("put", "other.jpg300", bitmap());
        call("remove", "ad/1.jpg");
        assertFalse(contains("ad/1.jpg300"));
        assertFalse(contains("ad/1.jpg600"));
        assertTrue(contains("other.jpg300"));

        call("clear");
        assertNull(call("get", "other.jpg300"));
    }

    @Test
    public void overLimitEvictsLeastRecentlyUsedDownToHalf() throws Exception {
        long bytes = bitmap().getAllocationByteCount();
        Field limit = cache.getClass().getDeclaredField("limit");
        limit.setAccessible(true);
        // The limit is set to 4¼ bitmaps, so four fit and a fifth goes over it.
        limit.setLong(cache, bytes * 4 + bytes / 4);

        for (int i = 1; i <= 4; i++) {
            call("put", "k" + i, bitmap());
        }
        // Reading k1 makes it the most recently used, so it is left out of the eviction that
        // follows.
        call("get", "k1");
        call("put", "k5", bitmap());

        // k2, k3 and k4 go, which brings the size to at most half the limit; k1 was just read
        assertTrue(contains("k1"));
        assertTrue(contains("k5"));
        assertFalse(contains("k2"));
        assertFalse(contains("k3"));
        assertFalse(contains("k4"));
    }
}
