/*
 * Starts the selfie capture activity with a tag extra and turns its result back into the captured
 * image URI.
 */
package ng.jiji.app.pages.blocked_user.kyc_photos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a KYC selfie with [KycCaptureSelfieActivity]; the input is the capture tag, the output the
 * saved image, or null when the capture was cancelled or failed.
 */
class CaptureSelfieContract : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, KycCaptureSelfieActivity::class.java).putExtra(EXTRA_TAG, input)

    /**
     * A non-OK result and an OK result without data both give null, so callers handle a single
     * empty case.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }

    companion object {
        /**
         * CaptureIDContract reads this key too, so both capture activities find the tag under the
         * same extra.
         */
        const val EXTRA_TAG = "capture_tag"
    }
}
