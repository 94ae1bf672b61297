/*
 * Row models for the pro-sales advert list. Each row returns its layout resource as its view type
 * and answers the identity and content checks that the list adapter can use to diff rows.
 */
package ng.jiji.app.ui.pro_sales.ad

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class AdvertItem : Item {

    /**
     * Item showing [ProSalesAdvertsResponse.Advert],
     * its alert, and the promotion switch.
     * */
    data class Advert(
        val advert: ProSalesAdvertsResponse.Advert,
        val alert: ProSalesResponse.Result.Block.Alert?,
        var promoted: Boolean
    ) : AdvertItem() {

        override val type: Int = R.layout.item_pro_sales_advert_advert

        override fun idSameAs(other: Item): Boolean {
            return other is Advert && advert.id == other.advert.id
        }

        override fun contentSameAs(other: Item): Boolean {
            // Only title, image, price, alert and promoted are compared, so a change in other
            // advert fields such as rate or weekly clicks alone does not count as changed content.
            return other is Advert &&
                advert.title == other.advert.title &&
                advert.image == other.advert.image &&
                advert.price == other.advert.price &&
                alert == other.alert &&
                promoted == other.promoted
        }
    }

    /**
     * Item showing edit button
     * */
    class Edit : AdvertItem() {

        override val type: Int = R.layout.item_pro_sales_advert_edit

        override fun idSameAs(other: Item): Boolean = other is Edit
        /**
         * Edit holds no data, so two Edit rows never differ in content.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }
}
