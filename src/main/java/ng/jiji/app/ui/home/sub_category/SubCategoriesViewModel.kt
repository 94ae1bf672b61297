/*
 * Builds the rows for one category's subcategories and turns row taps into navigation events.
 * onCreateViewModel reads the category id from the arguments. Each onShow reloads the rows on
 * Dispatchers.Default and publishes them through a StateFlow exposed as LiveData. For the vehicles
 * category, when auctions are enabled, a made-up auction row is added. A scroll position set by
 * the fragment is sent back once, as a scroll event, on the next onShow.
 */
package ng.jiji.app.ui.home.sub_category

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.Prefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment.Companion.ARG_CATEGORY_ID
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.datasets.CategoriesCache

class SubCategoriesViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val categoriesProvider: ICategoriesProvider,
    private val hintsPrefs: HintsPrefs) : BaseViewModel() {

    class ShowAdvertsFragment(val categoryId: Int, val regionId: Int) : Event

    data class UiState(
        val items: List<SubCategoryItem> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The value -1 means there is no usable id, and the page is closed in that case.
     */
    private var categoryId: Int = -1

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // Null arguments, a missing key or text that is not a number, such as "abc", all end up as
        // -1.
        val id = arguments?.get(ARG_CATEGORY_ID)?.toIntOrNull() ?: -1
        this.categoryId = id
        if (id == -1) {
            close()
        }
    }

    /**
     * The fragment sets this in onPause. It stays until the next onShow uses it up.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    override fun onShow() {
        showItems()
        initialListPosition?.let { position ->
            event(
                AdvertsViewModel.ScrollToPosition(
                    position.first,
                    position.second,
                    false
                )
            )
            // It is cleared so that the saved position is applied only once for each pause and
            // show.
            initialListPosition = null
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    private fun showItems() {
        // This runs off the main thread. The list returned by getCategories is changed in place by
        // the add below.
        launch(Dispatchers.Default) {
            val categories: MutableList<Category> = categoriesProvider.getCategories(categoryId)
            if (categoryId == CategoriesCache.VEHICLES && profileManager.isAuctionEnabled) {
                // Synthetic entry that opens the auctions page
                val auctionCategory = Category(
                    CategoriesCache.AUCTION, 0, "", "", 0, 0.0f, ""
                )
                // The auction row goes second. For example, with 3 categories there are 4 rows and
                // auction sits at index 1. With no categories, auction is at index 0.
                categories.add(if (categories.isNotEmpty()) 1 else 0, auctionCategory)
            }
            val items = categories.map {
                val shouldShowHint = if (it.id == CategoriesCache.AUCTION) {
                    // Each build that includes the auction row reads the hint flag and marks it
                    // shown straight away.
                    hintsPrefs.shouldShowHint(AppHint.SUBCATEGORY_AUCTION)
                        .also { hintsPrefs.setHintShown(AppHint.SUBCATEGORY_AUCTION) }
                } else {
                    false
                }
                SubCategoryItem(it, shouldShowHint)
            }.toList()

            // update sets the new state atomically, and asLiveData passes it on to the fragment's
            // observer.
            _uiState.update { it.copy(items = items) }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is SubCategoryItemsAdapter.OnCategoryClick -> {
                onCategoryClick(action.category)
            }
        }
    }

    private fun onCategoryClick(category: Category) {
        when (category.id) {
            // The auction row opens the auctions page. Every other id opens adverts for the region
            // stored in Prefs.
            CategoriesCache.AUCTION -> event(SavedViewModel.ShowAuctionsFragment)
            else -> event(ShowAdvertsFragment(category.id, Prefs.getRegion()))
        }
    }

}
