/*
 * Shows a list of delivery options the user can tick, add, edit or clear, and returns the chosen
 * ones to the screen that opened it. Arguments come in through the PageRequest built by
 * makePageRequest. The view model is scoped to the activity, so its state is kept between visits.
 * The view forwards every click to that view model and redraws from uiState and buttonState.
 * Events from the view model become fragment results under REQUEST_KEY, while results from the
 * nested option editor are passed back to the view model.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.databinding.FragmentSelectDeliveryOptionsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes

class SelectDeliveryOptionsFragment : BaseViewModelFragment<SelectDeliveryOptionsViewModel>(R.layout.fragment_select_delivery_options) {

    companion object {

        const val REQUEST_KEY = "SelectDeliveryOptionsFragment"

        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_SELECTED_IDS = "ARG_SELECTED_IDS"
        private const val ARG_MAX_OPTIONS = "ARG_MAX_OPTIONS"
        private const val ARG_MAX_OPTIONS_ERROR = "ARG_MAX_OPTIONS_ERROR"
        private const val ARG_NEW_OPTION_DEFAULT_TITLE = "ARG_NEW_OPTION_DEFAULT_TITLE"

        /**
         * Optional values are added only when non-null, so a missing argument means the caller
         * gave none; maxOptions is stored as text, for example 3 becomes "3".
         */
        fun makePageRequest(
            fieldName: String,
            selectedIds: String,
            maxOptions: Int?,
            maxOptionsExceededError: String?,
            categoryName: String?
        ) = PageRequest(R.layout.fragment_select_delivery_options).also {
            it.addArgument(ARG_NAME, fieldName)
            it.addArgument(ARG_SELECTED_IDS, selectedIds)

            maxOptions?.let { v -> it.addArgument(ARG_MAX_OPTIONS, v.toString()) }
            maxOptionsExceededError?.let { v -> it.addArgument(ARG_MAX_OPTIONS_ERROR, v) }
            categoryName?.let { v -> it.addArgument(ARG_NEW_OPTION_DEFAULT_TITLE, v) }
        }

    }

    /**
     * Created on first access from the activity's ViewModelProvider, so the fragment must be
     * attached by then; the key is the request's viewModelTag, falling back to the class's
     * canonical name, and any screen using the same key gets the same instance.
     */
    override val viewModel: SelectDeliveryOptionsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: SelectDeliveryOptionsViewModel::class.java.canonicalName!!,
                SelectDeliveryOptionsViewModel::class.java
            )
    }

    val binding by FragmentViewBindingProperty(FragmentSelectDeliveryOptionsBinding::bind)

    override val title: CharSequence
        get() = getText(R.string.delivery)


    /**
     * Casts whatever onInitView installed, so it must not be read before onInitView has set the
     * RecyclerView adapter.
     */
    private val adapter: SelectDeliveryOptionsItemsAdapter
        get() = binding.rvDeliveries.adapter as SelectDeliveryOptionsItemsAdapter


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initResults()
    }

    private fun initResults() {
        // Checks run in a fixed order and the first match wins: a deleted id, then cancellation,
        // then an added or edited delivery; the id default of -1 and any id of 0 or below count as
        // no deletion.
        setFragmentResultListener("DeliveryOptionViewModel") { _, result ->
            result.getInt("RESULT_DELETED_ID", -1)
                .takeIf { it > 0 }
                ?.let {
                    viewModel.onDeliveryOptionDeleted(it)
                    return@setFragmentResultListener
                }

            val cancelled = result.getBoolean("RESULT_CANCELLED", false)
            if (cancelled) {
                viewModel.onDeliveryCancelled()
                return@setFragmentResultListener
            }

            // A result that has no delivery, or a null one, is ignored after the deletion and
            // cancellation checks have failed.
            if (!result.containsKey("RESULT_DELIVERY")) return@setFragmentResultListener
            val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption =
                result.getParcelable("RESULT_DELIVERY") ?: return@setFragmentResultListener

            viewModel.onDeliveryAdded(delivery)
        }
    }

    override fun onInitView(view: View) {
        binding.rvDeliveries.layoutManager = LinearLayoutManager(context)
        binding.rvDeliveries.adapter =
            SelectDeliveryOptionsItemsAdapter(object : SelectDeliveryOptionsItemsAdapter.OnClickListener {
                override fun onDeliveryOptionClick(id: Int) {
                    viewModel.onDeliveryOptionClick(id)
                }

                override fun onDeliveryOptionSelected(id: Int, selected: Boolean) {
                    viewModel.onDeliveryOptionSelect(id, selected)
                }

            })
        binding.cvAdd.setOnClickListener { viewModel.onAddClick() }
        binding.bSelect.setOnClickListener { viewModel.onSelectClick() }
        binding.appBar.toolbarIvBack.setOnClick { back() }
        // The clear button's visibility is controlled by uiState.showClear in onInitData.
        binding.appBar.toolbarBClear.setOnClick { viewModel.onClearClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission replaces the whole list through submitList and toggles the add card and
        // clear button, using GONE so hidden views take no space.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.deliveriesItems)

            binding.cvAdd.visibility = if (state.showAdd) View.VISIBLE else View.GONE
            binding.appBar.toolbarBClear.visibility = if (state.showClear) View.VISIBLE else View.GONE
        }

        viewModel.buttonState.observe(viewLifecycleOwner) { state ->
            binding.bSelect.setTextRes(state.title)
        }
    }

    /**
     * FinishWithResult and SetResult build the same bundle, but only FinishWithResult leaves the
     * screen; with SetResult a later result under the same key replaces one not yet delivered.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SelectDeliveryOptionsViewModel.FinishWithResult -> {
                val result = Bundle().also {
                    // RESULT_NAME is left out when the name is null, and the list is copied into
                    // an ArrayList because putParcelableArrayList accepts only that type.
                    if (event.name != null) it.putString("RESULT_NAME", event.name)
                    it.putParcelableArrayList("RESULT_SELECTED_DELIVERIES", ArrayList(event.selectedDeliveries))
                }
                setFragmentResult(REQUEST_KEY, result)
                back()
            }

            is SelectDeliveryOptionsViewModel.SetResult -> {
                val result = Bundle().also {
                    if (event.name != null) it.putString("RESULT_NAME", event.name)
                    it.putParcelableArrayList("RESULT_SELECTED_DELIVERIES", ArrayList(event.selectedDeliveries))
                }
                setFragmentResult(REQUEST_KEY, result)
            }

            is SelectDeliveryOptionsViewModel.ShowMaximumOptionsExceededError -> {
                // With no custom message, the stock string is formatted with the limit, so a limit
                // of 3 is shown as "3" inside it.
                if (event.maxOptionsExceededError == null) {
                    showInstantMessage(2000, R.string.delivery_max_options_exceeded, event.maxOptions.toString())
                } else {
                    showInstantMessage(2000, event.maxOptionsExceededError)
                }
            }
        }
    }

    override val pageName: String
        get() = "SelectDeliveries"

}
