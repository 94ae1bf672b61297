/*
 * Runs a stepwise picker whose active step is make search, grades or selling condition, as chosen
 * by the view model's uiState. The view model is shared through the activity. Search text, row
 * clicks and the apply button go to the view model. Each state switches the header, status bar and
 * button label and refreshes the list. When the view model emits ShowSuccess, the fragment
 * publishes the search id as a fragment result and navigates back.
 */
package ng.jiji.app.ui.auctions.notify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAuctionsNotifyBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.ui_theme.UITheme
import ng.jiji.utils.ext.textValue

class AuctionsNotifyFragment : BaseViewModelFragment<AuctionsNotifyViewModel>(R.layout.fragment_auctions_notify) {
    companion object {
        const val AUCTIONS_NOTIFY_FRAGMENT = "AUCTIONS_NOTIFY_FRAGMENT"
        const val RESULT_ID = "RESULT_ID"

        /**
         * Lists are packed into single comma-joined arguments, so makes ["a","b"] are stored as
         * "a,b".
         */
        fun makePageRequest(
            filter: String,
            makes: List<String>,
            grades: List<String>,
            condition: String
        ): PageRequest {
            return PageRequest(R.layout.fragment_auctions_notify).apply {
                addArgument("ARG_CURRENT", filter)
                addArgument("ARG_MAKES", makes.joinToString(","))
                addArgument("ARG_GRADES", grades.joinToString(","))
                addArgument("ARG_CONDITION", condition)
            }
        }
    }

    /**
     * Scoped to the activity's ViewModelStore, so fragments that use the same tag share one
     * instance. The tag comes from the request, or falls back to the class's canonical name. Lazy
     * creation defers requireActivity() until first use.
     */
    private val viewModelDelegate = lazy {
        val vmp = ViewModelProvider(requireActivity() as ViewModelStoreOwner,
            JijiApp.app().getViewModelFactory())
        val tag = request?.viewModelTag ?: AuctionsNotifyViewModel::class.java.canonicalName
        vmp.get(tag, AuctionsNotifyViewModel::class.java)
    }
    override val viewModel: AuctionsNotifyViewModel get() {
        return viewModelDelegate.value
    }

    val binding: FragmentAuctionsNotifyBinding by FragmentViewBindingProperty(FragmentAuctionsNotifyBinding::bind);

    override fun onInitView(view: View) {
        binding.ivSearchBack.setOnClick { back() }
        binding.ivTitleBack.setOnClick { back() }

        binding.etSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit. The text is trimmed before the clear icon's visibility is set
            // and before the search is passed on, so input of only spaces hides the icon and
            // searches with empty text.
            override fun afterTextChanged(s: Editable) {
                val text = s.textValue.trim().toString()
                binding.ivClear.visibility = if (text.length > 0) View.VISIBLE else View.GONE
                viewModel.onSearchMark(text)
            }
        })

        binding.rvList.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            // Each row click passes the row's name and value to the view model, which updates the
            // selection.
            adapter = NotifyItemsAdapter(object: NotifyItemsAdapter.OnClickListener {
                override fun onClick(name: String, value: String) {
                    viewModel.onFilterClick(name, value)
                }
            })
        }

        // The same button moves to the next step. Its label is set per step below.
        binding.bApply.setOnClick { viewModel.onNextClick() }

        // Clearing the field fires afterTextChanged, which hides this icon and resets the search.
        binding.ivClear.setOnClick { binding.etSearch.setText("") }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The flags are checked in order, so if several are set the first one wins. If none is
        // set, the header is left as it was, but the list is still refreshed.
        viewModel.uiState.observe(viewLifecycleOwner) {
            if (it.showMarks) {
                // The search step uses the primary toolbar color, and the title steps use the
                // secondary one. The last argument is true only when dark mode is off.
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_primary, !requireContext().isDarkModeActive())

                binding.llSearch.isVisible = true
                binding.llTitle.isVisible = false

                binding.etSearch.hint = getString(R.string.find_str, getString(R.string.auction_notify_me_make).lowercase())
                binding.bApply.text = getString(R.string.apply)

            } else if (it.showGrades) {
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_secondary, !requireContext().isDarkModeActive())

                binding.llSearch.isVisible = false
                binding.llTitle.isVisible = true

                binding.tvTitle.text = getString(R.string.select_str, getString(R.string.auction_notify_me_grades).lowercase())
                binding.bApply.text = getString(R.string.apply)

            } else if (it.showConditions) {
                UITheme.configureStatusBar(requireActivity(), R.color.toolbar_secondary, !requireContext().isDarkModeActive())

                binding.llSearch.isVisible = false
                binding.llTitle.isVisible = true

                binding.tvTitle.text = getString(R.string.select_str, getString(R.string.auction_notify_me_selling_condition).lowercase())
                // The condition step is the last one, so the button reads "finish" rather than
                // "apply".
                binding.bApply.text = getString(R.string.finish)
            }

            (binding.rvList.adapter as NotifyItemsAdapter).submitList(it.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AuctionsNotifyViewModel.ShowSuccess -> {
                // The search id is delivered under the key AUCTIONS_NOTIFY_FRAGMENT as RESULT_ID
                // before the screen closes.
                setFragmentResult(AUCTIONS_NOTIFY_FRAGMENT, bundleOf(RESULT_ID to event.searchId))
                back()
            }
        }
    }

    override val pageName: String get() = "AuctionsNotify"
}
