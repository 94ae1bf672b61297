/*
 * Stores each body as a file named by the hex SHA-1 of its key, in a network-cache folder under
 * the app's cache directory. A body's age comes from the file's modification time, so a put
 * refreshes it. All three operations are synchronized on the instance.
 */
package ng.jiji.networking.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ng.jiji.utils.streams.Streams;
import ng.jiji.utils.texts.CharEncoding;

/**
 * Keeps response bodies as files in the app's cache folder, one per key (named by the key's
 * SHA-1), so they outlive the process; a body's age is the age of its file.
 */
public class NetworkCache implements IUrlCache {

    private static final String DIR_NAME = "network-cache";

    private final File dir;

    public NetworkCache(Context context) {
        this(new File(context.getCacheDir(), DIR_NAME));
    }

    NetworkCache(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized String get(String key, long maxAgeMs) {
        if (key == null) return null;
        File file = fileFor(key);
        if (!file.isFile()) return null;
        // Example: with maxAgeMs 60000, a file written 90 s ago is deleted and reported as a miss.
        if (System.currentTimeMillis() - file.lastModified() > maxAgeMs) {
            file.delete();
            return null;
        }
        // A read failure counts as a miss.
        try (InputStream in = new FileInputStream(file)) {
            return Streams.readInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, String body) {
        if (key == null || body == null) return;
        // The folder is made on the first put; if it cannot be made, the body is not stored.
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = fileFor(key);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(CharEncoding.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so that a later get cannot return a truncated body.
            file.delete();
        }
    }

    @Override
    public synchronized void remove(String key) {
        if (key != null) {
            fileFor(key).delete();
        }
    }

    private File fileFor(String key) {
        return new File(dir, hash(key));
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(CharEncoding.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, so SHA-1's 20 bytes give a 40-character name
                // that works as a file name for any key.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This fallback name can start with a minus sign, and different keys may share it.
            return String.valueOf(key.hashCode());
        }
    }
}
