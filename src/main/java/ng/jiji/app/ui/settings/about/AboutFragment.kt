/*
 * Shows the About settings screen and links its rows to AboutViewModel. Contact, terms, privacy,
 * safety tips and restore rows report taps to the view model. The version row and update button
 * open the store app directly. The fragment observes uiState to fill in the contact email and show
 * or hide the update controls. In onEvent it handles what the view model sends back: it composes
 * an email, opens a WebFragment, or logs out of social networks and restarts the app.
 */
package ng.jiji.app.ui.settings.about

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAboutBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.openPlayMarketApp
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.ext.fromHtml

class AboutFragment : BaseViewModelFragment<AboutViewModel>(R.layout.fragment_about) {

    // Shared with the activity; keyed by the request's view model tag when present
    override val viewModel: AboutViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: AboutViewModel::class.java.canonicalName, AboutViewModel::class.java)
    }
    val binding by FragmentViewBindingProperty(FragmentAboutBinding::bind)

    override val title: String get() = getString(R.string.about_jiji)

    override fun onInitView(view: View) {

        binding.llContactUs.setOnClick { viewModel.onContactUsClick() }

        binding.llTerms.setOnClick { viewModel.onTermsClick() }

        binding.llPrivacy.setOnClick {
            viewModel.onPrivacyClick()
        }

        binding.llSafetyTips.setOnClick {
            viewModel.onSafetyTipsClick()
        }

        // Restore is reported to the view model only from the dialog's positive button; the
        // negative button has a null listener, so cancelling just dismisses the dialog.
        binding.llRestore.setOnClick {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.restore_app)
                .setMessage(getString(R.string.restore_app_message).fromHtml())
                .setPositiveButton(R.string.yes_proceed){ _, _ ->
                    viewModel.onRestoreConfirmClick()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // Both this row and the update button open the store, but the row only reacts when
        // onInitData has made it clickable.
        binding.llVersion.setOnClick {
            requireContext().openPlayMarketApp()
        }
        binding.bUpdate.setOnClick {
            requireContext().openPlayMarketApp()
        }

        binding.tvVersion.text = "4.8.5.1"
    }

    override fun onInitData(savedInstanceState: Bundle?) {

        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->

            binding.tvContactUs.text = uiState.email
            // The three lines share one comparison, so the button, row clickability and arrow stay
            // in sync: a lastAppVersionCode of 1400180 shows them all, while 1400179 hides them
            // all.
            binding.bUpdate.isVisible = 1400179 < uiState.lastAppVersionCode
            binding.llVersion.isClickable = 1400179 < uiState.lastAppVersionCode
            binding.ivVersionArrow.isVisible = 1400179 < uiState.lastAppVersionCode

        }

    }


    override fun onEvent(event: BaseViewModel.Event) {

        if (event is AboutViewModel.SendEmail) {
            requireContext().sendEmail(event.email)

        }  else if (event is AboutViewModel.ShowWebFragment){

            open(WebFragment.makePageRequest(getString(event.titleResId), "", event.url))

        } else if (event is AboutViewModel.SocialLogoutAndRestartApp){
            // Logout failures are caught and printed, so the restartApp call below still runs.
            try {
                callbacks?.socialNetworks?.logoutFB()
                callbacks?.socialNetworks?.logoutGPlus()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            callbacks()?.restartApp()

        }
    }


    override val pageName: String get() {
        return "About"
    }


    companion object {

        /**
         * The request carries only this fragment's layout id.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_about)
        }

    }
}
