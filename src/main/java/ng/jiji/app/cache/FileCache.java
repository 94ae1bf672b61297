/*
 * Manages the app's on-disk cache folder: JSON responses saved by key, image files named from url
 * hashes, and static cleanup routines. imageDir picks the folder and each instance keeps it, so
 * save, load and the file getters all use the same place that deleteOld and restoreApp sweep.
 * deleteOld first moves files out of a legacy folder on external storage, keeping only unexpired
 * ones, then deletes expired files but spares the dictionary, profile-image and attrs_ files;
 * restoreApp removes nearly everything.
 */
package ng.jiji.app.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.utils.Utils;

import org.apache.commons.io.FileUtils;

public class FileCache {

    /**
     * Seven days in milliseconds; deleteOld(Context) subtracts it from the current time to get the
     * cutoff it passes to the two-argument deleteOld.
     */
    private static final long CACHE_EXPIRES = TimeUnit.DAYS.toMillis(7);

    /**
     * Set once from imageDir, so every key and url maps to a file in the folder that deleteOld and
     * restoreApp clean.
     */
    private File cacheDir;

    public FileCache(Context context) {
        this.cacheDir = FileCache.imageDir(context);
    }

    /**
     * expire_time_ms is an absolute timestamp, not a duration: a file whose lastModified is
     * earlier counts as expired. Nothing happens unless external storage is mounted.
     */
    public static void deleteOld(Context context, long expire_time_ms) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // A "JiJi.cache" folder at the external storage root is migrated and removed when
            // present.
            File prevDir = new File(
                    Environment.getExternalStorageDirectory(), "JiJi.cache");
            if (prevDir.exists()) {
                File newdir = FileCache.imageDir(context);
                if (newdir == null)
                    return;
                if (!newdir.exists()) {
                    newdir.mkdirs();
                }
                if (newdir.isDirectory()) {
                    for (File x : prevDir.listFiles()) {
                        if (x.isFile()) {
                            if (x.lastModified() > expire_time_ms) {
                                try {
                                    // The third argument keeps the source file's modification
                                    // time; without it, migrated files would look new and escape
                                    // the expiry purge just below and on later runs.
                                    FileUtils.copyFile(x,
                                            new File(newdir, x.getName()), true);
                                } catch (Exception ex) {
                                }
                            }
                            // Each file in the legacy folder is deleted whether it was copied or
                            // not, so the folder is empty before the delete that follows.
                            x.delete();
                        }
                    }
                }
                prevDir.delete();
                for (File x : newdir.listFiles()) {
                    if (x.isFile()) {
                        if (x.lastModified() < expire_time_ms) {
                            x.delete();
                            Utils.Log("removed file " + x.getName());
                        }
                    }
                }
            }
            // Runs on every call. With the seven-day cutoff, a plain cached image last written
            // eight days ago is deleted, while a "u_" profile image, an "attrs_" file or a
            // dictionary file of the same age is kept.
            File newdir = FileCache.imageDir(context);
            if (newdir != null) {
                if (newdir.isDirectory()) {
                    for (File x : newdir.listFiles()) {
                        if (x.getName().contains("categories.dic")
                                || x.getName().contains("regions.dic"))
                            continue;
                        if (x.getName().contains("u_"))
                            continue;
                        if (x.getName().startsWith("attrs_"))
                            continue;
                        if (x.isFile()) {
                            if (x.lastModified() < expire_time_ms) {
                                x.delete();
                                Utils.Log("removed file " + x.getName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores age and deletes each file, including "u_" profile images and "attrs_" files, keeping
     * only names that contain categories.dic or regions.dic; an exception on one file is printed
     * and the loop goes on.
     */
    public static void restoreApp(Context context) {
        File newdir = FileCache.imageDir(context);
        if (newdir != null) {
            if (newdir.isDirectory()) {
                for (File x : newdir.listFiles()) {
                    try {
                        if (x.getName().contains("categories.dic")
                                || x.getName().contains("regions.dic"))
                            continue;
                        if (x.isFile()) {
                            x.delete();
                            Utils.Log("removed file " + x.getName());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void deleteOld(Context context) {
        deleteOld(context, System.currentTimeMillis() - CACHE_EXPIRES);
    }

    /**
     * Uses the external cache folder when storage is mounted, otherwise the internal cache; if
     * that throws or gives null, falls back to "jiji" under the external storage root, creating
     * the folder when it is missing.
     */
    public static File imageDir(Context context){
        File dir = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                dir = context.getExternalCacheDir();
            } else {
                dir = context.getCacheDir();
            }
        } catch (Exception ex) {

        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "jiji");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes body to key + ".json", replacing any earlier content, with bytes in the platform
     * default charset; any failure returns false.
     */
    public boolean save(String key, String body) {
        try {
            File f = new File(cacheDir, key + ".json");
            FileOutputStream fis = new FileOutputStream(f);
            fis.write(body.getBytes());
            fis.flush();
            fis.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads key.json only when it is readable and younger than expireSeconds; e.g. expireSeconds
     * 3600 accepts a file written 59 minutes ago and rejects one written 61 minutes ago. Returns
     * null when the file is missing, too old or unreadable.
     */
    public String loadIfNotExpired(String key, long expireSeconds) {
        File f = new File(cacheDir, key + ".json");
        if (f.canRead()
                && (System.currentTimeMillis() - f.lastModified()) < 1000L * expireSeconds) {
            try {
                FileInputStream fis = new FileInputStream(f);
                String s = Utils.readInputStream(fis);
                fis.close();
                return s;
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Same file as loadIfNotExpired but with no age check; returns null when the file is absent or
     * the read fails.
     */
    public String load(String key) {
        try {
            File f = new File(cacheDir, key + ".json");
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                String s = Utils.readInputStream(fis);
                fis.close();
                return s;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public File getFile(String url) {
        // images are identified by the hashcode of their url
        String filename = String.valueOf(url.hashCode());
        // The hash can be negative, giving names such as "-123"; callers read and write the
        // returned File themselves.
        return new File(cacheDir, filename);
    }

    public File getProfileFile(String url) {
        // profile images are identified by the hashcode of their url, with a "u_" prefix
        String filename = String.valueOf("u_" + url.hashCode());
        // The "u_" prefix is what deleteOld's second pass skips, so these files outlive the
        // seven-day expiry; restoreApp still removes them.
        return new File(cacheDir, filename);
    }
}
