/*
 * Reads a file from a local path that is normalised once in the constructor; the file name is the
 * text after the last slash.
 */
package ng.jiji.app.utils.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilePathSource implements IFileSource {

    private final String filePath;

    public FilePathSource(String path) {
        int i = path.indexOf("://");
        if (i > 0) {
            path = path.substring(i + 3);
        }

        if (!path.startsWith("/"))
            path = "/" + path;

        this.filePath = path;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return new FileInputStream(filePath);
    }

    /**
     * A last slash at index 0 or at the end gives the timestamped name, so /a.jpg falls back too.
     */
    @Override
    public String getFileName() {
        int i = filePath.lastIndexOf("/");
        if (i > 0 && i < filePath.length() - 1)
            return filePath.substring(i + 1);
        else
            return "upload-image-" + System.currentTimeMillis();
    }
}
