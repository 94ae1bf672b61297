/*
 * Binds a StateViewItem to a StateView by turning its loading and error values into a loading
 * indicator, an error screen or a hidden view. It also adjusts the outline and background of the
 * surrounding view. Click callbacks are attached once at construction. The secondary constructor
 * turns the diagnostics and retry clicks into the RunNetworkDiagnosticsClick and RetryClick
 * actions for a single action callback. On bind, loading takes precedence over error. Only the
 * no-connection and bad-request errors get an outline in the neutral10 color and the
 * white_or_black background.
 */
package ng.jiji.app.pages.base.adapter.state_view

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemStateViewBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.RetryClick
import ng.jiji.app.ui.base.adapter.RunNetworkDiagnosticsClick
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.views.StateView

class StateViewViewHolder(view: View, listener: StateView.OnClickListener) :
    ItemViewHolder<StateViewItem>(view) {

    val binding = ItemStateViewBinding.bind(view)

    /**
     * Lets callers pass one Action handler instead of implementing StateView.OnClickListener
     * themselves.
     */
    constructor(view: View, onAction: (Action) -> Unit) : this(view, object : StateView.OnClickListener {

        override fun onRunDiagnosticsClick() {
            onAction(RunNetworkDiagnosticsClick)
        }

        override fun onRetryClick() {
            onAction(RetryClick)
        }
    })

    init {
        // The listener is set once in init rather than in onBind, so a recycled holder keeps the
        // same callbacks.
        binding.vState.setListener(listener)
    }

    /**
     * The three loading cases share the same cleared outline and transparent background and differ
     * only in which StateView loading mode is shown.
     */
    override fun onBind(item: StateViewItem) {
        when (item.loading) {
            BaseViewModel.Loading.LIST -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showListLoading()
            }
            BaseViewModel.Loading.NON_BLOCKING -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showNonBlockingLoading()
            }
            BaseViewModel.Loading.BLOCKING -> {
                binding.vBackground.setOutline(0f, 0)
                binding.vState.setBackgroundResource(R.color.transparent)
                binding.vState.showLoading()
            }
            // The error is only consulted when nothing is loading; for example, LIST loading
            // together with NO_CONNECTION still shows the list loader.
            BaseViewModel.Loading.NONE -> when (item.error) {
                BaseViewModel.Error.NO_CONNECTION -> {
                    binding.vBackground.setOutline(1f, getColor(R.color.neutral10))
                    binding.vState.setBackgroundResource(R.color.white_or_black)
                    binding.vState.showNoInternet(false)
                }
                BaseViewModel.Error.BAD_REQUEST -> {
                    binding.vBackground.setOutline(1f, getColor(R.color.neutral10))
                    binding.vState.setBackgroundResource(R.color.white_or_black)
                    binding.vState.showBadRequest(false)
                }
                else -> {
                    binding.vBackground.setOutline(0f, 0)
                    binding.vState.setBackgroundResource(R.color.transparent)
                    binding.vState.hide()
                }
            }
            else -> Unit
        }
    }
}
