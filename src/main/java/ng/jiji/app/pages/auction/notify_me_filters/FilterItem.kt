/*
 * Row models for the notify-me filter list, one subclass per row kind, each with its layout
 * resource as its view type. idSameAs and contentSameAs let the list adapter tell whether a row is
 * the same item and whether it needs rebinding.
 */
package ng.jiji.app.pages.auction.notify_me_filters

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * Value is one selectable value, TitleSplitter a section heading and AllValues the "any value" row
 * of a filter.
 */
sealed class FilterItem : Item {

	class Value(
		val name: String,
		val value: String,
		var checked: Boolean,
		var highlightedText: String = ""
	): FilterItem() {
		override val type: Int = R.layout.item_filter_value

		override fun idSameAs(other: Item): Boolean {
			// Identity uses the filter name and the value, so each Value row in one list has its own
			// id.
			return other is Value && name == other.name && value == other.value
		}

		override fun contentSameAs(other: Item): Boolean {
			return other is Value && highlightedText == other.highlightedText &&
					checked && other.checked
		}
	}

	class TitleSplitter(
		@StringRes
		val resId: Int
	): FilterItem() {
		override val type: Int = R.layout.item_filter_title_splitter

		override fun idSameAs(other: Item): Boolean {
			return other is TitleSplitter && resId == other.resId
		}

		/**
		 * A heading has no changing content, so a heading with a matching id always counts as
		 * unchanged.
		 */
		override fun contentSameAs(other: Item): Boolean {
			return true
		}
	}
	class AllValues(
		val name: String,
		val checked: Boolean,
		val withMargins: Boolean = true
	): FilterItem() {
		override val type: Int = R.layout.item_filter_all_values

		override fun idSameAs(other: Item): Boolean {
			// Only one All row exists per filter name, so the name alone identifies it.
			return other is AllValues && name == other.name
		}

		override fun contentSameAs(other: Item): Boolean {
			// A change to checked or to margins makes the row rebind.
			return other is AllValues && checked == other.checked && withMargins == other.withMargins
		}
	}
}
