/*
 * Shows a bottom sheet where the user switches several items on or off, and returns the chosen ids
 * to the caller. `show` packs the request key, field name, title and items into the arguments
 * bundle. `onCreate` reads them back and fills `selectedIds` from the items already marked
 * selected. The row click handler and the clear button keep each item's `selected` flag and
 * `selectedIds` in step, and then refresh the show button's label. The show button posts the field
 * name and ids as a fragment result under the request key, then closes the sheet.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSelectMultiBinding
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.util.ext.setOnClick

class MultiSelectDialog : BottomSheetDialogFragment() {

    private var requestKey: String = ""
    private var fieldName: String = ""
    private var title: String = ""
    private var items: List<SelectItem.Multi> = emptyList()
    /**
     * Holds the ids that are selected right now, in the order they were switched on; this list is
     * sent back as the result.
     */
    private val selectedIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestKey = arguments?.getString(ARG_REQUEST_KEY, "") ?: ""
        fieldName = arguments?.getString(ARG_FIELD_NAME, "") ?: ""
        title = arguments?.getString(ARG_TITLE, "") ?: ""
        items = arguments?.get(ARG_ITEMS) as List<SelectItem.Multi>
        selectedIds.addAll(items.filter { it.selected }.map { it.id })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_select_multi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = DialogBottomSelectMultiBinding.bind(view)

        b.ivClose.setOnClick {
            dismiss()
        }

        b.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SelectItemsAdapter(
                object : SelectItemsAdapter.OnListener {
                    override fun onClick(id: String) {
                        // The flag is set from membership before the list changes, so an id
                        // already in the list becomes false and a missing one becomes true.
                        items.firstOrNull { it.id == id }?.selected = !selectedIds.contains(id)
                        // `remove` returns false when the id was absent, and then the id is added,
                        // so one call toggles the id either way.
                        if (!selectedIds.remove(id)) selectedIds.add(id)
                        b.bShow.text = getShowText()
                    }
                })
            addItemDecoration(BottomDividerItemDecoration(requireContext()))
        }

        (b.rvList.adapter as SelectItemsAdapter).submitList(items)

        b.bClear.setOnClick {
            // Builds new instances with `selected` false and keeps the id, title, subtitle and
            // count, so the submitted list differs in content from the one shown.
            items = items.map { SelectItem.Multi(it.id, it.title, it.subtitle, it.count, false) }
            (b.rvList.adapter as SelectItemsAdapter).submitList(items)
            selectedIds.clear()
            b.bShow.text = getShowText()
        }

        b.bShow.text = getShowText()
        b.bShow.setOnClick {
            val result = Bundle().apply {
                putString(RESULT_FIELD_NAME, fieldName)
                putStringArrayList(RESULT_SELECTED_IDS, selectedIds)
            }
            // The result reaches the listener registered for `requestKey` with the field name, so
            // a caller with several fields can tell which one changed.
            setFragmentResult(requestKey, result)
            dismiss()
        }
    }

    /**
     * If any listed item has a count of -1, selected or not, the plain label is used. Otherwise
     * the counts of the selected items are added up. For example, counts 3 and 4 give the show
     * string, 7, and the lowercased plural word. A total of exactly 1 uses the singular word, and
     * a total of 0 uses the plural.
     */
    private fun getShowText(): String {
        // A count of -1 means the count is unknown, so no total can be shown
        if (selectedIds.isEmpty() || items.find { it.count == -1 } != null)
            return getString(R.string.show_ads)
        val totalCount = items.filter { selectedIds.contains(it.id) }.sumOf { it.count }
        val adsWord = getString(if (totalCount == 1) R.string.ad else R.string.ads)
            .lowercase(Locale.ROOT)
        return "%s %d %s".format(getString(R.string.show), totalCount, adsWord)
    }

    companion object {
        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val ARG_FIELD_NAME = "ARG_FIELD_NAME"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_ITEMS = "ARG_ITEMS"
        const val RESULT_FIELD_NAME = "RESULT_FIELD_NAME"
        const val RESULT_SELECTED_IDS = "RESULT_SELECTED_IDS"

        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            fieldName: String,
            title: String,
            items: List<SelectItem.Multi>
        ) {
            MultiSelectDialog().let {
                it.arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey,
                    ARG_FIELD_NAME to fieldName,
                    ARG_TITLE to title,
                    ARG_ITEMS to items
                )
                // The request key is also used as the fragment tag.
                it.show(fragmentManager, requestKey)
            }
        }
    }
}
