/*
 * Turns a gallery pick into a path on local disk. A file: uri to an existing file is used in
 * place, and anything else is streamed through the content resolver into FileCache's folder. Every
 * failure returns null instead of throwing.
 */
package ng.jiji.utils.files;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.streams.Streams;

public final class SystemMediaUtils {

    private SystemMediaUtils() { }

    /**
     * A local path for an image picked from the gallery: a file: uri to an existing file gives its
     * path; other uris (content:) are copied into the cache folder under defaultFileName (or a
     * timestamped name). Null when the image can't be read.
     */
    public static String imageFromLibraryWithUri(Context context, Uri uri, String defaultFileName) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            // A file: uri whose file is missing falls through to the copy below. Opening it there
            // fails and is caught, so the method returns null.
            if (file.exists()) return file.getAbsolutePath();
        }
        try {
            File folder = FileCache.imageDir(context);
            String name = defaultFileName != null && !defaultFileName.isEmpty()
                    ? defaultFileName : "IMG_" + System.currentTimeMillis() + ".jpg";
            // An existing cache file with this name is overwritten, so two picks with the same
            // defaultFileName share one path.
            File output = new File(folder, name);
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The check comes before the output stream is made, so no file is created when the
            // provider gives no stream.
            if (in == null) return null;
            try {
                Streams.copyStream(in, new FileOutputStream(output));
            } finally {
                in.close();
            }
            return output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
