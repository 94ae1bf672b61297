/*
 * Upload source backed by a content resolver uri. Bytes come from the resolver's input stream, and
 * the mime type is fixed at construction. The display name is looked up lazily through
 * FileUtils.queryDisplayName and then cached. The FileUriInfo constructor reuses values already
 * queried by getFileInfo, so no second lookup is needed.
 */
package ng.jiji.utils.files;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file picked by the user, read through the content resolver, so content: uris without a
 * file path work too.
 */
public class FileContentSource implements IFileSource {

    private final ContentResolver contentResolver;
    private final Uri fileUri;
    /**
     * Not final, because it stays null until the first getFileName call unless the FileUriInfo
     * constructor set it. The lookup always yields a non-null name, so it runs at most once.
     */
    private String fileName;
    private final String mimeType;

    public FileContentSource(ContentResolver contentResolver, Uri fileUri) {
        this.contentResolver = contentResolver;
        this.fileUri = fileUri;
        // getType returns null when the provider reports no type, and getMimeType then returns
        // null too.
        this.mimeType = contentResolver.getType(fileUri);
    }

    public FileContentSource(Context context, Uri fileUri) {
        this(context.getApplicationContext().getContentResolver(), fileUri);
    }

    /** Keeps the name and type already read into the file info. */
    public FileContentSource(Context context, FileUtils.FileUriInfo fileInfo) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.fileUri = fileInfo.getFileUri();
        this.fileName = fileInfo.getDisplayName();
        // The resolver is asked only when the info carries no type.
        this.mimeType = fileInfo.getMimeType() != null
                ? fileInfo.getMimeType() : contentResolver.getType(fileUri);
    }

    @Override
    public InputStream openInputStream() throws IOException {
        InputStream stream = contentResolver.openInputStream(fileUri);
        // ContentResolver.openInputStream can return null. Turning that into FileNotFoundException
        // means callers always get either a stream or an exception.
        if (stream == null) {
            throw new FileNotFoundException(String.valueOf(fileUri));
        }
        return stream;
    }

    @Override
    public String getFileName() {
        if (fileName == null) {
            fileName = FileUtils.queryDisplayName(contentResolver, fileUri);
        }
        return fileName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    public Uri getFileUri() {
        return fileUri;
    }
}
