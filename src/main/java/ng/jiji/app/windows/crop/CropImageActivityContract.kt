/*
 * Adapts the crop screen to the Activity Result API: createIntent turns an Input into a configured
 * crop intent, and parseResult pulls the cropped image Uri out of the returned intent.
 */
package ng.jiji.app.windows.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

class CropImageActivityContract
    : ActivityResultContract<CropImageActivityContract.Input, Uri?>() {

    data class Input(
        val srcUri: Uri,
        val dstUri: Uri,
        val minSize: Int,
        val aspectRatio: Pair<Int, Int>,
        val preferredSize: Pair<Int, Int>,
    )

    override fun createIntent(context: Context, input: Input): Intent {
        /**
         * preferredSize is passed on as the maximum output size, width first and then height.
         */
        return Crop.of(input.srcUri, input.dstUri)
            .withAspect(input.aspectRatio.first, input.aspectRatio.second)
            .withMinSize(input.minSize)
            .withMaxSize(input.preferredSize.first, input.preferredSize.second)
            .getIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode == Activity.RESULT_OK) {
            // Any result code other than RESULT_OK, a missing intent, or an "output" extra that is
            // not a Uri all yield null.
            when (val result = intent?.getExtras()?.get("output")) {
                is Uri -> return result
            }
        }
        return null
    }

}
