/*
 * Models one filter's chosen value in three shapes, each keyed by the filter's name with an
 * optional label: a single value, a list of values, or a numeric range with optional bounds.
 */
package ng.jiji.app.ui.adverts.filters

sealed class FilterValue {
    abstract val filterName: String
    abstract val label: String?

    data class Exact(
        override val filterName: String,
        override val label: String?,
        val value: String? = null
    ) : FilterValue()

    data class Multi(
        override val filterName: String,
        override val label: String?,
        val values: List<String>? = null
    ) : FilterValue()

    data class Range(
        override val filterName: String,
        override val label: String?,
        val minValue: Number? = null,
        val maxValue: Number? = null
    ) : FilterValue()
}
