/*
 * A top selection item identified by filter_name instead of by its filters.
 */
package ng.jiji.bl_entities.filters

import org.json.JSONObject

/**
 * The "other" item that closes a top selection filter: it opens the full filter filterName, and
 * its badge shows what is chosen there.
 */
class OtherSelectionFilterViewModel(json: JSONObject) : TopSelectionValue(json) {

    val filterName: String? = json.optStringOrNull("filter_name")

    /**
     * Only filterName counts, so two such items with different filters or titles are equal; a null
     * name hashes to 0.
     */
    override fun equals(other: Any?): Boolean =
        other is OtherSelectionFilterViewModel && other.filterName == filterName

    override fun hashCode(): Int = filterName.hashCode()
}
