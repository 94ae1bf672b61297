/*
 * Tests FileCache: the mapping of URLs to files in the image folder, and the clean-up calls
 * deleteOld and restoreApp. These run over the image and svg folders, using files written with
 * chosen sizes and modification times.
 */
package ng.jiji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ng.jiji.utils.images.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a zero-filled file of the given size and fixes its modification time; the time is
     * asserted because the clean-up checks depend on it.
     */
    private File write(File dir, String name, int bytes, long lastModified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        assertTrue(file.setLastModified(lastModified));
        return file;
    }

    @Test
    public void urlsMapToStableFilesInTheCacheFolder() {
        FileCache cache = new FileCache(context);
        File first = cache.getFile("https://example.com/a.jpg");
        // A second FileCache instance must map the same URL to the same file.
        assertEquals(first, new FileCache(context).getFile("https://example.com/a.jpg"));
        assertNotEquals(first, cache.getFile("https://example.com/b.jpg"));
        assertEquals(FileCache.imageDir(context), first.getParentFile());
    }

    @Test
    public void cleanupDeletesOnlyOldFilesAndKeepsDictionaries() throws IOException {
        File dir = FileCache.imageDir(context);
        long now = System.currentTimeMillis();
        // old is 10 days back and the cutoff at deleteOld is 1 day back, so only the three "old"
        // files and the sticker are older than the cutoff.
        long old = now - 10 * 24 * 3600_000L;
        File oldImage = write(dir, "12345", 100, old);
        File freshImage = write(dir, "67890", 50, now);
        File dictionary = write(dir, "categories.dic", 30, old);
        File avatar = write(dir, "u_42", 20, old);
        File sticker = write(FileCache.svgDir(context), "svg1", 10, old);

        long freed = FileCache.deleteOld(context, now - 24 * 3600_000L);

        // 100 bytes freed means only oldImage went; the dictionary, the u_ file and the svg-folder
        // file are just as old but are kept.
        assertEquals(100, freed);
        assertFalse(oldImage.exists());
        assertTrue(freshImage.exists() && dictionary.exists() && avatar.exists() && sticker.exists());

        // restoreApp then removes everything checked here except the dictionary file, fresh or
        // not.
        FileCache.restoreApp(context);
        assertFalse(freshImage.exists() || avatar.exists() || sticker.exists());
        assertTrue(dictionary.exists());
    }
}
