/*
 * Source of an upload file: a readable stream plus a file name.
 */
package ng.jiji.app.utils.file;

import java.io.IOException;
import java.io.InputStream;

public interface IFileSource {

    InputStream openInputStream() throws IOException;
    String getFileName();

}
