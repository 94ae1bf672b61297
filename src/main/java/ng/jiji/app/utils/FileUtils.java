/*
 * Keeps the older screens' file helpers, each one passed on to the common file utilities or to
 * SystemMediaUtils.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers of the older screens; the common ones are in ng.jiji.utils.files.FileUtils.
 */
public final class FileUtils {

    private FileUtils() {}

    /**
     * A fresh file named name + extension (e.g. ".pdf") in the app's download folder.
     */
    public static File createFileForDownload(Context context, String name, String extension) {
        // A null extension adds nothing, so the file is named by name alone.
        return ng.jiji.utils.files.FileUtils.createFileForDownload(context, name + (extension == null ? "" : extension));
    }

    public static String formNewFileName(String prefix) {
        return ng.jiji.utils.files.FileUtils.formNewFileName(prefix);
    }

    public static Intent createGetContentIntent() {
        return ng.jiji.utils.files.FileUtils.createGetContentIntent();
    }

    /**
     * A readable file path for a picked uri (see SystemMediaUtils.getRealPathFromURI).
     */
    public static String getPath(Context context, Uri uri) {
        // For content the media store has no readable path for, the result may be a fresh copy in
        // the app's cache rather than the original file.
        return SystemMediaUtils.getRealPathFromURI(context, uri);
    }
}
