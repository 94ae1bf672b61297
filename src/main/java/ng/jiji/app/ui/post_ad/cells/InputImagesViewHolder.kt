/*
 * Binds an images form field to a grid of photo cells that the user can reorder by long-press
 * drag, expand past two rows, and see with a label, footnotes and an error. The constructor builds
 * the grid, the adapter and an ItemTouchHelper. That helper's callback rewrites the holder's
 * current item list on each move. When the drag ends, it reports the new order and marks the first
 * image as main. onBind sizes the grid, picks which slice of the list the adapter shows, and sets
 * dragEnabled, which the long-click lambda checks before any drag starts.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldImagesBinding
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem.Images
import ng.jiji.app.ui.post_ad.AdFormItem.Images.ImageItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.recyclerview.dragdrop.DragAndDropItemTouchHelperCallback
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperAdapter
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.texts.TextUtils

class InputImagesViewHolder(
    view: View,
    val listener: OnActionListener
) : ItemViewHolder<Images>(view) {

    val binding = ItemFieldImagesBinding.bind(view)
    /**
     * Read at long-click time, so the value set in onBind applies to later drags without
     * rebuilding the adapter.
     */
    var dragEnabled = true

    var adapter: PostAdImageListAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    init {
        // Starting span count; onBind replaces the layout manager whenever the item's columnCount
        // differs.
        binding.imageList.layoutManager = GridLayoutManager(view.context, 4)
        adapter = PostAdImageListAdapter(
            cellSize = 80.dpToPx(),
            listener = listener,
            onImageLongClick = {
                if (dragEnabled) {
                    // itemTouchHelper is assigned further down, but this lambda only runs on a
                    // later long click, after the constructor has finished.
                    itemTouchHelper?.startDrag(it)
                }
            }
        )
        binding.imageList.adapter = adapter

        (binding.imageList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        itemTouchHelper = ItemTouchHelper(
            DragAndDropItemTouchHelperCallback(
                object : IItemTouchHelperAdapter {

                    private var addNewImageViewHolder: NewImageViewHolder? = null
                    // Reset at drag start and set only by an accepted move, so a long press
                    // without movement sends no order change and picks no new main image.
                    private var isItemDragged: Boolean = false

                    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
                        isItemDragged = false
                        binding.dragContainer.setBackgroundResource(R.drawable.gradient_v_white_grey_white)
                        addNewImageViewHolder?.setDeactivated(true)
                    }

                    override fun onItemMove(
                        fromViewHolder: RecyclerView.ViewHolder,
                        toViewHolder: RecyclerView.ViewHolder
                    ): Boolean {

                        val from = fromViewHolder.absoluteAdapterPosition
                        val to = toViewHolder.absoluteAdapterPosition
                        // Returning false tells the helper that no move happened for this pair.
                        if (to == from) return false

                        item?.let { item ->
                            if (to >= item.items.size) {
                                item.items = item.items.toMutableList().apply {
                                    val removed = removeAt(from)
                                    add(removed)
                                }
                            } else {
                                item.items = item.items.toMutableList().apply {
                                    val removed = removeAt(from)
                                    add(to, removed)
                                }
                            }

                            // Each move builds a new list, so the adapter always receives a fresh
                            // list instance to diff.
                            adapter?.submitList(item.items)
                        }
                        isItemDragged = true

                        return true
                    }

                    override fun onDragFinished(viewHolder: RecyclerView.ViewHolder) {
                        binding.dragContainer.setBackgroundResource(0)
                        addNewImageViewHolder?.setDeactivated(false)

                        // Only ImageItem entries are reported; mapNotNull drops entries of any
                        // other type.
                        if (isItemDragged) {
                            item?.let { item ->
                                listener.onAction(
                                    PostAdAction.ImagesOrderChanged(
                                        item.items.mapNotNull { (it as? ImageItem)?.image }
                                    )
                                )
                            }
                        }

                        // choose the main image (if needed)
                        if (isItemDragged) {
                            // Example: after a drag, [A, B(main), C] has A as its first ImageItem
                            // and A is not main. The result is [A(main), B, C]. If the first image
                            // is already main, nothing is resubmitted.
                            item?.let { item ->
                                val first = item.items.firstNotNullOfOrNull { it as? ImageItem }
                                if (first != null && !first.isMain) {
                                    val newItems = item.items.map {
                                        when {
                                            it == first -> first.copy(isMain = true)
                                            it is ImageItem && it.isMain -> it.copy(isMain = false)
                                            else -> it
                                        }
                                    }
                                    item.items = newItems
                                    adapter?.submitList(item.items)
                                }
                            }
                        }
                    }
                }
            )
        )
        itemTouchHelper?.attachToRecyclerView(binding.imageList)
    }

    override fun onBind(item: Images) {
        adapter?.cellSize = item.cellSize

        if (binding.imageList.layoutManager !is GridLayoutManager
            || (binding.imageList.layoutManager as GridLayoutManager).spanCount != item.columnCount
        ) {
            // The adapter is detached before the layout manager is swapped and then reattached, so
            // the cells are laid out again with the new span count.
            binding.imageList.adapter = null
            binding.imageList.layoutManager = GridLayoutManager(context, item.columnCount)
            binding.imageList.adapter = adapter
        }

        // A null minImages falls back to the generic label.
        binding.label.text = item.minImages?.let { minImages ->
            getString(R.string.add_n_photos, minImages)
        } ?: getString(R.string.add_photo)

        // Example: with columnCount 4, two rows hold 8 cells. A list of 10 entries is expandable.
        // Collapsed, it shows the first 8, and the label receives 9 (size - 1).
        val nonExpandableCount = item.columnCount * 2
        val expandable = item.items.size > nonExpandableCount
        if (expandable) {
            binding.vExpand.isVisible = true
            if (!item.expanded) {
                binding.tvExpand.text =
                    getString(R.string.post_ad_show_all_n_pictures, item.items.size - 1)
                binding.ivExpand.setImageResource(R.drawable.ic_expand_16)

                // choose the first N
                adapter?.submitList(item.items.take(nonExpandableCount))
            } else {
                binding.tvExpand.text = getString(R.string.post_ad_hide_pictures)
                binding.ivExpand.setImageResource(R.drawable.ic_collapse_16)

                // choose the ALL
                adapter?.submitList(item.items)
            }

            // The handler flips expanded on the bound item itself, notifies the listener, and
            // repeats the collapsed or expanded branch above locally. Each onBind replaces it, so
            // it always uses the latest item and count.
            binding.vExpand.setOnClick {
                item.expanded = !item.expanded
                listener.onAction(PostAdAction.ImagesExpandCollapseClicked(item.expanded))

                if (!item.expanded) {
                    binding.tvExpand.text =
                        getString(R.string.post_ad_show_all_n_pictures, item.items.size - 1)
                    binding.ivExpand.setImageResource(R.drawable.ic_expand_16)

                    // choose the first N
                    adapter?.submitList(item.items.take(nonExpandableCount))
                } else {
                    binding.tvExpand.text = getString(R.string.post_ad_hide_pictures)
                    binding.ivExpand.setImageResource(R.drawable.ic_collapse_16)

                    // choose the ALL
                    adapter?.submitList(item.items)
                }
            }
        } else {
            binding.vExpand.isGone = true

            // choose the ALL
            adapter?.submitList(item.items)
        }

        // In this holder, enabled only controls whether a long click may start a drag.
        dragEnabled = item.enabled

        if (item.footnotes.isNullOrEmpty()) {
            binding.footnote.isVisible = false
        } else {
            binding.footnote.isVisible = true
            // The footnotes are joined with <br> and rendered as HTML, so each footnote appears on
            // its own line.
            binding.footnote.text = TextUtils.html(item.footnotes.joinToString("<br>"))
        }

        binding.tvError.text = item.error?.format(ctx)
        // With no error, the text is cleared and the view hidden, so a recycled holder shows no
        // stale message.
        binding.tvError.isVisible = item.error != null
    }
}
