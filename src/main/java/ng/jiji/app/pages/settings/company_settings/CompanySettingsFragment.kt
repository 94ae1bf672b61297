/*
 * Shows a business-details settings screen as a pull-to-refresh list whose rows come from the view
 * model's formState, and turns view-model events into dialogs. Row actions go from the adapter
 * straight to the view model. The view model answers with OpenSelectionPicker, OpenTimePicker or
 * OpenSiteSlugPicker events, and onEvent opens the matching dialog. Each dialog reports its result
 * back through onAction or saveCompanySlug. The top bar's loading view is looked up in setupTopBar
 * and toggled by the loading callbacks.
 */
package ng.jiji.app.pages.settings.company_settings

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentUserSettingsCompanyV2Binding
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.bars.TopBar
import ng.jiji.app.views.dialogs.input_string.InputSiteSlugDialog
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.bl_entities.fields.HoursMinutes

/**
 * See [BusinessCompanyFragment] instead
 */
@Deprecated("BusinessCompanyFragment")
class CompanySettingsFragment :
    BaseViewModelFragment<CompanySettingsViewModel>(R.layout.fragment_user_settings_company_v2) {

    val binding by FragmentViewBindingProperty(FragmentUserSettingsCompanyV2Binding::bind)

    /**
     * Lazy, so the view model is built from the app-wide factory on first use and scoped to this
     * fragment through ViewModelProvider(this).
     */
    override val viewModel: CompanySettingsViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory).get(CompanySettingsViewModel::class.java)
    }

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.HIDDEN
    override val title: String get() = getString(R.string.business_details)
    override val topBarLayout: Int get() = R.layout.menu_loading
    override val pageName: String get() = "CompanySettings"

    override fun setupTopBar(bar: TopBar) {
        super.setupTopBar(bar)
        // Kept so onShowNonBlocking and onHideLoading can toggle it; until this runs, vLoading is
        // null and those safe calls do nothing.
        vLoading = bar.findViewById(R.id.loading)
    }

    override fun onInitView(view: View) {
        binding.swipe.setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
        binding.swipe.setOnRefreshListener {
            viewModel.onRefresh()
            // The swipe spinner is cleared at once instead of after the reload, so any progress
            // display is left to the loading callbacks.
            binding.swipe.isRefreshing = false
        }

        // The cast throws ClassCastException if the view model ever stops implementing
        // OnActionListener; with it, row actions reach the view model without going through the
        // fragment.
        adapter = CompanySettingsAdapter(viewModel as OnActionListener)
        binding.recyclerView.adapter = adapter
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed; a null state is
        // skipped and the current list stays shown.
        viewModel.formState.observe(viewLifecycleOwner) { formState ->
            formState?.let { state -> adapter.submitList(state.items) }
        }
    }

    private var vLoading: View? = null

    private lateinit var adapter: CompanySettingsAdapter

    override fun onEvent(event: BaseViewModel.Event) {
        // There is no else branch and super is not called, so any other event type does nothing
        // here.
        when (event) {
            is CompanySettingsViewModel.OpenSelectionPicker -> {
                showSelectDialog(event.name, event.label, event.valueId, event.values)
            }
            is CompanySettingsViewModel.OpenTimePicker -> {
                showTimePickerDialog(event.name, event.value, event.isStart)
            }
            is CompanySettingsViewModel.OpenSiteSlugPicker -> {
                showCompanySiteSlugDialog(event.name, event.slug, event.error)
            }
        }
    }

    private fun showCompanySiteSlugDialog(name: String, slug: String?, error: String?) {
        InputSiteSlugDialog(
            requireContext(),
            slug,
            ApiPrefs.ROOT_DOMAIN + "/shop/",
            error
        ) { dialog, value ->
            viewModel.saveCompanySlug(name, value)
            // The dialog closes right after the save call, whatever the save's outcome.
            dialog.dismiss()
        }.show()
    }

    private fun showTimePickerDialog(name: String, value: HoursMinutes, isStart: Boolean) {
        // The false argument selects a 12-hour clock; the picker starts at the current value, and
        // isStart is passed back unchanged so the view model knows which end of the hours changed.
        TimePickerDialog(
            context, R.style.DatePickerDialogTheme,
            { _, hour, minute ->
                val hoursMinutes = HoursMinutes(hour, minute)
                viewModel.onAction(CompanySettingsAction.HoursChanged(name, isStart, hoursMinutes))
            },
            value.hours, value.minutes,
            false
        ).show()
    }

    private fun showSelectDialog(
        name: String,
        @StringRes titleRes: Int,
        valueId: Int,
        values: List<SelectValue>
    ) {
        // A valueId of -1, or an id not present in values, gives null, so the dialog opens with
        // nothing preselected.
        val value = if (valueId != -1) values.firstOrNull { it.id == valueId } else null

        SingleSelectDialog<SelectValue>(requireContext())
            .withListener {
                // An item with id -1 is sent as null, the same as no selection, so the view model
                // sees a single form of empty.
                val filteredValue = if (it == null || it.id == -1) null else it
                viewModel.onAction(FieldAction.SingleValueSelected(name, filteredValue))
            }
            .withItemViewFactory(object : LightListItemViewFactory<SelectValue>(context) {
                // The title is a string resource id; orEmpty turns a null lookup into an empty
                // title instead of crashing.
                override fun getTitle(value: SelectValue): String = getString(value.title).orEmpty()
                override fun displayCounts() = false
            })
            .withTitle(getString(titleRes))
            .withValues(values, value)
            .show()
    }

    /**
     * Blocking loads use the host's progress dialog, while non-blocking ones only show the top-bar
     * view.
     */
    override fun onShowBlocking() { callbacks?.progressShow(R.string.loading) }
    override fun onShowNonBlocking() {
        vLoading?.visibility = View.VISIBLE
    }
    override fun onHideLoading() {
        vLoading?.visibility = View.GONE
        // Both indicators are cleared here, because this callback cannot tell which kind of
        // loading was shown.
        callbacks?.progressHide()
    }

}
