/*
 * Loads the account's phones, turns them into list rows with the actions each phone allows, and
 * routes row actions either to events that open other pages or to calls that change the server
 * state. response keeps the last successful list and is the source for every id lookup, so actions
 * taken before the first load do nothing. Every change and every page result ends in loadPhones.
 * After showing the list, loadPhones also acts on two pending flags: phoneToConfirm from
 * onAddResult and showPremiumServices from the page arguments. The loading state serves as a guard
 * so that at most one request runs at a time.
 */
package ng.jiji.app.ui.settings.phone_numbers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item

/**
 * The account's phone numbers: lists them with what can be done to each (confirm, edit, make
 * preferred, delete), and opens the add, confirm and change pages; their results reload the list.
 */
class PhoneNumbersViewModel @Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {

    /**
     * multiplePhonePackages holds package names with nulls removed.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val multiplePhonePackages: List<String> = emptyList(),
    )

    data class ShowChangeVariantsFragment(val phoneId: Int, val phone: String) : Event
    data class ShowChangePhoneFragment(val phoneId: Int) : Event
    data class ShowConfirmConfirmedPhoneFragment(val phone: String) : Event
    class ShowAddPhoneNumberFragment : Event
    data class ShowPhoneConfirmFragment(val phone: String) : Event
    data class ShowMoreDialog(
        val phoneId: Int,
        val phone: String,
        val showMakePreferred: Boolean,
        val showDelete: Boolean,
    ) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The last successful list; null until the first load succeeds.
     */
    private var response: SettingsPhonesResponse? = null

    /** Set when the page was opened to add a second phone; handled after the first load. */
    private var showPremiumServices = false

