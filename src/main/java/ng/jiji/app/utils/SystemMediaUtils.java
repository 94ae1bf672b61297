/*
 * Finds a readable file path for a picked uri in three steps: the path itself for file: uris, the
 * media store's DATA column when it names a readable file, and otherwise a copy of the content in
 * the cache folder.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths of files picked through the system (gallery, file pickers).
 */
public final class SystemMediaUtils {

    private SystemMediaUtils() {}

    /**
     * The file path behind the uri: the file itself for file: uris, the media store's path for
     * content: uris when it has one, or else a copy of the content in the app's cache; null when
     * the content can't be read.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is matched ignoring case.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Providers without a DATA column, or that refuse the query, fall through to the copy
        // step.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                // A stored path the app cannot read, such as one it lacks access to, is not
                // returned. The content is copied instead.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call writes a new file in the cache folder, named by formNewFileName, so copies
        // never overwrite each other.
        File copy = new File(context.getCacheDir(), FileUtils.formNewFileName("picked"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // A provider that opens no stream gives null, as an unreadable uri does.
            if (in == null) {
                return null;
            }
            Utils.copyStream(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
