/*
 * On save, writes the request as UTF-8 JSON to a file with a random UUID name under the cache's
 * "page_requests" folder, and puts that name into the Bundle. On restore, takes the name back from
 * the Bundle, then reads and parses the file. Each save first deletes files older than a day, so a
 * state restored after that finds no file and gets null. Restoring does not delete the file.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.PageRequestConverter;

import org.json.JSONObject;

/**
 * Keeps a page's request across process death. The request (with its loaded list data) can be
 * larger than a saved-state Bundle may hold, so it is written to a file of the app's cache and
 * only the file's key goes into the Bundle.
 */
public final class RequestCache {

    private static final String STATE_REQUEST_KEY = "page_request_cache_key";
    private static final String CACHE_DIR = "page_requests";
    private static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(1);

    private RequestCache() {}

    public static void saveCurrentRequest(Context context, Bundle outState, PageRequest request) {
        // With no Bundle or no request, nothing is written.
        if (outState == null || request == null) {
            return;
        }
        try {
            File dir = cacheDir(context);
            // Old files are pruned only here, on a save.
            removeOldFiles(dir);
            // A random name keeps each save in its own file, so two saved states never overwrite
            // each other.
            String key = UUID.randomUUID().toString();
            byte[] data = PageRequestConverter.INSTANCE.asJSON(request).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = new FileOutputStream(new File(dir, key))) {
                out.write(data);
            }
            // The key goes into the Bundle only after the file is written. A failed write leaves
            // no key, and extractCurrentRequest then returns null.
            outState.putString(STATE_REQUEST_KEY, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request saved into this state, or null when none was saved or its file is gone.
     */
    public static PageRequest extractCurrentRequest(Context context, Bundle savedState) {
        String key = savedState == null ? null : savedState.getString(STATE_REQUEST_KEY);
        if (key == null) {
            return null;
        }
        File file = new File(cacheDir(context), key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so it loops until the buffer is full or
            // the stream ends. Only the bytes actually read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return PageRequestConverter.INSTANCE.fromJSON(new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void removeOldFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            // A file last modified 25 hours ago is older than the 24-hour MAX_AGE_MS and is
            // deleted.
            if (now - f.lastModified() > MAX_AGE_MS) {
                f.delete();
            }
        }
    }
}
