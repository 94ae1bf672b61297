/*
 * FileLimitedImageSource opens its wrapped source repeatedly, so each openInputStream call must
 * return a fresh stream from the start.
 */
package ng.jiji.utils.files;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file to upload: its bytes, its name and its content type.
 */
public interface IFileSource {

    InputStream openInputStream() throws IOException;

    String getFileName();

    /** The content type, or null when it is not known. */
    String getMimeType();
}
