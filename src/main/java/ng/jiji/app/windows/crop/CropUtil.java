/*
 * Carries the EXIF orientation tag from a source picture onto a file already written from it. The
 * tag is read from the stream and written into the destination file's metadata.
 */
package ng.jiji.app.windows.crop;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for pictures copied or cropped from the gallery.
 */
public class CropUtil {

    /**
     * Copies the EXIF orientation of the source picture (the stream is read and closed) to the
     * file written from it, so the copy is shown turned the same way.
     */
    public static void copyExifRotation(InputStream source, File destination) throws IOException {
        try {
            String orientation = new ExifInterface(source).getAttribute(ExifInterface.TAG_ORIENTATION);
            // A source with no orientation tag leaves the destination untouched. The finally block
            // still closes the stream.
            if (orientation == null) return;
            ExifInterface exifDestination = new ExifInterface(destination.getAbsolutePath());
            exifDestination.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            // Rewrites the metadata of the destination file in place. This works only after the
            // picture has been written to that path.
            exifDestination.saveAttributes();
        } finally {
            source.close();
        }
    }
}
