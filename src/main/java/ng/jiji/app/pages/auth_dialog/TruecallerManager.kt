/*
 * Wraps the Truecaller SDK for login: creating a manager configures and initializes the SDK with
 * itself as callback. Callers check isAvailable, call startAuthorization, and get results back
 * through the ITrueCallback methods, which forward the signed profile or a mapped error to the
 * optional delegate. clear releases the SDK afterwards.
 */
package ng.jiji.app.pages.auth_dialog

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.Flags

class TruecallerManager(private val delegate: ITruecallerDelegate?) : ITrueCallback {

    /**
     * Call when the login flow is finished so the SDK drops the state that init registered.
     */
    fun clear() {
        TruecallerSDK.clear()
    }

    /**
     * Runs on every construction, so each new manager re-initializes the SDK and becomes its
     * callback; the numeric builder options are passed to the SDK as given.
     */
    init {
        val sdkScope = TruecallerSdkScope.Builder(JijiApp.app(), this)
            .consentMode(128)
            .buttonColor(ContextCompat.getColor(JijiApp.app(), R.color.primary50))
            .buttonTextColor(ContextCompat.getColor(JijiApp.app(), R.color.white_or_black))
            .loginTextPrefix(1)
            .loginTextSuffix(3)
            .ctaTextPrefix(0)
            .buttonShapeOptions(2048)
            .privacyPolicyUrl(JijiApp.app().configProvider.prefs.privacyPolicyWebLink)
            .termsOfServiceUrl(JijiApp.app().configProvider.prefs.termsAndConditionsWebLink)
            .footerType(64)
            .consentTitleOption(0)
            .sdkOptions(16)
            .build()

        TruecallerSDK.init(sdkScope)
    }

    /**
     * Both must hold: the remote flag app_14470 and the SDK reporting itself usable after init.
     */
    fun isAvailable(): Boolean {
        return Flags.isActive("app_14470")
                && TruecallerSDK.getInstance().isUsable
    }

    /**
     * Payload, signature and algorithm are passed on unchanged; nothing is sent if no delegate was
     * given.
     */
    override fun onSuccessProfileShared(trueProfile: TrueProfile) {
        delegate?.loginTruecaller(
            trueProfile.payload,
            trueProfile.signature,
            trueProfile.signatureAlgorithm
        )
    }

    // Maps Truecaller SDK error types to user-facing messages; some types are silently ignored
    override fun onFailureProfileShared(error: TrueError) {
        // For example, errorType 6 or 11 gives the old-version message, 2, 12, 13 or 15 gives no
        // callback at all, and an unlisted code such as 5 falls to the internal error.
        when (error.errorType) {
            1 -> delegate?.onError(R.string.no_internet_connection)
            3 -> delegate?.onError(R.string.truecaller_error_truecaller_key)
            4, 10, 14 -> delegate?.onError(R.string.truecaller_error_unauthorized)
            6, 11 -> delegate?.onError(R.string.truecaller_error_old_version)
            2, 12, 13, 15 -> {}
            else -> delegate?.onError(R.string.truecaller_error_internal)
        }
    }

    /**
     * Needing extra verification is treated as a failure, so the flow ends with a mapped error or
     * silently.
     */
    override fun onVerificationRequired(error: TrueError) {
        this.onFailureProfileShared(error)
    }

    /**
     * The result comes back later through onSuccessProfileShared or onFailureProfileShared.
     */
    fun startAuthorization(activity: FragmentActivity) {
        TruecallerSDK.getInstance().getUserProfile(activity)
    }

}
