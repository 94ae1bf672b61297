/*
 * Upload source over a local file path. The constructor normalizes a uri-like string to an
 * absolute path, and both the name and the mime type are derived from that path. The type comes
 * from Android's MimeTypeMap, looked up by the lowercased extension.
 */
package ng.jiji.utils.files;

import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * A local file given by its path or file: uri.
 */
public class FilePathSource implements IFileSource {

    private final String filePath;

    public FilePathSource(String path) {
        int i = path.indexOf("://");
        if (i > 0) {
            path = path.substring(i + 3);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        this.filePath = path;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return new FileInputStream(filePath);
    }

    /** The last path segment, or a generated name when the path ends with a slash. */
    @Override
    public String getFileName() {
        int i = filePath.lastIndexOf('/');
        if (i >= 0 && i < filePath.length() - 1) {
            return filePath.substring(i + 1);
        }
        // The name includes the current time, so two calls can return different names.
        return "upload-" + System.currentTimeMillis();
    }

    @Override
    public String getMimeType() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        // A name without a dot, including the generated upload name, has no type.
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
