/*
 * Drives a paged list of followers, followed users or user search results, for the signed-in
 * account or for a user id passed in the arguments, and publishes it as UiState LiveData.
 * onCreateViewModel reads the tab and user id and resets paging, and onShow starts the first load.
 * onLoadMore, onTabSelected, onSearchClick and onRefreshSwiped all go through loadFollowers, which
 * appends each page to users and then has showItems rebuild the whole list. A generation counter
 * drops responses that finish after a tab switch or a new search, and follow toggles flip the user
 * at once and revert if the request fails.
 */
package ng.jiji.app.ui.followers

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem

class FollowersViewModel @Inject constructor(
    private val api: JijiApi
) : BaseViewModel() {

    companion object {
        const val ARG_TAB = "ARG_TAB"
        const val ARG_USER_ID = "ARG_USER_ID"

        const val START_PAGE = 1

        const val TAB_FOLLOWERS = 0
        const val TAB_FOLLOWING = 1
    }

    object ShareAppLink : Event
    class ShowSellerFragment(val userId: Int) : Event

    /**
     * totalFollowers and totalFollowing are mutable and start at -1 until a count arrives;
     * loadFollowers writes them in place, so they only reach observers with the next update.
     */
    data class UiState(
            var query: String = "",
            var selectedTab: Int = TAB_FOLLOWERS,
            val items: List<Item> = emptyList(),
            var totalFollowers: Int = -1,
            var totalFollowing: Int = -1,
            val showEmpty: Boolean = false
    )

    private var selectedTab: Int = TAB_FOLLOWERS
    private var userId: Int? = null

    private var page = START_PAGE
    private var hasNext = false

    private var initialListPosition: Pair<Int, Int>? = null

    private var users = emptyList<FollowersResponse.User>()
    /**
     * Bumped by onTabSelected and onSearchClick. A request that started under an older value is
     * ignored when it returns.
     */
    private var listGeneration = 0

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        selectedTab = arguments?.get(ARG_TAB)?.toIntOrNull() ?: TAB_FOLLOWERS
        userId = arguments?.get(ARG_USER_ID)?.toIntOrNull()
        page = START_PAGE
        hasNext = false
        users = emptyList()
        initialListPosition = null
        _uiState.update {
            it.copy(query = "", selectedTab = selectedTab, items = emptyList())
        }
    }

    override fun onShow() {
        // page only moves past START_PAGE after a successful load, so the screen fetches again on
        // show only until the first page has arrived.
        if (page == START_PAGE) {
            loadFollowers()
        }
        // The scroll position stored by setExactPosition is emitted once and then cleared.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    private fun loadFollowers() {
        // Only one request runs at a time. A blocking loader is used for an empty list, a
        // non-blocking one when appending.
        if (loading != Loading.NONE) return
        val l = if (users.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
        showLoading(l)
        launch {
            val generation = listGeneration
            val query = _uiState.value.query
            // A non-empty query takes precedence over the tab. Page 1 sends an empty suffix and
            // page 3 sends "/3".
            val request = when {
                query.isNotEmpty() -> {
                    val pageValue = if (page > 1) "/$page" else null
                    api.findUsers(pageValue.orEmpty(), query)
                }
                selectedTab == TAB_FOLLOWERS -> {
                    val pageValue = if (page > 1) "/$page" else null
                    val userId = userId
                    if (userId == null) api.followers(pageValue.orEmpty())
                    else api.userFollowers(userId, pageValue.orEmpty())
                }
                else -> {
                    val pageValue = if (page > 1) "/$page" else null
                    val userId = userId
                    if (userId == null) api.following(pageValue.orEmpty())
                    else api.userFollowing(userId, pageValue.orEmpty())
                }
            }

            // The stale check comes before the loader is cleared, so an old response cannot hide
            // the loader of the newer request that replaced it.
            if (generation != listGeneration) return@launch
            showLoading(Loading.NONE)

            when (val result = request.handleErrors()) {
                is NetworkResult.Success -> {
                    val response = result.result
                    if (response.isSuccess()) {
                        users = users.plus(response.users ?: emptyList())

                        // page advances only on a successful response, so a failed load retries
                        // the same page.
                        page++
                        hasNext = response.hasNext

                        // Totals are kept only for unfiltered tab listings, not for search
                        // results.
                        if (query.isEmpty() && selectedTab == TAB_FOLLOWERS) {
                            _uiState.value.totalFollowers = response.totalCount
                        } else if (query.isEmpty() && selectedTab == TAB_FOLLOWING) {
                            _uiState.value.totalFollowing = response.totalCount
                        }

                        showItems()
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }

                else -> Unit
            }
        }
    }

    private fun showItems() {
        val items = mutableListOf<Item>()

        val showEmpty = users.isEmpty()

        // With no users, the invite block and section titles are left out and showEmpty is set.
        if (!showEmpty) {
            items += FollowersItem.Title(R.string.invite)
            items += FollowersItem.Invite()
            items += FollowersItem.Title(
                    if (_uiState.value.query.isNotEmpty()) R.string.search_results else {
                        if (selectedTab == TAB_FOLLOWERS) R.string.profile_followers
                        else R.string.following
                    })
            items += users.map { FollowersItem.User(it, it.isFollowing, selectedTab) }
        }

        // A trailing LoadingItem appears whenever another page exists.
        if (hasNext) {
            items += LoadingItem()
        }

        _uiState.update {
            it.copy(items = items, showEmpty = showEmpty)
        }
    }

    fun onTabSelected(position: Int) {
        // Selecting the tab that is already shown does nothing.
        if (selectedTab == position) return

        selectedTab = position
        listGeneration++
        page = START_PAGE
        users = emptyList()
        _uiState.update {
            it.copy(query = "", selectedTab = selectedTab, items = emptyList(), showEmpty = false)
        }

        // Clearing loading lets the new load start even while an older request is still running.
        // The generation check then discards that older result.
        loading = Loading.NONE
        loadFollowers()
    }

    fun onLoadMore() {
        if (hasNext) loadFollowers()
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    fun onAction(action: Action) {
        when (action) {
            is FollowersItemsAdapter.OnInviteClick -> {
                event(ShareAppLink)
            }

            is FollowersItemsAdapter.OnUserClick -> {
                event(ShowSellerFragment(action.id))
            }

            is FollowersItemsAdapter.OnFollowClick -> {
                onFollowClick(action.userId)
            }

            else -> Unit
        }
    }

    private fun onFollowClick(userId: Int) {
        launch {
            // The user is looked up in the current list. If the list was reset in the meantime,
            // the click is silently ignored.
            val user = users.firstOrNull { it.id == userId } ?: return@launch
            val state = user.isFollowing
            showLoading(Loading.NON_BLOCKING)
            // The toggle is applied and shown before the request, and it is reverted below on
            // failure.
            user.isFollowing = !state
            showItems()
            val responseType = if (!state) {
                api.followUser(userId)
            } else {
                api.unfollowUser(userId)
            }

            // A missing result and a non-success response are both treated as a failure.
            val response = responseType.result?.takeIf { it.isSuccess() }
            showLoading(Loading.NONE)
            if (response == null) {
                event(ShowMessageRes(R.string.connection_error))
                // Restore the previous follow state after a failed request
                user.isFollowing = state
                showItems()
            }
        }
    }

    fun onSearchClick(query: String) {
        // Repeating the current query does nothing, while an empty query goes back to the tab
        // listing.
        if (_uiState.value.query == query) return
        listGeneration++
        page = START_PAGE
        users = emptyList()
        loading = Loading.NONE
        _uiState.update {
            it.copy(query = query, items = emptyList())
        }
        loadFollowers()
    }

    fun onRefreshSwiped() {
        // A refresh is ignored while a load is in progress. It also clears the query, so the list
        // goes back to the selected tab.
        if (loading != Loading.NONE) return
        page = START_PAGE
        users = emptyList()
        _uiState.update {
            it.copy(query = "", items = emptyList())
        }
        loading = Loading.NONE
        loadFollowers()
    }
}
