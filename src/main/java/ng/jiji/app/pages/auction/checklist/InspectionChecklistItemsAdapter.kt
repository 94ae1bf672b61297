/*
 * Turns checklist items into rows, using the layout id passed as the view type to pick the holder.
 * Title rows keep their static layout. Document rows show the name and format, plus an example
 * button that reports the name and photos through OnClickListener.
 */
package ng.jiji.app.pages.auction.checklist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class InspectionChecklistItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    /**
     * viewType is the item's layout id, so it both inflates the view and selects the holder;
     * unknown types fall back to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_inspection_title -> TitleViewHolder(view)
            R.layout.item_inspection_doc -> DocViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val item = getItem(position)
        // Title rows need no binding. A Doc item is cast to DocViewHolder because both come from
        // the same layout type.
        when (item) {
            is InspectionChecklistItem.Doc -> (holder as DocViewHolder).bind(item)
        }
    }

    inner class TitleViewHolder(itemView: View) :
        ItemViewHolder<InspectionChecklistItem.Title>(itemView) {

        override fun onBind(item: InspectionChecklistItem.Title) {
            // ignored
        }
    }

    inner class DocViewHolder(view: View) :
        ItemViewHolder<InspectionChecklistItem.Doc>(view) {

        private val vTitle: TextView = view.findViewById(R.id.item_inspection_doc_tv_title)
        private val vValue: TextView = view.findViewById(R.id.item_inspection_doc_tv_value)
        private val vExample: MaterialButton = view.findViewById(R.id.item_inspection_doc_b_example)

        init {
            // Set once per holder, the listener reads the holder's current item when clicked, so a
            // recycled row reports its present document; null photos become an empty list.
            vExample.setOnClickListener {
                item?.let {
                    listener.onExampleClick(it.doc.doc, it.doc.photos ?: emptyList())
                }
            }
        }

        override fun onBind(item: InspectionChecklistItem.Doc) {
            vTitle.text = item.doc.doc
            vValue.text = item.doc.format

            // Shown only when photos is non-null and non-empty.
            vExample.isVisible = item.doc.photos?.isNotEmpty() == true
        }
    }

    interface OnClickListener {
        /** user clicks on example button of document */
        fun onExampleClick(title: String, photos: List<String>)
    }
}
