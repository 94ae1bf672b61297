/*
 * Shows the connection-check screen as a list driven by CheckConnectionViewModel and passes the
 * outcome back to the screen that opened it. onInitView sets up the RecyclerView with an adapter
 * whose actions go straight to the view model. onInitData then sends each uiState item list to
 * that adapter, and its cast relies on onInitView having already set the adapter. When the view
 * model emits SetResult, the fragment publishes it as a fragment result under
 * CHECK_CONNECTION_FRAGMENT, with the value stored under RESULT_SUCCESS.
 */
package ng.jiji.app.ui.settings.check_connection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentCheckConnectionBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener

class CheckConnectionFragment : BaseViewModelFragment<CheckConnectionViewModel>(R.layout.fragment_check_connection) {
    companion object {
        /**
         * Request key for setFragmentResult; a listener must register with this same string to
         * receive the result.
         */
        const val CHECK_CONNECTION_FRAGMENT = "CHECK_CONNECTION_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        fun makePageRequest() = PageRequest(
            R.layout.fragment_check_connection
        )
    }

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or the class's canonical
     * name when there is none, so fragments with the same key share one view model instance.
     */
    override val viewModel: CheckConnectionViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[request?.viewModelTag
            ?: CheckConnectionViewModel::class.java.canonicalName, CheckConnectionViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentCheckConnectionBinding::bind)

    override val pageName: String
        get() = "CheckConnection"

    override val title: String
        get() = getString(R.string.settings_check_connection)

    override fun onInitView(view: View) {
        with(binding) {
            with(rvList) {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = CheckConnectionItemsAdapter(object : OnActionListener {
                    override fun onAction(action: Action) {
                        viewModel.onAction(action)
                    }
                })
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as CheckConnectionItemsAdapter).submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Other event types are ignored here.
        if (event is CheckConnectionViewModel.SetResult) {
            setFragmentResult(
                CHECK_CONNECTION_FRAGMENT,
                bundleOf(RESULT_SUCCESS to event.result)
            )
        }
    }
}
