/*
 * A FileProvider subclass whose helper picks a camera output location. It builds a time-stamped
 * JPEG name inside FileCache's image directory and returns a content Uri for it under the
 * authority "<package>.files.provider", the same authority SystemActivityLauncher uses. It returns
 * null when the directory is missing, and it creates no file; two calls in the same millisecond
 * get the same name.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import ng.jiji.utils.images.FileCache;

public class GenericFileProvider extends FileProvider {

    public static Uri generateDestinationFileForCamera(Context context) {
        Uri uri;
        File dir = FileCache.imageDir(context);
        if (!dir.exists()) {
            return null;
        }
        final File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        uri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext().getPackageName() + ".files.provider",
                file);
        return uri;
    }
}
