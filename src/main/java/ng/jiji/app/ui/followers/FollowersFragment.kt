/*
 * Shows a searchable, paged list of users in two tabs, followers and following, driven by a
 * FollowersViewModel. User input is forwarded to the view model: search submits, the clear button,
 * tab changes, pull-to-refresh, scrolling near the end and item actions. The view model answers in
 * two ways. Its uiState rebinds the query field, tab captions, list and empty placeholder, and
 * one-off events scroll the list, share an invite link or open a seller page. Scroll listeners are
 * attached only between onResume and onPause, and onPause stores the list position before
 * detaching them.
 */
package ng.jiji.app.ui.followers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFollowersBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.UpDownScrollListener
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.shareLink
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.utils.ext.exactPosition

class FollowersFragment : BaseViewModelFragment<FollowersViewModel>(R.layout.fragment_followers) {

    /**
     * The view model lives in the activity's store, not the fragment's. It is keyed by the
     * request's viewModelTag, or by the class's canonical name when there is none, so fragments
     * with the same key share one instance and its state outlives this view.
     */
    override val viewModel: FollowersViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: FollowersViewModel::class.java.canonicalName, FollowersViewModel::class.java]
    }

    val binding: FragmentFollowersBinding by FragmentViewBindingProperty(FragmentFollowersBinding::bind)

    override val statusBarColorRes: Int get() = R.color.toolbar_primary
    override val bottomBarAppearance get() = BarAppearance.VISIBLE

    /**
     * Each load-more signal from the list is handed straight to the view model, which decides what
     * the next page is.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Upward scrolls pass false to the tab bar's show and downward scrolls pass true; nothing
     * happens when the host callbacks or tab bar are null.
     */
    private val upDownScrollListener = object : UpDownScrollListener() {
        override fun onScrolledUp() {
            callbacks?.tabbar()?.show(false)
        }

        override fun onScrolledDown() {
            callbacks?.tabbar()?.show(true)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(upDownScrollListener)
    }

    override fun onPause() {
        // The position is read while the list still holds its layout. It is written back through
        // the same exactPosition property when a ScrollToPosition event arrives.
        viewModel.setExactPosition(binding.rvList.exactPosition)
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        binding.rvList.removeOnScrollListener(upDownScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.rvList.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = FollowersItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text is trimmed, so whitespace-only input counts as empty and keeps the clear
                // icon hidden. This listener also fires when the observer calls setText.
                val filter = s?.toString()?.trim() ?: ""
                binding.ivClear.visibility = if (filter.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) = Unit

        })
        // Only the search IME action submits the query. Returning false for any other action
        // leaves it to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.etSearch.text?.toString()?.trim() ?: ""
                viewModel.onSearchClick(query)
                binding.etSearch.clearFocus()
                binding.etSearch.hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.ivClear.setOnClick {
            // Clearing goes through the same search path with an empty query. The field itself is
            // emptied only when uiState comes back with that query.
            viewModel.onSearchClick("")
        }
        binding.ivClear.visibility

        // These plain captions are replaced, with counts where above zero, on every uiState
        // emission.
        binding.tabLayout.getTabAt(0)?.let {
            it.text = getString(R.string.profile_followers)
        }
        binding.tabLayout.getTabAt(1)?.let {
            it.text = getString(R.string.following)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // This also fires when the observer calls select() on a different tab, so the view
            // model may receive a position it already holds. Reselecting the current tab does
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit

        })

        binding.srlRefresh.setColorSchemeColors(
            requireContext().getColorCompat(R.color.primary50)
        )
        binding.srlRefresh.setOnRefreshListener {
            // The spinner is stopped at once, because no uiState field drives it.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefreshSwiped()
        }

    }

    override fun onInitData(saveInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (binding.etSearch.text.toString() != state.query) {
                binding.etSearch.setText(state.query)
                binding.etSearch.setSelection(binding.etSearch.length())
            }
            // For example, totalFollowers = 12 gives the followers label followed by " (12)". Zero
            // or a negative count shows the label alone.
            val followersText = if (state.totalFollowers > 0) {
                String.format("%s (%d)", getString(R.string.profile_followers), state.totalFollowers)
            } else getString(R.string.profile_followers)
            val followingText = if (state.totalFollowing > 0) {
                String.format("%s (%d)", getString(R.string.following), state.totalFollowing)
            } else getString(R.string.following)
            binding.tabLayout.getTabAt(0)?.view?.tab?.text = followersText
            binding.tabLayout.getTabAt(1)?.view?.tab?.text = followingText
            // A selectedTab outside the tab range makes getTabAt return null, so no tab is
            // selected.
            binding.tabLayout.getTabAt(state.selectedTab)?.select()

            // The cast relies on the FollowersItemsAdapter installed in onInitView.
            val itemsAdapter = binding.rvList.adapter as FollowersItemsAdapter
            itemsAdapter.submitList(state.items)

            binding.flEmpty.visibility = if (state.showEmpty) View.VISIBLE else View.GONE
            if (state.showEmpty) {
                // Any tab other than TAB_FOLLOWERS gets the following-tab icon and texts.
                if (state.selectedTab == FollowersViewModel.TAB_FOLLOWERS) {
                    binding.tvEmptyIcon.setImageResource(R.drawable.im_empty_following)
                    binding.tvEmptyTitle.text = getString(R.string.profile_followers)
                    binding.tvEmptyDescription.text = getString(R.string.empty_followers_description)
                } else {
                    binding.tvEmptyIcon.setImageResource(R.drawable.im_empty_followers)
                    binding.tvEmptyTitle.text = getString(R.string.empty_following_title)
                    binding.tvEmptyDescription.text = getString(R.string.empty_following_description)
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Scroll requests reuse AdvertsViewModel's ScrollToPosition event and apply the position
        // and pixel offset as a pair.
        if (event is AdvertsViewModel.ScrollToPosition) {
            binding.rvList.exactPosition = event.position to event.offset
        } else if (event is FollowersViewModel.ShareAppLink) {
            val message = getString(R.string.invite_friends_text, getString(R.string.install_app_link))
            requireContext().shareLink(message)
        } else if (event is FollowersViewModel.ShowSellerFragment) {
            open(SellerFragment.makePageRequest(event.userId))
        }
    }

    companion object {
        /**
         * The tab is always stored as a string, and the user id only when it is non-null. For
         * example, makePageRequest(42, 1) stores ARG_TAB "1" and ARG_USER_ID "42", while
         * makePageRequest() stores only the followers tab.
         */
        fun makePageRequest(userId: Int? = null, tab: Int = FollowersViewModel.TAB_FOLLOWERS): PageRequest {
            return PageRequest(R.layout.fragment_followers).apply {
                addArgument(ARG_TAB, tab.toString())
                userId?.let { addArgument(ARG_USER_ID, it.toString()) }
            }
        }

        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_USER_ID = "ARG_USER_ID"
    }
}
