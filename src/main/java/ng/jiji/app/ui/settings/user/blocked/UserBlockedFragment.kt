/*
 * Shows the screen for a blocked account. It fills the avatar, name and optional HTML text
 * sections from the activity-scoped view model's UI state, and sends logout, action and link
 * clicks back to that view model. Events delivered to onEvent become navigation: the KYC form,
 * document submission, a web page, or home after logout.
 */
package ng.jiji.app.ui.settings.user.blocked

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentUserBlockedBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.util.ext.setLinkifiedHtml
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class UserBlockedFragment: BaseViewModelFragment<UserBlockedViewModel>(
    R.layout.fragment_user_blocked
) {
    companion object {
        const val ARG_REASON = "ARG_REASON"

        fun makePageRequest(reason: String?): PageRequest {
            val request = PageRequest(R.layout.fragment_user_blocked)
            // A null reason is stored as an empty string, so the argument is always present.
            request.addArgument(ARG_REASON, reason ?: "")
            return request
        }
    }

    // Shared with the activity; keyed by the request's view model tag when present.
    override val viewModel: UserBlockedViewModel by lazy {
        // Without a view model tag, every instance shares the key built from the class's canonical
        // name, and so gets the same view model.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: UserBlockedViewModel::class.java.canonicalName,
            UserBlockedViewModel::class.java
        )
    }

    val binding by FragmentViewBindingProperty(FragmentUserBlockedBinding::bind)

    override fun onInitView(view: View) {
        binding.toolbarBLogOut.setOnClick {
            // If callbacks() returns null, the click does nothing.
            callbacks()?.let { viewModel.onLogOutClick(it) }
        }

        binding.bAction.setOnClick {
            viewModel.onActionClick()
        }
    }

    override val title: CharSequence get() = ""

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.ivAvatar.loadImage(uiState.avatarUrl, ImageLoadConfig.avatar(R.drawable.ic_avatar))
            binding.toolbarTvTitle.text = uiState.fullName

            // While result is null, only the avatar and name change, and the text sections keep
            // whatever they last showed.
            uiState.result?.let { result ->
                val primary50Color = ContextCompat.getColor(requireContext(), R.color.primary50)

                // A section is hidden when its text is null or empty. The setter still gets "", so
                // stale text is replaced.
                binding.tvHeader.isGone = result.header.isNullOrEmpty()
                binding.tvHeader.setLinkifiedHtml(result.header ?: "", primary50Color) {
                    viewModel.onLinkClick(it)
                }

                binding.tvTitle.isGone = result.title.isNullOrEmpty()
                binding.tvTitle.setLinkifiedHtml(result.title ?: "", primary50Color) {
                    viewModel.onLinkClick(it)
                }

                // docDeclined is nullable, and null counts as false, so the card stays hidden.
                binding.cvDocDeclined.isVisible = result.docDeclined == true
                binding.tvDeclineReason.text = result.declineReason

                binding.tvBody.isGone = result.body.isNullOrEmpty()
                binding.tvBody.setLinkifiedHtml(result.body ?: "", primary50Color) {
                    viewModel.onLinkClick(it)
                }

                // The button shows only when canLoadDoc is exactly true, whatever the action text
                // holds.
                binding.bAction.isVisible = result.canLoadDoc == true
                binding.bAction.text = result.action

                binding.tvFooter.isGone = result.footer.isNullOrEmpty()
                binding.tvFooter.setLinkifiedHtml(result.footer ?: "", primary50Color) {
                    viewModel.onLinkClick(it)
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Event types not matched here are ignored.
        if (event is UserBlockedViewModel.ShowKycFormPage) {
            open(RequestBuilder.makeKycForm(event.reason))
        }
        else if (event is UserBlockedViewModel.ShowSubmitDocumentsPage) {
            open(RequestBuilder.makeSubmitDocuments(event.reason))
        }
        else if (event is SettingsViewModel.LogoutSuccess) {
            // With no router, a logout success leaves the screen as it is. Otherwise history is
            // cleared before going home.
            router?.let { router ->
                router.clearHistory()
                router.goHome()
            }
        }
        else if (event is AboutViewModel.ShowWebFragment) {
            // A titleResId of 0 means no title and skips getString. For example, 0 gives null,
            // which becomes an empty title.
            val title = event.titleResId.takeIf { it != 0 }?.let { getString(it) }
            open(WebFragment.makePageRequest(title.orEmpty(), "", event.url))
        }
    }

    override val pageName: String get() = "Blocked"
}
