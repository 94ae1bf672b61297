/*
 * Builds the discount form of one advert from page arguments: the advert and its discount info
 * arrive as JSON, and optional percent, start and duration presets override the info's defaults.
 * The percent is the only source of the price: updatePercent derives the discounted price and
 * whether the form is valid, and a typed price is turned back into a percent. Start date and
 * duration are chosen in dialogs that this model requests by events, and the choices come back
 * through onStartDateSelected and onDurationSelected. current holds the discount the server has,
 * so once a save succeeds, the next save becomes an edit.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse.AdvertDiscountInfo
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.dialog.DiscountStartDateDialog
import timber.log.Timber

/**
 * A discount on one of my adverts: the percent off (or the discounted price, which sets
 * the percent), when it starts and for how many days. The limits and choices come with the
 * advert discount info of the profile. A new discount is saved, a running one is changed or
 * deleted; the server's answer is what the caller (My Ads) shows on the advert.
 */
class DiscountViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * percent may be null or outside the limits while the user types; showDiscount tells whether
     * it is usable.
     */
    data class UiState(
        val advert: AdvertResponse.Advert? = null,
        val minPercent: Int = 0,
        val maxPercent: Int = 0,
        val percent: Int? = null,
        val showDiscount: Boolean = false,
        val priceWithDiscount: Long? = null,
        val maxPriceLength: Int = 0,
        /** Milliseconds. */
        val selectedStartDate: Long = 0L,
        val enableStartDate: Boolean = true,
        val selectedDuration: Int = 0,
        val enableDelete: Boolean = false,
    )

    class ShowStartDateDialog(val startDate: AdvertDiscountInfo.StartDate, val selected: Long) : Event
    class ShowStartDatePicker(val startDate: AdvertDiscountInfo.StartDate, val selected: Long) : Event
    class ShowSelectDurationDialog(val duration: AdvertDiscountInfo.Duration, val selected: Int) : Event
    object HighlightRequiredField : Event
    object ShowConfirmShortenDurationDialog : Event
    class SetFragmentResult(val advertId: Long) : Event
    class ShowSuccessDialog(
        val advertIds: List<Long>,
        val discounts: List<ProfileDiscountsResponse.Discount>?,
        val title: String,
        val body: String,
        val showApplyOther: Boolean,
    ) : Event
    class ShowErrorDialog(val message: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var advert: AdvertResponse.Advert? = null
    private var info: AdvertDiscountInfo? = null
    /** The running discount of the advert being edited, null for a new one. */
    private var current: AdvertResponse.Discount? = null

    /** The page arguments; setting them (once per page) sets the form up. */
    // JvmName: the base view model's setArguments has the setter's JVM signature.
    @set:JvmName("assignArguments")
    var arguments: HashMap<String, String>? = null
        set(value) {
            field = value
            setArguments(value)
        }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        val gson = gsonProvider.gson
        // Broken JSON is logged and left null; without an advert, saving and deleting do nothing.
        advert = arguments?.get(ARG_ADVERT)?.let {
            try {
                gson.fromJson(it, AdvertResponse.Advert::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        info = arguments?.get(ARG_ADVERT_DISCOUNT_INFO)?.let {
            try {
                gson.fromJson(it, AdvertDiscountInfo::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        // Read once at opening, and afterwards changed only by a successful save or delete.
        current = advert?.discount
        val info = info
        // One clock reading serves both as the fallback start and as the check for whether a
        // running discount has already begun.
        val now = System.currentTimeMillis()
        // Dates come in seconds; the form keeps milliseconds.
        val startDate = arguments?.get(ARG_START_DATE)?.toLongOrNull()?.let { TimeUnit.SECONDS.toMillis(it) }
            ?: info?.startDate?.default?.takeIf { it > 0 }?.let { TimeUnit.SECONDS.toMillis(it) }
            ?: now
        // A percent may remain null here, which leaves the form invalid until one is typed.
        val percent = arguments?.get(ARG_PERCENT)?.toIntOrNull() ?: info?.percent?.default
        val duration = arguments?.get(ARG_DURATION)?.toIntOrNull() ?: info?.duration?.default ?: 1
        // Room for a separator every three digits: an old price of 1234567 gives 7 + 6 / 3 = 9
        // characters.
        val oldPrice = oldPrice()
        _uiState.update {
            // A fresh UiState rather than a copy, so nothing from an earlier opening survives; the
            // limits default to 1..99 when the info lacks them.
            UiState(
                advert = advert,
                minPercent = info?.percent?.min ?: 1,
                maxPercent = info?.percent?.max ?: 99,
                selectedStartDate = startDate,
                // A discount that already runs keeps its start.
                enableStartDate = current == null || TimeUnit.SECONDS.toMillis(current!!.dateStart) > now,
                selectedDuration = duration,
                enableDelete = current != null,
                maxPriceLength = oldPrice.toString().length + (oldPrice.toString().length - 1) / 3,
            )
        }
        // Runs after the limits are set, because the validity check reads them from the state.
        updatePercent(percent)
    }

    /** The price before any discount. */
    private fun oldPrice(): Long =
        advert?.discount?.oldPrice?.value ?: advert?.priceObj?.value ?: 0L

    private fun updatePercent(percent: Int?) {
        val oldPrice = oldPrice()
        _uiState.update {
            // With an old price of 20000 and 15 percent, the price is 20000 * 85 / 100 = 17000.
            // Integer division drops fractions, so 999 gives 849. The price is computed whenever
            // there is a percent and an old price, and only showDiscount checks the limits.
            val valid = percent != null && percent in it.minPercent..it.maxPercent && oldPrice > 0
            it.copy(
                percent = percent,
                showDiscount = valid,
                priceWithDiscount = percent?.takeIf { oldPrice > 0 }?.let { p -> oldPrice * (100 - p) / 100 },
            )
        }
    }

    fun onPercentChanged(text: String) {
        val percent = text.toIntOrNull()
        // Text that parses to the held percent, including empty text while the percent is null,
        // changes nothing.
        if (percent == _uiState.value.percent) return
        updatePercent(percent)
    }

    /** A discounted price typed in sets the percent that gives it (rounded). */
    fun onPriceChanged(text: String) {
        // Non-digits are dropped, so "17,000" reads as 17000.
        val price = text.filter { it.isDigit() }.toLongOrNull()
        if (price == _uiState.value.priceWithDiscount) return
        val oldPrice = oldPrice()
        if (price == null || oldPrice <= 0) {
            updatePercent(null)
            return
        }
        // The percent is rounded and the price recomputed from it: typing 17050 against 20000
        // gives 14.75, then 15, so the price shown becomes 17000.
        val percent = (100.0 - price * 100.0 / oldPrice).roundToInt()
        updatePercent(percent)
    }

    fun onStartDateClick() {
        val startDate = info?.startDate ?: return
        // A discount that has already started cannot have its start moved.
        if (!_uiState.value.enableStartDate) return
        val selected = _uiState.value.selectedStartDate
        // Without preset start choices, the date picker opens directly.
        if (startDate.values.isEmpty()) event(ShowStartDatePicker(startDate, selected))
        else event(ShowStartDateDialog(startDate, selected))
    }

    fun onStartDateSelected(startDate: Long) {
        val info = info?.startDate ?: return
        // The choice dialog's entry for picking another date opens the picker instead of setting a
        // value.
        if (startDate == DiscountStartDateDialog.SHOW_DATE_PICKER) {
            event(ShowStartDatePicker(info, _uiState.value.selectedStartDate))
            return
        }
        // Non-positive dates are ignored and keep the previous choice.
        if (startDate <= 0) return
        _uiState.update { it.copy(selectedStartDate = startDate) }
    }

    fun onDurationClick() {
        val duration = info?.duration ?: return
        event(ShowSelectDurationDialog(duration, _uiState.value.selectedDuration))
    }

    fun onDurationSelected(duration: Int) {
        val limits = info?.duration
        // Only positive values are accepted, and within the info's limits when it has any; with
        // limits 1..30, a choice of 45 is dropped.
        if (duration <= 0 || limits != null && duration !in limits.min..limits.max) return
        _uiState.update { it.copy(selectedDuration = duration) }
    }

    fun onSaveClick() {
        val state = _uiState.value
        // An invalid or missing percent highlights the field instead of saving.
        if (!state.showDiscount) {
            event(HighlightRequiredField)
            return
        }
        // Shortening a running discount ends it earlier than buyers were told.
        val running = current
        // Keeping or extending the duration saves straight away.
        if (running != null && state.selectedDuration < running.duration) {
            event(ShowConfirmShortenDurationDialog)
            return
        }
        save()
    }

    /**
     * The confirmation skips the shortening check and saves directly.
     */
    fun onConfirmShortenDurationClick() = save()

    private fun save() {
        val advertId = advert?.id ?: return
        val state = _uiState.value
        val percent = state.percent ?: return
        // Prevents a second save while a request is running.
        if (loading != Loading.NONE) return
        // The start goes back to seconds, and the request lists this one advert.
        val request = SaveDiscountRequest(
            listOf(advertId),
            SaveDiscountRequest.Discount(
                dateStart = TimeUnit.MILLISECONDS.toSeconds(state.selectedStartDate),
                duration = state.selectedDuration,
                percent = percent,
            )
        )
        // Read before the request, since a successful save changes current.
        val editing = current != null
        launch {
            loading = Loading.BLOCKING
            val result = if (editing) jijiApi.editDiscount(request) else jijiApi.saveDiscount(request)
            loading = Loading.NONE
            // Failed requests are handled by handleErrors; only a successful body continues.
            val response = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                val discounts = response.discounts
                // The server's discount for this advert becomes current, so the next save edits
                // it.
                response.discounts?.firstOrNull { it.advertId == advertId }?.let {
                    current = AdvertResponse.Discount(it.percent, it.oldPrice, it.dateStart, it.dateEnd)
                }
                event(
                    ShowSuccessDialog(
                        advertIds = discounts?.map { it.advertId } ?: listOf(advertId),
                        discounts = discounts,
                        title = response.popupInfo?.title.orEmpty(),
                        body = response.popupInfo?.body.orEmpty(),
                        // A new discount may be given to other ads too while the limit allows.
                        showApplyOther = !editing && (info?.meta?.left ?: 0) > 1,
                    )
                )
            } else {
                // The first error that names no advert or this advert supplies the message, then
                // the reply's message, and then the generic one.
                val message = response.errors?.firstOrNull { it.advertId == null || it.advertId == advertId }?.msg
                    ?: response.message
                if (message.isNullOrEmpty()) showMessage(R.string.bad_request) else event(ShowErrorDialog(message))
            }
        }
    }

    fun onDeleteClick() {
        val advertId = advert?.id ?: return
        if (loading != Loading.NONE) return
        launch {
            loading = Loading.BLOCKING
            val result = jijiApi.deleteDiscount(listOf(advertId))
            loading = Loading.NONE
            val response = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                // The caller gets the advert id back so it can refresh that advert before the page
                // closes.
                current = null
                event(SetFragmentResult(advertId))
                close()
            } else {
                // Only one advert was sent, so the first error is taken whichever advert it names.
                val message = response.errors?.firstOrNull()?.msg ?: response.message
                if (message.isNullOrEmpty()) showMessage(R.string.bad_request) else event(ShowErrorDialog(message))
            }
        }
    }

    companion object {
        const val ARG_ADVERT = "ARG_ADVERT_ID"
        const val ARG_ADVERT_DISCOUNT_INFO = "ARG_ADVERT_DISCOUNT_INFO"
        const val ARG_PERCENT = "ARG_PERCENT"
        const val ARG_START_DATE = "ARG_START_DATE"
        const val ARG_DURATION = "ARG_DURATION"
    }
}
