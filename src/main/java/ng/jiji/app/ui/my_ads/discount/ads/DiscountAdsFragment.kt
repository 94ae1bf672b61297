/*
 * Shows a searchable, refreshable, paged list of ads a discount can be applied to, and forwards
 * each user action to DiscountAdsViewModel. The view model gets the page arguments in onCreate. It
 * then drives the screen two ways. UiState emissions observed in onInitData redraw the list, the
 * apply button and the remaining-count text. One-shot events in onEvent open select dialogs, whose
 * answers come back through the child fragment manager listeners registered in initResults under
 * matching keys. On success, the chosen discounts are posted as a fragment result before a bottom
 * dialog leads back out of the page.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentDiscountAdsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment
import ng.jiji.app.ui.select.MultiSelectDialog
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.fluentsnackbar.ISnackbarDelegate
import ng.jiji.app.windows.SmallDialogs
import kotlin.text.toIntOrNull
import kotlin.text.trim

class DiscountAdsFragment : BaseViewModelFragment<DiscountAdsViewModel>(R.layout.fragment_discount_ads),
    ISnackbarDelegate {

    /**
     * Scoped to the activity, so the instance outlives this fragment's view and is shared with any
     * other fragment that asks for the same key. When there is no request or no viewModelTag, the
     * canonical class name is the key.
     */
    override val viewModel: DiscountAdsViewModel by lazy {
        val app = JijiApp.app()
        val factory = app.viewModelFactory
        ViewModelProvider(
            requireActivity(),
            factory
        ).get(
            request?.viewModelTag ?: DiscountAdsViewModel::class.java.canonicalName,
            DiscountAdsViewModel::class.java
        )
    }
    val binding by FragmentViewBindingProperty(FragmentDiscountAdsBinding::bind)

    override val title: CharSequence get() = getText(R.string.discount_apply_other)
    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN
    override val statusBarColorRes: Int get() = R.color.toolbar_primary
    /**
     * Snackbars are offset from the bottom by the default_menu_height dimension, converted to
     * pixels.
     */
    override fun getSnackbarBottomOffset(): Int {
        return resources.getDimensionPixelSize(R.dimen.default_menu_height)
    }

    /**
     * The cast depends on onInitView having installed a DiscountAdsItemAdapter. Reading this
     * before then throws instead of returning null.
     */
    private val adapter: DiscountAdsItemAdapter
        get() = binding.rvList.adapter as DiscountAdsItemAdapter

    /**
     * Kept as one field instance so that onPause removes exactly the object that onResume added.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists. The arguments may be null when the fragment has no request.
        viewModel.setArguments(request?.arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners are bound to this fragment's lifecycle. They receive results only while
        // it is at least started, and results sent while it is stopped wait until then.
        initResults()
    }

    override fun onResume() {
        super.onResume()
        // Attached only while resumed, so load-more calls to the view model cannot fire while the
        // page is paused.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
    }

    override fun onPause() {
        binding.rvList.removeOnScrollListener(loadMoreScrollListener)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Only toggles the clear icon. Searching waits for the keyboard search action.
            // Whitespace-only text such as "  " trims to empty and hides the icon.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val query = text?.toString()?.trim() ?: ""
                binding.ivClear.isVisible = query.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ivClear.setOnClick {
            // Setting empty text triggers onTextChanged, which hides the icon. The next line
            // resets the search at once, without waiting for a keyboard action.
            binding.etSearch.setText("")
            viewModel.onSearchClick("")
        }
        // Returning true consumes the search action. Any other action returns false and keeps its
        // default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.etSearch.text?.toString() ?: ""
                viewModel.onSearchClick(query.trim())
                binding.etSearch.clearFocus()
                binding.etSearch.hideKeyboard()
                true
            } else {
                false
            }
        }

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.setHasFixedSize(true)
        binding.rvList.adapter = DiscountAdsItemAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
        binding.srlRefresh.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.srlRefresh.setOnRefreshListener {
            // The spinner is dismissed immediately, so it never reflects how long the reload
            // takes.
            binding.srlRefresh.isRefreshing = false
            viewModel.onRefresh()
        }
        binding.bApply.setOnClick {
            viewModel.onApplyClick()
        }
    }

    private fun initResults() {
        // Each result key here must match the key passed to the corresponding dialog in onEvent,
        // or the selection is silently lost.
        childFragmentManager.setFragmentResultListener(
            "SELECT_CATEGORY_DIALOG",
            this
        ) { _: String, bundle: Bundle ->
            val id = bundle.getString("RESULT_SELECTED_ID")?.toIntOrNull()
            if (id != null) {
                viewModel.onCategorySelected(id)
            }
        }
        childFragmentManager.setFragmentResultListener(
            "SELECT_SORT_DIALOG",
            this
        ) { _: String, bundle: Bundle ->
            val id = bundle.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onSortSelected(id)
        }
        childFragmentManager.setFragmentResultListener(
            "SELECT_PROMOTIONS_DIALOG",
            this
        ) { _: String, bundle: Bundle ->
            val id = bundle.getStringArrayList("RESULT_SELECTED_IDS")
            // A missing list is forwarded as an empty list.
            viewModel.onPromotionSelected(id.orEmpty())
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission redraws the list and both texts entirely from the state, so no earlier
        // value needs to be kept here.
        viewModel.uiState.observe(viewLifecycleOwner) { state: DiscountAdsViewModel.UiState ->
            adapter.submitList(state.items)

            val apply = getString(R.string.apply)
            val to = getString(R.string.to).lowercase()
            // Only a count of exactly 1 picks R.string.ad. Counts of 0 or 3 pick R.string.ads,
            // giving text like "<apply> <to> 3 <ads>".
            val thing = getString(if (state.checkedCount == 1) R.string.ad else R.string.ads).lowercase()
            // Shown only with at least one ad checked and the list not in its empty state. The
            // label is still updated while the button is hidden.
            binding.bApply.isVisible = state.checkedCount > 0 && !state.showEmpty
            binding.bApply.text = String.format("%s %s %d %s", apply, to, state.checkedCount, thing)

            val adsToApply = getString(if (state.leftCount == 1) R.string.ad else R.string.ads).lowercase()
            binding.tvApplyDescription.text = getString(R.string.discount_you_can_choose, state.leftCount, adsToApply)
            // Hidden in the empty state or when leftCount is zero or less.
            binding.tvApplyDescription.isVisible = !state.showEmpty && state.leftCount > 0
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is MyAdsViewModel.ShowSelectSortDialog) {
            val title = getString(R.string.sort_by)
            // SingleSelectDialog takes the result key as its last argument. MultiSelectDialog
            // below takes it second, so the key position differs between the two.
            SingleSelectDialog.show(
                childFragmentManager, "", title,
                event.items, "SELECT_SORT_DIALOG"
            )
        } else if (event is MyAdsViewModel.ShowSelectCategoryDialog) {
            val title = String.format("%s %s", getString(R.string.select_button), getString(R.string.category).lowercase())
            SingleSelectDialog.show(
                childFragmentManager, "", title,
                event.items, "SELECT_CATEGORY_DIALOG"
            )
        } else if (event is MyAdsViewModel.ShowSelectPromotionsDialog) {
            val title = String.format("%s %s", getString(R.string.select_button), getString(R.string.ads).lowercase())
            MultiSelectDialog.show(
                childFragmentManager, "SELECT_PROMOTIONS_DIALOG", "", title, event.items
            )
        } else if (event is DiscountViewModel.ShowSuccessDialog) {
            showSuccessDialog(event)
        } else if (event is MyAdsViewModel.ShowDiscountTipsFragment) {
            val request = DiscountTipsFragment.makePageRequest()
            // The tips page is opened with ARG_SHOW_LAST_TIP set to the string "true".
            request.addArgument("ARG_SHOW_LAST_TIP", "true")
            open(request)
        }
    }

    private fun showSuccessDialog(event: DiscountViewModel.ShowSuccessDialog) {
        // The result goes to this fragment's parent fragment manager before the dialog shows. The
        // listener therefore gets the discounts however the dialog is closed. Null discounts
        // become an empty list.
        setFragmentResult(DISCOUNT_ADS_FRAGMENT, bundleOf().apply {
            putParcelableArrayList(RESULT_DISCOUNTS, ArrayList(event.discounts.orEmpty()))
        })

        // Cancelling, the close icon and the ok button all call back(). bApplyOther is set gone,
        // and its click runs no action.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_discount_success, true)
            .setupView(R.id.tvTitle, TextView::class.java) { tv: TextView ->
                tv.text = event.title
            }.setupView(R.id.tvMessage, TextView::class.java) { tv: TextView ->
                tv.text = event.body
            }
            .setupView(R.id.bApplyOther, MaterialButton::class.java) { b: MaterialButton ->
                b.isGone = true
            }
            .withOnCancelListener { back() }
            .withButtons(
                intArrayOf(R.id.ivClose, R.id.bOk, R.id.bApplyOther),
                View.OnClickListener { v -> if (v.id == R.id.ivClose || v.id == R.id.bOk) back() })
            .show()
    }

    override val pageName: String get() = "DiscountAds"

    companion object {
        /**
         * A listener for this result must use the same request key and RESULT_DISCOUNTS bundle key
         * that showSuccessDialog writes.
         */
        const val DISCOUNT_ADS_FRAGMENT = "DISCOUNT_ADS_FRAGMENT"
        const val RESULT_DISCOUNTS = "RESULT_DISCOUNTS"

        /**
         * discountStr is stored under ARG_DISCOUNT among the request arguments, which onCreate
         * hands to the view model.
         */
        fun makePageRequest(discountStr: String) = PageRequest(R.layout.fragment_discount_ads, true).apply {
            addArgument("ARG_DISCOUNT", discountStr)
        }
    }
}
