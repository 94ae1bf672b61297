package ng.jiji.app.ui.post_ad

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a photo with the camera app into the given file (a content Uri of the app's file provider).
 * The result is the photo's Uri, plus the clip data when the camera app sends several pictures
 * back; null when the user cancelled. The Uri is null when the app was restarted while the camera
 * was open and the camera sent none back: the caller then takes the destination it kept.
 */
class CameraActivityContract : ActivityResultContract<Uri, CameraActivityContract.Output?>() {

    data class Output(
        val uri: Uri?,
        val clipData: ClipData?,
    )

    /** The destination of the photo being taken; the result refers to it. */
    private var destination: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        destination = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        if (resultCode != Activity.RESULT_OK) return null
        val uri = destination ?: intent?.data
        return Output(uri, intent?.clipData)
    }
}
