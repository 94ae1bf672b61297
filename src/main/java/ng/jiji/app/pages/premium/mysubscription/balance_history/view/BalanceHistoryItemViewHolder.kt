/*
 * Fills one balance history row with an icon picked from the entry's image key, plus the title, an
 * optional payment type, the date and the preformatted amount. Whether the amount is positive
 * decides both the amount's text color and the fallback icon for image keys the code does not
 * recognize.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import ng.jiji.app.R
import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryItem
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.adapters.cells.extras.TypedViewHolder

class BalanceHistoryItemViewHolder(view: View) : TypedViewHolder(view, LAYOUT) {

    private val img: ImageView = view.findViewById(R.id.balance_history_item_img)
    private val title: TextView = view.findViewById(R.id.balance_history_item_title)
    private val description: TextView = view.findViewById(R.id.balance_history_item_description)
    private val displayDate: TextView = view.findViewById(R.id.balance_history_item_date)
    private val amount: TextView = view.findViewById(R.id.balance_history_item_amount)

    fun bind(item: BalanceHistoryItem) {
        img.setImageDrawable(
            ContextCompat.getDrawable(
                getCtx(), getBalanceHistoryImage(item.image, item.amount)
            )
        )
        title.text = item.title
        // Both branches set visibility, so the row never keeps the state left by an earlier bind.
        if (item.paymentType != null) {
            description.visibility = View.VISIBLE
            description.text = item.paymentType
        } else {
            description.visibility = View.GONE
        }
        displayDate.text = item.date
        // compareTo is used instead of equals so that scale doesn't matter (0.00 compares equal to
        // 0). Only strictly positive amounts get primary50, while zero and negative amounts get
        // text_primary.
        if (item.amount.compareTo(BigDecimal.ZERO) > 0) {
            amount.setTextColor(ContextCompat.getColor(getCtx(), R.color.primary50))
        } else {
            amount.setTextColor(ContextCompat.getColor(getCtx(), R.color.text_primary))
        }
        // The visible text comes from displayAmount. The numeric amount only picks the color and
        // the fallback icon.
        amount.text = item.displayAmount
    }

    /**
     * Maps the image key to a drawable, and both sale keys share one icon. For an unrecognized key
     * such as "gift", an amount of 5 gives the recharge-unknown icon, while 0 or -5 gives the
     * withdraw-unknown icon.
     */
    private fun getBalanceHistoryImage(img: String, amount: BigDecimal): Int {
        return when (img) {
            "recharge" -> R.drawable.balance_history_recharge
            "referral_bonus" -> R.drawable.balance_history_referral
            "auction_sale", "marketplace_sale" -> R.drawable.balance_history_sale
            "business" -> R.drawable.balance_history_business
            "whatsapp" -> R.drawable.balance_history_whatsapp
            "premium" -> R.drawable.balance_history_premium
            "top" -> R.drawable.balance_history_top
            "vip" -> R.drawable.balance_history_vip
            "vip+" -> R.drawable.balance_history_vip_plus
            else -> if (amount.compareTo(BigDecimal.ZERO) > 0) R.drawable.balance_history_recharge_unknown else R.drawable.balance_history_withdraw_unknown
        }
    }

    companion object {
        /**
         * The adapter compares layout ids against this value to decide when to create this holder.
         */
        val LAYOUT = R.layout.item_balance_history
    }
}
