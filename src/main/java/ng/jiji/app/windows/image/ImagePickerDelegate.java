/*
 * Lets a page pick photos from the device gallery, a custom multi-photo chooser or the camera,
 * then hands finished file paths back to the page, optionally after a crop step sized by the crop
 * type. A pick call checks permissions, then starts an activity under PHOTO_CHOOSER_REQUEST_CODE.
 * The result comes back through onActivityResult, which either forwards paths to the page or
 * starts another picker or the crop screen. The camera destination is kept in cameraImageUri
 * between launch and result. saveToState and loadFromState carry it across re-creation, and the
 * stored preference is a second copy.
 */
package ng.jiji.app.windows.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.pages.gallery.CustomPhotoGalleryActivity;
import ng.jiji.app.utils.GenericFileProvider;
import ng.jiji.app.utils.ImageGalleryInfoProvider;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.windows.crop.Crop;
import ng.jiji.app.windows.crop.CropUtil;
import ng.jiji.utils.files.SystemMediaUtils;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.permissions.PermissionManager;
import ng.jiji.utils.streams.Streams;

public class ImagePickerDelegate {

    /**
     * Result codes 1 to 3 arrive under PHOTO_CHOOSER_REQUEST_CODE and are read as the user's
     * choice on the custom chooser screen: multiple photos, camera or library.
     */
    public static final int PICK_FROM_MULTI_RESULT = 1;
    public static final int PICK_FROM_CAMERA_RESULT = 2;
    public static final int PICK_FROM_LIBRARY_RESULT = 3;
    public static final int PHOTO_CHOOSER_REQUEST_CODE = 4;
    private static final int PICK_MULTIPLE_IMAGES_REQUEST_CODE = 2376;
    private final IImageUploadPage page;
    private final CropType cropType;
    /**
     * Set by pickImage and read later by pickImageImpl and pickFromGallery, so it must be assigned
     * before either runs.
     */
    private boolean allowMulti;

    /**
     * Destination handed to the camera or prepared for the gallery; onActivityResult falls back to
     * it when the returned intent carries no usable image.
     */
    private Uri cameraImageUri;

    public ImagePickerDelegate(
            IImageUploadPage page,
            CropType cropType
    ) {
        this.page = page;
        this.cropType = cropType;
    }

