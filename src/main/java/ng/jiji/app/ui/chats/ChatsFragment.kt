/*
 * Shows the user's chat list with All, Unread and Spam tabs, a search field, pull-to-refresh,
 * paging and a scroll-to-newest bar. Taps, tab changes, search input and scroll changes go
 * straight to ChatsViewModel. The fragment redraws the list, the tabs and the empty text from each
 * uiState emission in onInitData, and handles one-off events in onEvent. The list position goes
 * back to the view model in saveViewState, and a changed result under "CHAT_RESULT" makes the view
 * model reload its chats.
 */
package ng.jiji.app.ui.chats

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentUserChatsBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.ScrolledToTopListener
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.AppTab
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.firstVisiblePosition
import ng.jiji.utils.ext.smoothPosition
import ng.jiji.utils.ext.showNotificationsSettings

class ChatsFragment : BaseViewModelFragment<ChatsViewModel>(R.layout.fragment_user_chats), ILeavePageHandler {

    // Activity-scoped view model, keyed by the page request's tag when one is given
    override val viewModel: ChatsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: ChatsViewModel::class.java.canonicalName,
            ChatsViewModel::class.java
        )
    }
    val binding by FragmentViewBindingProperty(FragmentUserChatsBinding::bind)

    // The search field's watcher that showSort added last, taken off before it adds the next one
    private var searchTextWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    fun initResults() {
        // Only a bundle whose RESULT_CHANGED is true triggers onChatsUpdated; a missing key reads
        // as false, so the result is ignored.
        setFragmentResultListener("CHAT_RESULT") { _, bundle ->
            bundle.getBoolean("RESULT_CHANGED")
                .takeIf { it }
                ?.let {
                    viewModel.onChatsUpdated()
                }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.bScrollBottom.setOnClick {
            binding.vScrollToNewest.isVisible = false
            viewModel.onScrollToNewestClick()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions map to sort keys. Any other position, TAB_ALL included, sends an
                // empty sort string.
                when (tab.position) {
                    TAB_UNREAD -> viewModel.onSortClick("unread")
                    TAB_SPAM -> viewModel.onSortClick("spam")
                    else -> viewModel.onSortClick("")
                }
            }
            // showSort selects the tab for the current sort on every emission. Selecting the tab
            // that is already selected fires onTabReselected, which is empty, so redrawing the
            // same sort does not call onSortClick again.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.vSwipe.run {
            setOnRefreshListener {
                // The spinner is cleared at once instead of staying up for the load, and the
                // scroll-to-newest bar is hidden before the refresh starts.
                isRefreshing = false
                binding.vScrollToNewest.isVisible = false
                viewModel.onRefresh()
            }
            setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        }

        binding.vList.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = ChatsItemsAdapter(object : ChatsItemsAdapter.OnClickListener {
                override fun onChatClick(roomId: Long) {
                    viewModel.onChatClick(roomId)
                }

                override fun onCloseAllowNotificationsClick() {
                    viewModel.onCloseAllowNotificationsClick()
                }

                override fun onAllowNotificationsClick() {
                    viewModel.onAllowNotificationsClick()
                }

                override fun onDeleteClick(roomId: Long) {
                    showConfirmDeleteDialog(roomId)
                }

                override fun onMoveToSpamClick(roomId: Long) {
                    viewModel.onMoveToSpamClick(roomId)
                }

                override fun onRestoreFromSpamClick(roomId: Long) {
                    viewModel.onRestoreFromSpamClick(roomId)
                }
            })
            addOnScrollListener(object : LoadMoreScrollListener(false) {
                override fun onLoadMore() {
                    viewModel.onLoadMore()
                }

                override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(view, scrollState)
                    // The scroll-to-newest bar is dimmed to 0.5 while the list is dragged or
                    // settling and goes back to 0.9 when it is idle.
                    binding.vScrollToNewest.alpha = if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        0.9f
                    } else {
                        0.5f
                    }
                }
            })
            // Tells the view model whether the list is at its top, which it can use to decide on
            // the scroll-to-newest button.
            addOnScrollListener(ScrolledToTopListener(false) { isScrolledToTop ->
                viewModel.onScrollPositionChanged(isScrolledToTop)
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // The view model is told the page is hidden every time the fragment pauses, not only when
        // it is destroyed.
        viewModel.onHide()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->

            binding.vList.submitList(uiState.items) {
                // The view model hears that the items are displayed only through the callback
                // passed to submitList.
                viewModel.onItemListDisplayed()
            }

            // A first visible position of 0 or below, such as -1 for an empty list, counts as
            // being at the top. The bar is then hidden and the top state is reported.
            binding.vList.firstVisiblePosition.takeIf { it <= 0 }?.let {
                binding.vScrollToNewest.isVisible = false
                viewModel.onScrollPositionChanged(true)
            }

            showSort(uiState.sort, uiState.unreadCount)

            // A positive emptyResId is a string resource shown as the empty message. A value of 0
            // hides that text.
            if (uiState.emptyResId > 0) {
                binding.vEmpty.isVisible = true
                binding.vEmpty.text = getString(uiState.emptyResId)
            } else {
                binding.vEmpty.isVisible = false
            }

            binding.tabLayout.isVisible = uiState.showTabs
        }
    }

    override fun saveViewState() {
        super.saveViewState()
        // The list position is saved as an index and pixel offset. When exactPosition yields null,
        // nothing is saved.
        binding.vList.exactPosition?.let {
            viewModel.setFirstVisiblePosition(it.first, it.second)
        }
    }

    private fun showSort(sort: String, unreadCount: Int) {

        // Any sort value other than "unread" or "spam" selects the All tab.
        val tab = when (sort) {
            "unread" -> binding.tabLayout.getTabAt(TAB_UNREAD)
            "spam" -> binding.tabLayout.getTabAt(TAB_SPAM)
            else -> binding.tabLayout.getTabAt(TAB_ALL)
        }
        binding.tabLayout.selectTab(tab)

        binding.tabLayout.getTabAt(TAB_UNREAD)?.apply {
            if (unreadCount > 0) {
                // With unreadCount 3, the tab reads "Unread " with a trailing space and a red
                // badge showing 3. With 0 or less, the plain label returns and the badge is
                // removed.
                text = getString(R.string.chats_sort_unread) + " "
                orCreateBadge.apply {
                    backgroundColor = requireContext().getColorCompat(R.color.error50)
                    badgeTextColor = requireContext().getColorCompat(R.color.white)
                    number = unreadCount
                }
            } else {
                text = getString(R.string.chats_sort_unread)
                removeBadge()
            }
        }

        // These listeners sit inside showSort, which runs on every uiState emission; the one
        // TextWatcher added before is removed first, so afterTextChanged runs once per edit.
        binding.ivClearSearch.setOnClick {
            binding.etSearch.setText("")
            viewModel.onSearchClearClick()
        }

        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (listOf(EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH).any { it == actionId }) {
                viewModel.onSearchClick(view.text?.toString() ?: "")
                view.clearFocus()
                view.hideKeyboard()
                true
            } else {
                false
            }
        }
        searchTextWatcher?.let { binding.etSearch.removeTextChangedListener(it) }
        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(source: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(source: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The clear icon shows only for non-blank text, so a field holding only spaces
                // hides it.
                binding.ivClearSearch.isVisible = !editable?.toString().isNullOrBlank()
                viewModel.onSearchTextChanged(editable?.toString() ?: "")
            }
        }
        binding.etSearch.addTextChangedListener(searchTextWatcher)

        binding.ivBack.setOnClick {
            back()
        }
    }

    /**
     * A false result from onBackClick keeps the user on the page and empties the search field.
     * Emptying it also fires the text watcher, which sends "" to onSearchTextChanged.
     */
    override fun requestLeavePage(): Boolean {
        if (!viewModel.onBackClick()) {
            binding.etSearch.setText("")
            return false
        } else {
            return true
        }
    }

    /**
     * The chat is deleted only from the dialog's confirm callback, so dismissing the dialog leaves
     * it in place.
     */
    private fun showConfirmDeleteDialog(roomId: Long) {
        SmallDialogs.confirm(
            requireContext(),
            null,
            getString(R.string.chat_delete_chat_message),
            getString(R.string.ok_upper)
        ) { _, _ ->
            viewModel.onDeleteChatConfirm(roomId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {

        if (event is ChatsViewModel.ShowNotificationsSettings) {
            requireActivity().showNotificationsSettings()

        } else if (event is ChatsViewModel.OpenChatRoomFragment) {
            // A chat with no advert opens nothing. The price is passed as null because the chat
            // item does not supply one.
            event.chat.let { chat ->
                chat.advert?.let { advert ->
                    open(ChatFragment.makePageRequest(
                        advertId = advert.id,
                        userId = chat.userId,
                        userName = chat.userName,
                        userAvatarUrl = chat.avatarUrl,
                        advertTitle = advert.title,
                        advertPrice = null,
                        advertImgUrl = advert.imgUrl,
                        advertOwnerId = advert.userId
                    ))
                }
            }

        } else if (event is BaseViewModel.ScrollToPosition) {
            event.let {
                binding.vList.run {
                    // A smooth scroll uses only the index, while an exact jump also restores the
                    // pixel offset saved in saveViewState.
                    if (it.smooth) {
                        smoothPosition = it.position
                    } else {
                        exactPosition = Pair(it.position, it.offset)
                    }
                }
            }

        } else if (event is ChatViewModel.ShowScrollToNewestButton) {
            binding.vScrollToNewest.isVisible = event.show
            // A countNew of null or 0 leaves the text null, which hides the count bubble in the
            // next line. A count of 5 shows "5".
            binding.tvNewMessagesCount.text = event.countNew?.takeIf { count -> count > 0 }?.toString()
            binding.vNewMessagesCount.isVisible = binding.tvNewMessagesCount.text.isNullOrBlank().not()

        } else if (event is ChatsViewModel.ShowSearchQuery) {
            // setText also fires the search TextWatcher, so the same query is sent back to
            // onSearchTextChanged.
            binding.etSearch.setText(event.searchQuery ?: "")
        }
    }

    companion object {

        /**
         * These indices are used both to read the selected tab's position and to pick the tab in
         * showSort, so they must follow the tab order.
         */
        const val TAB_ALL = 0
        const val TAB_UNREAD = 1
        const val TAB_SPAM = 2

        fun makePageRequest(): PageRequest =
            PageRequest(R.layout.fragment_user_chats)
    }

    /**
     * While this page is shown, the Messages tab is the current bottom bar tab and the bottom bar
     * stays visible. The status bar uses the toolbar_primary colour without the light theme.
     */
    override val bottomBarTab: AppTab? get() = AppTab.MESSAGES

    override val statusBarColorRes: Int get() = R.color.toolbar_primary

    override val isStatusBarLightTheme: Boolean get() = false

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE
}
