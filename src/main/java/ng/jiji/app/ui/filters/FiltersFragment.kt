/*
 * Shows a list of search filters driven by FiltersViewModel, and sends item actions and the clear
 * and show-ads clicks to that view model. The view model's uiState fills the list and the show-ads
 * button. Navigation runs through view-model events: onEvent launches the range, multi-select and
 * category pickers, opens the region and single-select pages, or shows a single-select dialog.
 * Each result comes back through a launcher callback or a fragment result listener and goes to the
 * matching view-model handler. A FinishWithResult event publishes its bundle under REQUEST_KEY and
 * goes back.
 */
package ng.jiji.app.ui.filters

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFiltersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.regions.entities.Region
import ng.jiji.app.R

class FiltersFragment: BaseViewModelFragment<FiltersViewModel>(R.layout.fragment_filters) {

    companion object {

        const val REQUEST_KEY = "FiltersFragment"

        /**
         * The request travels as a JSON string argument. The fixed top category id is added, as a
         * string, only when it is non-null.
         */
        fun makePageRequest(request: SearchRequest,  fixedTopCategoryId: Int? = null): PageRequest =
                PageRequest(R.layout.fragment_filters).apply {
                    addArgument("ARG_REQUEST", SearchRequestConverter().toJSON(request).toString())
                    if(fixedTopCategoryId != null) {
                        addArgument("ARG_FIXED_TOP_CATEGORY_ID", fixedTopCategoryId.toString())
                    }
                }
    }

    override val pageName: String
        get() = "Filters"

    override val title
        get() = getString(R.string.filter_results)

    override val pageParameters: Map<String, Any>
        get() = viewModel.getAnalyticsParams()

    override val bottomBarAppearance: BarAppearance
        get() = BarAppearance.HIDDEN

    // Shared with the activity; keyed by the request's tag when it has one
    override val viewModel: FiltersViewModel by lazy {
        // The instance comes from the activity's ViewModelProvider, so it outlives this fragment's
        // view. Without a tag the class's canonical name is the key, so every untagged filters
        // screen in the activity shares one instance.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: FiltersViewModel::class.java.canonicalName, FiltersViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentFiltersBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initResults()
    }

    private fun initResults() {
        // This extension listens on the parent fragment manager with this fragment as lifecycle
        // owner, so RegionFragment must publish its result there.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val r: Region? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }

            if(r != null) {
                viewModel.onRegionSelected(r)
            }
        }

        setFragmentResultListener("SingleSelectFragment") { _, bundle ->
            val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""

            viewModel.onSelectResult(fieldName, selectedId)
        }

        // Both dialogs are shown on childFragmentManager, so their results are delivered there.
        // Tying the listener to viewLifecycleOwner removes it together with the view.
        childFragmentManager.setFragmentResultListener("SingleSelectDialog", viewLifecycleOwner) { _, bundle ->
            val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""

            viewModel.onSelectResult(fieldName, selectedId)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.vList.run {
            layoutManager = LinearLayoutManager(this@FiltersFragment.context, LinearLayoutManager.VERTICAL, false)
            // Every list item action goes straight to viewModel.onAction.
            adapter = FiltersItemListAdapter(viewModel::onAction)
        }

        binding.bClear.setOnClick {
            viewModel.onClearClick()
        }
        binding.bShowAds.setOnClick {
            viewModel.onShowAdsClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.vList.adapter as? ItemsListAdapter)?.submitList(state.items)

            // A null adsCount means the count is still loading: the spinner shows and the button
            // has the plain label. With a count such as 42, the spinner hides and the button reads
            // show_n_ads formatted with "42".
            if(state.adsCount == null) {
                binding.vLoading.isVisible = true
                binding.bShowAds.setText(R.string.show_ads)
            } else {
                binding.vLoading.isGone = true
                binding.bShowAds.text = getString(R.string.show_n_ads, state.adsCount.toString())
            }

        }
    }

    /**
     * The launchers are registered as property initializers, during construction, because the
     * Activity Result API needs registration before the fragment is started. A null result, such
     * as a cancelled picker, is dropped.
     */
    private val multiSelectPickerLauncher =
            registerForActivityResult(MultiSelectFilterActivityContract()) {
                if(it != null) {
                    viewModel.onMultiSelectFilterPicked(it.first, it.second)
                }
            }

    private val rangePickerLauncher =
            registerForActivityResult(RangeFilterPickerActivityContract()) {
                // A range result is ignored unless both the result and its request are non-null.
                if(it?.request != null) {
                    viewModel.onRangeFilterPicked(it.filterName, it.min, it.max, it.request)
                }
            }

    private val categoryPickerLauncher = registerForActivityResult(CategoryPickerContract()) {
        if(it != null) {
            viewModel.onCategorySelected(it)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when(event) {
            is FiltersViewModel.FinishWithResult -> {
                // The result must be set before back(), so the listener on REQUEST_KEY receives
                // the bundle as this page closes.
                setFragmentResult(REQUEST_KEY, event.bundle)
                back()
            }
            is FiltersViewModel.OpenRangeFilterActivity -> {
                rangePickerLauncher.launch(event.input)
            }
            is FiltersViewModel.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.input)
            }
            is FieldsManager.ShowSingleSelectFragment -> {
                // The field title is lowercased before formatting, so "Brand" becomes find_str
                // filled with "brand".
                val title = getString(R.string.find_str, event.title.lowercase())
                val items = if(event.required) {
                    event.items
                } else {
                    // Optional fields get a leading "nothing selected" option
                    val nothing = getString(R.string.nothing_selected_value)
                    // The added option is marked selected only when no given item is selected. Its
                    // id is an empty string, and that id is what comes back through
                    // RESULT_SELECTED_ID if it is picked.
                    val nothingSelected = event.items.none { it.selected }
                    listOf(SelectItem.Single("", nothing, selected = nothingSelected)) +
                            event.items
                }
                // The list is serialized with the app's Gson and passed to the page as a string
                // argument. A null list is passed as an empty string.
                val json = items?.let { JijiApp.app().gsonProvider.gson.toJson(it, List::class.java) } ?: ""
                open(SingleSelectFragment.makePageRequest(fieldName = event.fieldName, title = title, itemsStr = json))
            }
            is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenRegionPicker -> {
                open(RegionFragment.makeRegionSelection(event.params))
            }
            is FiltersViewModel.ShowSortOrderDialog -> {
                // The sort-order dialog gets its items unchanged, with no extra option, and the
                // title comes from a resource.
                SingleSelectDialog.show(childFragmentManager, event.fieldName, getString(R.string.sort_order), event.items)
            }
            is FieldsManager.ShowSingleSelectDialog -> {
                // Same item rule as the single-select page, but the result arrives through the
                // "SingleSelectDialog" listener, and event.title is used as given.
                val items = if(event.required) {
                    event.items
                } else {
                    // Optional fields get a leading "nothing selected" option
                    val nothing = getString(R.string.nothing_selected_value)
                    val nothingSelected = event.items.none { it.selected }
                    listOf(SelectItem.Single("", nothing, selected = nothingSelected)) +
                            event.items
                }
                SingleSelectDialog.show(childFragmentManager, event.fieldName, event.title, items)
            }
            else -> super.onEvent(event)
        }
    }

}
