/*
 * Models the quick-filter chips shown above an advert list as list items that all share one
 * layout. The sealed hierarchy lets callers branch exhaustively on the filter kind. Each subtype
 * keeps the user's current choice in mutable vars and derives selected from them. Row identity
 * comes from idSameAs, which compares only kind and slug keys, while contentSameAs compares whole
 * items.
 */
package ng.jiji.app.ui.adverts.filters

import ng.jiji.app.R
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

sealed class QuickFilterItem : Item {

	/**
	 * Uses data-class equality, so two items with the same slug but different chosen values count
	 * as changed content. Because the choice fields are vars, mutating an item in place also
	 * changes what it equals.
	 */
	override fun contentSameAs(other: Item) = this == other

	/**
	 * Every subtype reports this same layout id, so all filter kinds render through one view type.
	 */
	override val type = R.layout.view_quick_filter

	abstract val slug: String

	abstract val iconRes: Int?

	abstract val selected: Boolean

	/**
	 * Defaults iconRes to 0 rather than null, while RegionFilter defaults to a location drawable.
	 */
	data class CategoryFilter(

		override val slug: String = "category_id",

		val labelRes: Int = R.string.category,

		val label: String? = null,

		override val iconRes: Int? = 0,

		val fixedTopCategoryId: Int? = null,

		val adsCounts: Map<Int, Int>?,

		var value: Category?

	) : QuickFilterItem() {

		override val selected: Boolean get() = value != null

		override fun idSameAs(other: Item)
			= other is CategoryFilter && slug == other.slug

	}

	data class RegionFilter(

		override val slug: String = "region_id",

		val labelRes: Int = R.string.location,

		val label: String? = null,

		override val iconRes: Int? = R.drawable.ic_filter_location,

		val allowChooseTopLevelRegion: Boolean = true,

		val adsCounts: Map<Int, Int>?,

		val categoryId: Int?,

		var value: Region?

	) : QuickFilterItem() {

		override val selected: Boolean get() = value != null

		override fun idSameAs(other: Item)
			= other is RegionFilter && slug == other.slug

	}

	data class Select(

		override val slug: String,

		val label: CharSequence,

		val placeholder: CharSequence?,

		val parentFilterSlug: String?,

		override val iconRes: Int?,

		val possibleValues: List<IFieldValue>,

		var value: IFieldValue?,

		var hint: AppHint? = null

	) : QuickFilterItem() {

		override val selected: Boolean get() = value != null

		override fun idSameAs(other: Item)
			= other is Select && slug == other.slug

	}

	data class MultiSelect(

		override val slug: String,

		val label: CharSequence,

		val placeholder: CharSequence?,

		val parentFilterSlug: String?,

		override val iconRes: Int?,

		val possibleValues: List<IFieldValue>,

		var values: Set<IFieldValue>?

	) : QuickFilterItem() {

		/**
		 * An empty set counts as unselected, just like null.
		 */
		override val selected: Boolean get() = !values.isNullOrEmpty()

		override fun idSameAs(other: Item)
			= other is MultiSelect && slug == other.slug

	}

	data class Slider(

		override val slug: String,

		val slugMin: String,

		val slugMax: String,

		val label: CharSequence,

		override val iconRes: Int?,

		val possibleMin: Long?,

		val possibleMax: Long?,

		var minValue: Long? = null,

		var maxValue: Long? = null

	) : QuickFilterItem() {

		/**
		 * Either bound alone marks the filter selected, e.g. minValue 1000 with maxValue null.
		 */
		override val selected: Boolean get() = minValue != null || maxValue != null

		/**
		 * Identity also requires both bound slugs to match, not just slug.
		 */
		override fun idSameAs(other: Item)
			= other is Slider && slug == other.slug && slugMin == other.slugMin && slugMax == other.slugMax

	}

	data class PriceRange(

		override val slug: String,

		val slugMin: String,

		val slugMax: String,

		val label: CharSequence,

		override val iconRes: Int?,

		val currencySymbol: String?,

		val possibleMin: Long?,

		val possibleMax: Long?,

		val possibleValues: List<Pair<Long, Long>>?,

		var minValue: Long? = null,

		var maxValue: Long? = null

	) : QuickFilterItem() {

		override val selected: Boolean get() = minValue != null || maxValue != null

		/**
		 * Unlike Slider, identity ignores slug and uses only the two bound slugs. Two price ranges
		 * with different slugs but equal slugMin and slugMax are therefore treated as the same
		 * row.
		 */
		override fun idSameAs(other: Item)
			= other is PriceRange && slugMin == other.slugMin && slugMax == other.slugMax

	}

	/**
	 * Narrows iconRes to a non-null Int with a sort drawable as default.
	 */
	data class Sort(

		override val slug: String,

		val labelRes: Int = R.string.sort_order,

		override val iconRes: Int = R.drawable.ic_filter_sort,

		val possibleValues: List<SortOrder>,

		var value: SortOrder? = null,

		var hint: AppHint? = null

	) : QuickFilterItem() {

		override val selected: Boolean get() = value != null

		override fun idSameAs(other: Item)
			= other is Sort && slug == other.slug

	}

	/**
	 * Follows the Sort pattern, but offers SearchTimePeriod choices with a time drawable.
	 */
	data class SearchPeriod(

		override val slug: String,

		val labelRes: Int = R.string.any_time,

		override val iconRes: Int = R.drawable.ic_filter_time,

		val possibleValues: List<SearchTimePeriod>,

		var value: SearchTimePeriod? = null,

		var hint: AppHint? = null

	) : QuickFilterItem() {

		override val selected: Boolean get() = value != null

		override fun idSameAs(other: Item)
			= other is SearchPeriod && slug == other.slug

	}

}
