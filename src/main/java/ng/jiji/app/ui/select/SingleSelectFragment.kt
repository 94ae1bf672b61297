/*
 * A screen for picking one item from a searchable list, which hands the choice back through the
 * fragment result API. The view model comes from the activity's store under the request's tag, so
 * fragments using the same tag share one instance, and it receives the request arguments in
 * onCreate. Typed text and search or done actions send the trimmed query to the view model. Its
 * uiState sets the search hint and the adapter's list, and item taps go back to it by id. A
 * Success event posts the id and field name under the request key, then closes the screen.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSingleSelectBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.util.ext.hideSoftKeyboard
import ng.jiji.app.ui.util.ext.setOnClick

class SingleSelectFragment : BaseViewModelFragment<SingleSelectViewModel>(R.layout.fragment_single_select) {

    // Shared with the activity, keyed by the request's view model tag
    private val lazyViewModel by lazy {
        (requireActivity() as ViewModelStoreOwner).let {
            // When the request or its tag is null, the class's canonical name is the key, so all
            // untagged instances share one view model.
            ViewModelProvider(it, JijiApp.app().viewModelFactory)
        }[request?.viewModelTag ?: SingleSelectViewModel::class.java.canonicalName, SingleSelectViewModel::class.java]
    }

    override val viewModel: SingleSelectViewModel get() {
        return lazyViewModel
    }

    override val statusBarColorRes: Int get() = R.color.toolbar_primary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here triggers the lazy lookup, which needs the activity to be
        // attached.
        viewModel.setArguments(request?.arguments)
    }

    private val binding by FragmentViewBindingProperty(FragmentSingleSelectBinding::bind)

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                // Trimming before orEmpty means null text becomes "" and surrounding spaces never
                // reach the view model.
                val searchTxt = v.text?.toString()?.trim().orEmpty()
                viewModel.onSearchChanged(searchTxt)

                hideSoftKeyboard()
                true
            } else {
                false
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchTxt = s?.toString()?.trim().orEmpty()
                // The icon follows the trimmed text, so a query of only spaces keeps it hidden.
                binding.ivClear.isVisible = searchTxt.isNotEmpty()
                viewModel.onSearchChanged(searchTxt)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.ivClear.setOnClick {
            // Setting "" fires onTextChanged, which hides this icon and sends an empty query.
            binding.etSearch.setText("")
        }

        binding.rvList.layoutManager = LinearLayoutManager(binding.rvList.context)

        val adapter = SelectItemsAdapter(object : SelectItemsAdapter.OnListener {
            override fun onClick(id: String) {
                viewModel.onClick(id)
            }
        })
        binding.rvList.adapter = adapter
        binding.rvList.addItemDecoration(BottomDividerItemDecoration(requireContext()))
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.etSearch.hint = state.title

            // The cast expects the SelectItemsAdapter installed in onInitView.
            val adapter = binding.rvList.adapter as SelectItemsAdapter
            adapter.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when(event) {
            is SingleSelectViewModel.Success -> {
                // The result is posted before back(), so the listener registered for the request key
                // receives it as this screen closes.
                setFragmentResult(
                    (request?.arguments?.get("ARG_REQUEST_KEY") as? String) ?: REQUEST_KEY,
                    bundleOf(
                        RESULT_SELECTED_ID to event.id,
                        RESULT_FIELD_NAME to event.fieldName,
                    )
                )
                back()
            }

            else -> {}
        }
    }

    override val isStatusBarLightTheme: Boolean get() = false

    companion object {
        /**
         * Default result key, used by makePageRequest and whenever the request carries no
         * ARG_REQUEST_KEY string.
         */
        const val REQUEST_KEY = "SingleSelectFragment"

        const val RESULT_FIELD_NAME = "RESULT_FIELD_NAME"
        const val RESULT_SELECTED_ID = "RESULT_SELECTED_ID"

        /**
         * Passing a distinct requestKey lets a caller that opens this screen more than once tell
         * the results apart. onEvent reads the key back from the same argument.
         */
        fun makePageRequest(fieldName: String, title: String, itemsStr: String, requestKey: String = REQUEST_KEY): PageRequest =
            PageRequest(R.layout.fragment_single_select, true).apply {
                addArgument("ARG_REQUEST_KEY", requestKey)
                addArgument("ARG_TITLE", title)
                addArgument("ARG_FIELD_NAME", fieldName)
                addArgument("ARG_ITEMS", itemsStr)
            }
    }
}
