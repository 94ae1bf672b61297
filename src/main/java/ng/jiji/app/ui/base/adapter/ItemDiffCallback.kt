/*
 * DiffUtil callback over Item rows that leaves both checks to the rows themselves.
 */
package ng.jiji.app.ui.base.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Items of different view types are never the same row; otherwise the items decide.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
        oldItem.type == newItem.type && oldItem.idSameAs(newItem)

    /**
     * DiffUtil compares content only for pairs that areItemsTheSame accepted, so the type check is
     * not repeated here.
     */
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
        oldItem.contentSameAs(newItem)
}
