/*
 * Built once from one JSON object: reads the slug and style, then turns each item object into a
 * plain or "other" item in array order.
 */
package ng.jiji.bl_entities.filters

import org.json.JSONObject

/**
 * A top selection filter of the filters response: the filter it belongs to (filterSlug), its items
 * and how they are laid out. An item of type "other" opens the full filter.
 */
class TopSelectionFilter(json: JSONObject) {

    enum class Style {
        ROW,
        GRID,
        UNKNOWN;

        companion object {
            /**
             * Matched case-insensitively, so "grid" gives GRID; a missing style reads as "" and
             * gives UNKNOWN.
             */
            fun parse(value: String?): Style = values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }

    /**
     * An empty slug is kept as null.
     */
    val filterSlug: String? = if (json.isNull("filter_slug")) null else json.optString("filter_slug").ifEmpty { null }
    val style: Style = Style.parse(json.optString("style"))
    /** Set from the filter params: true for a multi-select filter. */
    var isMultiSelect: Boolean = false
    val items: MutableList<ITopSelectionValue> = ArrayList()

    init {
        val array = json.optJSONArray("items")
        if (array != null) {
            for (i in 0 until array.length()) {
                // Entries that are not objects are skipped, and the rest keep their order.
                val item = array.optJSONObject(i) ?: continue
                items.add(
                    if (item.optString("type") == "other") OtherSelectionFilterViewModel(item) else TopSelectionValue(item)
                )
            }
        }
    }
}
