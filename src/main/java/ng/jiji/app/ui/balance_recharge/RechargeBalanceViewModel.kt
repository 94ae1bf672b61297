/*
 * Drives a balance recharge form. Arguments set the origin, a preset amount and a cars45 flag, and
 * onShow fetches the form parameters once, hands their fields to FieldsManager and publishes the
 * rendered items through a StateFlow exposed as LiveData. FieldsManager holds the form state that
 * every step reads and writes: fields, values and errors. onSaveState and onRestoreState carry
 * values and success parameters across recreation. A submit either downloads and opens an invoice
 * PDF, or validates the form, posts a recharge and emits an event to open web payment; the success
 * callback then finishes with the amount and the stored success parameters.
 */
package ng.jiji.app.ui.balance_recharge

import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.RechargeBalanceParamsResponse
import ng.jiji.app.api.model.response.RechargeBalanceResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.base.adapter.fields.toErrorMap
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.utils.files.MimeType

class RechargeBalanceViewModel @Inject constructor(
    private val api: JijiApi,
    private val fieldsManager: FieldsManager,
    private val contextUtilsProvider: ContextUtilsProvider,
    private val eventsManager: IEventsLogger,
    private val auctionPrefs: AuctionPrefs,
) : BaseViewModel() {

    companion object {

        /**
         * Argument values arrive as strings, so the origin must match a PickerOrigin constant name
         * and the amount must parse as a Long.
         */
        const val ARG_ORIGIN = "ARG_ORIGIN"
        const val ARG_RECHARGE_AMOUNT = "ARG_RECHARGE_AMOUNT"
        const val ARG_CARS45_BALANCE = "ARG_CARS45_BALANCE"

        const val RESULT_ORIGIN = "RESULT_ORIGIN"
        const val RESULT_RECHARGE_AMOUNT = "RESULT_RECHARGE_AMOUNT"

        /**
         * Bundle keys shared by onSaveState and onRestoreState.
         */
        const val STATE_VALUES = "values"
        const val STATE_SUCCESS_PARAMS = "success_params"

        /**
         * PARAM_AMOUNT is also the form field name from which the recharge amount is read back.
         */
        const val PARAM_CARS45 = "cars45_account"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_SUCCESS_TITLE = "success_title"
        const val PARAM_SUCCESS_MESSAGE = "success_message"
        const val PARAM_ALLOW_CARS45 = "allow_cars45"

        const val RESULT_TAG = "RechargeBalanceViewModel"
    }

    /**
     * Stays null until the params request succeeds with a non-error status. While it is null, both
     * click handlers and showItems do nothing, and onShow loads instead of re-rendering.
     */
    private var rechargeParams: RechargeBalanceParamsResponse? = null
    /**
     * Null when the argument is absent or is not exactly "true" or "false", since
     * toBooleanStrictOrNull rejects other spellings such as "TRUE".
     */
    private var rechargeCars45Balance: Boolean? = null
    /**
     * Overwritten by every recharge response whatever its status, and kept in the bundle until
     * onBalanceRechargeSuccess passes it on.
     */
    private var rechargeSuccessParams: RechargeBalanceResponse.SuccessParams? = null

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Stays RECHARGE_BALANCE when no origin argument is given; it goes into both the payment event
     * and the finish event.
     */
    private var origin: PickerOrigin = PickerOrigin.RECHARGE_BALANCE
    private var auctionBidAmount: Long? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        arguments?.let {
            // valueOf throws IllegalArgumentException for a name that is not a PickerOrigin
            // constant.
            it[ARG_ORIGIN]?.let { origin = PickerOrigin.valueOf(it) }
            it[ARG_RECHARGE_AMOUNT]?.let {
                // The preset amount is written into the form before the fields load. For example
                // "1000" becomes 1000, while "10.5" makes toLong throw NumberFormatException.
                fieldsManager.setValue(PARAM_AMOUNT, Value.Num(PARAM_AMOUNT, it.toLong()))
            }
            rechargeCars45Balance = it[ARG_CARS45_BALANCE]?.toBooleanStrictOrNull()
        }
    }

    override fun onShow() {
        super.onShow()
        // Loads only on the first show. Later shows re-render from the cached params, so values
        // and errors entered in between are kept.
        if (rechargeParams == null) loadRechargeParams()
        else showItems()
    }

    private fun loadRechargeParams() {
        launch {
            // The blocking loader is cleared before the result is inspected, so neither branch
            // runs under it.
            showLoading(Loading.BLOCKING)
            val response = api.rechargeBalanceParams(rechargeCars45Balance)
            showLoading(Loading.NONE)
            response.handleErrors(
            ).onSuccess { result ->
                if (result.status == "error") {
                    // A response with status "error" is shown as a toast together with the
                    // bad_request resource, and the screen closes instead of rendering.
                    event(ShowToastMessage(result.message ?: "",  R.string.bad_request))
                    close()
                } else {
                    // Params are cached before the fields are installed, because showItems reads
                    // this property and returns without it.
                    rechargeParams = result
                    fieldsManager.fields = result.fields!!
                    showItems()
                }
            }
        }
    }

    private fun showItems() {
        // Returning here keeps error paths that run before loading from rendering anything.
        val rechargeParams = rechargeParams ?: return

        launch {
            // Every field is rendered against the current values and errors, with editing forced
            // off and required checks kept; fields for which createFieldItem returns null are
            // dropped.
            val fields = fieldsManager.fields
                .mapNotNull { field ->
                    fieldsManager.createFieldItem(field, fieldsManager.formValues, fieldsManager.errors, forceEditable = false, skipRequired = false)
                }
            _uiState.update {
                it.copy(fields = fields, pageParams = rechargeParams.pageParams, cars45Balance = rechargeCars45Balance)
            }
        }
    }

    /**
     * Only entries that are present and of the right type are applied; anything else leaves the
     * current state in place. TIRAMISU and newer use the typed overload, and older versions use
     * the deprecated one with a safe cast.
     */
    fun onRestoreState(bundle: Bundle) {
        @Suppress("DEPRECATION")
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(STATE_VALUES, FormValues::class.java)
            } else {
                bundle.getParcelable(STATE_VALUES) as? FormValues
            }
        )?.let {
            fieldsManager.formValues = it
        }
        @Suppress("DEPRECATION")
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(STATE_SUCCESS_PARAMS, RechargeBalanceResponse.SuccessParams::class.java)
            } else {
                bundle.getParcelable(STATE_SUCCESS_PARAMS) as? RechargeBalanceResponse.SuccessParams
            }
        )?.let {
            rechargeSuccessParams = it
        }
    }

    /**
     * Form values are always saved; success params are saved only once a recharge response has set
     * them.
     */
    fun onSaveState(bundle: Bundle) {
        bundle.putParcelable(STATE_VALUES, fieldsManager.formValues)
        rechargeSuccessParams?.let {
            bundle.putParcelable(STATE_SUCCESS_PARAMS, it)
        }
    }

    fun onAction(action: Action) {
        // Field edits go straight to FieldsManager, and nothing is re-rendered here.
        fieldsManager.onAction(action)
    }

    fun onRechargeByInvoiceClick(forCars45: Boolean) {
        // Ignored before params load or while any loader is showing, so a second invoice request
        // cannot start while one is running.
        if (rechargeParams == null || loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch(Dispatchers.IO) {
            // The request is the current form values plus allow_cars45 set by the button, for
            // example {amount=5000, allow_cars45=true}.
            val request = fieldsManager.formValues.toMap()
                .toMutableMap<String, Any?>()
                .apply {
                    put(PARAM_ALLOW_CARS45, forCars45)
                }
                .toRequest()
            val invoiceResponse = api.rechargeBalanceInvoice(request)
            showLoading(Loading.NONE)
            invoiceResponse.handleErrors(
                onNoConnection = { showMessage(R.string.connection_error) }
            ).onSuccess { result ->
                if (result.status != "ok") {
                    val errors = result.errors
                    // A non-ok status without field errors is reported as a generic 500 failure.
                    // With field errors, they are mapped onto the form and rendered.
                    if (errors.isNullOrEmpty()) {
                        onRequestFailure(500, null)
                    } else {
                        fieldsManager.errors = errors.toErrorMap()
                        showItems()
                    }
                }
                // When an invoice URL is present, the loader is raised again for the download.
                // guessFileName takes the URL's last path segment and adds an extension from the
                // PDF MIME type when none is there.
                result.invoiceUrl?.let {
                    showLoading(Loading.BLOCKING)
                    // создаём файл, куда потом скопируем данные из результата
                    val filename = URLUtil.guessFileName(it, null, MimeType.PDF.slug)
                    val file = contextUtilsProvider.createFileForDownload(filename)
                    // When no download file can be created, the invoice is silently skipped and
                    // the blocking loader set just above is cleared.
                    if (file == null) showLoading(Loading.NONE)
                    if (file != null) {
                        // загрузка инвойса
                        val response = api.downloadInvoicePdf(it)
                        // The loader is cleared as soon as the download response arrives, before
                        // the body is written.
                        showLoading(Loading.NONE)
                        response.handleErrors(
                            onNoConnection = { showMessage(R.string.connection_error) }
                        ).onSuccess { body ->
                            // сохраняем и открываем получившийся файл
                            val output = FileOutputStream(file)
                            // The whole body stream is copied into the file, which is flushed and
                            // closed before OpenPdf hands it on for viewing.
                            body.byteStream().copyTo(output)
                            output.flush()
                            output.close()
                            event(AdvertViewModel.OpenPdf(file))
                        }
                    }
                }
            }
        }
    }

    fun onRechargeBalanceClick() {
        if (rechargeParams == null || loading != Loading.NONE) return
        // Validation pairs each failing field with its message; fields that pass yield null and
        // are skipped.
        launch(Dispatchers.Default) {
            // валидация значений формы
            val errors = fieldsManager.fields.mapNotNull { field ->
                fieldsManager.validateField(field, fieldsManager.formValues)
                    ?.let { field to it }
            }
            // Any validation error stops the submit. The errors replace the error map keyed by
            // field name, the form re-renders, and no request is sent.
            if (errors.isNotEmpty()) {
                // показываем ошибки валидации
                fieldsManager.errors =
                    errors.associate { it.first.name to it.second }
                
                showItems()
                return@launch
            }

            // The loader is raised only after validation passes.
            showLoading(Loading.BLOCKING)

            // пополняем счёт
            val amount = fieldsManager.formValues.getNumber(PARAM_AMOUNT)?.toLong()
            val request = fieldsManager.formValues.toMap()
                .toMutableMap<String, Any?>()
                .apply {
                    // cars45_account is sent as "true" or "false" only when the argument was
                    // parsed; otherwise the key is left out.
                    rechargeCars45Balance?.let {
                        put(PARAM_CARS45, it.toString())
                    }
                }
                .toRequest()
            val response = api.rechargeBalance(request)
            showLoading(Loading.NONE)
            response.handleErrors(
                onNoConnection = { showMessage(R.string.connection_error) }
            ).onSuccess { result ->
                rechargeSuccessParams = result.successParams

                // On ok, an auction submit event is logged only when a bid amount is set and an
                // auction is stored. Then a fixed recharge_balance package carrying the payment,
                // success and close URLs opens web payment.
                if (result.status == "ok") {
                    if (auctionBidAmount != null) {
                        auctionPrefs.auction?.let {
                            eventsManager.log(ng.jiji.analytics.events.Event.AuctionRechargeBalanceSubmit(it.id))
                        }
                    }

                    // выполняем переход на страницу оплаты платного пакета
                    val pkg = Package(
                        id = "recharge_balance",
                        slug = "recharge_balance",
                        placeName = "recharge_balance",
                        name = "recharge_balance",
                        price = amount ?: 0L,
                        paymentUrl = result.paymentUrl,
                        successUrl = result.successUrl,
                        closeUrl = result.closeUrl,
                    )
                    event(
                        OpenWebPaymentFragment(pkg, origin, rechargeCars45Balance ?: false)
                    )
                } else {
                    val message = result.message
                    val errors = result.result
                    // Failure handling prefers the server message, then field errors stored in
                    // FieldsManager, then a generic 500 failure.
                    when {
                        message != null -> {
                            showMessage(message)
                        }
                        errors != null -> {
                            fieldsManager.errors = errors.toErrorMap()
                        }
                        else -> {
                            onRequestFailure(500, null)
                        }
                    }
                }
            }
        }
    }

    fun onBalanceRechargeSuccess(pkg: Package?) {
        // The amount comes from the paid package price when a package is given, else from the
        // form; for example, no package and 2500 in the form gives 2500. It is null if both are
        // missing.
        val rechargeAmount =  pkg?.price ?: fieldsManager.formValues.getNumber(PARAM_AMOUNT)?.toLong()
        event(FinishWithRechargeSuccessResult(origin, rechargeAmount, rechargeSuccessParams))
    }

    /**
     * Snapshot the screen renders; cars45Balance mirrors the parsed argument.
     */
    data class UiState(
        val fields: List<Item> = emptyList(),
        val pageParams: RechargeBalanceParamsResponse.PageParams? = null,
        val cars45Balance: Boolean? = null,
    )

    /**
     * Asks the screen to open web payment for the package; cars45 is false when the argument was
     * absent.
     */
    class OpenWebPaymentFragment(
        val pkg: Package,
        val origin: PickerOrigin,
        val cars45: Boolean,
    ) : BaseViewModel.Event

    /**
     * Asks the screen to finish with the origin, the amount and any success params from the last
     * recharge response.
     */
    class FinishWithRechargeSuccessResult(
        val origin: PickerOrigin,
        val rechargeAmount: Long?,
        val successParams: RechargeBalanceResponse.SuccessParams?,
    ) : BaseViewModel.Event

}
