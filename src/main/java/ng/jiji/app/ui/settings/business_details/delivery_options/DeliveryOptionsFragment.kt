/*
 * Builds the delivery options screen: a list of options plus an add card, with taps passed to the
 * view model and the screen redrawn from the view model's uiState. onInitView must run before
 * onInitData, because the observer reaches the adapter through a getter that casts whatever
 * adapter the RecyclerView holds. The view model lives in the activity's ViewModelProvider, so its
 * state outlives this fragment's view.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentSettingsDeliveryOptionsBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

class DeliveryOptionsFragment :
    BaseViewModelFragment<DeliveryOptionsViewModel>(R.layout.fragment_settings_delivery_options) {

    // Shared with the activity; keyed by the request's tag when one is given
    override val viewModel: DeliveryOptionsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: DeliveryOptionsViewModel::class.java.canonicalName,
            DeliveryOptionsViewModel::class.java
        )
    }

    val binding by FragmentViewBindingProperty({ FragmentSettingsDeliveryOptionsBinding.bind(it) })

    /**
     * Fails if read before onInitView has set a DeliveriesItemsAdapter on the RecyclerView.
     */
    private val adapter: DeliveriesItemsAdapter
        get() = binding.rvDeliveries.adapter as DeliveriesItemsAdapter

    override val title: CharSequence get() {
        return getText(R.string.delivery)
    }

    override val pageName: String get() {
        return "BusinessDelivery"
    }

    override fun onInitView(view: View) {
        binding.rvDeliveries.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DeliveriesItemsAdapter(object : DeliveriesItemsAdapter.OnClickListener {
                override fun onDeliveryOptionClick(id: Int) {
                    viewModel.onDeliveryOptionClick(id)
                }
            })
        }
        binding.cvAdd.setOnClickListener {
            viewModel.onAddClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched afterwards.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            adapter.submitList(uiState.deliveriesItems)
            // Hidden once the view model reports the server's limit has been reached.
            binding.cvAdd.isVisible = uiState.showAdd
        }
    }
}
