/*
 * Launches CustomPhotoGalleryActivity and turns the result code it returns into a Result: a list
 * of picked image paths, a request to pick from the camera or the library, or null for any other
 * code. The String input is not used in building the intent.
 */
package ng.jiji.app.pages.gallery

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.windows.image.ImagePickerDelegate

class CustomPhotoGalleryContract : ActivityResultContract<String, CustomPhotoGalleryContract.Result?>() {

    override fun createIntent(context: Context, input: String) =
        Intent(context, CustomPhotoGalleryActivity::class.java)

    // 1: picked images, 2: pick from camera, 3: pick from library
    override fun parseResult(resultCode: Int, intent: Intent?) =
        when (resultCode) {
            // The "data" extra holds paths joined by '|', and blank pieces are dropped, so
            // "a.jpg||b.jpg|" gives [a.jpg, b.jpg]. A missing extra gives null.
            ImagePickerDelegate.PICK_FROM_MULTI_RESULT ->
                intent?.getStringExtra("data")
                    ?.let { Result.SelectedImages(it.split('|').filter { x -> x.isNotBlank() }) }
            ImagePickerDelegate.PICK_FROM_CAMERA_RESULT ->
                Result.PickFromCamera
            ImagePickerDelegate.PICK_FROM_LIBRARY_RESULT ->
                Result.PickFromLibrary
            else -> null
        }

    sealed class Result {

        class SelectedImages(val imagePaths: List<String>) : Result()

        object PickFromLibrary : Result()

        object PickFromCamera : Result()
    }
}
