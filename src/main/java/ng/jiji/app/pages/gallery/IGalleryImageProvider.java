/*
 * Supplies a gallery thumbnail by MediaStore image ID when file decoding fails.
 */
package ng.jiji.app.pages.gallery;

import android.graphics.Bitmap;

interface IGalleryImageProvider {

	Bitmap readImageFromGallery(int imageGalleryId);

}
