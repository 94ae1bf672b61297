package ng.jiji.utils.files;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FilePathDestination implements IFileDestination {

    private final String filePath;

    public FilePathDestination(String filePath) {
        int i = filePath.indexOf("://");
        // The check is i > 0, so a string that starts with "://" keeps that text.
        if (i > 0) {
            filePath = filePath.substring(i + 3);
        }
        if (!filePath.startsWith("/")) {
            filePath = "/" + filePath;
        }
        this.filePath = filePath;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(filePath);
    }

    @Override
    public String getAbsoluteFilePath() {
        return filePath;
    }
}
