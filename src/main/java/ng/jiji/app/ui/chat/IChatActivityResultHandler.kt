/*
 * Registers a chain of activity-result launchers on a fragment and turns their results into file
 * paths or URIs that go to the shared ChatViewModel. Implementers supply the six launcher
 * properties and the view model. initActivityResults fills every launcher and, as
 * registerForActivityResult requires, must run before the fragment is started. The image
 * permission launcher opens the custom gallery. Its result can request camera permission, open the
 * system picker or pass selected paths on. A granted camera permission hands a fresh destination
 * URI to the view model.
 */
package ng.jiji.app.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import ng.jiji.app.R
import ng.jiji.app.pages.gallery.CustomPhotoGalleryContract
import ng.jiji.app.ui.post_ad.CameraActivityContract
import ng.jiji.app.utils.GenericFileProvider
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.files.SystemMediaUtils

interface IChatActivityResultHandler {
    var audioRecordingPermissionLauncher: ActivityResultLauncher<Array<String>>
    var cameraPermissionLauncher: ActivityResultLauncher<String>
    var cameraLauncher: ActivityResultLauncher<Uri>
    var imageAttachPermissionsLauncher: ActivityResultLauncher<Array<String>>
    var imagePickerLauncher: ActivityResultLauncher<String>
    var galleryImagesPickerLauncher: ActivityResultLauncher<Intent>

    val viewModel: ChatViewModel

    /**
     * Returns null when no destination file can be made, and the camera permission handler then
     * does nothing.
     */
    fun Context.provideCameraResultFile(): Uri? =
        GenericFileProvider.generateDestinationFileForCamera(this)

    /**
     * Resolves a picked URI to a file path string named after defaultFileName; a null result drops
     * that item from the multi-image lists below.
     */
    fun Context.fileFromSystemUri(uri: Uri, defaultFileName: String): String? =
        SystemMediaUtils.imageFromLibraryWithUri(this, uri, defaultFileName)
    
    fun Fragment.initActivityResults() {
        audioRecordingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
                // Warn the user when any of the requested permissions was denied.
                if (!perms.values.all { it }) {
                    // A full grant triggers no follow-up action from this callback; only a denial
                    // of at least one permission does something.
                    SmallDialogs.alert(
                        context,
                        getString(R.string.permission_required_for_recording_audio),
                        0
                    )
                }
            }

        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            // Handle whether or not the permission was granted.
            if (isGranted) {
                // A denied permission or a null context (fragment detached) ends here silently.
                context?.let { context ->
                    val uri = context.provideCameraResultFile()
                    if (uri != null) {
                        viewModel.onCameraPermissionsGranted(uri)
                    }
                }
            }
        }

        // A null output is ignored.
        cameraLauncher = registerForActivityResult(CameraActivityContract()) { result: CameraActivityContract.Output? ->
            if (result == null) return@registerForActivityResult

            // Several items in clipData take priority; with no clip data or zero items, control
            // falls through to the single result.uri.
            result.clipData?.let { clipData ->
                if (clipData.itemCount > 0) {
                    val filePaths = mutableListOf<String>()
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        // An item's intent data wins over its uri; items with neither are skipped,
                        // so filePaths can end up shorter than itemCount.
                        val uri = item.intent?.data ?: item.uri ?: continue
                        // Millis plus index keeps names distinct within a batch, e.g. at millis
                        // 1000 item 2 becomes IMG_10002.jpg.
                        val fileName = "IMG_${System.currentTimeMillis()}${i}.jpg"
                        context?.let {
                            it.fileFromSystemUri(uri, fileName)?.also {
                                filePaths.add(
                                    ImagePickerDelegate.removeFileSchemeFromPathOrUri(it, null)
                                )
                            }
                        }
                    }
                    // If no item resolved to a path, the single result.uri is sent instead of an
                    // empty list.
                    if (filePaths.isEmpty()) {
                        viewModel.onAttachPhotoTaken(result.uri)
                    } else {
                        viewModel.onAttachMultipleImages(filePaths)
                    }
                    // Returning here keeps the single-photo call below from also running.
                    return@registerForActivityResult
                }
            }
            viewModel.onAttachPhotoTaken(result.uri)
        }

        imageAttachPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { perms ->
            // Handle whether or not the permission was granted.
            if (perms.values.all { it }) {
                // Opens the custom gallery with an empty input string, only when every requested
                // permission is granted.
                imagePickerLauncher.launch("")
            } else {
                SmallDialogs.alert(context, getString(R.string.permission_required_file_read_write), 0)
            }
        }

        // Assigned after the permission launcher that launches it, which works because that
        // callback reads the property only when a result arrives.
        imagePickerLauncher = registerForActivityResult(CustomPhotoGalleryContract()) { result ->
            when(result) {
                is CustomPhotoGalleryContract.Result.PickFromCamera -> {
                    // Choosing the camera first requests CAMERA permission, whose answer is
                    // handled by cameraPermissionLauncher.
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
                is CustomPhotoGalleryContract.Result.PickFromLibrary -> {
                    val intent = Intent().apply {
                        type = MimeType.IMAGE.slug
                        // Lets the system picker return several images as clipData, which
                        // galleryImagesPickerLauncher handles.
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        action = Intent.ACTION_PICK
                    }
                    galleryImagesPickerLauncher.launch(
                        Intent.createChooser(intent, getString(R.string.photo_with_app))
                    )
                }
                is CustomPhotoGalleryContract.Result.SelectedImages -> {
                    viewModel.onAttachMultipleImages(result.imagePaths)
                }
                // A null result is ignored.
                null -> {}
            }
        }

        // android feature of picking photos with system's gallery
        galleryImagesPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reached only for RESULT_OK; other result codes do nothing.
                val data: Intent? = result.data
                val clipData = data?.clipData
                // Several picks arrive in clipData; otherwise data.data, which may be null, goes
                // to onAttachPhotoTaken.
                if (clipData != null && clipData.itemCount > 0) {
                    val filePaths = mutableListOf<String>()
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        val uri = item.intent?.data ?: item.uri ?: continue
                        val fileName = "IMG_${System.currentTimeMillis()}${i}.jpg"
                        context?.let {
                            it.fileFromSystemUri(uri, fileName)?.also {
                                filePaths.add(
                                    ImagePickerDelegate.removeFileSchemeFromPathOrUri(it, null)
                                )
                            }
                        }
                    }
                    // Unlike the camera handler, this passes the list on even when every item
                    // failed and it is empty.
                    viewModel.onAttachMultipleImages(filePaths)
                } else {
                    viewModel.onAttachPhotoTaken(result.data?.data)
                }
            }
        }
    }

}
