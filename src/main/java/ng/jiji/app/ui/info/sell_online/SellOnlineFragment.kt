/*
 * Shows the sell-online onboarding screen: a list of steps, a close button, and log-in and post-ad
 * buttons. Button clicks go to the shared SellOnlineViewModel. Its UiState drives the step list,
 * the post-ad button label and whether the log-in row is visible. Closing the screen and leaving
 * the page both open home and clear the history. The view model's ShowSignInDialog event starts a
 * login request that carries the post-ad page request.
 */
package ng.jiji.app.ui.info.sell_online

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentSellOnlineBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.util.ext.setOnClick

class SellOnlineFragment :
  BaseViewModelFragment<SellOnlineViewModel>(R.layout.fragment_sell_online),
  ILeavePageHandler {

  /**
   * Scoped to the activity and keyed by the request's viewModelTag, or by the class name when
   * there is none, so screens using the same key share one instance.
   */
  override val viewModel: SellOnlineViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      JijiApp.app().viewModelFactory
    )[request?.viewModelTag ?: SellOnlineViewModel::class.java.canonicalName, SellOnlineViewModel::class.java]
  }

  val binding by FragmentViewBindingProperty(FragmentSellOnlineBinding::bind)


  companion object {
    fun makePageRequest() = PageRequest(R.layout.fragment_sell_online)
  }


  override fun onInitView(view: View) {

    // The adapter must be set here, because onInitData casts it back to StepItemsAdapter.
    binding.rvSteps.let { rv ->
      rv.layoutManager = LinearLayoutManager(requireContext())
      rv.adapter = StepItemsAdapter()
    }

    // Does the same as requestLeavePage, so closing and leaving the page end on the same home
    // screen.
    binding.ivClose.setOnClick {
      router?.openWithAnim(
        RequestBuilder.makeHome(),
        NavigationParams.CLEAR_HISTORY()
      )
    }

    binding.bLogIn.setOnClick {
      viewModel.onLogInClick()
    }

    binding.bPostAd.setOnClick {
      viewModel.onPostAdClick()
    }
  }


  override fun onInitData(bundle: Bundle?) {
    // On each emission the whole step list is replaced, and showLogIn switches both the button
    // label and the log-in row together.
    viewModel.uiState.observe(viewLifecycleOwner) { state ->
      (binding.rvSteps.adapter as StepItemsAdapter).submitList(state.items)

      binding.bPostAd.setText(
        if (state.showLogIn) R.string.post_ad_after_sign_up
        else R.string.post_ad
      )

      binding.llLogIn.isVisible = state.showLogIn
    }
  }


  override fun requestLeavePage(): Boolean {

    // open home page instead, clearing history
    router?.openWithAnim(
      RequestBuilder.makeHome(),
      NavigationParams.CLEAR_HISTORY()
    )

    return false
  }


  /**
   * Only ShowSignInDialog is handled in this override; any other event type is ignored here.
   */
  override fun onEvent(event: BaseViewModel.Event) {
    if (event is SellOnlineViewModel.ShowSignInDialog) {
      callbacks()?.loginRequest(
        UserAction.SELL_ONLINE_ONBOARDING,
        PostAdFragment.makePageRequest()
      )
    }
  }
}
