/*
 * Manages the app's single on-disk cache folder, chosen by imageDir, which the other helpers call
 * to place downloads, copies and scaled images. An instance binds that folder once and maps each
 * url to a file. The static methods clean the folder, either by age through deleteOld or almost
 * fully through restoreApp. svgDir is a subfolder, so the non-recursive age cleanup never reaches
 * it.
 */
package ng.jiji.utils.images;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files kept on disk between runs: downloaded images (named by their url), sticker svgs and
 * other cached files, all in one cache folder.
 */
public class FileCache {

    private static final String SVG_DIR = "svg";

    /**
     * Resolved once at construction, while the static helpers resolve the folder again on every
     * call.
     */
    private final File cacheDir;

    public FileCache(Context context) {
        this.cacheDir = imageDir(context);
    }

    /**
     * The cache folder: the external cache when storage is mounted, else the internal cache, else
     * a "jiji" folder on external storage; created when missing.
     */
    public static File imageDir(Context context) {
        File dir = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // getExternalCacheDir returns null when external storage is unavailable, and the
                // internal cache is used then.
                dir = context.getExternalCacheDir();
            }
            if (dir == null) {
                dir = context.getCacheDir();
            }
        } catch (Exception e) {
            // The exception is only logged, and if no folder was chosen yet, the external-storage
            // fallback below applies.
            e.printStackTrace();
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "jiji");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Sticker svgs, kept in their own folder so the age cleanup leaves them. */
    public static File svgDir(Context context) {
        File dir = new File(imageDir(context), SVG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the cached files last changed before olderThanMs (not folders, dictionaries,
     * profile images "u_" or attribute files "attrs_"); gives the bytes freed.
     */
    public static long deleteOld(Context context, long olderThanMs) {
        long freed = 0;
        File[] files = imageDir(context).listFiles();
        // listFiles returns null when the folder can't be listed, which counts as nothing freed.
        if (files == null) return 0;
        for (File file : files) {
            // Only plain files directly in the folder are considered, so subfolders such as svg
            // are neither entered nor deleted.
            if (!file.isFile() || isKept(file.getName())) continue;
            // olderThanMs is an absolute epoch time compared with lastModified. For example, now
            // minus 604800000 ms (7 days) removes files untouched for a week.
            if (file.lastModified() < olderThanMs) {
                // The length is read before deleting, because a deleted file reports 0.
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }

    /** Deletes every cached file but the dictionaries, as after a fresh install. */
    public static void restoreApp(Context context) {
        File dir = imageDir(context);
        // Unlike deleteOld, this recurses into subfolders, svg included, and deletes "u_" and
        // "attrs_" files too. Only the folders themselves and the dictionaries remain.
        deleteFiles(dir);
    }

    /** Where the file downloaded from the url is kept (it may not exist yet). */
    public File getFile(String url) {
        // The name is the decimal String.hashCode of the url, which stays the same across runs and
        // may be negative.
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else if (!isDictionary(file.getName())) {
                file.delete();
            }
        }
    }

    private static boolean isDictionary(String name) {
        // This uses contains rather than equals, so any name holding these strings is kept.
        return name.contains("categories.dic") || name.contains("regions.dic");
    }

    private static boolean isKept(String name) {
        return isDictionary(name) || name.startsWith("u_") || name.startsWith("attrs_");
    }
}
