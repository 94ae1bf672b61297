/*
 * Edits one group of ad fields by handing the incoming extras, or the saved state, to
 * GroupFieldEditorViewModel. It then draws the item list, title and loading overlay from the view
 * model's LiveData. The view model's one-off events become picker launches, dialogs, list scrolls
 * or a finishing result. User input from adapter rows, picker results and dialogs goes back into
 * viewModel.onAction, so field state lives in the view model. The caller gets RESULT_OK with name,
 * optional index and values, RESULT_CODE_DELETED with name and optional index, or RESULT_CANCELED
 * from the back arrow.
 */
package ng.jiji.app.ui.post_ad_group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import ng.jiji.app.ProgressActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.databinding.ActivityPostAdGroupBinding
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.region.RegionPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.post_ad.PostAdViewModel
import ng.jiji.app.ui.post_ad.showDateRangePicker
import ng.jiji.app.ui.post_ad.showMultiSelectDialog
import ng.jiji.app.ui.post_ad.showSingleSelectDialog
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.smoothPosition

class GroupFieldEditorActivity : ProgressActivity() {

    companion object {

        /**
         * Extra keys shared with the calling screen; only ARG_FIELD_NAME, ARG_FIELD_INDEX and
         * ARG_FIELD_VALUES are used in this class, all for the result intent.
         */
        const val ARG_FIELDS = "fields"
        const val ARG_FIELD_VALUES = "values"
        const val ARG_FIELD_NAME = "name"
        const val ARG_FIELD_INDEX = "index"
        const val ARG_FIELD_TITLE = "title"
        const val ARG_FIELD_ERRORS = "errors"

        /**
         * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a deleted
         * group apart from a save or a cancel.
         */
        const val RESULT_CODE_DELETED = 2
    }

    lateinit var binding: ActivityPostAdGroupBinding

    /**
     * Lazy because the launcher callbacks below refer to viewModel, and the provider needs an
     * attached activity; scoped to this activity, the same instance survives configuration
     * changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory).get(GroupFieldEditorViewModel::class.java)
    }

    /**
     * Launchers must be registered as property initializers, before the activity is STARTED; a
     * null result, such as a dismissed picker, is ignored.
     */
    private val categoryPickerLauncher =
        registerForActivityResult(CategoryPickerContract())
        { category -> category?.let { viewModel.onAction(FieldAction.CategoryChanged(category)) } }

    private val regionPickerLauncher =
        registerForActivityResult(RegionPickerContract())
        { region -> region?.let { viewModel.onAction(FieldAction.RegionChanged(it)) } }

    /**
     * The result pairs a field name with the picked item; a null item is still forwarded as a null
     * selection, while a null pair is dropped.
     */
    private val selectPickerLauncher =
        registerForActivityResult(SingleSelectPickerContract())
        { value -> value ?: return@registerForActivityResult
            val fieldName = value.first
            val selectValue = value.second?.let { SelectValue(it.id, Text(it.name), false, false) }
            viewModel.onAction(FieldAction.SingleValueSelected(fieldName, selectValue))
        }

    /**
     * As above, a null list is passed on as a null selection rather than skipped.
     */
    private val multiSelectPickerLauncher =
        registerForActivityResult(MultiSelectPickerContract())
        { value -> value ?: return@registerForActivityResult
            val fieldName = value.first
            val selectValues = value.second?.map { SelectValue(it.id, Text(it.name), false, false) }
            viewModel.onAction(FieldAction.MultiSelectValuesSelected(fieldName, selectValues))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostAdGroupBinding.inflate(layoutInflater).also { setContentView(it.root) }

        onInitView()
        // On first launch the intent extras seed the view model; after recreation the bundle
        // filled by onSaveState is used instead.
        onInitData(if (savedInstanceState == null) intent.extras else savedInstanceState)
    }

    private fun onInitView() {
        binding.appBar.toolbarIvBack.setOnClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.vList.layoutManager = LinearLayoutManager(this)
        // Every row action is passed to the view model unchanged; the activity does not interpret
        // them.
        binding.vList.adapter = GroupFieldItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
    }

