/*
 * Runs an identity verification flow for a blocked or unverifying user. It loads a form that the
 * server defines for the current verification reason, records the chosen document type and the
 * entered values, and submits them. It then passes the server's job details and the captured ID
 * photo to KycService for verification. Form progress is kept in a StateFlow, exposed as LiveData,
 * and can be saved to and restored from a Bundle; the captured ID and selfie URIs are written
 * through to UserPreferences. Results reach the UI only as one-shot events, and a failed
 * verification asks the server for a decline reason at most once per flow before it routes the
 * user.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.melvadex.libsmileid.exception.SIDException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService
import ng.jiji.app.pages.blocked_user.kyc_submit.SubmitKycDocResponse
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.json.JSON
import timber.log.Timber
import javax.inject.Inject

/**
 * All collaborators are injected. The outcome of the flow is sent through event() calls instead of
 * return values.
 */
class KycViewModel @Inject constructor (
    private val api: Api,
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val kycService: KycService,
    private val configProvider: ConfigProvider,
    private val contextUtils: ContextUtilsProvider,
    private val eventLogger: IEventsLogger,
) : BaseViewModel() {

    object OpenSelfiePicker : Event
    class ShowFormSubmitFailedEvent(val messageRes: Int) : Event
    /**
     * Holds a value only after a form submission has succeeded. onRetry uses it to go straight
     * back to the verification step instead of submitting the form again.
     */
    private var formSubmitResult: SubmitKycDocResponse? = null
    class KycVerificationSuccessEvent(val message: String?) : Event
    class KycVerificationFailureEvent(val errorCode: Int, val message: String?) : Event
    object OpenSettingsWithVerifiedIDPopup : Event
    object TakeSelfie : Event
    object CaptureIdPhoto : Event
    object ClearPageHistory : Event
    /**
     * Makes the blocked-content lookup in onLanreNixVerificationError run only once.
     * onStartVerificationFlow clears it for each new flow.
     */
    private var checkedIfServerErrorIsSyncWithLanreNixOnce = false

    private val _formState = MutableStateFlow(FormState())
    val formState: LiveData<FormState> = _formState.asLiveData()
    /**
     * Starts from the value stored in preferences, and the setter writes back to them, so
     * assigning null also erases the stored URI. The setter does not touch _docIdState, so callers
     * must update that themselves.
     */
    var docIdUri: Uri? = userPreferences.kycCapturedIDUri
        set(value) {
            field = value
            userPreferences.kycCapturedIDUri = value
        }
    /**
     * Kotlin runs property initializers in the order they are declared, so docIdUri must be
     * declared above this line for its stored value to be visible here.
     */
    private val _docIdState = MutableStateFlow(DocIdState(docIdUri))
    val docIdState: LiveData<DocIdState> = _docIdState.asLiveData()

    /**
     * Sent with the form, submit and blocked-content requests. The value "id_verify" sends every
     * outcome to the settings popup instead of the success, failure or profile pages.
     */
    var verificationReason: String = "blocked_user"
    var selfieUri: Uri? = userPreferences.kycCapturedSelfieUri
        set(value) {
            field = value
            userPreferences.kycCapturedSelfieUri = value
        }

    /**
     * Overrides the default only when the argument is present. Copying it into the form state lets
     * restoreState recover it later.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        arguments?.get(ARG_BLOCK_REASON)?.let {
            verificationReason = it
            _formState.update { state -> state.copy(blockReason = it) }
        }
    }

    val profile: Profile
        get() = profileManager.profile!!

    /**
     * Clears the images, the retry guard, and every part of the form state except blockReason, so
     * an earlier attempt cannot leak into a new one.
     */
    fun onStartVerificationFlow() {
        docIdUri = null
        selfieUri = null
        checkedIfServerErrorIsSyncWithLanreNixOnce = false
        _formState.update { it.copy(docType = null, formValues = null, formData = null, validationErrors = null) }
        _docIdState.update { DocIdState(docIdUri) }
    }

    fun saveState(state: Bundle) {
        state.putParcelable(ARG_FORM_STATE, _formState.value)
    }

    /**
     * On API 33 and above the typed getParcelable is used. Older versions use a safe cast, which
     * yields null for a missing entry or one of the wrong type, and null leaves the current state
     * as it is.
     */
    fun restoreState(state: Bundle) {
        val formState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            state.getParcelable(ARG_FORM_STATE, FormState::class.java)
        } else {
            state.getParcelable<Parcelable>(ARG_FORM_STATE) as? FormState
        }
        if (formState != null) {
            _formState.update { formState }
            verificationReason = formState.blockReason ?: verificationReason
        }
    }

    fun saveFormValues(values: Bundle) =
        _formState.update {
            it.copy(formValues = values)
        }

    /**
     * Returns early while any loading is in progress, so repeated taps do not start parallel
     * requests. The result is inspected only if checkResponseSuccess passes; a response that
     * passes it but is not successful shows bad_request.
     */
    fun loadForm() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING, Error.NONE)
        api.getLanreNixForm(verificationReason, KycFormResponse::class.java) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.isSuccess) {
                    _formState.update { it.copy(formData = response.result) }
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun chooseDocType(docId: Int) {
        // Clearing formValues means values typed for one document type are never submitted under
        // another.
        _formState.update { it.copy(docType = docId, formValues = null) }
    }

    /**
     * Returns false when no type is chosen, so the caller learns that there was nothing to reset.
     */
    fun tryResetDocType(): Boolean {
        if (_formState.value.docType == null) return false
        _formState.update { it.copy(docType = null, formValues = null) }
        return true
    }

    /**
     * Clears the error first. Before the form has been submitted, a retry submits it again;
     * afterwards, it repeats only the verification call with the stored values.
     */
    override fun onRetry() {
        _viewState.update { it.copy(error = Error.NONE) }
        if (formSubmitResult == null) onSubmitKycForm()
        else sendLanreNixRequest(_formState.value.formValues!!, formSubmitResult!!)
    }

    /**
     * Builds the JSON from the saved values and then adds the document type under the name of the
     * first main field. For example, if that field is named "id_type", the body gets id_type set
     * to docType; with no form data the key is "doc_type". putOpt skips a null docType.
     */
    fun onSubmitKycForm() {
        val formState = formState.value
        val formValues = formState?.formValues
        if (formState == null || formValues == null) {
            event(ShowFormSubmitFailedEvent(R.string.form_values_empty))
            return
        }
        showLoading(Loading.BLOCKING)

        val body = JSON.bundleToJSON(formValues)
        val fieldName = formState.formData?.main?.firstOrNull()?.name ?: "doc_type"
        body.putOpt(fieldName, formState.docType)

        // On success the result is stored for onRetry and the page history is cleared before
        // verification starts. A rejected submission stores the server's per-field validation
        // errors instead.
        api.sendLanreNixForm(verificationReason, body, SubmitKycDocResponse::class.java) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    formSubmitResult = response.result
                    event(ClearPageHistory)
                    sendLanreNixRequest(formValues, response.result!!)
                } else {
                    _formState.update { it.copy(validationErrors = response.result?.result) }
                }
            }
        }
    }

    private fun sendLanreNixRequest(
        request: Bundle,
        response: SubmitKycDocResponse,
    ) {
        // Sets NO_CONNECTION and stops; onRetry later clears this error and calls here again.
        if (!contextUtils.isNetworkAvailable) {
            _viewState.update { it.copy(error = Error.NO_CONNECTION) }
            return
        }
        showLoading(Loading.BLOCKING)
        // The personal details come from the saved form Bundle under fixed keys. The country code
        // and user id fall back to the app's config and profile when the response leaves them
        // null.
        val config = kycService.makeConfig(
            countryCode = response.countryCode ?: configProvider.prefs.countryCode,
            idType = response.idType,
            idNumber = request.getString("doc_number"),
            firstName = request.getString("first_name"),
            lastName = request.getString("last_name"),
            dob = request.getString("date_birth"),
            jobType = response.jobType,
            jobId = response.jobId,
            userId = response.userId ?: profileManager.userId.toString(),
            callbackUrl = response.callbackUrl,
            docImageUri = docIdUri,
            selfieFilePaths = response.entered,
        )
        // Enrolment, authentication and document verification results are all handled the same
        // way: success leads to the popup or the success event, and failure goes to
        // onLanreNixVerificationError.
        kycService.makeNetworkRequest().run {
            setOnCompleteListener { showLoading(Loading.NONE) }
            setOnEnrolledListener { result ->
                showLoading(Loading.NONE)
                if (result.isSuccess) {
                    Timber.d(result.resultText)
                    if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
                    else event(KycVerificationSuccessEvent(result.resultText))
                } else {
                    onLanreNixVerificationError(result.resultText, result.resultCodeState)
                }
            }
            setOnAuthenticatedListener { result ->
                showLoading(Loading.NONE)
                if (result.isSuccess) {
                    Timber.d(result.resultText)
                    if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
                    else event(KycVerificationSuccessEvent(result.resultText))
                } else {
                    onLanreNixVerificationError(result.resultText, result.resultCodeState)
                }
            }
            setOnDocVerificationListener { result ->
                showLoading(Loading.NONE)
                if (result.isSuccess) {
                    Timber.d(result.resultText)
                    if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
                    else event(KycVerificationSuccessEvent(result.resultText))
                } else {
                    onLanreNixVerificationError(result.resultText, result.resultCodeState)
                }
            }
            // Errors reported asynchronously by the listener and SIDException thrown synchronously
            // by submit both pass through the same error handler.
            set0nErrorListener { e ->
                Timber.e(e)
                onLanreNixVerificationError(e.message, e.errorCode)
            }
            try {
                submit(config)
            } catch (e: SIDException) {
                onLanreNixVerificationError(e.message, e.errorCode)
            }
        }
    }

    /**
     * A null resultText goes straight to profile home with history cleared. After the one server
     * check has been made, a failure event is emitted directly. Otherwise the blocked-content
     * endpoint is queried before the user is routed.
     */
    private fun onLanreNixVerificationError(resultText: String?, resultCodeState: Int) {
        if (resultText == null) {
            if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
            else event(OpenPageWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY()))
            return
        }
        if (checkedIfServerErrorIsSyncWithLanreNixOnce) {
            if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
            else event(KycVerificationFailureEvent(resultCodeState, resultText))
            return
        }
        // Ask the server once whether it already has a decline reason for this error
        checkedIfServerErrorIsSyncWithLanreNixOnce = true
        showLoading(Loading.BLOCKING)
        JijiApp.app().api.userBlockedContent(
            verificationReason,
            BlockedUserResponse::class.java
        ) { callbackResponse ->
            showLoading(Loading.NONE)
            // A non-blank decline reason means the server already knows about the failure, so the
            // user goes to profile home. Otherwise the error is logged as show_retry and the
            // failure event carries the code and text.
            if (callbackResponse.isSuccess && !callbackResponse.result.declineReason.isNullOrBlank()) {
                eventLogger.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "kyc_error",
                        resultText,
                        callbackResponse.result.declineReason!!
                    )
                )
                if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
                else event(
                    OpenPageWithAnim(
                        RequestBuilder.makeProfileHome(),
                        NavigationParams.CLEAR_HISTORY()
                    )
                )
            } else {
                eventLogger.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "kyc_error",
                        resultText,
                        "show_retry"
                    )
                )
                if (verificationReason == "id_verify") event(OpenSettingsWithVerifiedIDPopup)
                else event(KycVerificationFailureEvent(resultCodeState, resultText))
            }
        }
    }

    /**
     * The selfie has no state flow; it is only kept in memory and in preferences.
     */
    fun submitSelfieImage(uri: Uri) {
        selfieUri = uri
    }

    /**
     * Updates the stored URI and the observable state together, so observers see the newly
     * captured image.
     */
    fun submitDocIDImage(uri: Uri) {
        docIdUri = uri
        _docIdState.update { state -> state.copy(docIdUri = docIdUri) }
    }

    /**
     * Sends GoHome only from the logout request's callback, that is, once the request has
     * finished.
     */
    fun logout(callbacks: NavigateCallbacks) {
        profileManager.logout(callbacks, INetworkRequestCallback<BaseApiResponse> {
            event(GoHome())
        })
    }

    /**
     * Clears old validation errors. The next step depends on the form data: the ID photo picker
     * when needsIDCardPhoto is true, otherwise the selfie picker.
     */
    fun onFormValuesReadyAndValid(values: Bundle) {
        _formState.update { it.copy(formValues = values, validationErrors = null) }
        if (formState.value?.formData?.needsIDCardPhoto == true)
            event(OpenPage(RequestBuilder.makeKycIDPhotoPicker()))
        else {
            event(OpenSelfiePicker)
        }
    }

    /**
     * Accepting the captured ID photo moves the flow on to the selfie.
     */
    fun onUseIdPhotoClick() {
        event(TakeSelfie)
    }

    fun onTakeIdPhotoClick() {
        event(CaptureIdPhoto)
    }

    /**
     * A retry captures the ID photo again, just as the first capture did.
     */
    fun onIdPhotoRetryMethodClick() {
        event(CaptureIdPhoto)
    }

    fun onRetryLoadingForm() = loadForm()

    /**
     * Parcelable so that saveState can put the whole form progress into a Bundle.
     */
    @Parcelize
    data class FormState(
        val blockReason: String? = null,
        val docType: Int? = null,
        val formValues: Bundle? = null,
        val formData: KycFormResponse? = null,
        val validationErrors: Map<String, String>? = null,
    ) : Parcelable

    /**
     * Not parcelable; after a restart the URI is recovered through docIdUri's stored preference.
     */
    data class DocIdState(val docIdUri: Uri?)

    /**
     * Keys for the navigation argument and for the saved form state in the Bundle.
     */
    companion object {
        const val ARG_BLOCK_REASON = "block_reason"
        const val ARG_FORM_STATE = "form_state"
    }
}
