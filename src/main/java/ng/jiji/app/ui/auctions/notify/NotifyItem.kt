/*
 * Row models for the notify-me filter lists. Each row gives its layout id as its view type, plus
 * the two equality checks the list's diff uses. Splitter rows are the same when they share a title
 * resource. Value rows are the same row by filter name and value, and they change when the tick or
 * the highlighted text changes. All rows are the same row by filter name and change only with
 * their tick.
 */
package ng.jiji.app.ui.auctions.notify

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * The rows of the "notify me" filter lists: section titles, values to tick and the "any value"
 * row. Values are ticked in place ([Value.checked], [All.checked]), as the user taps them.
 */
sealed class NotifyItem : Item {

    class Splitter(@StringRes val resId: Int) : NotifyItem() {
        override val type = R.layout.item_notify_splitter
        override fun idSameAs(other: Item) = other is Splitter && other.resId == resId
        override fun contentSameAs(other: Item) = idSameAs(other)
    }

    /**
     * A value of the filter [name]; the part of it matching the searched text
     * ([highlightedText], empty when nothing is searched) is shown in bold. [isMulti] lists allow
     * several values.
     */
    class Value(
        val name: String,
        val value: String,
        var checked: Boolean,
        highlightedText: String?,
        val isMulti: Boolean,
    ) : NotifyItem() {
        /**
         * A null highlighted text is stored as empty, so contentSameAs never compares a null.
         */
        val highlightedText: String = highlightedText.orEmpty()

        override val type = R.layout.item_notify
        override fun idSameAs(other: Item) = other is Value && other.name == name && other.value == value
        override fun contentSameAs(other: Item) =
            other is Value && idSameAs(other) && other.checked == checked && other.highlightedText == highlightedText
    }

    /** "Any" value of the filter [name], labelled with the filter's title. */
    class All(
        val name: String,
        @StringRes val labelResId: Int,
        var checked: Boolean,
        val withMargins: Boolean,
        val isMulti: Boolean,
    ) : NotifyItem() {
        override val type = R.layout.item_notify_all
        override fun idSameAs(other: Item) = other is All && other.name == name
        /**
         * withMargins, labelResId and isMulti are left out of the comparison, so a change in them
         * alone does not redraw the row.
         */
        override fun contentSameAs(other: Item) = other is All && idSameAs(other) && other.checked == checked
    }
}
