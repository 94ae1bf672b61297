/*
 * Creates target files for downloads inside the cache folder and inspects files the user picks.
 * createGetContentIntent starts the pick. getFileInfo then queries the resolver for name and size,
 * and queryDisplayName serves FileContentSource's lazy name lookup. Both fall back to the uri's
 * last path segment or a timestamped name. Download names are sanitized, and any existing file of
 * that name is deleted. The instance form only binds the injected context to the static helpers.
 */
package ng.jiji.utils.files;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

import javax.inject.Inject;

import jiji.ng.core_di.qualifier.AppContext;
import ng.jiji.utils.images.FileCache;

/**
 * Files the app downloads (invoices, CVs, booking papers) and files the user picks.
 */
public class FileUtils {

    /**
     * Used only to call the static createFileForDownload.
     */
    private final Context context;

    @Inject
    public FileUtils(@AppContext Context context) {
        this.context = context;
    }

    /** What is known about a picked file. */
    public static class FileUriInfo {
        private final Uri fileUri;
        private final String displayName;
        private final long size;
        private final String mimeType;

        public FileUriInfo(Uri fileUri, String displayName, long size, String mimeType) {
            this.fileUri = fileUri;
            this.displayName = displayName;
            this.size = size;
            this.mimeType = mimeType;
        }

        public Uri getFileUri() {
            return fileUri;
        }

        public String getDisplayName() {
            return displayName;
        }

        /** Size in bytes, -1 when unknown. */
        public long getSize() {
            return size;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    public File createFileForDownload(String fileName) {
        return createFileForDownload(context, fileName);
    }

    /**
     * A file in the app's download folder (under the cache folder, which the file provider
     * shares); an existing file of that name is removed first.
     */
    public static File createFileForDownload(Context context, String fileName) {
        // FileCache.imageDir creates the parent folder when it is missing, and this subfolder is
        // created next.
        File dir = new File(FileCache.imageDir(context), "downloads");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = fileName == null || fileName.isEmpty()
                ? formNewFileName("download") : fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(dir, name);
        if (file.exists()) {
            // The returned File may therefore not exist yet, and the caller creates it when
            // writing.
            file.delete();
        }
        return file;
    }

    /**
     * A file name from the prefix and the current time; characters that file systems reject, and
     * spaces, become '_', e.g. "12 cars" -> "12_cars_1700000000000".
     */
    public static String formNewFileName(String prefix) {
        // The + merges runs, so "a // b" becomes "a_b", and a null prefix becomes "file".
        String clean = prefix == null ? "file" : prefix.trim().replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        return clean + "_" + System.currentTimeMillis();
    }

    /** Lets the user pick any openable file. */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Name, size and type of a picked file (name from the uri when the provider gives none). */
    public static FileUriInfo getFileInfo(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        long size = -1;
        // A null projection asks for all columns, and try-with-resources closes the cursor even
        // when a read throws.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // getColumnIndex returns -1 for an absent column, so reads of missing columns are
                // skipped instead of throwing.
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                // A null SIZE keeps -1 instead of being read as a number.
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
            }
        } catch (Exception e) {
            // Any query failure leaves the name null and the size -1, and the fallbacks below
            // still run.
            e.printStackTrace();
        }
        if (name == null) {
            name = nameFromPath(uri);
        }
        // Only file: uris can be measured directly, so a content: uri with no SIZE stays at -1.
        if (size < 0 && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.exists()) size = file.length();
        }
        // The type comes from the resolver and may be null.
        return new FileUriInfo(uri, name, size, resolver.getType(uri));
    }

    static String queryDisplayName(ContentResolver resolver, Uri uri) {
        // Only content: uris have a provider to query, and other uris go straight to the path
        // fallback.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is DISPLAY_NAME, the only column requested.
                    String name = cursor.getString(0);
                    if (name != null && !name.isEmpty()) return name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nameFromPath(uri);
    }

    private static String nameFromPath(Uri uri) {
        String segment = uri.getLastPathSegment();
        // Never null: a missing or empty segment becomes "upload-" plus the current time in ms.
        return segment == null || segment.isEmpty() ? "upload-" + System.currentTimeMillis() : segment;
    }
}
