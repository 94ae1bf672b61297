/*
 * Shows a bottom sheet listing the CVs passed in through the fragment arguments, plus a final row
 * for creating a new CV, and reports the user's choice back through a fragment result. The CVs are
 * copied into idToTitleMap in onCreate, and the adapter's list is rebuilt from that map after
 * every radio click. Tapping a row calls back into the dialog, which stores selectedId and
 * switches between the create button and the apply and edit buttons. Each button posts
 * SELECT_CV_DIALOG with an apply flag and the chosen id, then dismisses the sheet.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSelectCvBinding
import ng.jiji.app.databinding.ItemAdvertDetailsCvBinding
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat

class SelectCvDialog() : BottomSheetDialogFragment() {

    /**
     * Created in onViewCreated, so it stays null until the view exists; the click callback reaches
     * it through the safe call.
     */
    private var adapter: CvItemsAdapter? = null

    /**
     * mutableMapOf keeps insertion order, so the rows keep the order of the argument map, with the
     * new-CV row always appended last.
     */
    private val idToTitleMap: MutableMap<Long, String> = mutableMapOf()

    /**
     * Starts equal to NEW_CV_ID, so a button pressed before any row is chosen reports 0.
     */
    private var selectedId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a Map<Long, String> under ARG_CV_ITEMS; the unchecked cast fails
        // on anything else, including missing arguments.
        idToTitleMap.putAll(
            arguments?.get(ARG_CV_ITEMS) as Map<Long, String>
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_bottom_select_cv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogBottomSelectCvBinding.bind(view)
        adapter = CvItemsAdapter(object : CvItemsAdapter.OnClickListener {
            override fun onClick(id: Long) {
                selectedId = id
                // Rebuilds every row so that only the clicked id is marked selected. For example,
                // with CVs 5 and 9, clicking 9 gives [5 unselected, 9 selected, new unselected].
                adapter?.submitList(
                    idToTitleMap.map { CvItem(id = it.key, title = it.value, selected = it.key == id) }
                        .plus(CvItem(id = NEW_CV_ID, selected = id == NEW_CV_ID))
                )

                // The new-CV row shows only the create button, and a real CV shows apply and edit
                // instead.
                if (id == NEW_CV_ID) {
                    binding.bCreate.visibility = View.VISIBLE
                    binding.bApply.visibility = View.GONE
                    binding.bEdit.visibility = View.GONE
                } else {
                    binding.bCreate.visibility = View.GONE
                    binding.bApply.visibility = View.VISIBLE
                    binding.bEdit.visibility = View.VISIBLE
                }
            }
        })

        with(binding.rvCvs) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SelectCvDialog.adapter
            addItemDecoration(BottomDividerItemDecoration(requireContext()))
        }

        // The first list has nothing selected, whatever selectedId holds.
        adapter?.submitList(
            idToTitleMap.map { CvItem(id = it.key, title = it.value, selected = false) } +
                    CvItem(id = NEW_CV_ID)
        )

        // The create button is shown only after the new-CV row is picked, so selectedId is
        // NEW_CV_ID here.
        binding.bCreate.setOnClickListener {
            setFragmentResult(
                SELECT_CV_DIALOG, bundleOf(
                    RESULT_APPLY to true,
                    RESULT_CV_ID to selectedId
                )
            )
            dismiss()
        }

        binding.bApply.setOnClickListener {
            setFragmentResult(
                SELECT_CV_DIALOG, bundleOf(
                    RESULT_APPLY to true,
                    RESULT_CV_ID to selectedId
                )
            )
            dismiss()
        }

        // Edit reports the same id as apply but with RESULT_APPLY false, so the receiver can tell
        // the two apart.
        binding.bEdit.setOnClickListener {
            setFragmentResult(
                SELECT_CV_DIALOG, bundleOf(
                    RESULT_APPLY to false,
                    RESULT_CV_ID to selectedId
                )
            )
            dismiss()
        }
    }

    class CvItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

        interface OnClickListener {
            fun onClick(id: Long)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflateAsChild(viewType))

        inner class ViewHolder(view: View) : ItemViewHolder<CvItem>(view) {
            private val binding = ItemAdvertDetailsCvBinding.bind(view).apply {
                // Tapping anywhere on the row checks the radio button, which then runs the
                // listener below.
                llBackground.setOnClickListener { rbSelect.isChecked = true }
                rbSelect.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        // The callback only reacts to checking a button, never to unchecking one.
                        // It marks the bound item, highlights its title and tells the dialog, and
                        // the dialog then rebuilds the list.
                        item?.let {
                            it.selected = true
                            tvTitle.setTextColor(ctx.getColorCompat(R.color.primary50))
                            listener.onClick(it.id)
                        }
                    }
                }
            }

            override fun onBind(item: CvItem) {
                // The new-CV row has no title of its own, so it takes fixed strings.
                if (item.id == NEW_CV_ID) {
                    binding.tvTitle.text = getString(R.string.new_cv)
                    binding.tvSubtitle.text = getString(R.string.create_quickly_now)
                } else {
                    binding.tvTitle.text = item.title
                    binding.tvSubtitle.text = getString(R.string.your_cv)
                }
                binding.tvTitle.setTextColor(
                    ctx.getColorCompat(
                        if (item.selected) R.color.primary50 else R.color.text_primary
                    )
                )
                // Called after the text and colour are set, so the radio button follows the item's
                // selected flag.
                binding.rbSelect.isChecked = item.selected
            }
        }
    }

    companion object {
        const val SELECT_CV_DIALOG = "SELECT_CV_DIALOG"
        const val ARG_CV_ITEMS = "ARG_ABUSE_TYPES"
        const val RESULT_APPLY = "RESULT_APPLY"
        const val RESULT_CV_ID = "RESULT_CV_ID"
        /**
         * Uses 0 as the id of the new-CV row, so a CV passed in with id 0 would be shown and
         * handled like that row.
         */
        const val NEW_CV_ID = 0L
    }
}
