/*
 * Two row kinds for the FAQ list, a title row and a question row. Each reports its layout as its
 * view type, plus the identity and content checks used to compare old and new lists.
 */
package ng.jiji.app.ui.faq

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class FaqItem: Item {

    data class Title(val title: String): FaqItem() {
        override val type = R.layout.item_faq_title

        /**
         * A title's identity is its text, so this check and the content check give the same
         * answer.
         */
        override fun idSameAs(other: Item): Boolean {
            return (other is Title) && this.title == other.title
        }
        override fun contentSameAs(other: Item): Boolean {
            return (other is Title)
                    && this.title == other.title
        }
    }

    data class Faq(
            val id: Int,
            val title: String,
            val query: String
    ): FaqItem() {
        override val type = R.layout.item_faq

        override fun idSameAs(other: Item): Boolean {
            return (other is Faq) && this.id == other.id
        }
        /**
         * Identity is the id alone, so a changed title or query counts as updated content of the
         * same row.
         */
        override fun contentSameAs(other: Item): Boolean {
            return (other is Faq)
                    && this.title == other.title
                    && this.query == other.query
        }
    }

}
