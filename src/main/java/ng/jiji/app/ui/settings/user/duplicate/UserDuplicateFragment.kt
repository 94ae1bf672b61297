/*
 * Shows the duplicate-account items in a RecyclerView and redraws the list from the view model's
 * uiState. Item actions are forwarded to the view model. The view model's events become
 * navigation: opening document submission, opening premium services, logging out through the host
 * callbacks, and going home once logout succeeds. The uiState observer casts the adapter that
 * onInitView installs, so that adapter must already be set when state arrives.
 */
package ng.jiji.app.ui.settings.user.duplicate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentUserDuplicateBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel

class UserDuplicateFragment : BaseViewModelFragment<UserDuplicateViewModel>(R.layout.fragment_user_duplicate) {

    private val viewModelInstance: UserDuplicateViewModel by lazy {
        // Scoped to the activity and keyed by the request's viewModelTag, or by the class's
        // canonical name when there is none. Fragments using the same key therefore share one
        // instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: UserDuplicateViewModel::class.java.canonicalName,
                UserDuplicateViewModel::class.java
            )
    }

    /**
     * Goes through the lazy property, so the view model is created on first access and reused
     * afterwards.
     */
    override val viewModel: UserDuplicateViewModel get() = viewModelInstance

    override val title: CharSequence get() = getString(R.string.account_is_duplicate)

    val binding: FragmentUserDuplicateBinding by FragmentViewBindingProperty(FragmentUserDuplicateBinding::bind)

    override fun onInitView(view: View) {
        binding.rvList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = UserDuplicateItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission replaces the whole list, and the adapter works out which rows changed.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as UserDuplicateItemsAdapter).submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is UserBlockedViewModel.ShowSubmitDocumentsPage -> {
                open(RequestBuilder.makeSubmitDocuments(event.reason))
            }
            is SettingsViewModel.OpenBuyPremiumPackage -> {
                open(RequestBuilder.makeWebPremiumServices(null))
            }
            is UserDuplicateViewModel.LogOut -> callbacks()?.let { viewModel.onLogOut(it) }
            is SettingsViewModel.LogoutSuccess -> {
                // Does nothing when router is null; otherwise history is cleared before going
                // home.
                router?.apply {
                    clearHistory()
                    goHome()
                }
            }
        }
    }

    override val pageName: String get() = "Blocked"

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_user_duplicate)
    }
}
