/*
 * Shows a bottom sheet of single-choice options and returns the picked id as a fragment result.
 * show packs the request key, field name, title and items into the arguments and uses the request
 * key as the fragment tag. onCreate reads them back into fields before the view exists. A pick
 * sets the result under that request key, with the field name echoed back, then closes the sheet.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSingleSelectBinding
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.util.ext.setOnClick

class SingleSelectDialog : BottomSheetDialogFragment() {
    companion object {
        const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        const val ARG_FIELD_NAME = "ARG_FIELD_NAME"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_ITEMS = "ARG_ITEMS"

        const val REQUEST_KEY = "SingleSelectDialog"
        const val RESULT_SELECTED_ID = "RESULT_SELECTED_ID"
        const val RESULT_FIELD_NAME = "RESULT_FIELD_NAME"

        /**
         * Callers listen for a fragment result on requestKey. Distinct keys let several sheets
         * report separately, while fieldName tells which field a result under a shared key belongs
         * to.
         */
        fun show(
            fragmentManager: FragmentManager,
            fieldName: String,
            title: String,
            items: List<SelectItem.Single>,
            requestKey: String = REQUEST_KEY
        ) {
            SingleSelectDialog().apply {
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey,
                    ARG_FIELD_NAME to fieldName,
                    ARG_TITLE to title,
                    ARG_ITEMS to items,
                )
            }.show(fragmentManager, requestKey)
        }
    }

    private var requestKey: String = ""
    private var fieldName: String = ""
    private var title: String = ""
    private var items: List<SelectItem.Single> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string arguments fall back to empty strings; an empty title later hides the
        // title view.
        requestKey = arguments?.getString(ARG_REQUEST_KEY, "") ?: ""
        fieldName = arguments?.getString(ARG_FIELD_NAME, "") ?: ""
        title = arguments?.getString(ARG_TITLE, "") ?: ""
        // The list that show stored under ARG_ITEMS is read back here by the same key.
        items = arguments?.get(ARG_ITEMS) as List<SelectItem.Single>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_bottom_single_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogBottomSingleSelectBinding.bind(view)

        binding.ivClose.setOnClick { dismiss() }
        binding.tvTitle.text = title
        binding.tvTitle.isVisible = title.isNotEmpty()
        binding.rvList.run {
            layoutManager = LinearLayoutManager(context)
            // The adapter reports only newly checked rows, so tapping the row that is already
            // selected neither sets a result nor dismisses the sheet.
            adapter = SelectItemsAdapter(object : SelectItemsAdapter.OnListener {
                override fun onClick(id: String) {
                    // The result carries both the id and fieldName, so the receiver can route it
                    // without keeping its own state.
                    setFragmentResult(
                        requestKey,
                        bundleOf(
                            RESULT_SELECTED_ID to id,
                            RESULT_FIELD_NAME to fieldName
                        )
                    )
                    dismiss()
                }
            })
            addItemDecoration(BottomDividerItemDecoration(requireContext()))
        }
        (binding.rvList.adapter as SelectItemsAdapter).submitList(items)
    }
}
