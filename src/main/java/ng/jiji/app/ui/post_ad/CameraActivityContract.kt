package ng.jiji.app.ui.post_ad

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a photo with the camera app into the file [Uri] given as input. The result carries that
 * uri, and the clip data of camera apps that return several shots at once; null when the camera
 * was cancelled.
 */
class CameraActivityContract : ActivityResultContract<Uri, CameraActivityContract.Output?>() {

    class Output(val uri: Uri?, val clipData: ClipData?)

    /** The destination of the photo being taken, kept from launch to result. */
    private var destination: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        destination = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        if (resultCode != Activity.RESULT_OK) return null
        return Output(destination ?: intent?.data, intent?.clipData)
    }
}
