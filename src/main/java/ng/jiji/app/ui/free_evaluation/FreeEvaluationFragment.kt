/*
 * Runs a price-valuation screen where the user fills in field values, then sees up to two priced
 * evaluations with sell and buy actions. Clicks in the list and on the buttons go to the view
 * model. The view model sends back a UI state, which onInitData renders, and one-off events, which
 * onEvent turns into select pickers or navigation. Picked values return through fragment result
 * listeners and go into onFieldSelected, which completes the loop back to a new UI state.
 */
package ng.jiji.app.ui.free_evaluation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFreeEvaluationBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import java.util.Locale
import javax.inject.Inject

class FreeEvaluationFragment :
    BaseViewModelFragment<FreeEvaluationViewModel>(R.layout.fragment_free_evaluation) {

    @Inject
    lateinit var gsonProvider: GsonProvider

    val binding: FragmentFreeEvaluationBinding by FragmentViewBindingProperty(FragmentFreeEvaluationBinding::bind)
    /**
     * Scoped to the activity's ViewModelStore, keyed by the request's viewModelTag or else the
     * class's canonical name. The same instance lives on while this fragment is replaced by the
     * select page and reopened, so values picked there are not lost.
     */
    private val lazyViewModel: FreeEvaluationViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: FreeEvaluationViewModel::class.java.canonicalName,
                FreeEvaluationViewModel::class.java
            )
    }

    override val viewModel: FreeEvaluationViewModel get() = lazyViewModel
    override val title: String get() = getString(R.string.free_evaluation)

    companion object {
        // The category id travels as a string argument, so 42 is stored as "42" under
        // "ARG_CATEGORY_ID".
        fun makePageRequest(categoryId: Int): PageRequest =
            PageRequest(R.layout.fragment_free_evaluation).apply {
                addArgument("ARG_CATEGORY_ID", categoryId.toString())
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with this fragment as the lifecycle owner, so a result delivered while the
        // view is recreated still reaches the view model.
        initResults()
    }

    override val pageName: String get() = "PriceValuation"

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = FieldsItemsListAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onFieldClick(action)
            }
        })
        binding.bGetPriceRange.setOnClick {
            viewModel.onGetPriceRangeClick()
        }
        binding.bSell.setOnClick {
            viewModel.onSellClick()
        }
        binding.bBuy.setOnClick {
            viewModel.onBuyClick()
        }
        binding.bBackToFilters.setOnClick {
            viewModel.onBackToFiltersClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Re-renders the whole screen from each state, so every view's visibility is derived here
        // and not kept anywhere else.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.tvContentTitle.text = getString(state.contentTitleResId)
            binding.tvContentDescription.text = getString(state.contentDescriptionResId)
            (binding.rvList.adapter as? FieldsItemsListAdapter)?.submitList(state.fieldItems)

            // Filters show only while there are fields and no evaluations yet. A non-null but
            // empty evaluations list hides the filters, shows the result block, and hides both
            // cards.
            binding.llFilters.visibility =
                if (state.fieldItems.isNotEmpty() && state.evaluations == null) View.VISIBLE else View.GONE
            binding.llResult.visibility = if (state.evaluations != null) View.VISIBLE else View.GONE
            binding.tvResult.text = state.values

            // Only the first two evaluations have cards; getOrNull hides a card when the list is
            // shorter, and any third entry is never shown.
            val result1 = state.evaluations?.getOrNull(0)
            binding.cvResult1.visibility = if (result1 != null) View.VISIBLE else View.GONE
            binding.tvResult1.text = result1?.condition
            binding.tvResult1Value.text = result1?.price?.value

            val result2 = state.evaluations?.getOrNull(1)
            binding.cvResult2.visibility = if (result2 != null) View.VISIBLE else View.GONE
            binding.tvResult2.text = result2?.condition
            binding.tvResult2Value.text = result2?.price?.value

            // INVISIBLE rather than GONE, so the buy button keeps its space and the surrounding
            // layout stays put when there is no URL.
            binding.bBuy.visibility =
                if (state.buyUrl.isEmpty()) View.INVISIBLE else View.VISIBLE

            binding.bGetPriceRange.visibility =
                if (state.fieldItems.isNotEmpty()) View.VISIBLE else View.GONE
            binding.bGetPriceRange.setEnable(state.enableGetPriceRange)
        }
    }

    private fun initResults() {
        // The full-screen picker is opened as a page, so its result arrives on the parent manager,
        // while the dialog is a child of this fragment. A missing key reaches the view model as an
        // empty string.
        parentFragmentManager.setFragmentResultListener(
            "SingleSelectFragment",
            this
        ) { _, bundle: Bundle ->
            val fieldName: String = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId: String = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onFieldSelected(fieldName, selectedId)
        }

        childFragmentManager.setFragmentResultListener(
            "SingleSelectDialog",
            this
        ) { _, bundle: Bundle ->
            val fieldName: String = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId: String = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onFieldSelected(fieldName, selectedId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is FieldsManager.ShowSingleSelectDialog -> {
                // The select_button text followed by the lowercased field title; a title of
                // "Brand" ends in " brand".
                val title = String.format(
                    "%s %s",
                    getString(R.string.select_button),
                    event.title.lowercase(Locale.ROOT)
                )
                SingleSelectDialog.show(
                    childFragmentManager,
                    event.fieldName,
                    title,
                    event.items
                )
            }
            is FieldsManager.ShowSingleSelectFragment -> {
                val title =
                    getString(R.string.find_str, event.title.lowercase(Locale.ROOT))
                // Items are serialized to a JSON string for the page request, and null items
                // become an empty string.
                val items: String = if (event.items != null)
                    gsonProvider.gson.toJson(
                        event.items,
                        MutableList::class.java
                    ) else ""
                open(
                    SingleSelectFragment.makePageRequest(event.fieldName, title, items)
                )
            }
            is FreeEvaluationViewModel.OpenSell -> {
                val pageRequest: PageRequest = PostAdFragment.makePageRequest(event.categoryId)
                // Without a profile, the post-ad request is handed to the login flow instead of
                // being opened directly.
                if (event.hasProfile) {
                    router?.openWithAnim(pageRequest, NavigationParams.REPLACE())
                } else {
                    callbacks()?.loginRequest(UserAction.POST_AD, pageRequest)
                }
            }
            is FreeEvaluationViewModel.OpenBuyLink -> {
                // The buy URL is resolved as a deep link tagged VALUATION. If it resolves to no
                // page, or the router is absent, nothing happens.
                val pageRequest: PageRequest? =
                    callbacks?.parseDeepLink(event.url, DeepLinkSource.VALUATION)
                pageRequest?.let { router?.openWithAnim(it, NavigationParams.REPLACE()) }
            }
        }
    }
}
