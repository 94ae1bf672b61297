/*
 * Shows the user settings screen as a list and turns the view model's events into navigation,
 * bottom dialogs, a language picker and a support chat. The fragment shares a SettingsViewModel
 * scoped to the activity and feeds its uiState items into SettingsItemsAdapter. List clicks,
 * swipe-to-refresh, dialog choices and fragment results all go back to that view model. The view
 * model answers with events that onEvent dispatches. The list's scroll position is handed to the
 * view model on pause, and a ScrollToPosition event puts a position back on the list.
 */
package ng.jiji.app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.databinding.DialogBottomIdVerifyBinding
import ng.jiji.app.databinding.FragmentSettingsBinding
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.dialog.ChangeLanguageDialog
import ng.jiji.app.ui.settings.about.AboutFragment
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.app.ui.settings.email.EmailFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition

class SettingsFragment: BaseViewModelFragment<SettingsViewModel>(R.layout.fragment_settings) {

    companion object {
        /**
         * The flag adds ARG_SHOW_VERIFIED_ID_INFO with the value "1" only when it is true; with
         * the default false the request carries no such argument.
         */
        fun makePageRequest(showVerifiedIdBadgeInfo: Boolean = false) = PageRequest(R.layout.fragment_settings).apply {
            if (showVerifiedIdBadgeInfo) addArgument("ARG_SHOW_VERIFIED_ID_INFO", "1")
        }
    }

