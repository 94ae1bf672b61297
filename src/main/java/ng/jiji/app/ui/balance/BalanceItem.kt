/*
 * Defines the rows of a balance list, each pairing a layout resource in `type` with the response
 * data it shows. Two checks compare rows: `idSameAs` says whether two items stand for the same
 * row, and `contentSameAs` says whether their data is equal. The Jiji balance, Cars45 balance and
 * sell-faster rows match any item of their own class. The package rows are keyed by a single
 * field: boost id, top category or WhatsApp package type.
 */
package ng.jiji.app.ui.balance

import ng.jiji.app.R
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.ui.base.adapter.Item

interface BalanceItem : Item {

    /**
     * Relies on data-class `equals`, so two items match only when every wrapped response field is
     * equal; `SellFaster`, being an object, equals only itself.
     */
    override fun contentSameAs(other: Item): Boolean {
        return this == other
    }

    data class JijiBalance(val balance: BalanceResponse.Balance) : BalanceItem {

        /**
         * Any two `JijiBalance` items count as the same row whatever their balance, so a changed
         * amount shows up only through `contentSameAs`.
         */
        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is JijiBalance -> true
                else -> false
            }
        }

        /**
         * The layout resource id serves as the item's type.
         */
        override val type = R.layout.item_balance_jiji
    }

    data class Cars45Balance(val balance: BalanceResponse.Balance) : BalanceItem {

        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is Cars45Balance -> true
                else -> false
            }
        }

        override val type = R.layout.item_balance_cars45
    }

    data class ActiveBoostPackage(val boost: BalanceResponse.ActiveBoost) : BalanceItem {

        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is ActiveBoostPackage -> other.boost.id == boost.id
                else -> false
            }
        }

        override val type = R.layout.item_balance_boost
    }

    data class ActiveTopPackage(val top: BalanceResponse.ActiveTop) : BalanceItem {

        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is ActiveTopPackage -> other.top.category == top.category
                else -> false
            }
        }

        override val type = R.layout.item_balance_top
    }

    data class ActiveWhatsappPackage(val pkg: BalanceResponse.Whatsapp) : BalanceItem {

        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is ActiveWhatsappPackage -> other.pkg.type == pkg.type
                else -> false
            }
        }

        override val type = R.layout.item_my_balance_whatsapp
    }

    object SellFaster : BalanceItem {

        override fun idSameAs(other: Item): Boolean {
            return when(other) {
                is SellFaster -> true
                else -> false
            }
        }

        override val type = R.layout.item_balance_sell_faster
    }
}
