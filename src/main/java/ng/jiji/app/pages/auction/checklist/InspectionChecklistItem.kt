/*
 * Defines the two row kinds of the checklist list, each giving its layout id as its view type.
 */
package ng.jiji.app.pages.auction.checklist

import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.gateway.InspectionCheckListApiResponse
import ng.jiji.app.ui.base.adapter.Item

class InspectionChecklistItem {

    class Title : Item {
        override val type = R.layout.item_inspection_title

        /**
         * Any two Title items count as the same row with equal content.
         */
        override fun idSameAs(other: Item) = other is Title

        override fun contentSameAs(other: Item) = true
    }

    class Doc(val doc: InspectionCheckListApiResponse.Doc) : Item {
        override val type = R.layout.item_inspection_doc

        /**
         * Both checks compare the wrapped doc with ==, so an edited doc is treated as a different
         * row.
         */
        override fun idSameAs(other: Item) = other is Doc && doc == other.doc

        override fun contentSameAs(other: Item) = other is Doc && doc == other.doc
    }
}
