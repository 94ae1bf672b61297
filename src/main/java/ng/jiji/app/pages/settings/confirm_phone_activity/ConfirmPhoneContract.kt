/*
 * Builds the launch intent for ConfirmPhoneNumberActivity from a ConfirmPhoneRequest and turns the
 * activity's result back into a ConfirmPhoneResult, both through string-keyed extras.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class ConfirmPhoneContract: ActivityResultContract<ConfirmPhoneRequest, ConfirmPhoneResult>() {

	override fun createIntent(context: Context, input: ConfirmPhoneRequest): Intent {
		val intent = Intent(context, ConfirmPhoneNumberActivity::class.java)
		intent.putExtra("phone", input.phone)
		intent.putExtra("after_post_ad", input.isAfterPostAd)
		intent.putExtra("continue_on_confirm", input.continueOnConfirm)
		return intent
	}

	/**
	 * Only RESULT_OK counts as confirmed. A missing intent or extra gives false for the continue
	 * flag.
	 */
	override fun parseResult(resultCode: Int, intent: Intent?): ConfirmPhoneResult {
		return ConfirmPhoneResult(
			resultCode == Activity.RESULT_OK,
			intent?.getBooleanExtra("continue_on_confirm", false) ?: false
		)
	}
}
