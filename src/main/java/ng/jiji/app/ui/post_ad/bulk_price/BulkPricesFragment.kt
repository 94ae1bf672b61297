/*
 * Drives a screen for editing bulk price tiers. The view model, held at activity scope, publishes
 * UiState that fills the list, clear and save buttons, and clicks and adapter actions go back to
 * it. When it emits ShowSelectQuantityDialog, a SingleSelectDialog opens in the child fragment
 * manager, and the listener from initResults hands the choice back through onQuantityResult. On
 * Success the prices are turned into JSON and set as a fragment result before navigating back.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentBulkPricesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick

class BulkPricesFragment :
    BaseViewModelFragment<BulkPricesViewModel>(R.layout.fragment_bulk_prices) {

    @Inject
    lateinit var gsonProvider: GsonProvider

    companion object {
        const val ARG_FIELD = "ARG_FIELD"
        /**
         * The stored key string is "ARG_BULK_PRICE", so readers must use this constant rather than
         * its name.
         */
        const val ARG_BULK_PRICES = "ARG_BULK_PRICE"

        const val SELECT_QUANTITY_DIALOG = "SELECT_QUANTITY_DIALOG"

        const val BULK_PRICES_FRAGMENT = "BULK_PRICES_FRAGMENT"
        const val RESULT_BULK_PRICES = "RESULT_BULK_PRICES"

        /**
         * Both arguments are strings, so callers pass the field and the prices already serialized.
         */
        fun makePageRequest(
            fieldStr: String,
            bulkPricesStr: String
        ) = PageRequest(R.layout.fragment_bulk_prices).apply {
            addArgument(ARG_FIELD, fieldStr)
            addArgument(ARG_BULK_PRICES, bulkPricesStr)
        }
    }

    /**
     * The store belongs to the activity and the key is the request's viewModelTag, so fragments
     * with the same tag share one instance. Without a tag, the class's canonical name is the key.
     */
    override val viewModel: BulkPricesViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: BulkPricesViewModel::class.java.canonicalName!!, BulkPricesViewModel::class.java)
    }

    override val title: CharSequence get() = getString(R.string.bulk_price)

    val binding by FragmentViewBindingProperty(FragmentBulkPricesBinding::bind)

    override val pageName: String get() = "BulkPrice"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Results are keyed by SELECT_QUANTITY_DIALOG, the same key passed to
        // SingleSelectDialog.show, and are dropped once this fragment's lifecycle ends.
        childFragmentManager.setFragmentResultListener(SELECT_QUANTITY_DIALOG, this) { _, result ->
            val position = result.getString("RESULT_FIELD_NAME")?.toIntOrNull() ?: 0
            val selected = result.getString("RESULT_SELECTED_ID")?.toIntOrNull() ?: 0
            viewModel.onQuantityResult(position, selected)
        }
    }

    override fun onInitView(view: View) {
        binding.bClear.setOnClick {
            viewModel.onClearClick()
        }

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = BulkPricesItemsAdapter(
            object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            }
        )

        binding.bSave.setOnClick { viewModel.onSaveClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState: BulkPricesViewModel.UiState ->
            binding.bClear.visibility = if (uiState.showClear) View.VISIBLE else View.GONE

            (binding.rvList.adapter as BulkPricesItemsAdapter).submitList(uiState.items)

            binding.bSave.setEnable(uiState.enableSave)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BulkPricesViewModel.ShowSelectQuantityDialog -> {
                SingleSelectDialog.show(
                    childFragmentManager,
                    event.quantityId,
                    event.title,
                    event.items,
                    SELECT_QUANTITY_DIALOG
                )
            }

            is BulkPricesViewModel.Success -> {
                // Null prices give "", so the receiver always finds the key but may get an empty
                // string. The list is serialized as a raw List type.
                val bulk = event.bulkPrices?.let {
                    gsonProvider.gson.toJson(it, List::class.java)
                } ?: ""
                // This is set before back() so the listener on the parent fragment manager gets
                // the result.
                setFragmentResult(BULK_PRICES_FRAGMENT, bundleOf(RESULT_BULK_PRICES to bulk))
                back()
            }
        }
    }
}