    /**
     * Builds an ACTION_PICK intent for any image type; the multiple-selection extra is added only
     * when allowMulti is true.
     */
    private static Intent galleryChooserIntent(boolean allowMulti) {
        Intent intent = new Intent();
        intent.setType("image/*");
        if (allowMulti) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_PICK);
        return intent;
    }

    /**
     * Returns a usable local path for the uri. A file uri whose file exists is returned as given,
     * scheme included. Anything else is copied into the image cache folder and the bare path is
     * returned. On a missing folder, a null stream or any exception it returns null.
     */
    public static String getFilePathByCopyingUriContents(Context context, Uri uri, String imageFileName) {
        try {
            if ("file".equals(uri.getScheme())) {
                String path = uri.toString();
                path = removeFileSchemeFromPathOrUri(path, null);
                File file = new File(path);
                if (file != null && file.exists()) {
                    return uri.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File folder = FileCache.imageDir(context);
            if (folder != null && folder.exists()) {

                // With no name given, a timestamped name is used, such as IMG_5000.jpg for a
                // millis value of 5000.
                File outputFile = new File(folder, imageFileName == null ? ("IMG_" + System.currentTimeMillis() + ".jpg") : imageFileName);
                String outputFileLocalPath = Uri.fromFile(outputFile).toString();

                if (outputFileLocalPath.startsWith("file:")) {
                    outputFileLocalPath = outputFileLocalPath.substring(6);
                }
                while (outputFileLocalPath.startsWith("//")) {
                    outputFileLocalPath = outputFileLocalPath.substring(1);
                }

                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    Streams.copyStream(inputStream, new FileOutputStream(outputFileLocalPath));
                    inputStream.close();

                    // The first stream is used up by the copy, so the source is opened again to
                    // read its EXIF rotation and apply it to the copied file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        InputStream rotatedImageSourceInputStream = context.getContentResolver().openInputStream(uri);
                        CropUtil.copyExifRotation(rotatedImageSourceInputStream, new File(outputFileLocalPath));
                    }
                    return outputFileLocalPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String removeFileSchemeFromPathOrUri(String path, Uri uri) {
        if (path == null && uri != null) {
            path = uri.toString();
        }
        if (path != null && !path.isEmpty()) {
            if (!path.startsWith("/")) {
                path = path.substring(path.indexOf("/"));
            }
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
        }
        return path;
    }

    /**
     * Does nothing without a page or an activity. The multi flag is stored first, so the
     * permission callback that runs later still sees it.
     */
    public void pickImage(Activity activity, boolean allowMulti) {
        if (page == null || activity == null) {
            return;
        }
        this.allowMulti = allowMulti;

        if (!PermissionManager.INSTANCE.hasFileReadWritePermissions(activity)) {
            // Weak references let the pending permission callback run without keeping this
            // delegate or the activity alive; if either has been collected by then, the pick is
            // dropped.
            WeakReference<ImagePickerDelegate> pickerDelegateWeakRef = new WeakReference<>(this);
            WeakReference<Context> contextWeakRef = new WeakReference<>(activity);

            PermissionManager.INSTANCE.requestFileReadWritePermissions(activity, (requestCode, permissionGranted) -> {
                if (permissionGranted) {
                    ImagePickerDelegate imagePickerDelegate = pickerDelegateWeakRef.get();
                    Context context = contextWeakRef.get();
                    if (imagePickerDelegate != null && context != null) {
                        imagePickerDelegate.pickImageImpl(context);
                    }
                }
            });
        } else {
            pickImageImpl(activity);
        }
    }

    /**
     * The older pages hand over a context (often the application's): the activity of the page
     * asks for the permission and picks.
     */
    public void pickImage(Context context, boolean allowMulti) {
        // Uses the given context if it is an Activity, otherwise the page's context if that is
        // one; with neither, null is passed and the other overload returns without picking.
        Context pageContext = page == null ? null : page.getContext();
        pickImage(context instanceof Activity ? (Activity) context
                : pageContext instanceof Activity ? (Activity) pageContext : null, allowMulti);
    }

    private void pickImageImpl(Context activity) {
        // Gallery statistics are gathered and logged on a serial background executor, apart from
        // the picker launch below, which does not wait for them.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            ImageGalleryInfoProvider.GalleryImagesInfo galleryImagesInfo = new ImageGalleryInfoProvider(activity)
                    .fetchImagesInfo();
            if (galleryImagesInfo != null) {
                IEventsManager eventsManager = JijiApp.app().getEventsManager();
                if (eventsManager != null) {
                    // The timeline event is logged only when a first photo time exists; the count
                    // event is logged whenever gallery info was returned.
                    if (galleryImagesInfo.getFirstPhotoTime() != null) {
                        eventsManager.log(new Event.SimpleTagEvent(
                                "users_photo_timeline",
                                String.valueOf(galleryImagesInfo.getFirstPhotoTime()),
                                String.valueOf(galleryImagesInfo.getLastPhotoTime())
                        ));
                    }
                    eventsManager.log(new Event.SimpleTagEvent(
                            "users_photos_number",
                            String.valueOf(galleryImagesInfo.getPhotosCount()),
                            String.valueOf(galleryImagesInfo.getFirstPhotoId())
                    ));
                }
            }
        });

        if (allowMulti) {
            // The custom gallery answers under PHOTO_CHOOSER_REQUEST_CODE with one of the result
            // codes 1 to 3.
            page.startActivityForResult(new Intent(activity, CustomPhotoGalleryActivity.class), PHOTO_CHOOSER_REQUEST_CODE);
        } else {
            pickSingleImage();
        }
    }

    /**
     * Asks for camera permission and calls itself again once it is granted; the page context must
     * be an Activity for that request. With permission, a fresh camera destination is stored
     * before the capture screen opens.
     */
    private void pickSingleImage() {
        if (!PermissionManager.INSTANCE.hasCameraPermission(page.getContext())) {
            PermissionManager.INSTANCE.requestCameraPermission(
                    (Activity) page.getContext(),
                    (requestCode, wasGranted) -> {
                        if (wasGranted) {
                            pickSingleImage();
                        }
                    }
            );
        } else {
            cameraImageUri = GenericFileProvider.generateDestinationFileForCamera(page.getContext());
            if (cameraImageUri != null) {
                final SystemActivityLauncher systemActivityLauncher = new SystemActivityLauncher();
                systemActivityLauncher.openImageCapture(page, page.getContext(), cameraImageUri, PHOTO_CHOOSER_REQUEST_CODE);
            }
        }
    }

    /**
     * Returns true when the request code belongs to this delegate and false otherwise, so the
     * caller can pass other results on. Under the chooser request code, an unhandled result code
     * such as a cancel is consumed with no action.
     */
    public boolean onActivityResult(Context activity, int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {

            case PHOTO_CHOOSER_REQUEST_CODE: {
                switch (resultCode) {
                    case PICK_FROM_MULTI_RESULT: {
                        // The chooser returns paths joined by "|": "a.jpg|b.jpg" splits into two
                        // entries. The page may take them all at once; if it returns false, each
                        // is delivered singly.
                        String[] uris = imageReturnedIntent.getStringExtra("data").split("\\|");
                        try {
                            boolean handled = page.onMultiplePhotosReadyToUpload(uris);
                            if (!handled) {
                                for (String uri : uris) {
                                    page.onPhotoReadyToUpload(uri);
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        break;
                    }

                    case PICK_FROM_CAMERA_RESULT: {
                        pickFromCamera();
                        break;
                    }

                    case PICK_FROM_LIBRARY_RESULT: {
                        pickFromGallery();
                        break;
                    }

                    // The order of sources is: several clip-data items, then the single data uri,
                    // then the camera destination.
                    case Activity.RESULT_OK: {
                        // The field may be lost when the page is re-created, so the copy saved in
                        // preferences by saveToState is read back.
                        if (cameraImageUri == null) {
                            try {
                                cameraImageUri = Uri.parse(AdPrefs.getCameraUri(activity));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String uriString = null;
                        if (imageReturnedIntent != null && imageReturnedIntent.getClipData() != null && imageReturnedIntent.getClipData().getItemCount() > 0) {
                            // If no clip item could be delivered, handling continues with the
                            // single-uri path below.
                            if (handleMultipleImagesChosenFromGallery(activity, imageReturnedIntent.getClipData())) {
                                break;
                            }
                        }
                        if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                            uriString = SystemMediaUtils.imageFromLibraryWithUri(activity, imageReturnedIntent.getData(), null);
                        }
                        if (uriString == null || uriString.isEmpty()) {
                            if (cameraImageUri != null) {
                                uriString = getFilePathByCopyingUriContents(activity, cameraImageUri, null);
                            }
                        }

                        // When uriString is still null, the camera destination itself is used as
                        // the path.
                        String filePath = removeFileSchemeFromPathOrUri(uriString, cameraImageUri);
                        if (null != filePath && !filePath.isEmpty()) {
                            if (!filePath.startsWith("file:/")) {
                                filePath = "file://" + filePath;
                            }
                            Uri uri = Uri.parse(filePath);

                            // Every type but NONE starts the crop screen on the same uri for input
                            // and output, so the crop overwrites the picked file. The page must
                            // then be a Fragment, since it is cast for the launch.
                            switch (cropType) {
                                case NONE: {
                                    page.onPhotoReadyToUpload(filePath);
                                    break;
                                }

                                case AVATAR: {
                                    Crop.of(uri, uri)
                                            .asSquare()
                                            .withMaxSize(500, 500)
                                            .start(activity, (Fragment) page);
                                    break;
                                }

                                case ADVERT: {
                                    // Advert photos keep a 5:4 aspect, at least 460 in size and at
                                    // most 1500 by 1200.
                                    Crop.of(uri, uri)
                                            .withAspect(5, 4)
                                            .withMinSize(460)
                                            .withMaxSize(1500, 1200)
                                            .start(activity, (Fragment) page);
                                    break;
                                }

                                case CHAT: {
                                    Crop.of(uri, uri)
                                            .withMaxSize(1500, 1500)
                                            .start(activity, (Fragment) page);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }

            case PICK_MULTIPLE_IMAGES_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    // Each uri is delivered on its own, and a failure on one does not stop the
                    // rest.
                    String[] uris = imageReturnedIntent.getStringExtra("data").split("\\|");
                    for (String uri : uris) {
                        try {
                            page.onPhotoReadyToUpload(uri);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                break;
            }

            // result of the crop screen
            case Crop.REQUEST_CROP: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Bundle extras = imageReturnedIntent.getExtras();
                        if (extras != null) {
                            Uri output = (Uri) extras.get("output");
                            if (output != null) {
                                String uriString = output.toString();
                                if (uriString.startsWith("file://")) {
                                    uriString = uriString.substring(7);
                                }
                                page.onPhotoReadyToUpload(uriString);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            default:
                return false;
        }

        return true;
    }

    /**
     * Copies each clip item to a local file and hands it to the page, returning true if at least
     * one item was delivered. Names combine the time with the item index, so with millis 5000 item
     * 3 is IMG_50003.jpg, which keeps names apart within one pass. A failing item is skipped and
     * the loop goes on.
     */
    private boolean handleMultipleImagesChosenFromGallery(Context activity, ClipData data) {
        boolean handled = false;
        for (int i = 0; i < data.getItemCount(); i++) {
            try {
                String uriString = null;
                if (data.getItemAt(i).getIntent() != null) {
                    Intent itemRepresentedImageIntent = data.getItemAt(i).getIntent();
                    if (itemRepresentedImageIntent != null && itemRepresentedImageIntent.getData() != null) {
                        uriString = SystemMediaUtils.imageFromLibraryWithUri(
                                activity,
                                itemRepresentedImageIntent.getData(),
                                ("IMG_" + System.currentTimeMillis() + i + ".jpg")
                        );
                    } else {
                        // An item that carries an intent without data falls back to copying the
                        // camera destination.
                        if (cameraImageUri != null) {
                            uriString = getFilePathByCopyingUriContents(activity, cameraImageUri, "IMG_" + System.currentTimeMillis() + i + ".jpg");
                        }
                    }
                } else {
                    if (data.getItemAt(i).getUri() != null) {
                        uriString = SystemMediaUtils.imageFromLibraryWithUri(
                                activity,
                                data.getItemAt(i).getUri(),
                                ("IMG_" + System.currentTimeMillis() + i + ".jpg")
                        );
                    }
                }
                if (uriString != null) {
                    uriString = removeFileSchemeFromPathOrUri(uriString, null);
                    page.onPhotoReadyToUpload(uriString);
                    handled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * Writes the camera destination both to the bundle and to preferences; the preference copy is
     * what onActivityResult reads when the field is null. Nothing is written while no destination
     * is set.
     */
    public void saveToState(Context context, Bundle bundle) {
        if (cameraImageUri != null) {
            if (bundle != null) {
                bundle.putString("advert_image_uri", cameraImageUri.toString());
            }
            AdPrefs.setCameraUri(context, cameraImageUri.toString());
        }
    }

    /**
     * Restores only from the bundle; the preference copy is read by onActivityResult instead.
     */
    public void loadFromState(Bundle inState) {
        if (inState != null && inState.containsKey("advert_image_uri")) {
            cameraImageUri = Uri.parse(inState.getString("advert_image_uri"));
        }
    }

    /**
     * Requests camera permission and calls itself again once it is granted. If the camera cannot
     * be opened, a gallery chooser that allows multiple selection is shown under the same request
     * code.
     */
    private void pickFromCamera() {
        Context context = page.getContext();
        if (!PermissionManager.INSTANCE.hasCameraPermission(context)) {
            PermissionManager.INSTANCE.requestCameraPermission(
                    (Activity) page.getContext(),
                    (requestCode, wasGranted) -> {
                        if (wasGranted) {
                            pickFromCamera();
                        }
                    }
            );
        } else {
            cameraImageUri = GenericFileProvider.generateDestinationFileForCamera(context);

            if (cameraImageUri != null) {
                final boolean cameraOpened = new SystemActivityLauncher().openCamera(page, context, cameraImageUri, PHOTO_CHOOSER_REQUEST_CODE);
                if (!cameraOpened) {
                    Intent intent = Intent.createChooser(galleryChooserIntent(true), page.getContext().getString(R.string.photo_with_app));
                    page.startActivityForResult(intent, PHOTO_CHOOSER_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Prepares a timestamped file in the image cache folder as the fallback destination, or clears
     * it when the folder is missing, then opens the gallery chooser with the stored multi flag.
     */
    private void pickFromGallery() {
        try {
            File folder = FileCache.imageDir(page.getContext());
            if (folder.exists()) {
                File output = new File(folder + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(output);
            } else {
                cameraImageUri = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = Intent.createChooser(galleryChooserIntent(allowMulti), page.getContext().getString(R.string.photo_with_app));
        page.startActivityForResult(intent, PHOTO_CHOOSER_REQUEST_CODE);
    }

    /**
     * Chooses what onActivityResult does with a single picked photo: deliver it as is, or crop it
     * with fixed size limits.
     */
    public enum CropType {
        NONE,
        ADVERT,
        CHAT,
        AVATAR
    }

}
