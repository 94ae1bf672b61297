/*
 * Decorator over another IFileSource that re-encodes the image on every openInputStream call. It
 * opens the wrapped source twice, once for bounds and once for pixels, and passes both streams to
 * ImageUtils.readDownscaledBitmap. The result is compressed into an in-memory JPEG, and the bitmap
 * is recycled. The name and type are rewritten to match.
 */
package ng.jiji.utils.files;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ng.jiji.utils.images.ImageUtils;

/**
 * An image upload no larger than maxSize pixels on its longer side: the source is decoded,
 * downscaled and sent as JPEG, so the name gets a ".jpg" extension. A source that can't be decoded
 * as an image is sent unchanged.
 */
public class FileLimitedImageSource implements IFileSource {

    private static final int JPEG_QUALITY = 85;

    private final IFileSource source;
    private final int maxSize;

    public FileLimitedImageSource(IFileSource source, int maxSize) {
        this.source = source;
        this.maxSize = maxSize;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        Bitmap bitmap;
        InputStream in = source.openInputStream();
        try {
            // readDownscaledBitmap closes the second stream itself, and only the bounds stream is
            // closed here. This means the wrapped source must allow several opens.
            bitmap = ImageUtils.readDownscaledBitmap(in, source.openInputStream(), maxSize);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            // A third open serves the undecodable source as it is.
            return source.openInputStream();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
        bitmap.recycle();
        // The whole JPEG is held in memory, so its size is bounded by maxSize rather than by the
        // source.
        return new ByteArrayInputStream(bos.toByteArray());
    }

    @Override
    public String getFileName() {
        String name = source.getFileName();
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        // Because of dot > 0, a leading-dot name stays whole: "photo.png" -> "photo.jpg", while
        // ".hidden" -> ".hidden.jpg".
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    @Override
    public String getMimeType() {
        return MimeType.JPEG.getSlug();
    }
}
