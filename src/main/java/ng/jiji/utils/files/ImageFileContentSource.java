/*
 * Content-uri image source that changes only the reported name and type. The bytes are the same
 * ones FileContentSource reads.
 */
package ng.jiji.utils.files;

import android.content.Context;
import android.net.Uri;

/**
 * A picked image: like FileContentSource, but the name always has an image extension and the
 * type is an image type, so servers that check them accept the upload.
 */
public class ImageFileContentSource extends FileContentSource {

    public ImageFileContentSource(Context context, Uri fileUri) {
        super(context, fileUri);
    }

    @Override
    public String getFileName() {
        String name = super.getFileName();
        String lower = name.toLowerCase(java.util.Locale.US);
        // The check ignores case, so "IMG.PNG" stays as it is, while "scan.heic" becomes
        // "scan.heic.jpg".
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif")) {
            return name;
        }
        return name + ".jpg";
    }

    @Override
    public String getMimeType() {
        String type = super.getMimeType();
        // Any "image/" type from the resolver is kept, and a null or non-image type is reported as
        // image/jpeg.
        return type != null && type.startsWith("image/") ? type : MimeType.JPEG.getSlug();
    }
}
