/*
 * Wraps the Truecaller SDK as an app-wide singleton and turns its profile and error results into a
 * simpler Callback. onStart initializes the SDK with this object as its ITrueCallback and stores
 * the caller's Callback, and onStop clears both. startAuthorization starts the profile request,
 * and the SDK answers through onSuccessProfileShared or onFailureProfileShared. The hosting
 * activity must forward onActivityResult so the SDK can finish the flow. isAvailable and
 * onActivityResult go through withTruecallerSDK, which falls back to a temporary initialization
 * when no SDK instance can be obtained.
 */
package ng.jiji.app.client

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.isDarkModeActive

@Singleton
class TruecallerClient @Inject constructor(@AppContext private val context: Context) : ITrueCallback {
    interface Callback {
        fun onProfile(payload: String, signature: String, signatureAlgorithm: String)
        fun onError(errorCode: Int, resId: Int)
    }

    /**
     * Set by onStart and nulled by onStop. SDK results that arrive while it is null are dropped.
     */
    private var callback: Callback? = null

    fun onStart(callback: Callback? = null) {
        this.callback = callback
        TruecallerSDK.init(
            TruecallerSdkScope.Builder(context, this)
                .consentMode(128)
                .consentTitleOption(0)
                .footerType(64)
                .sdkOptions(16)

                .ctaTextPrefix(0)

                .privacyPolicyUrl(JijiApp.app().configProvider.prefs.privacyPolicyWebLink)
                .termsOfServiceUrl(JijiApp.app().configProvider.prefs.termsAndConditionsWebLink)

                .loginTextPrefix(1)
                .loginTextSuffix(3)

                .buttonShapeOptions(2048)

                .build()
        )
    }

    fun onStop() {
        this.callback = null
        TruecallerSDK.clear()
    }

    fun startAuthorization(activity: FragmentActivity) {
        // The theme is chosen from the activity's dark mode state before each request, so it
        // follows the current configuration.
        TruecallerSDK.getInstance().setTheme(if (activity.isDarkModeActive()) 1 else 0)
        TruecallerSDK.getInstance().getUserProfile(activity)
    }

    fun isAvailable(): Boolean = this.withTruecallerSDK { it.isUsable }

    override fun onSuccessProfileShared(trueProfile: TrueProfile) {
        callback?.onProfile(trueProfile.payload, trueProfile.signature, trueProfile.signatureAlgorithm)
    }

    override fun onFailureProfileShared(error: TrueError) {
        // Passes the raw error type along with a string resource. Codes 2, 12, 13 and 15 map to 0,
        // so the receiver gets no resource id for them. Codes not listed fall back to the internal
        // error text.
        callback?.onError(error.errorType, when (error.errorType) {
            1 -> R.string.no_internet_connection

            2,
            12,
            13,
            15 -> 0

            3 -> R.string.truecaller_error_truecaller_key

            4,
            10,
            14 -> R.string.truecaller_error_unauthorized

            6,
            11 -> R.string.truecaller_error_old_version

            0,
            5,
            7,
            8,
            9 -> R.string.truecaller_error_internal

            else -> R.string.truecaller_error_internal
        })
    }

    override fun onVerificationRequired(error: TrueError) {
        // Handled as a failure, so the Callback never sees a separate verification step.
        onFailureProfileShared(error)
    }

    fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return this.withTruecallerSDK {
            it.onActivityResultObtained(activity, requestCode, resultCode, data)
        }
    }

    /**
     * If getInstance throws, the block runs against a fresh SDK set up by onStart() with no
     * Callback. Afterwards onStop() clears the SDK and the stored Callback, and the block's result
     * is returned. An exception from this second attempt propagates to the caller.
     */
    private fun <T> withTruecallerSDK(block: (TruecallerSDK) -> T): T {
        return try {
            block(TruecallerSDK.getInstance())
        } catch (ex: Exception) {
            ex.printStackTrace()

            // SDK is not initialized: initialize it temporarily, run the block, then release it
            onStart()
            val sdk = TruecallerSDK.getInstance()

            val result = block(sdk)
            onStop()

            result
        }
    }
}
