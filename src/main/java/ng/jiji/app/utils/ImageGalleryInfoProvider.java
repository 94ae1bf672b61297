/*
 * Reads the device's image library through the MediaStore and sums it up for analytics. A single
 * query sorted by time taken gives the count from the cursor size, the oldest photo from the first
 * row and the newest from the last. Any failure of the query gives the same zero result as an
 * empty library.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Figures of the device's photo library (how many photos, the first and last one), for
 * analytics. Without the permission to read it the library counts as empty.
 */
public class ImageGalleryInfoProvider {

    /**
     * Either all three Long fields are set with a count above zero, or they are null with a count
     * of zero.
     */
    public static class GalleryImagesInfo {
        private final int photosCount;
        private final Long firstPhotoId;
        private final Long firstPhotoTime;
        private final Long lastPhotoTime;

        public GalleryImagesInfo(int photosCount, Long firstPhotoId, Long firstPhotoTime, Long lastPhotoTime) {
            this.photosCount = photosCount;
            this.firstPhotoId = firstPhotoId;
            this.firstPhotoTime = firstPhotoTime;
            this.lastPhotoTime = lastPhotoTime;
        }

        public int getPhotosCount() {
            return photosCount;
        }

        /**
         * The id of the oldest photo, or null when there is none.
         */
        public Long getFirstPhotoId() {
            return firstPhotoId;
        }

        /**
         * When the oldest photo was taken (ms), or null when there is none.
         */
        public Long getFirstPhotoTime() {
            return firstPhotoTime;
        }

        /**
         * When the newest photo was taken (ms), or null when there is none. It equals the first
         * time when there is one photo.
         */
        public Long getLastPhotoTime() {
            return lastPhotoTime;
        }
    }

    private final Context context;

    public ImageGalleryInfoProvider(Context context) {
        // The application context is kept when there is one, so the provider holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public GalleryImagesInfo fetchImagesInfo() {
        // Column order matters: getLong(0) reads _ID and getLong(1) reads DATE_TAKEN.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN};
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " ASC")) {
            // A null cursor or a cursor with no rows counts as an empty library.
            if (cursor == null || !cursor.moveToFirst()) {
                return new GalleryImagesInfo(0, null, null, null);
            }
            int count = cursor.getCount();
            long firstId = cursor.getLong(0);
            long firstTime = cursor.getLong(1);
            cursor.moveToLast();
            long lastTime = cursor.getLong(1);
            return new GalleryImagesInfo(count, firstId, firstTime, lastTime);
        } catch (Exception e) {
            // No permission to read the library, or no media provider.
            return new GalleryImagesInfo(0, null, null, null);
        }
    }
}
