/*
 * Lets the picker delegate work with any page. getContext and startActivityForResult let the
 * delegate launch the camera or gallery from the page. The results come back through the two ready
 * callbacks.
 */
package ng.jiji.app.windows.image;

import android.content.Context;
import android.content.Intent;

/**
 * A page that picks photos to upload through an ImagePickerDelegate: the delegate starts the
 * camera or the gallery from it and hands it the picked photos.
 */
public interface IImageUploadPage {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    /** A photo (a file path or a content uri) is ready to be uploaded. */
    void onPhotoReadyToUpload(String path);

    /**
     * Several photos were picked at once; a page that takes them together answers true, else the
     * delegate hands them over one by one through onPhotoReadyToUpload.
     */
    default boolean onMultiplePhotosReadyToUpload(String[] paths) {
        // By default the page declines the batch and receives the photos singly.
        return false;
    }
}
