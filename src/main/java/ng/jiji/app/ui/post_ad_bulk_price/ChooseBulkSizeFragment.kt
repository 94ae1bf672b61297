/*
 * Lets the user pick one bulk size from a list and hands the choice back through the Fragment
 * Result API. newInstance packs a title, the items and a position into the arguments, and onCreate
 * reads them back. Once the view exists, initViews fills the toolbar and the list. A tap posts the
 * item's quantity with the unchanged position under CHOOSE_BULK_SIZE_FRAGMENT and then pops this
 * screen.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.TopDividerItemDecoration

class ChooseBulkSizeFragment: Fragment(R.layout.fragment_choose_bulk_size) {

    private var title = ""
    private var items: ArrayList<BulkSizeItem> = arrayListOf()
    private var position: Int = 0
    private lateinit var vBack: ImageView
    private lateinit var vTitle: TextView
    private lateinit var vList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty title, an empty list and position 0, so the
        // screen still opens, just with no rows.
        title = arguments?.getString(ARG_TITLE) ?: ""
        items = arguments?.getParcelableArrayList(ARG_ITEMS) ?: arrayListOf()
        position = arguments?.getInt(ARG_POSITION) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        vBack = requireView().findViewById(R.id.toolbar_iv_back)
        vTitle = requireView().findViewById(R.id.toolbar_tv_title)
        vList = requireView().findViewById(R.id.activity_single_value_picker_rv_list)

        vBack.setOnClickListener {
            // The back arrow leaves without posting any result.
            parentFragmentManager.popBackStackImmediate()
        }

        vTitle.text = title
        vList.isNestedScrollingEnabled = false
        vList.layoutManager = LinearLayoutManager(vList.context)
        vList.addItemDecoration(TopDividerItemDecoration())
        vList.adapter = BulkSizeItemsAdapter(items, object : BulkSizeItemsAdapter.OnClickListener {
            override fun onClick(quantity: Int) {
                // The position is echoed back unchanged so the receiver can tell which entry the
                // chosen quantity belongs to. The result is set before popping so it is already
                // stored when this fragment leaves.
                setFragmentResult(CHOOSE_BULK_SIZE_FRAGMENT, bundleOf(
                    RESULT_QUANTITY to quantity,
                    RESULT_POSITION to position))
                parentFragmentManager.popBackStackImmediate()
            }
        })
    }

    companion object {
        const val CHOOSE_BULK_SIZE_FRAGMENT = "ChooseBulkSizeFragment"
        const val RESULT_QUANTITY = "result_quantity"
        const val RESULT_POSITION = "result_position"

        private const val ARG_TITLE = "arg_title"
        private const val ARG_ITEMS = "arg_items"
        private const val ARG_POSITION = "arg_position"

        fun newInstance(
            title: String, items: List<BulkSizeItem>, position: Int
        ): ChooseBulkSizeFragment {
            return ChooseBulkSizeFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_ITEMS to items, ARG_POSITION to position)
            }
        }
    }
}
