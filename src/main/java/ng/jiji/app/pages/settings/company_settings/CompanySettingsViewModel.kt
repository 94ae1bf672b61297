/*
 * Backs the company settings form by keeping one mutable CompanySettings model and turning it into
 * adapter items. The model is seeded in init from a JSON copy cached in user preferences and from
 * the current profile, then refreshed from the network the first time the screen is shown. Adapter
 * actions arrive through onAction and each writes one field of settings; some handlers call
 * showItems, which rebuilds the list on Dispatchers.Default and publishes it through a StateFlow
 * exposed as LiveData. Saving validates first, may save the website through a separate profile
 * call, then posts the settings and merges any server field errors back into settings.errors for
 * the next rebuild.
 */
package ng.jiji.app.pages.settings.company_settings

import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.request.SaveCompanySettingsRequest
import ng.jiji.app.api.model.response.ProfileCompanySettingsResponse
import ng.jiji.app.api.model.response.SaveCompanySettingsResponse
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.bl_entities.fields.HoursMinutes
import ng.jiji.bl_entities.fields.isNullOrUndefined
import ng.jiji.utils.ext.fromHtml
import timber.log.Timber

class CompanySettingsViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val itemsFactory: CompanySettingsItemsFactory,
    private val gson: GsonProvider
) : BaseViewModel(), OnActionListener {

    companion object {
        /**
         * Work times are exchanged with the server as 12-hour text with a marker, for example
         * "06:30 PM". Locale.US keeps the AM/PM markers in English whatever the device locale is.
         */
        val workTimeDateFormat: DateFormat = SimpleDateFormat("hh:mm aa", Locale.US)
        /**
         * Hours shown in the time picker when the start (9:00) or the end (18:00) is still
         * undefined.
         */
        const val DEFAULT_START_HOURS = 9
        const val DEFAULT_END_HOURS = 18
    }

    /**
     * Set only after a successful company-settings load. Once it is true, onShow skips both
     * refreshes.
     */
    private var isLoaded: Boolean = false

    private val _uiState = MutableStateFlow(UIState())

    val formState = _uiState.asLiveData()

    /**
     * The single model that every handler edits. Both toCompanySettings overloads write into it,
     * and its errors map is keyed by the same field ids as the items' names.
     */
    val settings = CompanySettings()

    data class UIState(val items: List<Item> = emptyList())

    /**
     * Cached settings are applied first and profile fields second. The two sources set different
     * fields, so their order doesn't matter for the values. If either source is missing, showItems
     * shows only a loading item.
     */
    init {
        userPreferences.companySettings?.let {
            try {
                val responseSettings = gson.gson.fromJson(it, ProfileCompanySettingsResponse::class.java)
                if (responseSettings != null) {
                    toCompanySettings(responseSettings, settings)
                }
            } catch (e: JsonParseException) {
                Timber.e(e)
            }
        }

        profileManager.profile?.let {
            toCompanySettings(it, settings)
        }

        showItems()
    }

    override fun onShow() {
        super.onShow()

        // Both refreshes run on every show until the company settings have loaded once. A
        // profile-only success doesn't set isLoaded.
        if (!isLoaded) {
            refreshCompanySettings()

            refreshProfile()
        }
    }

    private fun refreshCompanySettings() {
        // Skips the request while any loading state is active, including the blocking state during
        // a save. In that case onRefresh only refreshes the profile.
        if (loading != Loading.NONE) return

        showLoading(Loading.NON_BLOCKING)

        api.loadCompanySettings(ProfileCompanySettingsResponse::class.java) { response ->
            showLoading(Loading.NONE)

            if (checkResponseSuccess(response)) {
                isLoaded = true

                // Caches the raw response so the next init can fill the form before the network
                // answers. A null result writes null into the cache.
                userPreferences.companySettings = response.result?.let {
                    gson.gson.toJson(it, ProfileCompanySettingsResponse::class.java)
                }

                toCompanySettings(response.result, settings)

                showItems()
            }
        }
    }

    private fun refreshProfile() {
        // Only a non-null profile result changes the website flags and redraws. Otherwise settings
        // are left as they are.
        profileManager.refreshRemoteProfile { response ->
            response.result?.also {
                toCompanySettings(it, settings)

                showItems()
            }
        }
    }

    /**
     * Unlike onShow, this runs both refreshes whether or not isLoaded is set.
     */
    fun onRefresh() {
        refreshCompanySettings()
        refreshProfile()
    }

    /**
     * Clears all previous errors, server ones included, and then applies local rules. Example:
     * PAID with deliveryFee null and deliveryEstimation 3 gives one error, on DELIVERY_FEE. A null
     * or other delivery option adds no delivery errors.
     */
    fun validate(): Boolean {
        settings.errors.clear()

        when (settings.deliveryOption) {
            DeliveryOption.PAID.id -> {
                if (settings.deliveryFee == null) {
                    settings.errors[CompanySettingsField.DELIVERY_FEE.id] =
                        FieldError.MessageRes(R.string.field_required)
                }
                if (settings.deliveryEstimation == null) {
                    settings.errors[CompanySettingsField.DELIVERY_ESTIMATE.id] =
                        FieldError.MessageRes(R.string.field_required)
                }
            }

            DeliveryOption.FREE.id -> if (settings.deliveryEstimation == null) {
                settings.errors[CompanySettingsField.DELIVERY_ESTIMATE.id] =
                    FieldError.MessageRes(R.string.field_required)
            }
        }

        // Fails only when exactly one bound is set. Both empty passes, and so does a start of 9:00
        // with an end of 18:00.
        if (isNullOrUndefined(settings.workingStartTime) != isNullOrUndefined(settings.workingEndTime)) {
            settings.errors[CompanySettingsField.WORKING_TIME.id] =
                FieldError.MessageRes(R.string.both_valaues_required)
        }

        // Redraws so new errors appear and cleared ones disappear before the caller acts on the
        // result.
        showItems()

        return settings.errors.isEmpty()
    }

    private fun saveSettings() {
        if (!validate()) return

        showLoading(Loading.BLOCKING)

        // Runs in a coroutine because saveWebSiteLink suspends. The website is saved before the
        // settings request below is sent.
        launch {
            val saveSettings = toSaveSettings(settings)

            val site = saveSettings.websiteLink

            // The website is sent only when it differs from the profile's URL. Errors from that
            // call land in settings.errors but don't stop the settings request.
            if (site != null && site != profileManager.profile?.webSiteUrl) {
                saveWebSiteLink(site)
            }

            // Loading is cleared only in this callback, so the blocking state lasts through both
            // requests.
            api.saveCompanySettings(SaveCompanySettingsRequest(saveSettings), SaveCompanySettingsResponse::class.java) { response ->
                showLoading(Loading.NONE)

                if (checkResponseSuccess(response)) {

                    // On any status other than "ok", the server's map of field id to message is
                    // merged into settings.errors. createItems then attaches each message to the
                    // item with that name.
                    if (response.result.status == "ok") {
                        response.result.successMessage?.let {
                            event(ShowMessage(it))
                        }
                    } else {
                        response.result.errors?.let { errors ->
                            val fieldErrors = errors.mapValues { FieldError.Message(it.value) }

                            settings.errors.putAll(fieldErrors)

                            showItems()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a Success whose body reports failure produces field errors. Other NetworkResult kinds
     * are ignored here.
     */
    private suspend fun saveWebSiteLink(site: String) {
        val response = jijiApi.saveProfile(ProfileSettingsRequest(website = site))

        (response as? NetworkResult.Success)?.also {
            if (!it.result.isSuccess()) {
                it.result.getErrors()?.also { errors ->
                    val fieldErrors = errors.mapValues { FieldError.Message(it.value) }

                    settings.errors.putAll(fieldErrors)

                    showItems()
                }
            }
        }
    }

    fun saveCompanySlug(name: String, slug: String) {
        // Acts only for the slug field id. The request carries only the slug.
        if (name == CompanySettingsField.COMPANY_SLUG.id) {
            showLoading(Loading.BLOCKING)

            api.saveCompanySettings(
                SaveCompanySettingsRequest(
                    SaveCompanySettingsRequest.Settings(
                        slug = slug
                    )
                ),
                SaveCompanySettingsResponse::class.java
            ) {
                showLoading(Loading.NONE)

                if (checkResponseSuccess(it)) {
                    if (it.result.isSuccess()) {
                        // On success the slug is stored locally and the domain is marked
                        // "reviewing" without reloading from the server.
                        settings.slug = slug
                        settings.domainStatus = "reviewing"

                        showItems()

                        it.result.successMessage?.also {
                            event(ShowMessage(it))
                        }
                    } else {
                        // On failure the slug picker is reopened with the server's message for
                        // this field so the user can try again. Without a message for this name,
                        // nothing is shown.
                        it.result.errors?.let { errors ->
                            errors[name]?.also {
                                event(OpenSiteSlugPicker(name, slug, it))
                            }
                        }
                    }
                }
            }
        }
    }

    fun showItems() {
        // Until canEditWebsite (from the profile) and site (from company settings) are both known,
        // the list is a single LoadingItem.
        if (settings.canEditWebsite == null || settings.site == null) {
            _uiState.update { UIState(listOf(LoadingItem())) }
            return
        }

        // Builds the items off the main thread from the shared settings object, then replaces the
        // whole UI state.
        launch(Dispatchers.Default) {
            val items = createItems(settings)

            _uiState.update { UIState(items) }
        }
    }

    private fun createItems(settings: CompanySettings): List<Item> {
        // listOfNotNull drops null entries. The fee item exists only for PAID, the estimate item
        // for PAID or FREE, and the website item only when canEditWebsite is true.
        val items = listOfNotNull(
            itemsFactory.makeName(settings.name),
            itemsFactory.makeSlug(settings.slug, settings.domainStatus, settings.site),
            itemsFactory.makeDeliveryOption(settings.deliveryOption),
            when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> {
                    itemsFactory.makeDeliveryFee(settings.deliveryFee)
                }
                else -> null
            },
            when (settings.deliveryOption) {
                DeliveryOption.PAID.id -> {
                    itemsFactory.makeDeliveryEstimates(settings.deliveryEstimation)
                }
                DeliveryOption.FREE.id -> {
                    itemsFactory.makeDeliveryEstimates(settings.deliveryEstimation)
                }
                else -> null
            },
            itemsFactory.makeDescription(settings.description),
            when (settings.canEditWebsite) {
                true -> itemsFactory.makeWebsite(settings.websiteLink, settings.websiteModerationStatus)
                else -> null
            },
            itemsFactory.makeAddress(settings.address, settings.addressModerationStatus),
            itemsFactory.makeShowAddress(settings.showAddress ?: false),
            itemsFactory.makeWorkingHours(settings.workingStartTime, settings.workingEndTime),
            itemsFactory.makeWorkingDays(settings.workingDays)
        )

        // Every item gets the error for its name, or null when it has none, so a stale error from
        // an earlier list is cleared.
        if (settings.errors.isNotEmpty()) {
            items.forEach { item ->
                item.error = settings.errors[item.name]
            }
        }

        // The save button is added after error matching, so it never carries a field error.
        return items + SaveSettingsButtonItem(true)
    }

    override fun onAction(action: Action) {
        // Null text becomes an empty string. A select with no current value is passed on as id -1.
        when (action) {
            is FieldAction.TextInput -> onTextInput(action.name, action.text.orEmpty())
            is FieldAction.NumberInput -> onNumberInput(action.name, action.value)
            is FieldAction.CheckboxChanged -> onCheckboxChanged(action.name, action.isChecked)
            is FieldAction.SelectClicked -> onSelectClicked(action.name, action.value?.id ?: -1, action.values)
            is FieldAction.SingleValueSelected -> onSelectChanged(action.name, action.selectedValue)
            is CompanySettingsAction.SaveClicked -> saveSettings()
            is CompanySettingsAction.SlugClicked -> onSlugClicked(action.name, action.slug.orEmpty())
            is CompanySettingsAction.DaysChanged -> onWorkingDaysChanged(action.name, action.days)
            is CompanySettingsAction.HoursClicked -> onHoursRangeClicked(action.name, action.start, action.end, action.isStart)
            is CompanySettingsAction.HoursChanged -> onHoursRangeChanged(action.name, action.start, action.hoursMinutes)
        }
    }
    /**
     * Only the delivery option select opens a picker; clicks on other selects are ignored.
     */
    private fun onSelectClicked(name: String, valueId: Int, values: List<SelectValue>) {
        if (name == CompanySettingsField.DELIVERY_OPTION.id) {
            event(
                OpenSelectionPicker(
                    name,
                    R.string.offer_own_delivery,
                    valueId,
                    values
                )
            )
        }
    }
    private fun onSelectChanged(name: String, value: SelectValue?) {
        if (name == CompanySettingsField.DELIVERY_OPTION.id) {
            // A null selection clears the option. This hides the fee and estimate items and skips
            // their validation and their sending.
            settings.deliveryOption = value?.id

            showItems()
        }
    }
    private fun onSlugClicked(name: String, slug: String) {
        // A null error marks a plain open, as opposed to the retry that saveCompanySlug opens with
        // a server message.
        event(OpenSiteSlugPicker(name, slug, null))
    }

    /**
     * Stores the days without redrawing. The value is used at the next rebuild and save.
     */
    private fun onWorkingDaysChanged(name: String, days: List<Boolean>) {
        if (name == CompanySettingsField.WORKING_DAYS.id) {
            settings.workingDays = days
        }
    }

    private fun onHoursRangeClicked(name: String, start: HoursMinutes, end: HoursMinutes, isStart: Boolean) {
        // Chooses the bound being edited and falls back to a default when it is undefined.
        // Example: an undefined end opens the picker at 18:00.
        var value = if (isStart) start else end

        if (value.isUndefined) {
            value = HoursMinutes(
                if (isStart) DEFAULT_START_HOURS else DEFAULT_END_HOURS,
                0
            )
        }

        event(OpenTimePicker(name, value, isStart))
    }

    private fun onHoursRangeChanged(name: String, start: Boolean, hoursMinutes: HoursMinutes) {
        if (name == CompanySettingsField.WORKING_TIME.id) {
            if (start) {
                settings.workingStartTime = hoursMinutes
            } else {
                settings.workingEndTime = hoursMinutes
            }

            showItems()
        }
    }

    /**
     * Like the text and number handlers below, this updates settings without calling showItems.
     */
    private fun onCheckboxChanged(name: String, value: Boolean) {
        if (name == CompanySettingsField.SHOW_ADDRESS.id) {
            settings.showAddress = value
        }
    }

    private fun onNumberInput(name: String, value: Long?) {
        if (name == CompanySettingsField.DELIVERY_ESTIMATE.id) {
            settings.deliveryEstimation = value
        } else if (name == CompanySettingsField.DELIVERY_FEE.id) {
            settings.deliveryFee = value
        }
    }

    private fun onTextInput(name: String, text: String) {
        if (name == CompanySettingsField.COMPANY_ABOUT.id) {
            settings.description = text
        } else if (name == CompanySettingsField.COMPANY_ADDRESS.id) {
            settings.address = text
        } else if (name == CompanySettingsField.WEBSITE_LINK.id) {
            settings.websiteLink = text
        } else if (name == CompanySettingsField.COMPANY_NAME.id) {
            // The name is sent on save only after the user has edited it.
            settings.name = text
            settings.nameUpdated = true
        }
    }

    /**
     * Fills settings from a server response, overwriting every listed field, including with nulls.
     * Working time is a list of start and end text. For example "06:30 PM" parses to HOUR_OF_DAY
     * 18 and MINUTE 30, giving HoursMinutes(18, 30). A missing entry gives the no-argument
     * HoursMinutes().
     */
    private fun toCompanySettings(response: ProfileCompanySettingsResponse, settings: CompanySettings) {
        val workingStart = response.workingTime?.getOrNull(0)?.let { workTimeDateFormat.parse(it) }
        val workingEnd = response.workingTime?.getOrNull(1)?.let { workTimeDateFormat.parse(it) }

        val workingStartHMM = if (workingStart != null) {
            val cal = GregorianCalendar.getInstance()
            cal.time = workingStart
            HoursMinutes(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        } else HoursMinutes()

        val workingEndHMM = if (workingEnd != null) {
            val cal = GregorianCalendar.getInstance()
            cal.time = workingEnd
            HoursMinutes(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        } else HoursMinutes()

        // The name arrives as HTML and is stored as plain text.
        settings.name = response.name?.fromHtml()?.toString()
        settings.slug = response.slug
        settings.description = response.description
        settings.location = response.location
        settings.regionId = response.regionId
        settings.companyStatus = response.companyStatus
        settings.domainStatus = response.domainStatus
        settings.site = response.site
        settings.workingDays = response.workingDays
        settings.workingStartTime = workingStartHMM
        settings.workingEndTime = workingEndHMM
        settings.deliveryAvailable = response.deliveryAvailable
        settings.deliveryOption = response.deliveryOption
        // The fee arrives as text. A value that isn't a number becomes null, which validation then
        // reports as required for PAID.
        settings.deliveryFee = response.deliveryFee?.toLongOrNull()
        settings.deliveryEstimation = response.deliveryEstimation
        settings.address = response.address
        settings.addressModerationStatus = response.addressModerationStatus
        settings.showAddress = response.showAddress
        settings.websiteLink = response.websiteLink
        settings.pinNumberDocUrl = response.pinNumberDocUrl
        settings.regNumberDocUrl = response.regNumberDocUrl
    }

    /**
     * Copies only the two website fields from the profile; every other setting is left untouched.
     */
    private fun toCompanySettings(profile: Profile, settings: CompanySettings) {
        settings.canEditWebsite = profile.canEditWebSite
        settings.websiteModerationStatus = profile.webSiteStatus
    }

    /**
     * Builds the save request from settings. The fee is sent only for PAID and the estimate only
     * for PAID or FREE; every other option sends both as null.
     */
    private fun toSaveSettings(settings: CompanySettings): SaveCompanySettingsRequest.Settings {
        val deliveryFee: Long?
        val deliveryEstimation: Long?

        when (settings.deliveryOption) {
            DeliveryOption.PAID.id -> {
                deliveryFee = settings.deliveryFee
                deliveryEstimation = settings.deliveryEstimation
            }
            DeliveryOption.FREE.id -> {
                deliveryFee = null
                deliveryEstimation = settings.deliveryEstimation
            }
            else -> {
                deliveryFee = null
                deliveryEstimation = null
            }
        }

        val startTime = settings.workingStartTime
        val endTime = settings.workingEndTime

        // Working time is sent only when both bounds are set and defined; otherwise it is null.
        // Each bound is written into a Calendar and formatted back to server text, for example
        // 18:30 becomes "06:30 PM".
        val workingTime = if (
            startTime != null && !startTime.isUndefined
            && endTime != null && !endTime.isUndefined
        ) {
            val cal = GregorianCalendar.getInstance()

            cal[Calendar.HOUR_OF_DAY] = startTime.hours
            cal[Calendar.MINUTE] = startTime.minutes

            val start = workTimeDateFormat.format(cal.time)

            cal[Calendar.HOUR_OF_DAY] = endTime.hours
            cal[Calendar.MINUTE] = endTime.minutes

            val end = workTimeDateFormat.format(cal.time)

            listOf(start, end)
        } else null

        return SaveCompanySettingsRequest.Settings(
            name = settings.name.takeIf { settings.nameUpdated },
            slug = settings.slug,
            description = settings.description,
            region = settings.regionId,
            workingDays = settings.workingDays,
            workingTime = workingTime,
            deliveryOption = settings.deliveryOption,
            deliveryFee = deliveryFee?.toString(),
            deliveryEstimation = deliveryEstimation,
            address = settings.address,
            showAddress = settings.showAddress,
            websiteLink = settings.websiteLink
        )
    }

    /**
     * Tells the view to open a single-choice picker titled by the label resource, with valueId
     * marking the current choice.
     */
    data class OpenSelectionPicker(val name: String, val label: Int, val valueId: Int, val values: List<SelectValue>) : Event
    /**
     * isStart tells the view which bound to return through HoursChanged.
     */
    data class OpenTimePicker(val name: String, val value: HoursMinutes, val isStart: Boolean) : Event
    /**
     * error is null for a plain open and holds the server's message when a slug was rejected.
     */
    data class OpenSiteSlugPicker(val name: String, val slug: String?, val error: String?) : Event
}
