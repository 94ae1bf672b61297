/*
 * Shows balance history items in a list through the shared item adapter. Every non-null item uses
 * the single balance row layout, and any other layout is passed on to the base class.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.view

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryItem
import ng.jiji.app.views.adapters.BaseItemAdapter

class BalanceHistoryAdapter :
    BaseItemAdapter<BalanceHistoryItem, BalanceHistoryItemViewHolder>(null) {

    /**
     * A null item gets layout 0, so onCreateItemViewHolder falls through to the base
     * implementation for it.
     */
    override fun getItemLayout(item: BalanceHistoryItem?): Int {
        return if (item != null) BalanceHistoryItemViewHolder.LAYOUT else 0
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        layoutRes: Int
    ): BalanceHistoryItemViewHolder? {
        return if (layoutRes == BalanceHistoryItemViewHolder.LAYOUT) {
            val view: View = inflate(layoutRes, parent)
            BalanceHistoryItemViewHolder(view)
        } else super.onCreateItemViewHolder(parent, layoutRes)
    }

    /**
     * The holder is nullable here, so binding is skipped when none was created.
     */
    override fun onBindItemViewHolder(holder: BalanceHistoryItemViewHolder?, itemIndex: Int) {
        holder?.bind(getItemAt(itemIndex))
    }
}
