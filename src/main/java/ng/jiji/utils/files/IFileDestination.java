/*
 * Contract for a writable download target: a stream to write and the final path.
 */
package ng.jiji.utils.files;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where a download is written.
 */
public interface IFileDestination {

    OutputStream openOutputStream() throws IOException;

    String getAbsoluteFilePath();
}
