/*
 * Shows the user's business stores as a list with an add button, backed by a StoresViewModel that
 * lives at activity scope. onInitView wires the list and add button so clicks go to the view
 * model. onInitData then observes uiState to refill the list and toggle the add button. The view
 * model answers clicks with ShowStoreFragment events, and onEvent turns them into navigation to
 * StoreFragment. An event with a null id opens StoreFragment with no store chosen.
 */
package ng.jiji.app.ui.settings.business_details.stores

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentSettingsStoresBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.store.StoreFragment

class StoresFragment : BaseViewModelFragment<StoresViewModel>(R.layout.fragment_settings_stores) {

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or the
     * class canonical name when there is none. Fragments with the same key share one instance and
     * its loaded list.
     */
    override val viewModel: StoresViewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: StoresViewModel::class.java.canonicalName, StoresViewModel::class.java]
    }

    val binding: FragmentSettingsStoresBinding by FragmentViewBindingProperty(FragmentSettingsStoresBinding::bind)

    override val title: CharSequence get() {
        return getText(R.string.business_details_stores)
    }

    /**
     * Only valid after onInitView has installed a StoresItemsAdapter on rvStores; before that the
     * cast fails.
     */
    private val adapter: StoresItemsAdapter get() = binding.rvStores.adapter as StoresItemsAdapter

    override fun onInitView(view: View) {
        with(binding.rvStores) {
            layoutManager = LinearLayoutManager(context)
            adapter = StoresItemsAdapter(object : StoresItemsAdapter.OnClickListener {
                override fun onStoreClick(id: Int) {
                    viewModel.onStoreClick(id)
                }
            })
        }
        binding.cvAdd.setOnClickListener {
            viewModel.onAddClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // binding is never touched after that.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            adapter.submitList(uiState.storesItems)
            binding.cvAdd.isVisible = uiState.showAdd
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Only ShowStoreFragment is handled here; any other event type falls through with no
        // effect.
        when (event) {
            is StoresViewModel.ShowStoreFragment -> open(StoreFragment.makePageRequest(event.id))
        }
    }

    override val pageName: String get() {
        return "Stores"
    }

    companion object {

        /**
         * The request carries only the layout, so the view model tag in the viewModel lookup is
         * absent and the class name key is used.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_settings_stores)
        }

    }

}
