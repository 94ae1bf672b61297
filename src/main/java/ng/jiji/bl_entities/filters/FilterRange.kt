package ng.jiji.bl_entities.filters

import ng.jiji.bl_entities.fields.IFilterRange

/**
 * One bound of a range filter.
 */
data class FilterRange(override val filterName: String?, override val value: Long) : IFilterRange {

    /** The same bound with another value. */
    constructor(other: IFilterRange?, value: Long) : this(other?.filterName, value)
}
