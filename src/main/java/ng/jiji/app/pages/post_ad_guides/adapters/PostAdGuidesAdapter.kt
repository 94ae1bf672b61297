/*
 * Feeds a list of guides into a RecyclerView, one collapsible row per Guide, with splitter and
 * banner view types handled too. setItems marks the first guide expanded and resets
 * previousExpandedItem, the state shared with the accordion callback built in
 * onBindItemViewHolder. That callback clears the flag on the last recorded guide and posts a
 * redraw of it, so opening one guide closes the one opened before. The remaining methods locate
 * items by identity or ad id and refresh single rows.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.adapters.cells.AdvertisementViewHolder
import ng.jiji.app.model.items.BannerItem
import ng.jiji.app.pages.post_ad_guides.model.data.Guide
import ng.jiji.app.views.adapters.BaseItemAdapter
import ng.jiji.app.adapters.cells.SimpleTextHolder
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.list_item.IListItem
import ng.jiji.bl_entities.list_item.SplitterListItem
import ng.jiji.utils.texts.TextUtils

class PostAdGuidesAdapter(listener: View.OnClickListener?) : BaseItemAdapter<IListItem, RecyclerView.ViewHolder>(listener) {
    /**
     * Index into itemList of the last expanded guide; 0 after setItems because the first guide is
     * expanded there.
     */
    private var previousExpandedItem = 0

    override fun setItems(items: List<IListItem>) {
        val oldCount = this.itemsCount()
        // Copying means later appends do not change the caller's list.
        itemList = ArrayList(items)
        previousExpandedItem = 0
        if (itemList != null && itemList!!.isNotEmpty()) {
            (itemList!![0] as Guide).expanded = true
        }
        val newCount = this.itemsCount()
        // Old 0, new 5 gives an append of 5 at 0; old 3, new 0 gives a removal of 3; both nonzero
        // gives a full refresh; both zero notifies nothing.
        if (oldCount > 0 || newCount > 0) {
            if (newCount == 0) {
                this.notifyItemsRemoved(0, oldCount)
            } else if (oldCount == 0) {
                this.notifyItemsAppended(0, newCount)
            } else {
                this.notifyDataSetChanged()
            }
        }
    }

    override fun appendItems(ads: List<IListItem>) {
        val oldCount = this.itemsCount()
        // Appending leaves the expanded guide and previousExpandedItem unchanged.
        if (itemList == null) {
            itemList = ArrayList(ads)
        } else {
            itemList!!.addAll(ads)
        }
        val newCount = this.itemsCount()
        // Only the new range is announced: old 4 plus 3 ads gives notifyItemsAppended(4, 3).
        if (newCount > oldCount) {
            this.notifyItemsAppended(oldCount, newCount - oldCount)
        }
    }

    /**
     * Every item maps to the guide layout, whatever its type.
     */
    override fun getItemLayout(item: IListItem): Int {
        return PostAdGuideViewHolder.LAYOUT
    }

    override fun layoutForItem(position: Int): Int {
        val item = getItemAt(position)
        if (item is BannerItem) {
            // Banner view types are offset by 5
            return item.bannerType() + 5
        } else {
            val itemLayout = getItemLayout(item)
            return if (itemLayout == 0) SimpleTextHolder.LAYOUT_SPLITTER else itemLayout
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, layout: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (layout == PostAdGuideViewHolder.LAYOUT) {
            val itemView: View = inflate(layout, parent)
            holder = PostAdGuideViewHolder(itemView)
        } else if (layout == SimpleTextHolder.LAYOUT_SPLITTER) {
            val itemView: View? = inflate(layout, parent)
            holder = SimpleTextHolder(itemView, layout)
        } else if (layout == 6 || layout == 7 || layout == 8) {
            // Banner rows use an empty frame layout inside an advertisement holder.
            holder = AdvertisementViewHolder(inflate(R.layout.item_empty_frame, parent))
        } else {
            val itemView: View? = inflate(layout, parent)
            holder = SimpleTextHolder(itemView, layout)
        }
        return holder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, rawPosition: Int) {
        if (holder is PostAdGuideViewHolder) {
            val item = itemList!![rawPosition] as Guide
            // Stored so the holder's click handler can report this row's index.
            item.position = rawPosition
            // Keeps RecyclerView from reusing this holder for other items.
            holder.setIsRecyclable(false)
            val inflater = getInflater(holder.itemView)
            holder.fill(item, inflater, object : IAccordionListener<Int, Boolean> {
                override fun onExpandedCollapsed(expandedPosition: Int, expand: Boolean) {
                    // Collapse the previously expanded guide
                    val previousPosition: Int
                    // The old guide is cleared even if it is the tapped one; tapping the open
                    // guide thus leaves it closed, because expand is false.
                    if (previousExpandedItem >= 0) {
                        (itemList!![previousExpandedItem] as Guide).expanded = false
                        previousPosition = getAdapterPosition(previousExpandedItem)
                        // Posting defers the notification to a later main-thread turn instead of
                        // issuing it inside the click callback.
                        Handler(Looper.getMainLooper()).post { notifyItemChanged(previousPosition) }
                    }
                    // Recorded even when collapsing, so the next tap clears this guide again.
                    previousExpandedItem = expandedPosition
                }
            })
        } else if (rawPosition >= 0 && holder is SimpleTextHolder) {
            // Any item bound to a SimpleTextHolder must be a SplitterListItem, or this cast
            // throws.
            val item = itemList!![rawPosition] as SplitterListItem
            holder.setText(TextUtils.html(item.title))
        } else {
            super.onBindItemViewHolder(holder, rawPosition)
        }
    }

    override fun indexOf(listItem: IListItem): Int {
        // When the base lookup fails for an AdItem, the first item with the same id is used
        // instead.
        var index = super.indexOf(listItem)
        val itemList = this.itemList
        if (index < 0 && itemList != null && listItem is AdItem) {
            val count: Int = itemList.size
            for (i in 0 until count) {
                val item: IListItem = itemList[i]!!
                if (item is AdItem) {
                    if (listItem.getId() == item.getId()) {
                        index = i
                        break
                    }
                }
            }
        }
        return index
    }

    fun getItemList(): List<IListItem> {
        // Throws if no list has been set yet.
        return itemList as List<IListItem>
    }

    fun setItemList(itemList: List<IListItem>) {
        // Neither notifies nor resets previousExpandedItem; the caller must refresh the view.
        this.itemList = itemList
    }

    fun notifyItemUpdated(guide: Guide) {
        val index = indexOf(guide as IListItem)
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index))
        }
    }

    fun replaceItem(guide: Guide) {
        val index = indexOf(guide as IListItem)
        if (index >= 0) {
            // The new object takes the slot that indexOf found for it, keeping its row position.
            itemList!![index] = guide as IListItem
            notifyItemChanged(getAdapterPosition(index))
        }
    }

    fun notifyGuideItemChanged(guide: Guide) {
        val index = indexOf(guide as IListItem)
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index))
        } else {
            // An unknown guide triggers a full refresh rather than being ignored.
            notifyDataSetChanged()
        }
    }

    fun hasData(): Boolean {
        return itemsCount() > 0
    }
}
