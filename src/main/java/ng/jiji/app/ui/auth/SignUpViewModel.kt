/*
 * Backs a sign-up screen, handling email/password registration, Truecaller sign-in, a password
 * fallback and an agent OTP step. The input handlers write into the current UiState and recheck
 * the fields, so the save button's enabled state follows the input. Each network path shows a
 * blocking loader, calls JijiApi with the push token and the attribution params from getParams,
 * clears the loader, then goes through handleErrors. Every successful path ends in loadProfile,
 * which emits FinishSignUp once the profile refresh succeeds. The Truecaller and password paths
 * can also hand off to the OTP dialog or the password dialog through events.
 */
package ng.jiji.app.ui.auth

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.adjust.sdk.Adjust
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.RegisterRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.LoginResponse
import ng.jiji.app.api.model.response.RegisterResponse
import ng.jiji.app.api.model.response.TruecallerLoginResponse
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.toReferrerParams
import timber.log.Timber
import javax.inject.Inject

/**
 * Dependencies are supplied by injection. The events manager is the one exception: it is taken
 * from the application singleton.
 */
class SignUpViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
    private val deviceIdProvider: IDeviceIDProvider,
    private val jijiApi: JijiApi
) : BaseViewModel() {

    /**
     * Holds the form values as mutable fields. The handlers edit the current object in place, so
     * getErrors and register always read the latest input.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * A validation or server error tied to one form field. Local checks fill in messageResId;
     * server errors fill in the message text. A messageResId of 0 means no resource is set.
     */
    class Error(
        val field: String,
        val message: String? = null,
        @StringRes val messageResId: Int = 0
    )

    /**
     * Label passed as the second argument of every Truecaller analytics event. It stays empty when
     * the screen gets no ARG_ACTION argument.
     */
    private var action: String = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        action = arguments?.get(ARG_ACTION) ?: ""
    }

    /**
     * Replaces the state with a new object each time the screen is shown, which clears any earlier
     * input. The Truecaller button shows only when that flag is active.
     */
    override fun onShow() {
        val featureEnabled = Flags.isActive("app_14470")
        _uiState.value = UiState(
            showTruecaller = featureEnabled
        )
        // With a fresh, empty state, at least the required-field errors are present, so the save
        // button starts out disabled.
        showEnableSave()
    }

    private val eventsManager: IEventsManager = JijiApp.app().eventsManager

    fun onEmailChanged(email: String) {
        _uiState.value.email = email
        showEnableSave()
    }

    fun onPasswordChanged(password: String) {
        _uiState.value.password = password
        showEnableSave()
    }

    fun onFirstNameChanged(firstName: String) {
        _uiState.value.firstName = firstName
        showEnableSave()
    }

    fun onLastNameChanged(lastName: String) {
        _uiState.value.lastName = lastName
        showEnableSave()
    }

    fun onPhoneChanged(phone: String) {
        _uiState.value.phone = phone
        showEnableSave()
    }

    /**
     * Runs the full validation after every edit and tells the view whether the form has no errors,
     * using the ShowEnableSave event from another screen's view model.
     */
    private fun showEnableSave() {
        val errors = getErrors()
        event(BusinessCompanyViewModel.ShowEnableSave(errors.isEmpty()))
    }

    /**
     * Sends the request only when local validation passes. Otherwise the whole list of field
     * errors is sent to the view together.
     */
    fun onRegisterClick() {
        val errors = getErrors()
        if (errors.isEmpty()) {
            register()
        } else {
            event(ShowErrors(errors))
        }
    }

    private fun register() {
        // Ignores a repeated tap while a load is already shown, so only one registration request
        // is in flight.
        if (loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val pushToken = deviceIdProvider.getPushToken()
            val email = _uiState.value.email
            val password = _uiState.value.password
            val fName = _uiState.value.firstName
            val lName = _uiState.value.lastName
            val phone = _uiState.value.phone
            val regRequest = RegisterRequest(email, password, fName, lName, phone)
            val response = jijiApi.register(pushToken, getParams(), regRequest)
            showLoading(Loading.NONE)
            // Failures are handled inside handleErrors, so only a Success result is inspected
            // here.
            when (val result = handleErrors(response)) {
                is NetworkResult.Success -> {
                    val resp: RegisterResponse = result.result
                    if (resp.isSuccess) {
                        // если ок - загружаем профиль
                        loadProfile()
                    } else {
                        // An unsuccessful response either has no field errors, which shows a
                        // generic message, or maps field names to lists of messages.
                        when {
                            resp.errors.isNullOrEmpty() -> {
                                // статус не ок, ошибок нет - покажем сообщение общее
                                showMessage(R.string.bad_request)
                            }

                            else -> {
                                val errors = mutableListOf<Error>()
                                // Only the first message for each field is used. Fields the form
                                // knows, such as {"email": [m1]}, become inline errors. Any other
                                // key, such as {"x": [m2]}, shows m2 as a general message.
                                // ShowErrors is emitted even when every key was of the second
                                // kind, in which case its list is empty.
                                resp.errors?.forEach { entry ->
                                    val field = entry.key
                                    val message = entry.value.first()
                                    when (field) {
                                        "first_name",
                                        "last_name",
                                        "email",
                                        "password",
                                        "phone" -> {
                                            errors.add(Error(field, message))
                                        }

                                        else -> {
                                            showMessage(message)
                                        }
                                    }
                                }
                                event(ShowErrors(errors))
                            }
                        }
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    fun onTruecallerClick() {
        event(StartTruecallerAuthorization)
    }

    /**
     * Exchanges the signed Truecaller payload for a login. The three strings are forwarded to the
     * server unchanged.
     */
    fun onTruecallerProfile(payload: String, signature: String, signatureAlgorithm: String) {
        launch {
            showLoading(Loading.BLOCKING)
            val pushToken = deviceIdProvider.getPushToken()
            val auth = TruecallerRequest(payload, signature, signatureAlgorithm)
            val resp = jijiApi.truecallerAuth(pushToken, getParams(), auth)
            showLoading(Loading.NONE)
            when (val result = handleErrors(resp)) {
                is NetworkResult.Success -> {
                    val response: TruecallerLoginResponse = result.result
                    when (response.isSuccess) {
                        true -> {
                            when {
                                // The checks run in order: an OTP requirement wins over a password
                                // requirement, and only when neither is set does the profile load.
                                response.otpRequired == true -> {
                                    // Если на сервере нужно подтвердить код
                                    event(ShowAgentOtpCodeDialog)
                                    // The screen closes after asking for the OTP dialog, so the
                                    // OTP result is not expected back in this screen.
                                    close()
                                }

                                response.passwordRequired == true -> {
                                    eventsManager.log(
                                        SimpleTagEvent(
                                            "login_dialog_success_truecaller_password_required",
                                            action,
                                            "reg"
                                        )
                                    )
                                    val phone: String? = response.phone
                                    // The phone takes priority over the email as the login shown
                                    // in the password dialog. If both are null, the login is an
                                    // empty string.
                                    val login = phone ?: response.email ?: ""
                                    event(ShowNeedPasswordDialog(login))
                                }

                                else -> {
                                    eventsManager.log(
                                        SimpleTagEvent(
                                            "login_dialog_success_truecaller",
                                            action,
                                            "reg"
                                        )
                                    )
                                    loadProfile()
                                }
                            }
                        }

                        false -> {
                            eventsManager.log(
                                SimpleTagEvent(
                                    "login_dialog_failed_truecaller",
                                    action,
                                    "reg"
                                )
                            )
                            // Goes through the ProfileManager singleton, not the injected
                            // instance, to drop any stored profile after a failed Truecaller
                            // login.
                            ProfileManager.getInstance().clearProfile()
                            // The server's result text is shown when it is non-empty. Otherwise
                            // the generic bad-request message is used.
                            val reason = response.result ?: ""
                            if (reason.isNotEmpty()) {
                                showMessage(reason)
                            } else {
                                showMessage(R.string.bad_request)
                            }
                        }
                    }

                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Zero or a negative id is treated as "no message" and shows nothing.
     */
    fun onTruecallerError(@StringRes resId: Int) {
        if (resId > 0)
            showMessage(resId, -1)
    }

    /**
     * Called with the credentials from the password dialog. The login is the phone or email chosen
     * when the server asked for a password.
     */
    fun onPasswordResult(login: String, password: String) {
        launch {
            showLoading(Loading.BLOCKING)
            val pushToken = deviceIdProvider.getPushToken()
            val loginRequest = LoginRequest(login, password)
            val resp = jijiApi.login(pushToken, getParams(), loginRequest)
            showLoading(Loading.NONE)
            when (val result = handleErrors(resp)) {
                is NetworkResult.Success -> {
                    val response: LoginResponse = result.result
                    val authResultState: String = response.result ?: ""
                    // The result string chooses the outcome. "ok" loads the profile, "otp_request"
                    // moves to the OTP dialog, and anything else, including a null result turned
                    // into "", shows a login failure.
                    when (authResultState) {
                        "ok" -> {
                            loadProfile()
                        }

                        "otp_request" -> {
                            event(ShowAgentOtpCodeDialog)
                            close()
                        }

                        else -> {
                            showMessage(R.string.login_failed)
                        }
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Sends only the entered code. Unlike the other requests, this one carries no push token or
     * attribution params.
     */
    fun onAgentOtpCode(code: String) {
        launch {
            showLoading(Loading.BLOCKING)
            val params = mapOf("code" to code).toRequest()
            val resp = jijiApi.agentOtpAuth(params)
            showLoading(Loading.NONE)
            when (val result = handleErrors(resp)) {
                is NetworkResult.Success -> {
                    val response: OtpAuthResponse = result.result
                    val authResultState: String = response.result ?: ""
                    when (authResultState) {
                        "ok" -> {
                            loadProfile()
                        }

                        else -> {
                            // The values of the error map are joined with a comma and a space, so
                            // values a and b show as "a, b". A null or empty map falls back to the
                            // bad-request message.
                            val errors = response.errors?.map { it.value }?.toList() ?: listOf()
                            if (errors.isEmpty()) {
                                showMessage(R.string.bad_request)
                            } else {
                                showMessage(errors.joinToString())
                            }
                        }
                    }
                }

                else -> {
                    null
                }
            }
        }
    }


    /**
     * Builds the query params shared by register, Truecaller and login. The stored
     * install-referrer string is expanded into params, and the advertising id is added only when
     * that string is non-empty.
     */
    private fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // Stored install referrer info
        val referalInfoState =
            appPreferences.restoreString("install_source", "")
        if (referalInfoState.isNotEmpty()) {
            params.putAll(referalInfoState.toReferrerParams())
            val adId = deviceIdProvider.getDeviceAdvertisingId()
            params["adid"] = adId
        }
        // Adjust atributes:
        val attribution = Adjust.getAttribution()
        // The Adjust fields are added only when Adjust has attribution data at that moment.
        // Otherwise the map holds just the referrer params, or nothing at all.
        attribution?.let { // this -  just if not null
            Timber.e("adjust: $attribution")
            params["adj_tracker_token"] = attribution.trackerToken
            params["adj_tracker_name"] = attribution.trackerName
            params["adj_network"] = attribution.network
            params["adj_campaign"] = attribution.campaign
            params["adj_adgroup"] = attribution.adgroup
            params["adj_creative"] = attribution.creative
            params["adj_label"] = attribution.clickLabel
            params["adj_adid"] = attribution.adid
        }
        return params
    }

    /**
     * The loader stays up until the profile refresh calls back. FinishSignUp is sent only when
     * checkResponseSuccess accepts the response, so a failed refresh leaves the user on this
     * screen.
     */
    private fun loadProfile() {
        showLoading(Loading.BLOCKING)
        profileManager.refreshRemoteProfile { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                event(FinishSignUp)
            }
        }
    }

    fun onTermsClick() {
        // The link comes from the remote config prefs and is opened in the shared web-page screen,
        // under the given title.
        val url = configProvider.getPrefs().termsAndConditionsWebLink
        event(AboutViewModel.ShowWebFragment(R.string.terms_and_conditions, url))
    }

    fun onPrivacyClick() {
        val url = configProvider.getPrefs().privacyPolicyWebLink
        event(AboutViewModel.ShowWebFragment(R.string.privacy_policy, url))
    }

    /**
     * Collects every problem at once rather than stopping at the first, so the view can mark all
     * fields together. For example, an empty email plus a phone of "123" that fails the regex
     * gives two errors: email required, and phone in the wrong format.
     */
    private fun getErrors(): List<Error> {
        val errors = mutableListOf<Error>()
        val email = _uiState.value.email
        val pass = _uiState.value.password
        val fname = _uiState.value.firstName
        val lname = _uiState.value.lastName
        val phone = _uiState.value.phone
        if (email.isEmpty()) {
            errors.add(Error(FIELD_EMAIL, messageResId = R.string.required_field))
        }
        if (pass.isEmpty()) {
            errors.add(Error(FIELD_PASSWORD, messageResId = R.string.required_field))
        }
        if (fname.isEmpty()) {
            errors.add(Error(FIELD_FIRST_NAME, messageResId = R.string.required_field))
        }
        if (lname.isEmpty()) {
            errors.add(Error(FIELD_LAST_NAME, messageResId = R.string.required_field))
        }
        // The phone pattern comes from config, and matches requires the whole string to fit it.
        // The pattern is checked only when the phone is non-empty.
        val phoneRegex = configProvider.getPrefs().phoneRegex
        when {
            phone.isEmpty() ->
                errors.add(Error(FIELD_PHONE, messageResId = R.string.required_field))

            !phone.matches(Regex(phoneRegex)) ->
                errors.add(Error(FIELD_PHONE, messageResId = R.string.wrong_number_format))
        }
        return errors
    }

    data class ShowErrors(val errors: List<Error>) : Event
    object FinishSignUp : Event
    object StartTruecallerAuthorization : Event
    data class ShowNeedPasswordDialog(val login: String) :Event
    object ShowAgentOtpCodeDialog : Event

    /**
     * The view reads showTruecaller from this state. The text fields are written only by the
     * change handlers.
     */
    data class UiState(
        var email: String = "",
        var password: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var phone: String = "",
        var showTruecaller: Boolean = false
    )

    /**
     * These field keys match the names the server uses in register errors, so local and server
     * errors can be shown on the same inputs.
     */
    companion object {
        const val FIELD_PASSWORD = "password"
        const val FIELD_FIRST_NAME = "first_name"
        const val FIELD_LAST_NAME = "last_name"
        const val FIELD_EMAIL = "email"
        const val FIELD_PHONE = "phone"
        const val ARG_ACTION = "ARG_ACTION"
    }

}