    /** A phone just added, to be confirmed once the reloaded list tells how. */
    private var phoneToConfirm: String? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // Only the exact string "true" turns the prompt on.
        showPremiumServices = arguments?.get("ARG_SHOW_PREMIUM_SERVICES") == "true"
    }

    override fun onShow() {
        loadPhones()
    }

    private fun loadPhones() {
        // A reload asked for while another request runs is dropped, not queued.
        if (loading != Loading.NONE) return
        // The first load blocks the screen, while later reloads keep the shown list usable.
        showLoading(if (response == null) Loading.BLOCKING else Loading.NON_BLOCKING)
        launch {
            val result = jijiApi.settingsPhones()
            showLoading(Loading.NONE)

            // Any result that is not a Success ends here, with nothing more done by this method.
            val data = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            if (!data.isSuccess) {
                // A refusal with no message shows nothing.
                showMessage(data.message ?: return@launch)
                return@launch
            }
            response = data
            showItems(data)

            phoneToConfirm?.let { phone ->
                phoneToConfirm = null
                // The pending phone is cleared before use, so it is acted on only once. A phone
                // that is already confirmed, or is not in the list, opens nothing.
                data.userPhones.firstOrNull { it.phone == phone && !it.confirmed }?.let { openConfirm(it) }
            }
            // The "add a second phone" prompt: add one when the account may, otherwise offer the
            // packages that allow it.
            if (showPremiumServices) {
                showPremiumServices = false
                if (data.canAddMore == true) event(ShowAddPhoneNumberFragment())
                else event(BalanceViewModel.OpenPremiumServicesFragment())
            }
        }
    }

    private fun showItems(data: SettingsPhonesResponse) {
        // Example: phone A is confirmed and preferred, and phone B is confirmed but not preferred.
        // A shows the preferred mark, B offers "make preferred", and both show the more button.
        // With a single phone, none of these show.
        val several = data.userPhones.size > 1
        val items = mutableListOf<Item>()
        data.userPhones.forEach { phone ->
            items.add(
                PhoneNumbersItem.Phone(
                    userPhone = phone,
                    showPreferred = several && phone.preferred == true,
                    showMakePreferred = canMakePreferred(data, phone),
                    showMore = several,
                )
            )
        }
        // The add row appears only when canAddMore is exactly true; null counts as no.
        if (data.canAddMore == true) items.add(PhoneNumbersItem.Add())
        _uiState.update {
            it.copy(
                items = items,
                multiplePhonePackages = data.multiplePhonePackages.orEmpty().filterNotNull(),
            )
        }
    }

    /** Only a confirmed phone that is not yet the preferred one of several can become it. */
    private fun canMakePreferred(data: SettingsPhonesResponse, phone: SettingsPhonesResponse.UserPhone) =
        data.userPhones.size > 1 && phone.confirmed && phone.preferred != true

    /**
     * Looks the id up in the last loaded list; gives null when nothing is loaded yet or the id is
     * unknown.
     */
    private fun phone(id: Int) = response?.userPhones?.firstOrNull { it.id == id }

    fun onAction(action: Action) {
        when (action) {
            is PhoneNumbersItemsAdapter.OnEditClick -> onEditClick(action.id)
            is PhoneNumbersItemsAdapter.OnMakePreferredClick -> onMakePreferredClick(action.id)
            is PhoneNumbersItemsAdapter.OnConfirmClick -> phone(action.id)?.let { openConfirm(it) }
            is PhoneNumbersItemsAdapter.OnAddClick -> event(ShowAddPhoneNumberFragment())
            is PhoneNumbersItemsAdapter.OnMoreClick -> {
                // Nothing happens before the first successful load.
                val data = response ?: return
                val phone = phone(action.id) ?: return
                event(
                    ShowMoreDialog(
                        phoneId = phone.id,
                        phone = phone.phone,
                        showMakePreferred = canMakePreferred(data, phone),
                        // The preferred phone is the account's main contact and stays.
                        showDelete = data.userPhones.size > 1 && phone.preferred != true,
                    )
                )
            }
        }
    }

    /**
     * A phone added in settings but not confirmed yet is confirmed by the add flow's SMS code;
     * other unconfirmed phones (e.g. given at sign-up) by the confirm page (SMS or call).
     */
    private fun openConfirm(phone: SettingsPhonesResponse.UserPhone) {
        // Example: a draft phone confirmed by SMS goes to ShowConfirmConfirmedPhoneFragment. A
        // draft phone confirmed by call, or any phone that is not a draft, goes to
        // ShowPhoneConfirmFragment.
        if (phone.status == SettingsPhonesResponse.UserPhone.STATUS_DRAFT
            && phone.confirmType != SettingsPhonesResponse.UserPhone.CONFIRM_TYPE_CALL
        ) {
            event(ShowConfirmConfirmedPhoneFragment(phone.phone))
        } else {
            event(ShowPhoneConfirmFragment(phone.phone))
        }
    }

    /**
     * When the account asks for a safe change, the old number must confirm it (a call) or
     * documents are sent; otherwise the number is simply replaced.
     */
    fun onEditClick(phoneId: Int) {
        val phone = phone(phoneId) ?: return
        // A null isSafetyChange counts as a plain change.
        if (response?.isSafetyChange == true) {
            event(ShowChangeVariantsFragment(phone.id, phone.phone))
        } else {
            event(ShowChangePhoneFragment(phone.id))
        }
    }

    fun onMakePreferredClick(phoneId: Int) {
        val phone = phone(phoneId) ?: return
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            // The server is sent the number itself, not the phone id.
            val result = jijiApi.settingsPhonePreferred(phone.phone)
            // Loading is cleared before loadPhones is called; otherwise loadPhones would see a
            // request running and return without reloading.
            showLoading(Loading.NONE)
            val data = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            if (data.isSuccess) loadPhones()
            else showMessage(data.message ?: return@launch)
        }
    }

    fun onDeleteClick(phoneId: Int) {
        if (phone(phoneId) == null || loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.settingsPhoneDelete(phoneId)
            showLoading(Loading.NONE)
            val data = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            if (data.isSuccess) {
                // A toast confirms the deletion; the reload that follows removes the row.
                event(ShowToastMessage(messageRes = R.string.deleted))
                loadPhones()
            } else {
                showMessage(data.message ?: return@launch)
            }
        }
    }

    /** A phone was added: it is confirmed next, the way the reloaded list tells. */
    fun onAddResult(phone: String) {
        // Set before the reload so that loadPhones can open confirmation once the new list
        // contains the phone. If a request is already running, the phone waits for the next
        // successful load.
        phoneToConfirm = phone
        loadPhones()
    }

    /** The add flow's code page closed; a confirmed phone shows as active once reloaded. */
    fun onAddConfirmSmsResult(success: Boolean) {
        loadPhones()
    }

    /**
     * Reloads so that the list shows the changed number.
     */
    fun onChangeResult(phone: String) {
        loadPhones()
    }

    fun onConfirmResult(phone: String) {
        loadPhones()
    }
}
