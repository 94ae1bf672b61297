/*
 * Shows the subcategories of one category as a list and opens the pages that the view model's
 * events ask for. The view model is kept by the activity, so the list and the saved scroll
 * position outlive this fragment's view. On pause the fragment stores the scroll position in the
 * view model, and on the next onShow the view model sends it back as a ScrollToPosition event. Row
 * taps go to viewModel.onAction, and the view model answers with events that open auctions or an
 * advert list.
 */
package ng.jiji.app.ui.home.sub_category

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentSubcategoriesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.utils.ext.exactPosition

class SubCategoriesFragment : BaseViewModelFragment<SubCategoriesViewModel>(R.layout.fragment_subcategories) {

    override val viewModel: SubCategoriesViewModel
            by lazy {
                // The key is the request's viewModelTag when there is a request, and the class
                // name otherwise, so requests with different tags get separate instances in the
                // same activity.
                ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
                request?.viewModelTag ?: SubCategoriesViewModel::class.java.canonicalName,
                SubCategoriesViewModel::class.java]
            }

    override val bottomBarTab: AppTab get() = AppTab.HOME

    override val statusBarColorRes: Int get() = R.color.toolbar_primary

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    val binding by FragmentViewBindingProperty(FragmentSubcategoriesBinding::bind)

    override val pageName: String get() = "Subcategories"

    override val title: String get() = ""

    override fun onPause() {
        // This is stored before super.onPause so that the view model can replay it as a scroll
        // event in its next onShow.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter handles no clicks itself; every Action is passed straight to the view model.
        binding.rvList.adapter = SubCategoryItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
        binding.rvList.addItemDecoration(BottomDividerItemDecoration(requireContext()))

        binding.cvSearch.setOnClick {
            open(SearchFragment.makePageRequest())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each new UiState replaces the adapter's whole list. The as? cast skips the update when
        // rvList holds some other adapter type.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as? SubCategoryItemsAdapter)
                ?.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> {
                // This assigns back the pair that onPause stored through setExactPosition.
                binding.rvList.exactPosition = event.position to event.offset
            }
            is SavedViewModel.ShowAuctionsFragment -> {
                open(AuctionsFragment.makePageRequest())
            }
            is SubCategoriesViewModel.ShowAdvertsFragment -> {
                // The region id comes from Prefs when the row is tapped, not from this page's
                // arguments.
                open(RequestBuilder.makeAdvertList(event.categoryId, event.regionId))
            }
        }
    }

    companion object {
        const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /**
         * The id is stored as a string. SubCategoriesViewModel parses it with toIntOrNull and
         * closes the page when that fails.
         */
        fun makePageRequest(categoryId: Int): PageRequest = PageRequest(R.layout.fragment_subcategories)
            .apply { addArgument(ARG_CATEGORY_ID, categoryId.toString()) }
    }

}
