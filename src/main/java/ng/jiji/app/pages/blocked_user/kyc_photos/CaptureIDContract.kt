/*
 * Starts the ID capture activity with the tag under the selfie contract's extra key, and reads the
 * image URI that the activity puts in the result intent's data.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Photographs an ID document with [KycCaptureIDActivity]; the input is the capture tag, the output
 * the saved image, or null when the capture was cancelled or failed.
 */
class CaptureIDContract : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, KycCaptureIDActivity::class.java).putExtra(CaptureSelfieContract.EXTRA_TAG, input)

    /**
     * Gives a URI only with RESULT_OK; a missing intent or missing data gives null whatever the
     * result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
}
