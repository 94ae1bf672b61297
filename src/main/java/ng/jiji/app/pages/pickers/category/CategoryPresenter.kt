/*
 * Runs a category picker on top of the generic tree picker presenter. setInitialData turns intent
 * extras into filters (allowed ids, excluded ids, a fixed parent, per-category ad counts), and the
 * inherited tree logic calls back into the overrides here to build top-level lists, children,
 * paths and filtered items. When counts arrive without filters, present shows one flat list sorted
 * by ad count instead of the tree. In post-ad mode it fetches recommended categories for the ad
 * title and debounced server suggestions while searching, then re-renders; searches and the final
 * choice are logged as analytics events.
 */
package ng.jiji.app.pages.pickers.category

import android.content.Intent
import android.os.Bundle

import com.annimon.stream.Stream

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.response.SuggestCategoriesResponse
import ng.jiji.app.config.CategoriesPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.TreePickerPresenter
import ng.jiji.app.mvp.view.ITreePickerView
import ng.jiji.categories.entities.Category
import ng.jiji.categories.entities.CategorySplitter
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ITreeItemProvider
import ng.jiji.utils.json.JSON

import org.json.JSONArray

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryPresenter(view: ITreePickerView<Category>) : TreePickerPresenter<Category, ITreePickerView<Category>>(view) {

    private val categoriesProvider: ICategoriesProvider
    private val model = CategoryModel()
    private val prefs: CategoriesPrefs = CategoriesPrefs()

    /**
     * Allowed ids: when non-empty, a category passes if its own id or its direct parent's id is
     * listed.
     */
    private var limitedIds: Set<Int>? = null
    /**
     * Ids rejected together with their direct children; set only in post-ad mode from the
     * provider's read-only ids.
     */
    private var excludeIds: Set<Int>? = null
    /**
     * Category id to ad count parsed from the "counts" extra; key 0 holds the total used for the
     * synthetic "All Categories" entry. Null means no counts mode.
     */
    private var counts: MutableMap<Int, Int>? = null

    /**
     * Id whose children act as the top level; -1 or any value up to 0 means no fixed parent.
     */
    private var fixedParentCategoryId: Int = -1

    //Post ad categories
    private var isForPostAd: Boolean = false
    private var postAdvertId: Long = 0
    private var adTitle: String? = null
    private val searches: MutableSet<String> = mutableSetOf()
    /**
     * Ids from the title suggestion request, shown under the "recommended" splitter.
     */
    private val recommendedCategoriesIds: MutableList<Int> = mutableListOf()
    /**
     * Ids from the debounced search suggestion request, merged into search results by
     * apiSuggestedItems.
     */
    private val additionalSearchCategoriesIds: MutableList<Int> = mutableListOf()
    /**
     * Last normalized query sent for suggestions, so repeating the same text does not start
     * another request.
     */
    private var suggestQuery: String? = null

    private val parentJob = Job()
    /**
     * coroutineContext is a getter without a backing field, so using it here is fine: it only
     * reads parentJob, which is already set on the previous line.
     */
    private val scope = CoroutineScope(coroutineContext)
    private var lastLoadSuggestionJob: Job? = null
    /**
     * Keeps the search-start event to one per presenter, sent on the first post-ad search.
     */
    private var isSendEventAboutSearchStart: Boolean = false

    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * Fetching the user's last categories at construction lets the "you posted here" section
     * appear once the response arrives.
     */
    init {
        categoriesProvider = JijiApp.app().categoriesProvider
        checkUserAdvertParamsGet()
    }

    override fun itemProvider(): ITreeItemProvider<Category> {
        return categoriesProvider
    }

    /**
     * The flat counts list is used only when counts exist and neither allowed nor excluded ids are
     * set; any filter falls back to the inherited tree display.
     */
    override fun present() {
        if (excludeIds.isNullOrEmpty() &&
            limitedIds.isNullOrEmpty() &&
            !counts.isNullOrEmpty()) {

            val itemsWithCounts = allItemsWithCounts
            val view = this.view as ITreePickerView<Category>?
            view?.showItems(emptyList(), itemsWithCounts, null, true, true)
            if (currentItem != null) {
                view?.showPath(currentItem, emptyList())
            }

        } else {
            super.present()
        }
    }

    /**
     * Builds the flat counts list: entries whose parentId is 0 or less become selectable "All X"
     * entries, a parent is dropped when fewer than 3 of its children are present, a total entry is
     * added, and the result is sorted by ad count, highest first.
     */
    private val allItemsWithCounts: List<Category>
        get() {
            if (counts == null) return emptyList()

            val ids = IntArray(counts?.size ?: 0)
            var index = 0
            for (key in counts?.keys ?: emptyList<Int>()) {
                ids[index++] = key
            }

            val totalCategoriesCount = counts?.get(0)

            val allItems: MutableList<Category> = getItems(*ids) as MutableList<Category>
            val separators: MutableMap<Int, Int> = mutableMapOf()
            for (category in allItems) {
                // Top-level entries get the "All" prefix and are marked selectable parents, so
                // getChildItems returns nothing for them.
                if (category.parentId <= 0) {
                    category.setIsSelectableParent(true)
                    category.name = "All " + category.name
                } else {
                    val parentItems = separators[category.parentId]
                    // Counts how many listed children each parent has; e.g. parent 5 with children
                    // 12 and 13 gives separators[5] = 2.
                    separators[category.parentId] = (parentItems ?: 0) + 1
                }
            }

            val catToRemove: MutableMap<Int, Int> = mutableMapOf()
            for ((key, value) in separators) {
                val parentId = key
                val childNum = value
                // With the example above, 2 < 3, so parent 5 is removed while children 12 and 13
                // stay in the list.
                if (childNum < 3) {
                    catToRemove[parentId] = childNum
                }
            }

            for (entry in catToRemove.entries) {
                for (cat in allItems) {
                    if (cat.id == entry.key) {
                        allItems.remove(cat)
                        break
                    }
                }
            }

            // The total entry is added only when counts has key 0 and no listed item already has
            // id 0.
            if (totalCategoriesCount != null && allItems.none { it.id == 0 }) {
                val totalCategory: Category =
                    Category(
                        0,
                        0,
                        "All Categories",
                        "",
                        totalCategoriesCount,
                        0.01f,
                        ""
                    )
                totalCategory.setIsSelectableParent(true)
                allItems.add(totalCategory)
            }

            // The returned list is not used; the call matters because filterZeroCategories
            // overwrites totalAds on these same objects from counts.
            postProcessItems(allItems)

            allItems.sortWith { lhs, rhs -> rhs.totalAds - lhs.totalAds }
            return allItems
        }

    /**
     * Runs only for a logged-in profile; on success it stores the returned last-category ids for
     * getTopLevelItems and re-presents unless the screen is finishing.
     */
    private fun checkUserAdvertParamsGet() {
        if (ProfileManager.getInstance().hasProfile()) {
            model.userAdvertParamsGet(INetworkRequestCallback<UserAdvertParamsResponse> { response ->
                if (response.result != null && response.isSuccess) {
                    val ids = response.result.result.lastCategoryIds
                    if (ids !== prefs.getUserLastCategoryIds()) {
                        prefs.setUserLastCategoryIds(ids)
                        if (!isFinishing) {
                            present()
                        }
                    }
                }
            })
        }
    }

    /**
     * Records the query in history before the inherited search runs; in post-ad mode an empty
     * query clears the server suggestions, and any other query goes to the debounced loader.
     */
    override fun search(searchStr: String) {
        addToHistoryIfUnique(searchStr)
        super.search(searchStr)
        if (isForPostAd) {
            if (!isSendEventAboutSearchStart) {
                JijiApp.app().eventsManager.log(
                    Event.SimpleTagEvent(
                        "postad_categories_search_start",
                        "${searchStr}_$postAdvertId",
                        ""
                    )
                )
                isSendEventAboutSearchStart = true
            }

            if (searchStr.isNotEmpty()) {
                loadAdditionalCategoriesForSearch(searchStr)
            } else {
                additionalSearchCategoriesIds.clear()
            }
        }
    }

    /**
     * Adds the query to the history unless a history entry already contains it.
     * A shorter entry contained in the query is replaced by the query.
     */
    private fun addToHistoryIfUnique(query: String) {
        if (query.isNotEmpty() && !searches.contains(query)) {
            // Example: history {"car"} and query "cars" replaces "car" with "cars"; history
            // {"cars"} and query "car" leaves history unchanged. Only the first match is handled
            // before returning.
            val iterator = searches.iterator()
            while (iterator.hasNext()) {
                val searchItem = iterator.next()
                if (searchItem.length >= query.length) {
                    if (searchItem.contains(query)) {
                        return
                    }
                } else {
                    if (query.contains(searchItem)) {
                        iterator.remove()
                        searches.add(query)
                        return
                    }
                }
            }
            searches.add(query)
        }
    }

    /**
     * Filters are reset first so that intents without filter extras leave no stale state; without
     * an intent, choosing a parent is turned off and nothing else is read.
     */
    override fun setInitialData(intent: Intent?, state: Bundle?) {
        limitedIds = null
        excludeIds = null
        counts = null

        if (intent == null) {
            setCanChooseParent(false)
            return
        }

        val categoryId = intent.getIntExtra("id", 0)
        // Only positive ids open the picker at that category; 0 or a missing extra keeps the root.
        if (categoryId > 0) {
            setCurrentItem(getItem(categoryId))
        }
        setCanChooseParent(intent.getBooleanExtra("allow_choose_parent", false))
        isForPostAd = intent.getBooleanExtra("for_post_ad", false)
        if (isForPostAd) {
            excludeIds = categoriesProvider.readOnlyCategoryIds
            postAdvertId = intent.getLongExtra("post_advert_id", 0)
            adTitle = intent.getStringExtra("ad_title")
        }
        adTitle?.let {
            // Blank titles (only spaces or control characters) request no recommendations.
            if (it.trim { c -> c <= ' ' }.isNotEmpty()) {
                loadRecommended(it)
            }
        }

        try {
            // "category_ids" takes precedence: when it is present, "fixed_parent_id" is not read.
            if (intent.hasExtra("category_ids")) {
                val array = JSONArray(intent.getStringExtra("category_ids") as String?)
                if (array.length() > 0) {
                    limitedIds =
                        HashSet(Stream.of(JSON.wrap(array).intIterator()).toList() as MutableCollection<Int>)
                }
            } else if (intent.hasExtra("fixed_parent_id")) {
                fixedParentCategoryId = intent.getIntExtra("fixed_parent_id", -1)
                if (fixedParentCategoryId > 0) {
                    val parentItem = itemProvider().getItem(fixedParentCategoryId)
                    if (parentItem != null) {
                        // The fixed parent's children become the allowed ids, so postProcessItems
                        // keeps them and their direct children.
                        val limted: Iterable<Category> = getChildItems(parentItem).filterNotNull()
                        limitedIds = limted.map { it.id }.toSet()
                    } else {
                        // An unknown parent id turns the fixed-parent mode off again.
                        fixedParentCategoryId = -1
                    }
                }
            }
            if (intent.hasExtra("counts")) {
                // Expects an array of [id, count] pairs, e.g. [[0,120],[5,40]] gives {0:120,
                // 5:40}.
                val array: JSONArray = JSONArray(intent.getStringExtra("counts") as String?)
                counts = HashMap(array.length())
                for (i in 0 until array.length()) {
                    val item = array.optJSONArray(i)
                    counts!![item.optInt(0, 0)] = item.optInt(1, 0)
                }
                // An empty array resets counts to null, so present uses the tree instead of the
                // flat list.
                if (counts!!.isEmpty()) {
                    counts = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows loading while suggestions for the title are fetched; non-empty results replace the
     * recommended ids and re-present, and loading is hidden after any response.
     */
    private fun loadRecommended(title: String) {
        view()?.showLoadingState(true)
        model.suggestCategories(title, INetworkRequestCallback<SuggestCategoriesResponse> { response ->
            response.result?.categories?.let {
                if (it.isNotEmpty()) {
                    recommendedCategoriesIds.clear()
                    recommendedCategoriesIds.addAll(it.map { category -> category.id })
                    present()
                }
            }
            view()?.showLoadingState(false)
        })
    }

    private fun loadAdditionalCategoriesForSearch(query: String) {
        // Trims and collapses whitespace runs, e.g. "  red   car " becomes "red car"; queries
        // shorter than 3 characters only cancel the pending job.
        val q = query
            .trim()
            .replace("\\s\\s+".toRegex(),
                " "
            )
        if (q.length < 3) {
            lastLoadSuggestionJob?.cancel()
            return
        }
        if (suggestQuery != q) {
            suggestQuery = q
            lastLoadSuggestionJob?.cancel()
            // Each new query cancels the previous job, so a request goes out only after the text
            // has stayed unchanged for one second.
            lastLoadSuggestionJob = scope.launch {
                delay(1000)
                model.suggestCategories(
                    q,
                    INetworkRequestCallback<SuggestCategoriesResponse> { response ->
                        response.result?.categories?.let {
                            if (it.isNotEmpty()) {
                                additionalSearchCategoriesIds.clear()
                                additionalSearchCategoriesIds.addAll(it.map { category -> category.id })
                                // Re-runs the base search with the raw query so results are
                                // rebuilt with the new suggestion ids; empty responses leave the
                                // earlier ids in place.
                                super@CategoryPresenter.search(query)
                            }
                        }
                    })
            }
        }

    }

    /**
     * Returns suggested categories in server order, dropping any whose id is already among the
     * given items.
     */
    override fun apiSuggestedItems(items: List<Category>): List<Category> {
        return additionalSearchCategoriesIds
            .map { getItem(it) }
            .filter { adCategory -> items.none { it.id == adCategory.id } }.toMutableList()
    }

    /**
     * A selectable "All X" entry is a leaf, so picking it selects rather than opens the category.
     */
    override fun getChildItems(parent: Category?): List<Category> {
        if (parent != null && parent.isSelectableParent()) {
            return ArrayList()
        }
        return super.getChildItems(parent)
    }

    override fun getItemPath(category: Category?): List<Category> {
        // With a fixed parent, no path is shown for the root, the fixed parent itself or its
        // direct children, so the breadcrumb never goes above the fixed root.
        if (fixedParentCategoryId > 0 && (category == null || category.id == fixedParentCategoryId || category.parentId == fixedParentCategoryId)) {
            return ArrayList()
        }
        return super.getItemPath(category)
    }

    /**
     * Final order when both sections exist: recommended splitter, recommended categories, "you
     * posted here" splitter, up to 5 last categories, "all categories" splitter, then the base top
     * level; each block is inserted at index 0 in reverse order.
     */
    override fun getTopLevelItems(): List<Category> {
        if (fixedParentCategoryId > 0) {
            val item = getItem(fixedParentCategoryId)
            if (item != null) {
                return getChildItems(item)
            }
        }

        val topLevelItems: MutableList<Category> = super.getTopLevelItems() as MutableList<Category>

        val lastAdCategoryList: List<Int> = prefs.getUserLastCategoryIds()
        val lastAdCategories = ArrayList<Category>()
        val recommendedCategories = ArrayList<Category>()

        for (i in lastAdCategoryList.indices) {
            // The limit of 5 counts only lookups that succeeded; ids that throw are skipped.
            if (lastAdCategories.size == 5) break
            try {
                lastAdCategories.add(categoriesProvider.getCategory(lastAdCategoryList[i]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        for (i in recommendedCategoriesIds.indices) {
            try {
                recommendedCategories.add(categoriesProvider.getCategory(recommendedCategoriesIds[i]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (lastAdCategories.isNotEmpty() ||
            recommendedCategories.isNotEmpty()
        ) {
            topLevelItems.add(0, CategorySplitter(R.string.all_categories, 0.01f))
        }
        if (lastAdCategories.isNotEmpty()) {
            val splitter = CategorySplitter(R.string.you_posted_here, 0.01f)
            topLevelItems.addAll(0, lastAdCategories)
            topLevelItems.add(0, splitter)

        }
        if (recommendedCategories.isNotEmpty()) {
            val splitter = CategorySplitter(R.string.recommended, 0.01f)
            topLevelItems.addAll(0, recommendedCategories)
            topLevelItems.add(0, splitter)
        }

        return topLevelItems
    }

    /**
     * Returns a new object instead of marking the given one; a null item yields a root entry with
     * id 0 and 0 ads.
     */
    override fun getSelectableParentItem(ofItem: Category?): Category {
        val parent: Category =
            if (ofItem == null) {
                Category(
                    0,
                    0,
                    "All Categories",
                    "",
                    0,
                    0.01f,
                    ""
                )
            } else {
                Category(
                    ofItem.id,
                    ofItem.parentId,
                    "All " + ofItem.name,
                    ofItem.slug,
                    ofItem.getTotalAds(),
                    ofItem.targetPrice,
                    ofItem.image
                )
            }
        parent.setIsSelectableParent(true)
        return parent
    }

    override fun finishWithItem(category: Category?) {
        var c = category
        // A selectable parent is swapped for the provider's category with the same id, so the
        // chosen name has no "All" prefix.
        if (category != null && c?.isSelectableParent() == true) {
            c = getItem(category.id)
        }
        // Every query in history is logged with the chosen name, or "null" when nothing was
        // chosen.
        searches.forEach {
            JijiApp.app().eventsManager.log(Event.SimpleTagEvent("postad_categories_search", "${it}_$postAdvertId", if (c == null) "null" else c.name))
        }
        // Post-ad choices made during a search are tagged by source: server suggestion if the id
        // came from the suggestion request, else local list.
        if (isForPostAd && c != null && !search.isNullOrEmpty()) {
            JijiApp.app().eventsManager.log(
                Event.SimpleTagEvent(
                    if (additionalSearchCategoriesIds.contains(c.id))
                        "postad_categories_selected_from_server_suggestion" else
                        "postad_categories_selected_from_local_list",
                    "${search}_$postAdvertId",
                    c.name
                )
            )
        }
        super.finishWithItem(c)
    }

    /**
     * Only the direct parent is checked: with allowed {5}, a category with parentId 5 passes but
     * one whose parent is that child does not.
     */
    private fun isCategoryAllowed(categoryId: Int, parentCategoryId: Int): Boolean {
        if (!limitedIds.isNullOrEmpty()) {
            if (!limitedIds!!.contains(categoryId)) {
                if (!limitedIds!!.contains(parentCategoryId)) {
                    return false
                }
            }
        }
        if (!excludeIds.isNullOrEmpty()) {
            if (excludeIds!!.contains(categoryId)) {
                return false
            }
            if (excludeIds!!.contains(parentCategoryId)) {
                return false
            }
        }
        return true
    }

    override fun onCheckedChanged(item: Category?, checked: Boolean) {
        // Splitters are section headers, so checking them is ignored.
        if (item is CategorySplitter) return
        super.onCheckedChanged(item, checked)
    }

    /**
     * Overwrites totalAds in place on the given items and returns the same list; ids missing from
     * counts or with 0 get 0.
     */
    private fun filterZeroCategories(itemList: List<Category>): List<Category> {
        if (counts != null && counts!!.isNotEmpty()) {
            val result: MutableList<Category> = ArrayList()
            for (i in itemList.indices) {
                val ads = counts!![itemList[i].id]
                if (ads == null || ads == 0) {
                    itemList[i].totalAds = 0
                } else {
                    itemList[i].totalAds = ads
                }
                result.add(itemList[i])
            }
        } else if (isForPostAd) {
            //При подавании объявления категории без цифр не отображаются
            itemList.forEach { it.totalAds = 0 }
        }
        return itemList
    }

    override fun postProcessItems(itemList: List<Category>): List<Category> {
        // Without allowed or excluded ids, only nulls are dropped before the counts are applied.
        if (limitedIds.isNullOrEmpty() && excludeIds.isNullOrEmpty()) {
            return filterZeroCategories(itemList.filterNotNull())
        }
        val filteredList = itemList.filterNotNull().filter {
            isCategoryAllowed(it.id, it.parentId)
        }

        return filterZeroCategories(filteredList)
    }

    /**
     * Depth 0 gives the category prompt, deeper levels the subcategory prompt; without a view or
     * context the title is empty.
     */
    override fun getCurrentTitleForDepth(depth: Int): CharSequence? {
        return view?.applicationContext?.getString(
            if (depth == 0)
                R.string.find_category
            else
                R.string.find_subcategory
        ) ?: ""
    }

    override fun onNonFatalException(e: Exception) {
        JijiApp.app().eventsManager.log(Event.NonFatal(e))
    }

    override fun onViewInactive() {
        super.onViewInactive()
        // Cancels a pending suggestion job, and suggestQuery is cleared so the same query typed
        // later is requested again.
        coroutineContext.cancelChildren()
        suggestQuery = null
    }
}
