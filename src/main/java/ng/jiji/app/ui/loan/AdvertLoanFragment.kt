/*
 * Shows the loan application form for one advert as a list driven by an activity-scoped
 * AdvertLoanViewModel. Request arguments are passed to the view model in onCreate. Its uiState
 * then fills the toolbar title and the list adapter. Its events open single-choice dialogs or
 * full-screen pickers. Choices come back as fragment results carrying a field name and a selected
 * id, and are handed to onSelectResult. On a successful submit the fragment posts a result under
 * LOAN_REQUEST_KEY and navigates back.
 */
package ng.jiji.app.ui.loan

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import javax.inject.Inject

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAdvertLoanBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.StateView

class AdvertLoanFragment :
    BaseViewModelFragment<AdvertLoanViewModel>(R.layout.fragment_advert_loan),
    StateView.OnClickListener {
    companion object {
        const val LOAN_REQUEST_KEY = "LOAN_REQUEST_KEY"
        const val LOAN_SUBMIT_SUCCESS = "LOAN_SUBMIT_SUCCESS"
        /**
         * Builds a page request for this layout with the advert id stored as a string argument, so
         * an id of 42 becomes "42".
         */
        fun makeAdvertLoan(advertId: Long): PageRequest =
            PageRequest(R.layout.fragment_advert_loan).apply {
                addArgument("ARG_ADVERT_ID", advertId.toString())
            }
    }

    @Inject
    lateinit var gsonProvider: GsonProvider

    // Activity-scoped view model, keyed by the request's tag when present
    private val viewModelDelegate by lazy {
        // Because the activity is the store owner, the instance outlives this fragment. Without a
        // tag, every fragment falls back to the class's canonical name and gets the same view
        // model.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: AdvertLoanViewModel::class.java.canonicalName,
                AdvertLoanViewModel::class.java
            )
    }

    /**
     * Reads through the lazy delegate, so the first access must happen once the fragment is
     * attached, or requireActivity throws.
     */
    override val viewModel: AdvertLoanViewModel get() = viewModelDelegate

    private val binding: FragmentAdvertLoanBinding by FragmentViewBindingProperty(FragmentAdvertLoanBinding::bind)

    override val title: String
        get() = getString(R.string.apply_for_loan)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when the fragment is recreated from saved state is "arg_restored" removed from the
        // request arguments before they reach the view model.
        if (null != savedInstanceState) {
            request?.arguments?.apply {
                remove("arg_restored")
            }
        }

        // Runs on every onCreate, including recreation, and may pass null when the request has no
        // arguments.
        viewModel.setArguments(request?.arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Full-screen pickers are opened as pages and report on the parent manager, while dialogs
        // shown with childFragmentManager report on the child manager. Both listeners are bound to
        // viewLifecycleOwner, so results arrive only while the view exists.
        parentFragmentManager
            .setFragmentResultListener(
                "SingleSelectFragment",
                viewLifecycleOwner
            ) { _, bundle ->
                val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
                // A missing field name or id is forwarded as an empty string rather than dropped.
                val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""
                viewModel.onSelectResult(fieldName, selectedId)
            }

        childFragmentManager
            .setFragmentResultListener(
                "SingleSelectDialog",
                viewLifecycleOwner
            ) { _, bundle ->
                val fieldName = bundle.getString("RESULT_FIELD_NAME") ?: ""
                val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""
                viewModel.onSelectResult(fieldName, selectedId)
            }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        callbacks()?.setupHideKeyboardOnTouchOutside(view)
        binding.appBar.toolbarIvBack.setOnClick { back() }

        binding.vList.layoutManager = LinearLayoutManager(requireContext())
        // The fragment is passed as the StateView.OnClickListener, so its retry and diagnostics
        // handlers below are the ones the adapter receives.
        binding.vList.adapter = AdvertLoanListAdapter(viewModel, this)
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each emitted state replaces the title and the whole item list. The safe cast skips the
        // update if the adapter is of another type.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.appBar.toolbarTvTitle.setTextRes(state.pageTitle)
            (binding.vList.adapter as? AdvertLoanListAdapter)?.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is FieldsManager.OpenSingleSelectDialog -> {
                // Each possible value becomes a single-select item with its id converted to a
                // string and a null title text replaced by an empty one. It is marked selected
                // when its id equals valueId, so a valueId of 7 marks the value whose id is 7.
                val items = event.params.possibleValues.map {
                    SelectItem.Single(
                        id = "${it.id}",
                        title = it.title.text.orEmpty(),
                        selected = it.id == event.params.valueId
                    )
                }
                SingleSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    fieldName = event.params.name,
                    title = event.params.label,
                    items = items
                )
            }

            is FieldsManager.ShowSingleSelectDialog -> {
                SingleSelectDialog.show(
                    fragmentManager = childFragmentManager,
                    fieldName = event.fieldName,
                    title = event.title,
                    items = event.items
                )
            }

            is FieldsManager.OpenSingleSelectPicker -> {
                val items = event.params.possibleValues.map {
                    SelectItem.Single(
                        id = "${it.id}",
                        title = it.title.text.orEmpty(),
                        selected = it.id == event.params.valueId
                    )
                }

                // The picker title comes from find_str with the label lower-cased in the root
                // locale. The items are sent as JSON serialized as a List, and a null result from
                // toJson becomes an empty string.
                open(
                    SingleSelectFragment.makePageRequest(
                        fieldName = event.params.name,
                        title = getString(
                            R.string.find_str,
                            event.params.label.lowercase(Locale.ROOT)
                        ),
                        itemsStr = gsonProvider.gson.toJson(items, List::class.java) ?: ""
                    )
                )
            }

            is FieldsManager.OpenSingleSelectionFragment -> {
                // Popular items come first, then the others, and the combined list is checked
                // against selectedValueId for the selection mark.
                val items = event.params.run { popularItems + otherItems }.map {
                    SelectItem.Single(
                        id = it.id,
                        title = it.title.text.orEmpty(),
                        selected = it.id == event.params.selectedValueId
                    )
                }

                open(
                    SingleSelectFragment.makePageRequest(
                        fieldName = event.params.name,
                        title = getString(R.string.find_str, event.params.label.lowercase(Locale.ROOT)),
                        itemsStr = gsonProvider.gson.toJson(items, List::class.java) ?: ""
                    )
                )
            }

            is FieldsManager.ShowSingleSelectFragment -> {
                open(
                    SingleSelectFragment.makePageRequest(
                        fieldName = event.fieldName,
                        title = getString(R.string.find_str, event.title.lowercase(Locale.ROOT)),
                        itemsStr = event.items?.let {
                            gsonProvider.gson.toJson(it, List::class.java)
                        } ?: ""
                    )
                )
            }

            is AdvertLoanViewModel.LoanSubmitSuccess -> {
                // The result is set before going back, so a listener on LOAN_REQUEST_KEY finds
                // LOAN_SUBMIT_SUCCESS set to true.
                setFragmentResult(LOAN_REQUEST_KEY, bundleOf(LOAN_SUBMIT_SUCCESS to true))
                callbacks()?.router?.goBack()
            }

            else -> {}
        }
    }

    /**
     * Opens the connection check page.
     */
    override fun onRunDiagnosticsClick() {
        open(CheckConnectionFragment.makePageRequest())
    }

    /**
     * Retry is delegated to the view model, which reloads the state this fragment observes.
     */
    override fun onRetryClick() {
        viewModel.onRetry()
    }

    override val pageName: String get() = "ApplyForLoan"
}
