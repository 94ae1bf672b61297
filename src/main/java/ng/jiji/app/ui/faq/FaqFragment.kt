/*
 * A searchable FAQ list screen whose state lives in an activity-scoped `FaqViewModel`.
 * `onInitView` sets up the list and the search field. Typed text and item clicks are forwarded to
 * the ViewModel. `onInitData` observes `uiState`: it updates the search field when the query
 * differs, submits the items, and tells the ViewModel once they are applied. `ScrollToPosition`
 * events scroll the list. `onPause` saves the first visible row.
 */
package ng.jiji.app.ui.faq

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFaqBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.firstVisiblePosition

class FaqFragment : BaseViewModelFragment<FaqViewModel>(R.layout.fragment_faq) {

    /**
     * Scoped to the activity and keyed by the request's `viewModelTag`. Without a tag, the class's
     * canonical name is the key, so all such FAQ pages share one instance.
     */
    override val viewModel: FaqViewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory as ViewModelProvider.Factory
        ).get((this.request?.viewModelTag ?: FaqViewModel::class.java.canonicalName), FaqViewModel::class.java)
    }

    val binding: FragmentFaqBinding by FragmentViewBindingProperty(FragmentFaqBinding::bind)

    // screen
    override val statusBarColorRes: Int get() = R.color.toolbar_primary

    // lifecycle
    override fun onPause() {
        // Stored before `super.onPause()` while the view still exists; the activity-scoped
        // ViewModel keeps the value after this fragment is gone.
        viewModel.setFirstVisiblePosition(binding.rvList.firstVisiblePosition)
        super.onPause()
    }

    // BaseFragment
    override fun onInitView(view: View) {
        with (binding.rvList) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            adapter = FaqItemsAdapter(
                listener = object : FaqItemsAdapter.OnClickListener {
                    override fun onFaqClick(id: Int) {
                        viewModel.onFaqClick(id)
                    }
                }
            )
        }

        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // A null sequence becomes "", and surrounding spaces are dropped before the
                    // text reaches the ViewModel.
                    val text = p0?.toString()?.trim() ?: ""

                    // The clear icon is visible only while the trimmed text is non-empty.
                    binding.ivClear.visibility =
                        if (text.isNotEmpty()) View.VISIBLE else View.GONE

                    viewModel.onSearchTextChanged(text)
                }
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            }
        )
        binding.ivClear.setOnClick {
            // Setting "" fires `onTextChanged` above, which hides the icon and sends an empty
            // query to the ViewModel.
            binding.etSearch.setText("")
            binding.etSearch.hideKeyboard()
        }

    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (binding.etSearch.text.toString().trim() != state.query) {
                binding.etSearch.setText(state.query)
                // A programmatic `setText` leaves the cursor at the start, so it is moved to the
                // end of the new text.
                binding.etSearch.setSelection(binding.etSearch.length())
            }
            (binding.rvList.adapter as FaqItemsAdapter).submitList(state.items) {
                viewModel.onItemsShowed()
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.ScrollToPosition -> {
                (binding.rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(event.position, event.offset)
            }
        }
    }


    companion object {

        const val ARG_SELECTED_ID = "ARG_SELECTED_ID"

        /**
         * The selected id is stored as a string argument; a null id adds no argument at all.
         */
        fun makePageRequest(selectedId: Int? = null): PageRequest {
            return PageRequest(R.layout.fragment_faq).apply {
                selectedId?.let { addArgument(ARG_SELECTED_ID, it.toString()) }
            }
        }
    }

}
