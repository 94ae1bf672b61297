/*
 * Drives a loan form whose fields, values and errors all live in FieldsManager, and whose value
 * changes come back through onFormChanged. loadForm fetches the fields, applies their defaults and
 * then the profile data, and marks the form loaded. Every change drops the held terms and
 * schedules calculateIfComplete, a delayed and cancellable request whose accepted answer is kept
 * in calculation. The submit button is enabled only while calculation is held. onSubmitClick
 * validates the form again, logs the attempt and sends a request that carries only the advert id.
 * Each state change ends in showItems, which rebuilds the list from scratch.
 */
package ng.jiji.app.ui.loan

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.CalculateLoanValuesResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager

/**
 * The loan application for an advert: loads the loan form of the advert, shows its fields and,
 * once every field is valid, asks the server for the down payment and the monthly payment of the
 * values entered. The application can be sent only after such a calculation was accepted; the
 * server keeps the calculated values, so the submit itself carries no body.
 */
class AdvertLoanViewModel @Inject constructor(
    private val fieldsManager: FieldsManager,
    private val api: Api,
    private val eventLogger: IEventsLogger,
    private val profileManager: ProfileManager,
) : BaseViewModel(), OnActionListener {

    /**
     * The advert id arrives as text; a missing or non-numeric value becomes 0.
     */
    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        /** Typing pauses this long before the terms of the new values are asked for. */
        private const val CALCULATE_DELAY_MS = 500L

        /** Form fields filled from the profile while the server left them empty. */
        private val PROFILE_FIELDS = listOf("name", "phone", "email")
    }

    data class UiState(
        val pageTitle: Text = Text(R.string.apply_for_loan),
        val items: List<Item> = emptyList(),
    )

    sealed class AdvertLoanItem : Item {

        /**
         * The submit button with the calculated terms above it; the terms show only while the
         * button is enabled.
         */
        data class BottomContainer(
            val submitButtonEnabled: Boolean,
            val downPayment: String,
            val monthlyInterest: String,
        ) : AdvertLoanItem() {
            override val type: Int = R.layout.item_adver_loan_buttom_container
            /**
             * There is only one bottom container, so the list always treats it as the same row and
             * redraws it when its content changes.
             */
            override fun idSameAs(other: Item): Boolean = other is BottomContainer
            override fun contentSameAs(other: Item): Boolean = other == this
        }
    }

    class LoanSubmitSuccess : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var advertId: Long = 0L
    private var formLoaded = false
    private var listState = StateViewItem(Loading.NONE, Error.NONE)
    /**
     * Terms accepted for the current values; non-null is the only thing that enables submitting.
     */
    private var calculation: CalculateLoanValuesResponse? = null
    /**
     * The pending terms request; a newer one cancels it.
     */
    private var calculateJob: Job? = null
    /**
     * Makes the fill-started event fire at most once per opening.
     */
    private var fillStarted = false
    private var submitCount = 0

    /**
     * Every value change reported by FieldsManager, whichever field it came from, goes through
     * onFormChanged.
     */
    init {
        fieldsManager.onEvent = { event(it) }
        fieldsManager.onFieldValueChanged = { _, _ -> onFormChanged() }
    }

    /**
     * All state is reset, so a reused instance starts a fresh application. Cancelling the pending
     * job stops an earlier request from writing terms afterwards.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
        formLoaded = false
        calculateJob?.cancel()
        calculation = null
        listState = StateViewItem(Loading.NONE, Error.NONE)
        _uiState.value = UiState()
        fillStarted = false
        submitCount = 0
        fieldsManager.fields = emptyList()
        fieldsManager.formValues.clear()
        fieldsManager.errors = emptyMap()
        eventLogger.log(AnalyticsEvent.ApplyForLoan(advertId))
    }

    override fun onShow() {
        // Returning to the page redraws the form it already has rather than loading it again.
        if (formLoaded) showItems() else loadForm()
    }

    private fun loadForm() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING, Error.NONE)
        // Before the form loads, listState is the only row shown; this makes it a spinner.
        listState = StateViewItem(Loading.BLOCKING, Error.NONE)
        showItems()
        launch(Dispatchers.IO) {
            val response = api.advertLoanForm(advertId.toInt())
            showLoading(Loading.NONE)
            listState = StateViewItem(Loading.NONE, Error.NONE)
            // On failure, the row shows whatever error the view state holds after the check, and
            // the form stays unloaded.
            if (!checkResponseSuccess(response)) {
                listState = StateViewItem(Loading.NONE, _viewState.value.error)
                showItems()
                return@launch
            }
            val form = response.result
            val fields = form?.fields
            // A reply that arrives but holds no usable form closes the page, with the server's
            // message if it has one.
            if (form == null || !form.isSuccess || fields.isNullOrEmpty()) {
                val message = form?.message
                if (message.isNullOrEmpty()) showMessage(R.string.bad_request) else showMessage(message)
                close()
                return@launch
            }
            fieldsManager.fields = fields
            // Defaults are set before fillFromProfile, which fills only empty fields, so a default
            // wins over the profile value.
            fields.forEach { field -> field.defaultValue?.let { fieldsManager.setRawValue(field, it) } }
            fillFromProfile()
            formLoaded = true
            form.title?.takeIf { it.isNotEmpty() }?.let { title ->
                _uiState.update { it.copy(pageTitle = Text(title)) }
            }
            showItems()
            // A form whose defaults are already valid gets its terms calculated without any
            // typing.
            calculateIfComplete()
        }
    }

    private fun fillFromProfile() {
        val profile = profileManager.profile ?: return
        val values = mapOf("name" to profile.fullName, "phone" to profile.phone, "email" to profile.email)
        PROFILE_FIELDS.forEach { name ->
            val value = values[name]
            // A profile value is used only when it is non-empty, the form has that field and the
            // field has no value yet.
            if (!value.isNullOrEmpty() && fieldsManager.findField(name) != null && fieldsManager.formValues[name] == null) {
                fieldsManager.setValue(name, Value.Str(name, value))
            }
        }
    }

    private fun showItems() {
        val items = mutableListOf<Item>()
        if (!formLoaded) {
            items.add(listState)
        } else {
            // Fields for which createFieldItem returns null are left out of the list.
            fieldsManager.fields.mapNotNullTo(items) { field ->
                fieldsManager.createFieldItem(field, fieldsManager.formValues, fieldsManager.errors)
            }
            val terms = calculation
            // Without terms, the payment texts are empty and the button is disabled.
            items.add(
                AdvertLoanItem.BottomContainer(
                    submitButtonEnabled = terms != null,
                    downPayment = terms?.downPayment.orEmpty(),
                    monthlyInterest = terms?.monthlyInterest.orEmpty(),
                )
            )
        }
        _uiState.update { it.copy(items = items) }
    }

    override fun onAction(action: Action) {
        when (action) {
            is AdvertLoanListAdapter.LoanAction.SubmitClicked -> onSubmitClick()
            else -> fieldsManager.onAction(action)
        }
    }

    /**
     * The result of a selection screen is fed back in as a single-value selection for that field.
     */
    fun onSelectResult(fieldName: String, selectedId: String) {
        fieldsManager.onAction(FieldAction.SingleValueStrSelected(fieldName, selectedId))
    }

    /**
     * A changed value drops the terms calculated for the old values, so the button stays disabled
     * until the new values are calculated.
     */
    private fun onFormChanged() {
        // Logged on the first change after opening, whatever caused the change.
        if (!fillStarted) {
            fillStarted = true
            eventLogger.log(AnalyticsEvent.ApplyForLoanFromFillStarted(advertId))
        }
        calculation = null
        showItems()
        calculateIfComplete()
    }

    /**
     * Maps each field name to its error; an empty map means every field is valid.
     */
    private fun validationErrors(): Map<String, FieldError> =
        fieldsManager.fields.mapNotNull { field ->
            fieldsManager.validateField(field, fieldsManager.formValues)?.let { field.name to it }
        }.toMap()

    /**
     * Asks for the terms when every field is valid, once typing pauses; the newest values win over
     * older requests.
     */
    private fun calculateIfComplete() {
        // The cancel comes first, so even an invalid form drops a request made for older values.
        calculateJob?.cancel()
        if (validationErrors().isNotEmpty()) return
        // A copy of the values, so typing during the wait does not change what this request sends.
        val values = fieldsManager.formValues.toMap()
        calculateJob = launch(Dispatchers.IO) {
            // The wait is cancellable: with three keystrokes 200 ms apart, only one request goes
            // out, 500 ms after the last.
            delay(CALCULATE_DELAY_MS)
            val response = api.calculateLoanValues(advertId.toInt(), values)
            // A job cancelled while its request was out drops the answer, leaving the newer job to
            // decide.
            if (!isActive) return@launch
            if (!checkResponseSuccess(response)) return@launch
            val result = response.result ?: return@launch
            val errors = result.errors
            when {
                // Field errors from the server replace the field errors and keep the button
                // disabled.
                !errors.isNullOrEmpty() -> {
                    fieldsManager.errors = errors.mapValues { FieldError.Message(it.value) }
                    calculation = null
                }
                // A canSubmit of null counts as allowed; only an explicit false refuses the terms.
                result.isSuccess && result.canSubmit != false -> calculation = result
                else -> {
                    calculation = null
                    result.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
                }
            }
            showItems()
        }
    }

    private fun onSubmitClick() {
        // Stops a second tap while a submit is still running.
        if (loading != Loading.NONE) return
        val errors = validationErrors()
        // Local validation errors reach the fields only here; the background calculation does not
        // show them.
        if (errors.isNotEmpty()) {
            fieldsManager.errors = errors
            showItems()
            return
        }
        // A valid form whose terms are still pending or were refused ignores the tap silently.
        if (calculation == null) return
        // The first submit attempt of this opening is logged with its own event, and later ones
        // with ApplyForLoanSecondFirstSubmit.
        eventLogger.log(
            if (submitCount == 0) AnalyticsEvent.ApplyForLoanFromFirstSubmit(advertId)
            else AnalyticsEvent.ApplyForLoanSecondFirstSubmit(advertId)
        )
        submitCount++
        showLoading(Loading.BLOCKING, Error.NONE)
        launch(Dispatchers.IO) {
            val response = api.submitLoan(advertId.toInt())
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@launch
            val result = response.result ?: return@launch
            // On success the screen receives the event; the model itself does not close.
            if (result.isSuccess) {
                event(LoanSubmitSuccess())
                return@launch
            }
            val fieldErrors = result.errors
            // Server field errors also drop the terms, so the button stays disabled until a value
            // changes and the terms are calculated again.
            if (!fieldErrors.isNullOrEmpty()) {
                fieldsManager.errors = fieldErrors.mapValues { FieldError.Message(it.value) }
                calculation = null
                showItems()
            } else {
                val message = result.message
                if (message.isNullOrEmpty()) showMessage(R.string.bad_request) else showMessage(message)
            }
        }
    }
}
