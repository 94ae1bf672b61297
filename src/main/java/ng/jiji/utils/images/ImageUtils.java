/*
 * Decodes images at reduced size to bound memory use and writes JPEG copies. Decoding takes two
 * passes. A bounds-only decode reads the dimensions, and a power-of-two inSampleSize shrinks the
 * pixel decode. scaleToMaxSize then scales exactly, so the longer side equals maxSize. The File
 * overload and downscaledImagePath feed this with two streams over the same file.
 * downscaledImagePath skips the work when the image is already small and stores its result in
 * FileCache's folder.
 */
package ng.jiji.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    private static final int JPEG_QUALITY = 85;

    private ImageUtils() { }

    /** The image of the file with its longer side at most maxSize pixels; null if it can't be read. */
    public static Bitmap readDownscaledBitmap(File file, int maxSize) {
        if (file == null || !file.canRead()) return null;
        // Two streams are needed because the bounds decode consumes the first. Try-with-resources
        // closes both, and the pixel stream is closed again after readDownscaledBitmap has already
        // closed it.
        try (InputStream bounds = new FileInputStream(file); InputStream pixels = new FileInputStream(file)) {
            return readDownscaledBitmap(bounds, pixels, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the size from the first stream and the pixels from the second (two streams over the
     * same image): whole-image subsampling first, then an exact scale to maxSize. The pixel
     * stream is closed.
     */
    public static Bitmap readDownscaledBitmap(InputStream bounds, InputStream pixels, int maxSize) throws IOException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            // Data that isn't an image leaves no positive size, so null is returned, and the
            // finally block still closes the pixel stream.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;

            int longer = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // The loop finds the largest power of two that keeps the sampled longer side at least
            // maxSize. For 4000 px with maxSize 1000, the sample goes 2 (2000), then 4 (1000), and
            // stops because 4000/8 = 500 < 1000. When maxSize is 0 or less, the sample stays 1.
            while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeStream(pixels, null, decode);
            if (bitmap == null) return null;
            // Subsampling alone lands between maxSize and twice maxSize. For 3000 px with maxSize
            // 1000, sample 2 gives 1500, and the exact scale of 2/3 brings it to 1000.
            return scaleToMaxSize(bitmap, maxSize);
        } finally {
            // The pixel stream is closed on every path, including the early null returns, while
            // the bounds stream stays the caller's to close.
            pixels.close();
        }
    }

    /**
     * A JPEG copy of the image in the cache folder, downscaled to maxSize; the original path when
     * it is small enough already; null if it can't be read. targetName names the copy (a name
     * from the source's when null).
     */
    public static String downscaledImagePath(Context context, String path, int maxSize, String targetName) {
        if (path == null) return null;
        String filePath = path.startsWith("file:") ? path.substring(5) : path;
        while (filePath.startsWith("//")) filePath = filePath.substring(1);
        File source = new File(filePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        // This returns the normalized source path rather than a copy, so the file may not be a
        // JPEG.
        if (Math.max(options.outWidth, options.outHeight) <= maxSize) return filePath;

        Bitmap bitmap = readDownscaledBitmap(source, maxSize);
        if (bitmap == null) return null;
        // For example, "scaled_1024_a.png" keeps the source extension even though the content is
        // JPEG.
        String name = targetName != null ? targetName : "scaled_" + maxSize + "_" + source.getName();
        // An existing file with this name is overwritten.
        File target = new File(FileCache.imageDir(context), name);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on every path, so it is never handed to the caller.
            bitmap.recycle();
        }
    }

    private static Bitmap scaleToMaxSize(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // When the image is already small enough, or there is no limit, the same bitmap comes back
        // unrecycled.
        if (maxSize <= 0 || longer <= maxSize) return bitmap;
        float scale = (float) maxSize / longer;
        // Rounding can reach 0 on thin images: 4000×1 scaled to 1000 gives a height of 0.25, which
        // rounds to 0, so max keeps 1 pixel.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same instance when the size is unchanged, and
        // recycling it then would destroy the result.
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }
}