    private fun onInitData(arguments: Bundle?) {
        if (arguments != null) {
            // With no bundle at all, the view model is not initialised here and keeps whatever
            // state it has.
            viewModel.onCreateViewModel(arguments)
        }
        viewModel.uiState.observe(this) { state ->
            binding.appBar.toolbarTvTitle.setTextRes(state.pageTitle)
            (binding.vList.adapter as? ItemsListAdapter)?.submitList(state.items)
        }
        // The save button is rebound directly on its view holder instead of resubmitting the list,
        // so a validity change does not rebuild the items; if that holder does not exist yet, the
        // update is skipped.
        viewModel.validationState.observe(this) { isValid ->
            with ((binding.vList.adapter as? GroupFieldItemsAdapter)?.buttonsViewHolder) {
                this?.bind(
                    item = GroupFieldEditorItem.ActionButtons(saveButtonEnabled = isValid)
                )
            }
        }
        // Collection pauses below STARTED, so pickers and finish() are not triggered while the
        // activity is in the background.
        lifecycleScope.launch { viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { action -> consumeEvent(action) }
        }
        // Any other Loading value leaves the overlay as it is.
        viewModel.viewState.observe(this) { state ->
            when(state.loading) {
                BaseViewModel.Loading.NON_BLOCKING -> binding.vState.showNonBlockingLoading()
                BaseViewModel.Loading.BLOCKING     -> binding.vState.showLoading()
                BaseViewModel.Loading.NONE         -> binding.vState.hide()
                else -> { }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the view model writes into the same bundle that onCreate receives on
        // recreation.
        viewModel.onSaveState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the return from a picker launched above.
        viewModel.onShow()
    }

    private fun consumeEvent(event: BaseViewModel.Event) {
        when (event) {
            is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenRegionPicker -> {
                regionPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenSingleSelectPicker -> {
                selectPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.params)
            }
            is FieldsManager.OpenSingleSelectDialog -> {
                // Dialog choices go through the same actions as the picker launchers, so the view
                // model handles both paths the same way.
                showSingleSelectDialog(event.params) { name, value ->
                    viewModel.onAction(FieldAction.SingleValueSelected(name, value))
                }
            }
            is FieldsManager.ShowMultiSelectDialog -> {
                showMultiSelectDialog(event.params) { name, value ->
                    viewModel.onAction(FieldAction.MultiSelectValuesSelected(name, value))
                }
            }
            is FieldsManager.OpenDateRangePicker -> {
                showDateRangePicker(event.item, event.fromDate) { item, isFromDate, date ->
                    viewModel.onAction(FieldAction.DateRangeChanged(item, isFromDate, date))
                }
            }
            is GroupFieldEditorViewModel.SaveValuesAndFinish -> {
                Intent().apply {
                        putExtra(ARG_FIELD_NAME, event.name)
                        // The index is added only when present, so the caller finds no index extra
                        // for a group without one.
                        event.index?.let { putExtra(ARG_FIELD_INDEX, it) }
                        // The cast selects the Parcelable overload of putExtra.
                        putExtra(ARG_FIELD_VALUES, event.values as Parcelable)
                    }
                    .let { setResult(Activity.RESULT_OK, it) }
                finish()
            }
            is GroupFieldEditorViewModel.DeleteValuesAndFinish -> {
                Intent().apply {
                        putExtra(ARG_FIELD_NAME, event.name)
                        event.index?.let { putExtra(ARG_FIELD_INDEX, it) }
                    }
                    .let { setResult(RESULT_CODE_DELETED, it) }
                finish()
            }
            is PostAdViewModel.ScrollToPosition -> {
                if (event.smooth) {
                    // The smooth branch animates to the position; otherwise the list jumps to the
                    // position with the given offset.
                    binding.vList.smoothPosition = event.position
                } else {
                    binding.vList.exactPosition = event.position to event.offset
                }
            }
        }
    }

}
