/*
 * Loads the FAQ list once, turns it into rows for the adapter, filters those rows by search text
 * and opens a single FAQ as a web page. onCreateViewModel resets state and reads an optional
 * preselected id, and onShow requests the list only while the cached list is empty. After a load
 * or a search change, showItems rebuilds the rows on a background dispatcher and publishes them
 * through a state flow exposed as LiveData. A position found for the preselected id waits until
 * onItemsShowed emits one scroll event for it. Both network calls are skipped while any loading
 * state is active.
 */
package ng.jiji.app.ui.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.FaqListResponse
import ng.jiji.app.api.model.response.FaqResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.networking.base.INetworkRequestCallback

class FaqViewModel @Inject constructor(
    private val api: Api
): BaseViewModel() {

    companion object {
        /**
         * A query shorter than this shows the grouped default list instead of search results.
         */
        const val MIN_SEARCH_LENGTH = 2
    }

    data class UiState(
        var query: String = "",
        val items: List<FaqItem> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var faqList: List<FaqListResponse.Faq> = emptyList()
    private var query: String = ""
    /**
     * -1 means nothing is preselected; the id is cleared after its first use, so it causes at most
     * one scroll.
     */
    private var selectedId: Int = -1
    /**
     * -1 means no scroll is pending.
     */
    private var firstVisiblePosition = -1

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        query = ""
        faqList = emptyList()

        // When the argument is absent the id becomes -1; when present, the string is parsed with
        // toInt.
        selectedId = arguments?.get("ARG_SELECTED_ID")?.let {
            it.toInt()
        } ?: -1

        _uiState.update {
            it.copy(
                query = "",
                items = emptyList()
            )
        }
    }

    override fun onShow() {
        if (faqList.isEmpty()) {
            loadFaqList()
        }
    }

    private fun loadFaqList() {
        // Any loading state other than NONE means a request is in flight, so a second one is not
        // started.
        if (_viewState.value.loading != Loading.NONE) {
            return
        }
        showLoading(Loading.BLOCKING, BaseViewModel.Error.NONE)

        api.faq(INetworkRequestCallback<FaqListResponse> { response ->
            showLoading(Loading.NONE)

            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    // The response is appended to the cached list; onShow only loads while that
                    // list is empty.
                    faqList = faqList + response.result.result
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = mutableListOf<FaqItem>()

            // In search mode only entries without children whose title contains the query,
            // ignoring case, are listed, each tagged with the query for highlighting; "ac" matches
            // "Account settings", while "a" falls back to the grouped list.
            if (query.length >= MIN_SEARCH_LENGTH) {
                faqList
                    .filter { !it.hasChildren && it.title.contains(query, ignoreCase = true) }
                    .also { filtered ->
                        items.addAll(filtered.map {
                            FaqItem.Faq(it.id, it.title, query)
                        })
                    }
            } else {
                // Popular entries come first under an untitled header, which the adapter shows as
                // the popular label; the header is left out when no entry is popular.
                faqList
                    .filter { it.isPopular }
                    .also { filtered ->
                        if (filtered.isNotEmpty()) {
                            items.add(FaqItem.Title(""))
                            items.addAll(filtered.map {
                                FaqItem.Faq(it.id, it.title, "")
                            })
                        }
                    }

                // Next comes one section per entry flagged as having children, in list order,
                // holding the entries whose parentId points to it; a parent with no such entries
                // gets no header.
                faqList
                    .filter { it.hasChildren }
                    .forEach { parent ->
                        faqList
                            .filter { parent.id == it.parentId }
                            .also { filtered ->
                                if (filtered.isNotEmpty()) {
                                    items.add(FaqItem.Title(parent.title))
                                    items.addAll(filtered.map {
                                        FaqItem.Faq(it.id, it.title, "")
                                    })
                                }
                            }
                    }
            }

            val newItems = items.toList()

            // The preselected position is the first row, header or question, whose title equals
            // the selected entry's title, so a parent id scrolls to its section header.
            if (selectedId != -1) {
                faqList.firstOrNull { it.id == selectedId }?.let { faq ->
                    firstVisiblePosition = newItems.indexOfFirst {
                        (it is FaqItem.Title && it.title == faq.title)
                            || (it is FaqItem.Faq && it.title == faq.title)
                    }
                }
                selectedId = -1
            }

            _uiState.update {
                it.copy(
                    query = query,
                    items = newItems
                )
            }
        }
    }

    /*** region User Interaction ***/

    fun onSearchTextChanged(query: String) {
        // Unchanged text skips the rebuild; a real change refilters the cached list without a
        // network call.
        if (this.query != query) {
            this.query = query
            showItems()
        }
    }

    /**
     * Stores a position for the view, which onItemsShowed scrolls to once.
     */
    fun setFirstVisiblePosition(position: Int) {
        firstVisiblePosition = position
    }

    fun onItemsShowed() {
        if (firstVisiblePosition != -1) {
            // The event is emitted once and the position is then cleared, so later list updates do
            // not scroll again.
            event(ScrollToPosition(firstVisiblePosition, 0, false))
            firstVisiblePosition = -1
        }
    }

    fun onFaqClick(id: Int) {
        if (_viewState.value.loading != Loading.NONE) {
            return
        }
        showLoading(Loading.BLOCKING, BaseViewModel.Error.NONE)

        // Fetches the full entry by id and opens its title and content, empty when null, as a web
        // page; an unsuccessful result shows the bad-request message.
        api.faq(id, INetworkRequestCallback<FaqResponse> { response ->
            showLoading(Loading.NONE)

            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    val item = response.result.result
                    val pageRequest = WebFragment.makePageRequest(item.title, item.content.orEmpty())
                    event(OpenPage(pageRequest))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /*** endregion ***/
}
