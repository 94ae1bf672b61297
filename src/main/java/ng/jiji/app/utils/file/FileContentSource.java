/*
 * Wraps a ContentResolver and a Uri as an IFileSource. openInputStream passes the stream straight
 * from the resolver. getFileName works out a name again on every call: first the provider's
 * DISPLAY_NAME column, then the last path segment, then a timestamped fallback.
 */
package ng.jiji.app.utils.file;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.IOException;
import java.io.InputStream;

public class FileContentSource implements IFileSource {

    private final ContentResolver contentResolver;
    private final Uri fileUri;

    public FileContentSource(ContentResolver cr, Uri uri) {
        this.contentResolver = cr;
        this.fileUri = uri;
    }

    /**
     * Each step runs only while name is still null. Exceptions are printed and swallowed so the
     * next fallback still runs; a null scheme, for example, skips straight to the path. E.g. a
     * path of /images/42 with no DISPLAY_NAME gives 42. A path ending in / gives an empty string,
     * so the timestamp name is used.
     */
    private String fileNameFromContentUri(ContentResolver cr, Uri fileUri) {
        String name = null;

        try {
            if (fileUri.getScheme().equals("content")) {
                Cursor cursor = cr.query(fileUri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst())
                        name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (name == null) {
            try {
                name = fileUri.getPath();
                int cut = name.lastIndexOf('/');
                if (cut != -1)
                    name = name.substring(cut + 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (name == null || name.isEmpty())
            name = "upload-image-" + System.currentTimeMillis();

        return name;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return contentResolver.openInputStream(fileUri);
    }

    @Override
    public String getFileName() {
        return fileNameFromContentUri(contentResolver, fileUri);
    }
}