    /**
     * The view model lives in the activity's store, so every fragment using the same key shares
     * one instance and its state. The key is the request's viewModelTag, falling back to the
     * class's canonical name. It is lazy so that request and requireActivity() are read on first
     * use, not at construction.
     */
    override val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: SettingsViewModel::class.java.canonicalName, SettingsViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentSettingsBinding::bind)

    override val title: String get() = getString(R.string.profile_settings)
    override val pageName: String get() = "UserSettingsList"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are registered once the view exists, so the language dialog and the
        // premium page can deliver results to this fragment.
        initResults()
    }

    override fun onPause() {
        super.onPause()
        // Saves the list's exact position and offset on pause; a later ScrollToPosition event
        // restores it through binding.rvList.exactPosition.
        viewModel.setExactPosition(binding.rvList.exactPosition)
    }

    override fun onInitView(view: View) {
        binding.rvList.let {
            it.adapter = SettingsItemsAdapter(object : SettingsItemsAdapter.Listener {
                override fun onClick(menu: String) {
                    viewModel.onSettingClick(menu)
                }
            })
            it.layoutManager = LinearLayoutManager(it.context)
        }
        binding.swipe.setOnRefreshListener {
            viewModel.onSwipe()
            // The refresh spinner is hidden at once rather than when a reload finishes, so it
            // never stays visible.
            binding.swipe.isRefreshing = false
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The cast relies on onInitView having set a SettingsItemsAdapter before data is observed;
        // the observer stops with the view's lifecycle.
        viewModel.uiState.observe(viewLifecycleOwner) {
            (binding.rvList.adapter as SettingsItemsAdapter).submitList(it.items)
        }
    }

    private fun initResults() {
        // Listens on childFragmentManager because ChangeLanguageDialog is shown there under the
        // same "change_language_dialog" key. A missing language value is passed on as an empty
        // string.
        childFragmentManager.setFragmentResultListener("change_language_dialog", this) { _, result ->
            viewModel.onLanguageSelected(result.getString("result_selected_language") ?: "")
        }
        // A missing RESULT_SUCCESS flag is treated as a failed purchase (false).
        setFragmentResultListener("PREMIUM_WEB_PAGE") { _, result ->
            viewModel.onBuyPremiumResult(result.getBoolean("RESULT_SUCCESS", false))
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // The when has no else branch, so any event type not listed here is ignored.
        when (event) {
            is SettingsViewModel.ShowAccountSettings -> {
                open(RequestBuilder.makeAccountSettings())
            }
            is SettingsViewModel.ShowBusinessDetailsFragment -> {
                open(BusinessDetailsFragment.makePageRequest())
            }
            is SettingsViewModel.ShowPhonesSettingsFragment -> {
                open(PhoneNumbersFragment.makePageRequest())
            }
            is SettingsViewModel.ShowEmailFragment -> {
                open(EmailFragment.makePageRequest())
            }
            is SettingsViewModel.ShowWhatsAppSettings -> {
                open(WhatsAppSettingsFragment.makePageRequest())
            }
            is SettingsViewModel.ShowManageChats -> {
                open(RequestBuilder.makeManageChats())
            }
            is SettingsViewModel.ShowManageFeedback -> {
                open(RequestBuilder.makeManageFeedback())
            }
            is SettingsViewModel.ShowManageNotifications -> {
                open(RequestBuilder.makeManageNotifications())
            }
            is SettingsViewModel.ShowCheckConnectionFragment -> {
                open(CheckConnectionFragment.makePageRequest())
            }
            is SettingsViewModel.ShowRateUsDialog -> {
                SystemActivityLauncher().openRateApp(this)
            }
            is SettingsViewModel.ShowChangePassword -> {
                open(RequestBuilder.makeSettingsChangePassword())
            }
            is SettingsViewModel.ShowDeleteAccount -> {
                open(RequestBuilder.makeUserDeleteAccount())
            }
            is SettingsViewModel.ShowAboutFragment -> {
                open(AboutFragment.makePageRequest())
            }
            is SettingsViewModel.ShowAuctionDocsSubmit -> {
                open(RequestBuilder.makeAuctionVerifyDocuments())
            }
            is SettingsViewModel.OpenBuyPremiumPackage -> {
                open(RequestBuilder.makeWebPremiumServices(null))
            }
            is SettingsViewModel.OpenIdVerification -> {
                open(RequestBuilder.makeKycForm("id_verify"))
            }
            is SettingsViewModel.ShowIdVerificationPopup -> {
                // This uses the default onAction, so both buttons report to
                // viewModel.onIdVerifyPopupActionClick: false from the primary button and true
                // from the secondary one.
                showIdVerifyPopup(event.icon, event.title, event.details, event.button, event.secondaryButton)
            }
            is SettingsViewModel.ShowVerificationNotPossiblePopup -> {
                // Same popup, but the secondary button (true) opens the support chat instead of
                // reaching the view model; only the primary button (false) is forwarded.
                showIdVerifyPopup(
                    event.icon,
                    event.title,
                    event.details,
                    event.button,
                    event.secondaryButton,
                    { isPositive ->
                        if (isPositive) {
                            showSupportChat()
                        } else {
                            viewModel.onIdVerifyPopupActionClick(false)
                        }
                    })
            }
            is SettingsViewModel.ShowLogOutDialog -> {
                showLogoutConfirmationDialog()
            }
            is SettingsViewModel.LogoutSuccess -> {
                // History is cleared before going home, and nothing happens if there is no router.
                router?.let { it.clearHistory(); it.goHome() }
            }
            is SettingsViewModel.DecorateSudoSu -> {
                // Passes the sudo state to the tab bar; it is skipped when callbacks or the tab
                // bar is null.
                callbacks()?.tabbar()?.decorateSudoSu(event.isSudoSu)
            }
            is SettingsViewModel.SudoLogoutSuccess -> {
                router?.goHome()
                showInstantMessage(R.string.sudo_exit_agent_invitation_tmpl, event.firstName)
            }
            is SettingsViewModel.ShowChangeLanguageDialog -> {
                showChangeLanguageDialog(event.languages, event.selected)
            }
            is AdvertsViewModel.ScrollToPosition -> {
                // The event comes from AdvertsViewModel, and its position and offset are applied
                // as a pair in one assignment.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SettingsViewModel.ShowDarkModeFragment -> {
                open(DarkModeFragment.makePageRequest())
            }
        }
    }

    private fun showSupportChat() {
        // With a stored profile, the user is logged in as identified by userId, with name, phone
        // and a support URL attribute. The email is added only when emailConfirmed is exactly
        // true, so null counts as unconfirmed. Without a profile the login is unidentified. The
        // messenger opens in both cases.
        Intercom.client().apply {
            ProfileManager.getInstance().profile?.let {
                val registration = Registration.create().withUserId(it.userId.toString())
                val email = it.email
                if (email != null && it.emailConfirmed == true) {
                    registration.withEmail(email)
                }
                registration.withUserAttributes(UserAttributes.Builder()
                    .withName(it.fullName)
                    .withPhone(it.phone)
                    .withCustomAttribute("url", URL.USER_SUPPORT_URL(it.userId))
                    .build())
                loginIdentifiedUser(registration)
            } ?: loginUnidentifiedUser()
        }.displayMessenger()
    }

    /**
     * A resource id of 0 hides the icon, the primary button or the secondary button. The primary
     * button calls onAction(false) and the secondary calls onAction(true), and both then dismiss
     * the dialog. The close icon only dismisses it, so onAction is not called.
     */
    private fun showIdVerifyPopup(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes details: Int,
        @StringRes button: Int,
        @StringRes secondaryButton: Int,
        onAction: (Boolean) -> Unit = viewModel::onIdVerifyPopupActionClick
    ) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_id_verify, true)
            .withBinding(DialogBottomIdVerifyBinding::bind) { binding, dlg ->
                binding.ivClose.setOnClick {
                    dlg.dismiss()
                }
                if (icon == 0) {
                    binding.ivIcon.visibility = View.GONE
                } else {
                    binding.ivIcon.visibility = View.VISIBLE
                    binding.ivIcon.setImageResource(icon)
                }
                binding.tvTitle.setText(title)
                binding.tvDetails.setText(details)
                if (button == 0) {
                    binding.bAction.visibility = View.GONE
                } else {
                    binding.bAction.visibility = View.VISIBLE
                    binding.bAction.setText(button)
                    binding.bAction.setOnClick {
                        onAction(false)
                        dlg.dismiss()
                    }
                }
                if (secondaryButton == 0) {
                    binding.bSecondaryAction.visibility = View.GONE
                } else {
                    binding.bSecondaryAction.visibility = View.VISIBLE
                    binding.bSecondaryAction.setText(secondaryButton)
                    binding.bSecondaryAction.setOnClick {
                        onAction(true)
                        dlg.dismiss()
                    }
                }
            }
            .show()
    }

    private fun showLogoutConfirmationDialog() {
        // Of the three wired buttons only bLogOut triggers logout; ivClose and bCancel run no
        // action here. Logout is skipped when callbacks() returns null.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_log_out, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bLogOut, R.id.bCancel)) { button ->
                if (button.id == R.id.bLogOut) {
                    callbacks()?.let { viewModel.onLogOutConfirmClick(it) }
                }
            }
            .show()
    }

    private fun showChangeLanguageDialog(languages: List<LanguagesResponse.Language>, selected: String) {
        // The dialog is shown on childFragmentManager with the "change_language_dialog" tag,
        // matching the listener registered in initResults, and it gets the languages and the
        // current selection as arguments.
        ChangeLanguageDialog().apply {
            arguments = bundleOf(
                "arg_languages" to languages,
                "arg_selected" to selected
            )
        }.show(childFragmentManager, "change_language_dialog")
    }
}
