/*
 * Runs a search screen in which the search field sends each trimmed edit to a view model shared
 * across the activity. The view model's UI state fills the result list and resyncs the field's
 * text. Its events open other screens or show and hide a suggestion popup anchored under the
 * search card. The popup and its row container are kept in two fields. They are created together
 * on the first show and cleared together on hide, and every suggestion event rebuilds the rows
 * inside them.
 */
package ng.jiji.app.ui.search

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.LinearLayout

import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.databinding.FragmentSearchBinding
import ng.jiji.app.databinding.PopupItemSearchSuggestBinding
import ng.jiji.app.databinding.PopupSearchSuggestBinding
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.utils.loadImageWithoutError
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.utils.ext.dpToPx

class SearchFragment :
    BaseViewModelFragment<SearchViewModel>(R.layout.fragment_search) {

    companion object {
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_search)
        }
    }

    val binding by FragmentViewBindingProperty(FragmentSearchBinding::bind)

    /**
     * The view model comes from the activity's provider, keyed by the request's viewModelTag or
     * else the class's canonical name, so any screens using the same key share one instance and
     * its state.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: SearchViewModel::class.java.canonicalName, SearchViewModel::class.java)
    }
    /**
     * Set while a popup exists; each suggestion event that finds it null or not showing replaces
     * it with a new popup.
     */
    private var searchSuggestPopupWindow: PopupWindow? = null
    /**
     * Points at the row container inside the current popup's layout and is only reassigned when a
     * new popup is created.
     */
    private var vSearchSuggestContainer: LinearLayout? = null

    override val statusBarColorRes: Int get() {
        return R.color.toolbar_primary
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    override val title: CharSequence get() {
        return getString(R.string.search)
    }

    override fun onInitView(view: View) {
        val adapter = SearchItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
        with(binding.rvList) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        with(binding.etSearch) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Trimming means text of only spaces counts as empty, hiding the clear icon
                    // and sending an empty query.
                    val text = s?.toString()?.trim() ?: ""
                    binding.ivClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE

                    // Runs on every change, including setText calls from the clear button and from
                    // the UI state observer.
                    viewModel.onSearchTextChanged(
                        query = text
                    )
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Only the search action is consumed (true); any other action returns false and keeps
            // the default behaviour.
            setOnEditorActionListener { view, actionId, keyEvent ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        viewModel.onSearchClick(
                            query = binding.etSearch.text?.toString()?.trim() ?: ""
                        )

                        // Focus and keyboard are dropped and the popup dismissed, but its fields
                        // stay set, so the next suggestion event sees it not showing and builds a
                        // new one.
                        binding.etSearch.clearFocus()
                        binding.etSearch.hideKeyboard()

                        searchSuggestPopupWindow?.dismiss()

                        true
                    }
                    else -> false
                }
            }
        }
        with(binding.ivClear) {
            setOnClick {
                // Clearing fires onTextChanged with empty text, which hides this icon and reports
                // an empty query.
                binding.etSearch.setText("")
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            // Compares trimmed text so typing "shoe " against a state query "shoe" does not reset
            // the field and lose the trailing space. When it does reset, the cursor moves to the
            // end.
            if (binding.etSearch.text.toString().trim() != it.query) {
                binding.etSearch.setText(it.query)
                binding.etSearch.setSelection(binding.etSearch.length())
            }

            // This cast depends on onInitView having installed a SearchItemsAdapter before the
            // observer first fires.
            val adapter = binding.rvList.adapter as SearchItemsAdapter
            adapter.submitList(it.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is SearchViewModel.ShowSearchSuggestions -> {
                showSearchSuggestions(
                    query = event.query,
                    suggestions = event.suggestions
                )
            }
            is SearchViewModel.HideSearchSuggestions -> {
                hideSearchSuggestions()
            }
            is SavedViewModel.ShowAdvertFragment -> {
                // The event type belongs to SavedViewModel, and the opened advert is tagged with
                // the HISTORY referral.
                open(AdvertFragment.makePageRequest(
                    advertId = event.advertId,
                    toolbarTitle = title.toString(),
                    referral = AdItemReferral.HISTORY.name
                ))
            }
            is SearchViewModel.ShowKeyboard -> {
                binding.etSearch.showKeyboard()
            }
            is SearchViewModel.ShowRecentlyViewedFragment -> {
                open(RecentlyViewedFragment.makePageRequest())
            }
            is SearchViewModel.ShowAuctionsFragment -> {
                open(AuctionsFragment.makePageRequest(query = event.query))
            }
            is SearchViewModel.ShowAdvertsFragment -> {
                val uri = Uri.Builder()
                    .scheme("jiji")
                    .authority("content")
                    .appendPath("search")
                    .appendQueryParameter("query", event.query)
                    .build()
                    .toString()

                val request = RequestBuilder.makeAdvertList(
                    uri,
                    event.source
                )
                open(request)
            }
        }
    }

    private fun showSearchSuggestions(
        query: String,
        suggestions: List<SearchSuggestResponse.Suggest>
    ) {
        val inflater = LayoutInflater.from(requireContext())
        // A popup that is already showing is reused, and only its rows are replaced below.
        if (searchSuggestPopupWindow == null || searchSuggestPopupWindow?.isShowing != true) {
            val b = PopupSearchSuggestBinding.inflate(inflater)
            searchSuggestPopupWindow = PopupWindow(
                b.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                elevation = 8.dpToPx().toFloat()
                isOutsideTouchable = true
                // Overrides the MATCH_PARENT width with the search card's current width, which is
                // zero if the card has not been laid out.
                width = binding.cvSearch.width
                // INPUT_METHOD_NEEDED lets the popup appear alongside the open keyboard while the
                // user keeps typing.
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
            // Anchored 4dp below the search card and aligned to its end edge.
            PopupWindowCompat.showAsDropDown(
                searchSuggestPopupWindow!!,
                binding.cvSearch,
                0, 4.dpToPx(),
                Gravity.END
            )

            vSearchSuggestContainer = b.llContainer
        }
        // Removes rows from the previous event so only the new suggestions show.
        vSearchSuggestContainer?.removeAllViews()

        suggestions.forEach { suggest ->
            val b = PopupItemSearchSuggestBinding.inflate(
                inflater,
                vSearchSuggestContainer,
                false
            )
            b.root.tag = suggest
            b.ivIcon.visibility = View.GONE

            // Highlight the typed part of the suggestion in bold
            val index = suggest.query.indexOf(query, ignoreCase = true)
            val ss = Truss()
            // Example: query "sho" and suggestion "Shoes" give index 0, so the result is an empty
            // prefix, a bold "Sho", then "es". The bold part keeps the suggestion's own casing.
            if (index >= 0) {

                ss.append(suggest.query.substring(0, index))
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(suggest.query.substring(index, index + query.length))
                    .popSpan()
                    .append(suggest.query.substring(index + query.length))
            } else {
                ss.append(suggest.query)
            }
            // A non-empty scope label adds a space, the common_in text, another space, and the
            // label coloured primary50.
            if (!suggest.scopeLabel.isNullOrEmpty()) {
                ss
                    .appendSpace()
                    .append(getString(R.string.common_in))
                    .appendSpace()
                    .pushSpan(ForegroundColorSpan(requireContext().getColorCompat(R.color.primary50)))
                    .append(suggest.scopeLabel ?: "")
                    .popSpan()
            }
            b.tvText.text = ss.build()

            // A null count hides the count view and leaves its text untouched.
            b.tvCount.visibility = if (suggest.count != null) {
                View.VISIBLE
            } else View.GONE

            // Example: a count of 1234 formats as "1,234" (grouped per the default locale) plus
            // the lowercased R.string.ads text, while exactly 1 uses R.string.ad.
            suggest.count?.let { count ->
                b.tvCount.text = String.format(
                    "%,d %s",
                    count,
                    getString(
                        when (count) {
                            1 -> R.string.ad
                            else -> R.string.ads
                        }
                    ).lowercase()
                )
            }
            // Tapping the row submits the suggestion as a full search, the same path as the
            // keyboard's search action.
            b.llBackground.setOnClick {
                viewModel.onSearchClick(
                    query = suggest.query
                )
            }
            b.ivInsert.setOnClick {
                viewModel.onInsertClick(
                    query = suggest.query
                )
            }
            // The insert button appears only for suggestions without a url whose text differs,
            // case-sensitively, from the typed query.
            b.ivInsert.visibility = if (suggest.url.isNullOrEmpty() && suggest.query != query) {
                View.VISIBLE
            } else View.GONE
            // A null image becomes empty, which hides both the card and the image, yet the loader
            // is still called with it.
            val image = suggest.categoryImage ?: ""
            b.cvCategory.visibility = if (image.isNotEmpty()) View.VISIBLE else View.GONE
            b.ivCategory.visibility = if (image.isNotEmpty()) View.VISIBLE else View.GONE
            b.ivCategory.loadImageWithoutError(image)

            vSearchSuggestContainer?.addView(b.root)
        }
    }

    /**
     * Nulling both fields makes the next suggestion event inflate a fresh popup and container.
     */
    private fun hideSearchSuggestions() {
        searchSuggestPopupWindow?.dismiss()
        searchSuggestPopupWindow = null
        vSearchSuggestContainer = null
    }

}
