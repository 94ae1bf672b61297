/*
 * Download target over a plain File. Opening it creates the parent folders and truncates any
 * existing file, and the absolute path lets callers find the written file afterwards.
 */
package ng.jiji.utils.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDestination implements IFileDestination {

    private final File file;

    public FileDestination(File file) {
        this.file = file;
    }

    /** Creates the missing folders; an existing file is overwritten. */
    @Override
    public OutputStream openOutputStream() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders can't be made, the FileOutputStream constructor below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    @Override
    public String getAbsoluteFilePath() {
        return file.getAbsolutePath();
    }
}
