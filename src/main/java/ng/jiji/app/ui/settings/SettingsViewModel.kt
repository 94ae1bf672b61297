/*
 * Builds the account settings screen as a list of rows and turns row clicks into one-shot
 * navigation or dialog events. Each load() starts a profile refresh and, in parallel, two requests
 * for phones and account info. Either path then calls showItems(), which rebuilds the whole list
 * from the cached profile, info, userPhones and canAddMore fields and publishes it through the
 * uiState flow. The verified-ID state in info.accountInfo.idVerify is read in three places: row
 * rendering, popup choice and popup action. Those three branch chains must stay in step. Language
 * change, logout and sudo exit make their own network calls and report outcomes only as events or
 * messages.
 */
package ng.jiji.app.ui.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.ApiCrm
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SetLanguageRequest
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.utils.interfaces.Status

/**
 * profileManager supplies the cached profile at construction, and it is also the channel for
 * profile refresh, logout, session checks and language storage; apiCrm is used only for sudo exit.
 */
class SettingsViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val api: JijiApi,
    private val apiCrm: ApiCrm,
) : BaseViewModel() {
    /**
     * Row keys: each SETTING_* value is given to a SettingsItem.Setting in showItems() and comes
     * back through onSettingClick(), so both sides must use the same constant. The phones row is
     * built as SettingsItem.PhoneNumbers rather than a Setting.
     */
    companion object {
        const val SUBMIT_ORIGIN_ID_VERIFY = "id_verify"

        /**
         * Only the presence of this key in the onCreateViewModel arguments is checked; its value
         * is never read.
         */
        const val ARG_SHOW_VERIFIED_ID_INFO = "ARG_SHOW_VERIFIED_ID_INFO"

        // clicks
        const val SETTING_PERSONAL_DETAILS = "MENU_PERSONAL_DETAILS"
        const val SETTING_BUSINESS_INFORMATION = "MENU_BUSINESS_INFORMATION"
        const val SETTING_VERIFIED_ID = "MENU_VERIFIED_ID"
        /**
         * Routing compares the string value, not the constant name, so every value in this block
         * must be distinct.
         */
        const val SETTING_CARS45 = "MENU_AUCTION_ACCESS"
        const val SETTING_EMAIL = "MENU_EMAIL"
        const val SETTING_WHATS_APP = "MENU_WHATS_APP"
        const val SETTING_NOTIFICATIONS = "MENU_NOTIFICATIONS"
        const val SETTING_CHAT = "MENU_CHAT"
        const val SETTING_FEEDBACK = "MENU_FEEDBACK"
        const val SETTING_PHONES = "MENU_PHONES"
        const val SETTING_CHANGE_LANGUAGE = "MENU_CHANGE_LANGUAGE"
        const val SETTING_RATE_US = "MENU_RATE_US"
        const val SETTING_ABOUT_APP = "MENU_ABOUT_APP"
        const val SETTING_CONNECTION = "MENU_CONNECTION"
        const val SETTING_CHANGE_PASSWORD = "MENU_CHANGE_PASSWORD"
        const val SETTING_DELETE_ACCOUNT = "MENU_DELETE_ACCOUNT"
        const val SETTING_LOG_OUT = "MENU_LOG_OUT"
        /**
         * This value uses a SETTING_ prefix where the others use MENU_; it is still only a match
         * key for onSettingClick().
         */
        const val SETTING_DARK_MODE = "SETTING_DARK_MODE"
    }

    /**
     * An empty items list means nothing has been loaded yet; load() uses that to choose blocking
     * rather than non-blocking loading.
     */
    data class UiState(val items: List<Item> = arrayListOf())

    /**
     * Every list change goes through update() on this flow, including the update from the
     * background dispatcher in showItems(); the view observes it through the LiveData below.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Parameterless events are singleton objects, while LogoutSuccess and DecorateSudoSu are
     * classes, so each send of those builds a new instance.
     */
    object ShowLogOutDialog : Event
    class LogoutSuccess: Event
    data class SudoLogoutSuccess(val firstName: String): Event
    class DecorateSudoSu(val isSudoSu: Boolean): Event
    /**
     * languages is the same mutable list held in the languages field, and selected is the current
     * language code from profileManager.
     */
    class ShowChangeLanguageDialog(val languages: List<LanguagesResponse.Language>, val selected: String) : Event
    object ShowAccountSettings : Event
    object ShowBusinessDetailsFragment : Event
    object ShowPhonesSettingsFragment : Event
    object ShowEmailFragment : Event
    object ShowWhatsAppSettings : Event
    object ShowManageChats : Event
    object ShowManageFeedback : Event
    object ShowManageNotifications : Event
    object ShowCheckConnectionFragment : Event
    object ShowRateUsDialog : Event
    object ShowChangePassword : Event
    object ShowDeleteAccount : Event
    object ShowAboutFragment : Event
    object ShowDarkModeFragment: Event
    object ShowAuctionDocsSubmit : Event

    object OpenBuyPremiumPackage : Event
    object OpenIdVerification : Event
    /**
     * Every Int field is a resource id, and 0 means no resource. The button fields default to 0,
     * and the generic declined case also passes 0 for the icon.
     */
    class ShowIdVerificationPopup(
        val icon: Int,
        val title: Int,
        val details: Int,
        val button: Int = 0,
        val secondaryButton: Int = 0,
    ) : Event
    /**
     * This popup is sent only from verifyDocsIfAvailable(), when the status check explicitly
     * reports dbAvailable as false.
     */
    class ShowVerificationNotPossiblePopup(
        val icon: Int,
        val title: Int,
        val details: Int,
        val button: Int = 0,
        val secondaryButton: Int = 0,
    ) : Event

    /**
     * The field starts from the manager's cached profile, so showItems() can render before the
     * refresh returns. load() replaces it only when a refresh succeeds.
     */
    private var profile: Profile? = profileManager.profile

    /**
     * This is a one-shot flag. It is set from the arguments and cleared the first time showItems()
     * runs with both info and profile present, so the popup opens at most once per
     * onCreateViewModel.
     */
    private var showVerifiedIdInfoOnLoad = false

    /**
     * The field holds the result of profileInfo(ACCOUNT) and stays null until a successful
     * response; while it is null the auction and verified-ID rows are left out.
     * onIdVerifyPopupActionClick() and onBuyPremiumResult() change its idVerify object in place.
     */
    private var info: ProfileInfoResponse? = null
    /**
     * Null means the phones have not loaded yet or have never loaded successfully; showItems()
     * then shows a placeholder phones row with zero numbers.
     */
    private var userPhones: List<SettingsPhonesResponse.UserPhone>? = null
    /**
     * This is true only when the response field is exactly true; a null field counts as false.
     */
    private var canAddMore = false

    /**
     * Clearing the items makes the next load() blocking. The saved scroll position is also
     * dropped, so a position set before creation is not applied.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        initialListPosition = null

        _uiState.update { UiState() }

        // A null argument map gives false, the same as an absent key.
        showVerifiedIdInfoOnLoad = arguments?.containsKey(ARG_SHOW_VERIFIED_ID_INFO) == true
    }

    /**
     * Every show reloads the data. The saved scroll position is sent right after load() starts and
     * is then cleared, so later shows do not scroll again until setExactPosition() sets a new one.
     */
    override fun onShow() {
        load()

        // The pair is destructured into list index and pixel offset and sent with the
        // ScrollToPosition event type from AdvertsViewModel; the third argument is always false
        // here.
        initialListPosition?.let { (index, offset) ->
            event(AdvertsViewModel.ScrollToPosition(index, offset, false))
            initialListPosition = null
        }
    }

    /**
     * This guard stops overlapping loads. A swipe or show while any loading state is active is
     * ignored.
     */
    private fun load() {
        // Here loading is the inherited view state. It is read before the local val of the same
        // name below shadows it.
        if (loading != Loading.NONE) return

        // The first load over an empty list blocks the screen. A reload while rows are shown, such
        // as a swipe, uses the non-blocking indicator.
        val loading = if (_uiState.value.items.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
        _viewState.update { it.copy(loading = loading) }

        // The profile refresh runs separately from the coroutine below. Its callback clears the
        // loading state and renders with whatever info and phones are cached at that moment, so
        // one load can redraw the list twice.
        profileManager.refreshRemoteProfile { result ->
            showLoading(Loading.NONE)
            // If the refresh fails, the previous profile is kept and this path does not re-render.
            if (checkResponseSuccess(result)) {
                profile = result.result
                showItems()
            }
        }

        // Both requests run at once, and awaitAll() waits for both before rendering. A failed or
        // non-success response leaves the previous field value untouched.
        launch {
            listOf(
                async {
                    handleErrors(api.settingsPhones()).onSuccess {
                        if (it.isSuccess) {
                            userPhones = it.userPhones
                            canAddMore = it.canAddMore == true
                        }
                    }
                },
                async {
                    handleErrors(api.profileInfo(ProfileScope.ACCOUNT.slug)).onSuccess {
                        if (it.isSuccess) info = it
                    }
                }
            ).awaitAll()

            // The list renders even when both requests failed, using whatever state was cached
            // before.
            showItems()
        }
    }

    /**
     * The whole list is rebuilt on a background dispatcher every time. Rows go into a local list,
     * and a read-only copy is published in a single update, so observers never see a half-built
     * list. If profile is null, an empty list is published.
     */
    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()

            // Every row depends on a profile being present. Sections are separated by Divider
            // items in a fixed order: identity, contact and language, feature switches, app, then
            // account actions.
            profile?.let { profile ->
                items += SettingsItem.Divider()

                // An empty or null avatarUrl shows the personal-details row. Any non-empty URL
                // shows the avatar row in its place, so only one of the two appears.
                if (profile.avatarUrl.isNullOrEmpty()) {
                    items += SettingsItem.Setting(SETTING_PERSONAL_DETAILS, R.string.settings_personal_info)
                } else {
                    // The ?: "" fallback only satisfies the nullable type; this branch runs only
                    // when avatarUrl is non-empty.
                    items += SettingsItem.Avatar(profile.avatarUrl ?: "")
                }

                // A null isCompany is treated as false, so the business row is left out.
                if (profile.isCompany == true) {
                    items += SettingsItem.Setting(SETTING_BUSINESS_INFORMATION, R.string.business_info)
                }

                // check auction access
                info?.accountInfo?.let { accountInfo ->
                    if (Flags.isAuctionEnabled()) {
                        // An account that already has auction access shows active regardless of
                        // docStatus or the second flag.
                        if (accountInfo.auctionEnabled) {
                            items += SettingsItem.Setting(
                                SETTING_CARS45,
                                R.string.cars45_access,
                                valueResId = R.string.active
                            )
                        } else if (accountInfo.auctionVisible && Flags.isActive("app_13937")) {
                            // This reads through info instead of the accountInfo lambda parameter,
                            // but both point to the same object.
                            when (info?.accountInfo?.auction?.docStatus) {
                                "active" -> {
                                    items += SettingsItem.Setting(
                                        SETTING_CARS45,
                                        R.string.cars45_access,
                                        valueResId = R.string.active
                                    )
                                }
                                "reviewing" -> {
                                    items += SettingsItem.Setting(
                                        SETTING_CARS45,
                                        R.string.cars45_access,
                                        showWarning = true
                                    )
                                }
                                "declined" -> {
                                    items += SettingsItem.Setting(
                                        SETTING_CARS45,
                                        R.string.cars45_access,
                                        showError = true
                                    )
                                }
                                else -> {
                                    items += SettingsItem.Setting(
                                        SETTING_CARS45,
                                        R.string.cars45_access,
                                        valueResId = R.string.get_it
                                    )
                                }
                            }
                        }
                    }
                }

                // Verified ID
                info?.accountInfo?.let { accountInfo ->
                    if (accountInfo.isUserHadAdvert && Flags.isActive("app_21401")) {
                        val verifyId = info?.accountInfo?.idVerify

                        if (verifyId == null) {
                            items += SettingsItem.Setting(
                                SETTING_VERIFIED_ID,
                                R.string.verified_id_badge,
                                valueResId = R.string.what_is_it,
                            )
                        } else {
                            when {
                                verifyId.active -> {
                                    items += SettingsItem.Setting(
                                        SETTING_VERIFIED_ID,
                                        R.string.verified_id_badge,
                                        valueResId = R.string.active
                                    )
                                }
                                verifyId.limitReached -> {
                                    items += SettingsItem.Setting(
                                        SETTING_VERIFIED_ID,
                                        R.string.verified_id_badge,
                                        showError = true
                                    )
                                }
                                else -> {
                                    // This is reached only when idVerify is neither active nor
                                    // limit-reached. A docStatus of "active" here therefore shows
                                    // the inactive value, not the active one.
                                    when (verifyId.docStatus) {
                                        "declined" -> {
                                            items += SettingsItem.Setting(
                                                SETTING_VERIFIED_ID,
                                                R.string.verified_id_badge,
                                                showError = true
                                            )
                                        }
                                        "reviewing" -> {
                                            items += SettingsItem.Setting(
                                                SETTING_VERIFIED_ID,
                                                R.string.verified_id_badge,
                                                showWarning = true
                                            )
                                        }
                                        "active" -> {
                                            items += SettingsItem.Setting(
                                                SETTING_VERIFIED_ID,
                                                R.string.verified_id_badge,
                                                valueResId = R.string.inactive
                                            )
                                        }
                                        else -> {
                                            items += SettingsItem.Setting(
                                                SETTING_VERIFIED_ID,
                                                R.string.verified_id_badge,
                                                valueResId = R.string.what_is_it,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This divider closes the identity section: avatar, business, auction and verified
                // ID.
                items += SettingsItem.Divider()

                // phone numbers
                if (userPhones == null) {
                    items += SettingsItem.PhoneNumbers(0, "", 0, false)
                } else {
                    // The details depend on the count. Zero numbers gives the add text. Exactly
                    // one gives add-one-more if canAddMore, otherwise the phone string itself with
                    // details left at 0. Two or more gives part_numbers. notConfirmed is true if
                    // any phone is unconfirmed, and false for an empty list.
                    val numbers = userPhones?.size ?: 0
                    val notConfirmed = userPhones?.any { !it.confirmed } == true
                    var details = 0
                    var detailsString = ""
                    when (numbers) {
                        0 -> details = R.string.add
                        1 -> {
                            if (canAddMore) {
                                details = R.string.add_one_more
                            } else {
                                detailsString = userPhones?.firstOrNull()?.phone ?: ""
                            }
                        }
                        else -> details = R.string.part_numbers
                    }
                    items += SettingsItem.PhoneNumbers(numbers, detailsString, details, notConfirmed)
                }

                // Email
                val error = ((profile.emailConfirmed == false) || (profile.emailDocWasDeclined == true))
                val reviewing = (profile.emailDocOnReview == true)
                // The checks run in order: no email gives the add title, any state other than
                // confirmed true gives the confirm title, and confirmed gives the change title.
                val emailTitle = when {
                    profile.email == null -> R.string.settings_add_email
                    profile.emailConfirmed != true -> R.string.settings_confirm_email_short
                    else -> R.string.settings_change_email_short
                }
                // showError and showWarning are computed separately and can both be true on the
                // same row.
                items += SettingsItem.Setting(SETTING_EMAIL,
                    titleResId = emailTitle,
                    value = profile.email,
                    showError = error,
                    showWarning = reviewing
                )

                // Language
                if (profileManager.isSupportLanguages()) {
                    val langRes = when (profileManager.language) {
                        "en" -> R.string.language_english
                        "fr" -> R.string.language_french
                        "sw" -> R.string.language_swahili
                        "ha" -> R.string.language_hausa
                        else -> null
                    }
                    items += SettingsItem.Setting(SETTING_CHANGE_LANGUAGE,
                        titleResId = R.string.settings_change_language,
                        valueResId = langRes
                    )
                }

                items += SettingsItem.Divider()

                // WhatsApp
                if (profile.showWhatsApp == true) {
                    var rightStatusRes: Int? = null
                    val primaryButtonRes: Int
                    val secondaryButtonEnabled: Boolean

                    when {
                        // The null check runs first, so the get title wins even when a WhatsApp
                        // number is present.
                        profile.canSwitchWhatsApp == null -> {
                            primaryButtonRes = R.string.settings_whats_app_button_get
                            secondaryButtonEnabled = false
                        }
                        profile.whatsAppPhone.isNullOrEmpty() -> {
                            primaryButtonRes = R.string.settings_whats_app_number_add
                            secondaryButtonEnabled = true
                        }
                        else -> {
                            rightStatusRes = if (profile.whatsAppEnabled == true) {
                                R.string.enabled
                            } else {
                                R.string.disabled
                            }
                            primaryButtonRes = R.string.settings_whats_app_button
                            secondaryButtonEnabled = false
                        }
                    }

                    items += SettingsItem.Setting(SETTING_WHATS_APP,
                        primaryButtonRes,
                        valueResId = rightStatusRes,
                        showError = secondaryButtonEnabled
                    )
                }

                // Chat
                if (profile.canSwitchChat == true) {
                    items += SettingsItem.Setting(SETTING_CHAT,
                        titleResId = if (profile.isChatEnabled == true) {
                            R.string.settings_disable_chats
                        } else {
                            R.string.settings_enable_chats
                        },
                        valueResId = if (profile.isChatEnabled == true) {
                            R.string.enabled
                        } else {
                            R.string.disabled
                        }
                    )
                }

                // Feedback
                // enable/disable feedbacks
                if (profile.canSwitchFeedback != null) {
                    items += SettingsItem.Setting(SETTING_FEEDBACK,
                        titleResId = if (profile.isFeedbackEnabled == true) {
                            R.string.feedback_disable
                        } else {
                            R.string.feedback_enable
                        },
                        valueResId = if (profile.isFeedbackEnabled == true) {
                            R.string.enabled
                        } else {
                            R.string.disabled
                        }
                    )
                }

                // The notifications row has no condition and appears for every loaded profile.
                items += SettingsItem.Setting(SETTING_NOTIFICATIONS, R.string.settings_manage_notifications)

                items += SettingsItem.Divider()

                items += SettingsItem.Setting(SETTING_ABOUT_APP, R.string.about_jiji)
                items += SettingsItem.Setting(SETTING_CONNECTION, R.string.settings_check_connection)
                items += SettingsItem.Setting(SETTING_RATE_US, R.string.rate_us)

                // The mode is read from the "dark_mode" preference, defaulting to follow-system.
                // Any stored value other than yes or no, including follow-system, shows the auto
                // label.
                val darkMode = when (appPreferences.restoreInteger("dark_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
                    AppCompatDelegate.MODE_NIGHT_YES -> R.string.dark_mode_on
                    AppCompatDelegate.MODE_NIGHT_NO -> R.string.dark_mode_off
                    else -> R.string.dark_mode_auto
                }
                items += SettingsItem.Setting(SETTING_DARK_MODE, R.string.dark_mode, valueResId = darkMode)

                items += SettingsItem.Divider()

                // The account-action rows are always appended last, after the final divider.
                items += SettingsItem.Setting(SETTING_CHANGE_PASSWORD, R.string.change_password)
                items += SettingsItem.Setting(SETTING_DELETE_ACCOUNT, R.string.delete_account)
                items += SettingsItem.Setting(SETTING_LOG_OUT, R.string.log_out)
            }

            // The immutable snapshot is taken before update(), so the published state does not
            // share the list that was being built.
            val newItems = items.toList()
            _uiState.update { it.copy(items = newItems) }

            // if arguments contain ARG_SHOW_VERIFIED_ID_INFO, show verified id info popup
            if (showVerifiedIdInfoOnLoad && info != null && profile != null) {
                showVerifiedIdInfoOnLoad = false
                onVerifiedIdClick()
            }
        }
    }

    /**
     * A swipe goes through the same guard as onShow(), so it does nothing while a load is still in
     * progress.
     */
    fun onSwipe() {
        load()
    }

    /**
     * Keys with no branch fall through the when and do nothing.
     */
    fun onSettingClick(menu: String) {
        when(menu) {
            SETTING_PERSONAL_DETAILS -> event(ShowAccountSettings)
            SETTING_BUSINESS_INFORMATION -> event(ShowBusinessDetailsFragment)
            SETTING_VERIFIED_ID -> onVerifiedIdClick()
            SETTING_PHONES -> event(ShowPhonesSettingsFragment)
            SETTING_EMAIL -> event(ShowEmailFragment)
            SETTING_WHATS_APP -> event(ShowWhatsAppSettings)
            SETTING_CHAT -> event(ShowManageChats)
            SETTING_FEEDBACK -> event(ShowManageFeedback)
            SETTING_NOTIFICATIONS -> event(ShowManageNotifications)
            SETTING_CONNECTION -> event(ShowCheckConnectionFragment)
            SETTING_RATE_US -> {
                // The integer -1 is stored under "app_launches_until_rate" before the dialog event
                // is sent.
                appPreferences.storeInteger("app_launches_until_rate", -1)
                event(ShowRateUsDialog)
            }
            SETTING_CHANGE_PASSWORD -> event(ShowChangePassword)
            SETTING_DELETE_ACCOUNT -> event(ShowDeleteAccount)
            SETTING_ABOUT_APP -> event(ShowAboutFragment)
            SETTING_CARS45 -> event(ShowAuctionDocsSubmit)
            SETTING_CHANGE_LANGUAGE -> onChangeLanguageClick()
            SETTING_LOG_OUT -> onLogOutClick()
            SETTING_DARK_MODE -> event(ShowDarkModeFragment)
        }
    }

    /**
     * The popup is chosen with the same precedence as the verified-ID row in showItems(): a
     * missing idVerify, then active, then limitReached, then docStatus, with declined split
     * further by declinePopup. onIdVerifyPopupActionClick() handles the button using matching
     * branches, so changes here must be mirrored there.
     */
    private fun onVerifiedIdClick() {
        val verifyId = info?.accountInfo?.idVerify

        if (verifyId == null) { // no package
            event(ShowIdVerificationPopup(
                icon = R.drawable.im_id_verification,
                title = R.string.what_is_verified_id,
                details = R.string.id_verification_info_no_package,
                button = R.string.get_boost_package
            ))
        } else {
            when {
                verifyId.active -> {
                    event(ShowIdVerificationPopup(
                        icon = R.drawable.im_id_verified,
                        title = R.string.verified_id_active,
                        details = R.string.verified_id_info,
                        secondaryButton = R.string.okay_thanks
                    ))
                }
                verifyId.limitReached -> {
                    event(ShowIdVerificationPopup(
                        icon = R.drawable.im_id_verify_limit,
                        title = R.string.verify_id_limit_reached,
                        details = R.string.verify_id_limit_reached_info,
                        secondaryButton = R.string.okay
                    ))
                }
                else -> {
                    when (verifyId.docStatus) {
                        "declined" -> {
                            // declinePopup picks the icon and text. Any value other than "no_data"
                            // or "picture", including null, gives the generic text with no icon.
                            when(verifyId.declinePopup) {
                                "no_data" -> {
                                    event(ShowIdVerificationPopup(
                                        icon = R.drawable.im_id_verify_declined,
                                        title = R.string.verify_id_declined,
                                        details = R.string.verify_id_declined_no_data,
                                        button = R.string.try_again
                                    ))
                                }
                                "picture" -> {
                                    event(ShowIdVerificationPopup(
                                        icon = R.drawable.im_id_verify_no_picture,
                                        title = R.string.verify_id_declined,
                                        details = R.string.verify_id_declined_picture,
                                        button = R.string.try_again
                                    ))
                                }
                                else -> {
                                    event(ShowIdVerificationPopup(
                                        icon = 0,
                                        title = R.string.verify_id_declined,
                                        details = R.string.verify_id_declined_info,
                                        button = R.string.try_again
                                    ))
                                }
                            }
                        }
                        "reviewing" -> {
                            event(ShowIdVerificationPopup(icon = R.drawable.im_id_verify_reviewing,
                                title = R.string.verify_id_reviewing,
                                details = R.string.verify_id_reviewing_info,
                                secondaryButton = R.string.got_it
                            ))
                        }
                        "active" -> {
                            event(ShowIdVerificationPopup(icon = R.drawable.im_id_verify_inactive,
                                title = R.string.verify_id_inactive,
                                details = R.string.verify_id_inactive_info,
                                button = R.string.get_boost_package
                            ))
                        }
                        else -> {
                            // For an unknown or null docStatus, hasPackage decides between
                            // offering verification and offering the package.
                            if (verifyId.hasPackage) {
                                event(ShowIdVerificationPopup(
                                    icon = R.drawable.im_id_verification,
                                    title = R.string.what_is_verified_id,
                                    details = R.string.id_verification_info_has_package,
                                    button = R.string.proceed_to_verification
                                ))
                            } else {
                                event(ShowIdVerificationPopup(
                                    icon = R.drawable.im_id_verification,
                                    title = R.string.what_is_verified_id,
                                    details = R.string.id_verification_info_no_package,
                                    button = R.string.get_boost_package
                                ))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The action follows the same branches as the popup that was shown. A missing idVerify, or
     * docStatus "active", opens the package purchase. Active, limit-reached and reviewing do
     * nothing. Declined or unknown with a package runs the availability check.
     */
    fun onIdVerifyPopupActionClick(secondaryAction: Boolean) {
        val verifyId = info?.accountInfo?.idVerify

        if (verifyId == null) { // no package
            event(OpenBuyPremiumPackage)
        } else {
            when {
                verifyId.active -> {
                    // do nothing
                }
                verifyId.limitReached -> {
                    // do nothing
                }
                else -> {
                    when (verifyId.docStatus) {
                        "declined" -> {
                            // Clearing docStatus on the cached object makes later clicks and
                            // renders treat verification as not started, until info reloads.
                            // Example: declined without a package shows the no-package popup, and
                            // pressing its button lands in the else branch, which opens the
                            // purchase.
                            verifyId.docStatus = null
                            if (verifyId.hasPackage) {
                                verifyDocsIfAvailable()
                            } else {
                                event(ShowIdVerificationPopup(
                                    icon = R.drawable.im_id_verification,
                                    title = R.string.what_is_verified_id,
                                    details = R.string.id_verification_info_no_package,
                                    button = R.string.get_boost_package
                                ))
                            }
                        }
                        "reviewing" -> {
                            // do nothing
                        }
                        "active" -> {
                            event(OpenBuyPremiumPackage)
                        }
                        else -> {
                            if (verifyId.hasPackage) {
                                verifyDocsIfAvailable()
                            } else {
                                event(OpenBuyPremiumPackage)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The loading state is cleared before the outcome is handled. Only an explicit dbAvailable
     * false shows the unavailable popup, and null counts as available. On an error the onSuccess
     * block does not run, so neither event is sent.
     */
    private fun verifyDocsIfAvailable() {
        showLoading(Loading.NON_BLOCKING)
        launch {
            val handled = handleErrors(api.kycStatus())
            showLoading(Loading.NONE)
            handled.onSuccess { result ->
                if (result.dbAvailable != false) {
                    event(OpenIdVerification)
                } else {
                    event(ShowVerificationNotPossiblePopup(
                        icon = R.drawable.im_id_verify_unavailable,
                        title = R.string.id_verify_unavailable,
                        details = R.string.id_verify_unavailable_info,
                        button = R.string.try_again,
                        secondaryButton = R.string.contact_support_team
                    ))
                }
            }
        }
    }

    /**
     * A sudo session exits through the agent call with no confirmation; a normal session first
     * asks via the logout dialog.
     */
    private fun onLogOutClick() {
        if (profile?.isSudoSu == true) {
            sudoExit()
        } else {
            event(ShowLogOutDialog)
        }
    }

    /**
     * This runs after the dialog is confirmed. A failed logout forwards its status, code and error
     * body as a NetworkError event.
     */
    fun onLogOutConfirmClick(callbacks: NavigateCallbacks) {
        profileManager.logout(callbacks) { response ->
            if (response.isSuccess) {
                event(LogoutSuccess())
            } else {
                event(NetworkError(
                    response.status,
                    response.statusCode,
                    response.errorBody
                ))
            }
        }
    }

    /**
     * Blocking loading is held across two chained callbacks. It is cleared in the inner callback,
     * or in the else branch if the exit call fails.
     */
    private fun sudoExit() {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        apiCrm.agentSudoExit { _, status ->
            if (status == Status.S_OK) {
                // This event is sent before the session check, so it goes out even if the check
                // then fails.
                event(DecorateSudoSu(false))
                profileManager.checkSessionSettings { _, status ->
                    _viewState.update { it.copy(loading = Loading.NONE) }
                    if (status == Status.S_OK) {
                        // The first name is read from the manager's profile after the check, not
                        // from the profile field; it falls back to "" when absent.
                        val firstName = profileManager.profile?.firstName ?: ""
                        event(SudoLogoutSuccess(firstName))
                    }
                }
            } else {
                showMessage(R.string.connection_error)
                _viewState.update { it.copy(loading = Loading.NONE) }
            }
        }
    }

    /**
     * The cache fills once and later clicks reuse it without a request. It fills only on success,
     * so a failed load leaves it empty and the next click tries again.
     */
    private val languages = mutableListOf<LanguagesResponse.Language>()
    private fun onChangeLanguageClick() {
        if (languages.isEmpty()) loadLanguages()
        else event(ShowChangeLanguageDialog(languages, profileManager.language))
    }

    private fun loadLanguages() {
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.languages()
            showLoading(Loading.NONE)
            handleErrors(result).onSuccess {
                // Only languages the manager supports are kept. If none remain, the list stays
                // empty, and the next click requests again while showing an empty dialog now.
                languages.addAll(it.languages.filter {
                    profileManager.isSupportLanguage(it.id)
                })
                JijiApp.app().globalScreenViewsTracker.trackPopupView("SelectLanguage")
                event(ShowChangeLanguageDialog(languages, profileManager.language))
            }
        }
    }

    /**
     * The selection is logged every time, even when it matches the current language. A network
     * error shows the connection message, and a non-success response shows try-later. Only a
     * success stores and saves the code, then sends RecreateActivity.
     */
    fun onLanguageSelected(language: String) {
        JijiApp.app().eventsManager.log(ng.jiji.analytics.events.Event.SelectLanguage(language))
        if (profileManager.language != language) {
            showLoading(Loading.BLOCKING)
            launch {
                val result = api.setLanguage(SetLanguageRequest(language))
                showLoading(Loading.NONE)
                result.handleErrors {
                    showMessage(R.string.connection_error)
                }.onSuccess { result ->
                    if (result.isSuccess) {
                        profileManager.language = language
                        profileManager.saveProfile()
                        event(RecreateActivity)
                    } else {
                        showMessage(R.string.error_please_try_again_later)
                    }
                }
            }
        }
    }

    /**
     * After a successful purchase, hasPackage is set on the cached idVerify, if present, so the
     * next verified-ID click takes the has-package branch. The list is re-rendered without a
     * network reload.
     */
    fun onBuyPremiumResult(success: Boolean) {
        if (success) {
            info?.accountInfo?.idVerify?.let {
                it.hasPackage = true
            }
            showItems()
        }
    }

    /**
     * This holds a scroll position as index and offset. It is set by setExactPosition(), consumed
     * and cleared by onShow(), and cleared by onCreateViewModel().
     */
    private var initialListPosition: Pair<Int, Int>? = null
    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

}
